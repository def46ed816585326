/*
 * Lets the user pick which image from a caller-supplied list a camera uses as its screen saver.
 * The intent supplies the camera, the image list, ppt_time and the index currently in use. The
 * list feeds a two-column grid in which enabled items show a check mark. Tapping a different item
 * sends the choice to the camera through the SDK; on success the check mark moves and the new
 * index is posted on EventBus. A matching MQTT delete message closes the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.databinding.HyDeviceSettingPicchangeselectBinding;
import com.valrerix.kanshijie.databinding.HyitemScreenpicBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.ScreenChangeBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_picChangeSelect extends BaseActivity<HyDeviceSettingPicchangeselectBinding> {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    private GetDeviceListRes.CameraModel cameraModel;

    /**
     * Shared with the adapter; each bean's enable flag drives its check mark, so a selection
     * change is made on these objects and then redrawn with notifyItemChanged.
     */
    private ArrayList<ScreenChangeBean> screenImageLists;
    private BaseAdapter<ScreenChangeBean, HyitemScreenpicBinding> screenpicAdapater;
    /**
     * Index of the image in use, 0 when the extra is missing; taps on this index are skipped so
     * the current choice is not re-sent.
     */
    private int static_picindex = 0;
    /**
     * Passed unchanged as the time argument of every request; 0 if the caller sends none.
     */
    private int ppt_time;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        // The adapter wraps this list directly, so the caller must supply it.
        screenImageLists = (ArrayList<ScreenChangeBean>) getIntent().getSerializableExtra("imageList");
        ppt_time = getIntent().getIntExtra("ppt_time", 0);
        static_picindex = getIntent().getIntExtra("static_picindex", 0);
        viewBinding.settingPicchangeselectTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingPicchangeselectTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingPicchangeselectTop.tvTitle.setText(getString(R.string.set_device_waitpic));
        viewBinding.settingPicchangeselectTop.imgBack.setOnClickListener(view -> {
            finish();
        });
        screenpicAdapater = new BaseAdapter<ScreenChangeBean, HyitemScreenpicBinding>(screenImageLists) {
            @Override
            protected void onBindingData(BaseHolder<HyitemScreenpicBinding> holder, ScreenChangeBean data, int position) {
                Glide.with(hy_device_setting_picChangeSelect.this).load(data.getPath()).into(holder.getViewBinding().ivPic);
                holder.getViewBinding().ivSelect.setVisibility(data.isEnable()?View.VISIBLE:View.GONE);
                holder.getViewBinding().llPic.setOnClickListener(view -> {
                    // The position captured at bind time is the index sent to the camera.
                    setScreenMode(ppt_time, position);
                });
            }

            @Override
            protected HyitemScreenpicBinding onBindingView(ViewGroup parent) {
                return HyitemScreenpicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
        };
        viewBinding.rvScreenpic.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.rvScreenpic.setAdapter(screenpicAdapater);
    }

    public void setScreenMode(int time, int _position) {
        // Tapping the image already in use sends nothing.
        if (_position == static_picindex) return;
        // Sends mode 1 with the time and the chosen index; the grid changes only after the camera
        // confirms.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraScrSaverOpt(cameraModel.getDdnsHost(), cameraModel.getUid(), 1, time, _position, new IResultCallback() {
            @Override
            public void onSuccess() {
                // This guard is needed because the starting index comes from the intent and may
                // fall outside the list.
                if(static_picindex<screenImageLists.size()) {
                    screenImageLists.get(static_picindex).setEnable(false);
                }
                screenpicAdapater.notifyItemChanged(static_picindex);
                // Example: with index 0 in use, tapping item 2 clears item 0, checks item 2,
                // redraws both, and the event carries "2".
                static_picindex = _position;
                screenImageLists.get(static_picindex).setEnable(true);
                screenpicAdapater.notifyItemChanged(static_picindex);
                EventBus.getDefault().post(new eventBusEntity(8, "8event_setDeviceScreenMode", String.valueOf(static_picindex), null));
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    String errorMsg = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_picChangeSelect.this, code, message);
                    // An empty mapped message means no toast is shown.
                    if (TextUtils.isEmpty(errorMsg)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean msgBean) {
        if (ConvertUtils.safeParseInt(msgBean.getFlag(), 0) == 6) {
            //删除设备
            if (ConvertUtils.safeParseInt(msgBean.getValue(), 0) == 0) {
                if (msgBean.getDeviceId().equals(cameraModel.getUid())) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void DestroyEvent() {
        // Unregisters the subscriber registered in initData so onMqttMsg stops with the activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void ResumeEvent() {

    }
}
