/*
 * Lets the user view, add, edit, delete and switch on or off the scheduled PIR defense time slots
 * of one camera. initData builds the screen and the adapter, then getMotionTimeList fetches the
 * device's slot list through the SDK into timelist, the single list the adapter renders. Add, edit
 * and delete requests go through the HyDialog_WheelTime dialog. Every SDK call is keyed by the
 * cameraModel read from the intent. Each item callback reuses the list position captured when the
 * row was bound. EventBus is registered in initData and unregistered in DestroyEvent, and an MQTT
 * message in between can close the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.customView.HyDialog_WheelTime;
import com.valrerix.kanshijie.databinding.HyDeviceSettingPowerMotionsubBinding;
import com.valrerix.kanshijie.databinding.HyitemMotionsublistBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时布防界面
 */
public class hy_device_setting_power_motionsub extends BaseActivity<HyDeviceSettingPowerMotionsubBinding> {

    private static final String TAG = hy_device_setting_power_motionsub.class.getSimpleName();
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Read from the "curdevicemodel" intent extra in initData; every SDK call uses its uid and
     * DDNS host, and onMqttMsg compares incoming device ids against its uid.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    private BaseAdapter<DefenseModel, HyitemMotionsublistBinding> timeAdapter;
    /**
     * Backing list for timeAdapter; it is only changed in place (clear, addAll, set, remove) and
     * never reassigned, and its size enforces the six-slot limit on adding.
     */
    private ArrayList<DefenseModel> timelist;
    private HyDialog_Loading loading;
    /**
     * Indices 0 to 6 are looked up as weekDay minus 1 for day values 1 to 7. Index 7 is used for
     * the full week [1..7], index 8 for [6,7] and index 9 for [1..5], so the array needs at least
     * ten entries.
     */
    String[] motionWeekArr;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");

        motionWeekArr = getResources().getStringArray(R.array.set_basic_power_motion_time_weekarr);

        timelist = new ArrayList<>();

        viewBinding.devpowerMotionsubTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devpowerMotionsubTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.devpowerMotionsubTop.tvTitle.setText(getString(R.string.set_basic_power_motion_time));
        viewBinding.devpowerMotionsubTop.imgBack.setOnClickListener(v -> finish());

        viewBinding.devpowerMotionsubTop.tvRight.setVisibility(View.VISIBLE);
        viewBinding.devpowerMotionsubTop.tvRight.setText(getString(R.string.device_add));
        viewBinding.devpowerMotionsubTop.tvRight.setOnClickListener(v -> {
            // Adding is refused once six or more slots exist; editing existing slots is not
            // limited.
            if (timelist.size() >= 6) {
                SysUtils.showToast(this, getString(R.string.set_limit_hint), 1);
                return;
            }
            // A fresh model goes to the dialog with position 0. Its save callback routes it to
            // addPirDefense whenever its id is not positive, so that position is never used for a
            // new slot.
            showDialogTime(new DefenseModel(), 0);
        });

        loading = new HyDialog_Loading(this, getString(R.string.str_operating));

        timeAdapter = new BaseAdapter<DefenseModel, HyitemMotionsublistBinding>(timelist) {
            @Override
            protected HyitemMotionsublistBinding onBindingView(ViewGroup viewGroup) {
                return HyitemMotionsublistBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()), viewGroup, false
                );
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemMotionsublistBinding> baseHolder, DefenseModel timel, int pos) {

                // Produces text of the form "title：start~end" from the slot's start and end
                // strings.
                baseHolder.getViewBinding().tvTime.setText(getString(R.string.set_basic_power_motion_time_title).concat("：").concat(timel.getTime_start()).concat("~").concat(timel.getTime_end()));

                StringBuilder twl = new StringBuilder();
                if (!timel.getWeek().isEmpty()) {
                    // Sorts the model's own week list in place so its string form can be matched
                    // against the fixed patterns. For example, [5,1,2,3,4] becomes [1,2,3,4,5].
                    // With spaces removed this reads "[1,2,3,4,5]", which selects
                    // motionWeekArr[9].
                    Collections.sort(timel.getWeek(), (o1, o2) -> o1.compareTo(o2));
                    String w = timel.getWeek().toString().replace(" ", "");
                    if (w.trim().equals("[1,2,3,4,5]")) {
                        twl.append(" " + motionWeekArr[9]);
                    } else if (w.trim().equals("[6,7]")) {
                        twl.append(" " + motionWeekArr[8]);
                    } else if (w.trim().equals("[1,2,3,4,5,6,7]")) {
                        twl.append(" " + motionWeekArr[7]);
                    } else {
                        // No preset matched, so each day is shown individually. For example, [1,3]
                        // yields " " + motionWeekArr[0] + " " + motionWeekArr[2].
                        for (int i = 0; i < timel.getWeek().size(); i++) {
                            int it = timel.getWeek().get(i);
                            twl.append(" " + motionWeekArr[it - 1]);
                        }
                    }
                }
                baseHolder.getViewBinding().tvWeek.setText(twl);


                // The old listener is removed before setChecked. Otherwise, setting the state of a
                // recycled row would fire the previous row's listener and send an unwanted enable
                // request to the device.
                baseHolder.getViewBinding().swbTime.setOnCheckedChangeListener(null);
                baseHolder.getViewBinding().swbTime.setChecked(timel.getEnable() == 1 ? true : false);
                // Toggling does not change the model directly. setTimeEnable writes the new state
                // only after the device accepts it, and otherwise rebinds so the switch shows the
                // stored value again.
                baseHolder.getViewBinding().swbTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    setTimeEnable(timel, pos, isChecked);
                });

                // Tapping a row opens the same dialog with the existing model and its position,
                // which leads to edit or delete.
                baseHolder.getViewBinding().llItem.setOnClickListener(v -> showDialogTime(timel, pos));
            }
        };

        viewBinding.rvMotionsub.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvMotionsub.setAdapter(timeAdapter);
        getMotionTimeList();
    }

    /*获取定时布防列表*/
    private void getMotionTimeList() {
        // The dialog is shown only if it is not already up. After an add, this method is called
        // while the add's loading dialog is still visible, and this method's callbacks are what
        // dismiss it.
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getPirStatus(cameraModel.getUid(), new IPirStatusCallback() {
            @Override
            public void onSuccess(PirStatusModel resultModel) {
                runOnUiThread(() -> {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    // The list is replaced only when the device returns a non-empty scheme. A null
                    // or empty result leaves timelist as it was, and the visibility lines below
                    // then reflect that unchanged list.
                    if (resultModel != null && resultModel.getPirData() != null && resultModel.getPirData().getPir_deployed_scheme() != null && !resultModel.getPirData().getPir_deployed_scheme().isEmpty()) {
                        timelist.clear();
                        timelist.addAll(resultModel.getPirData().getPir_deployed_scheme());
                        timeAdapter.notifyDataSetChanged();
                    }
                    // Shows the RecyclerView or the no-data view, never both, depending on whether
                    // timelist has entries.
                    viewBinding.rvMotionsub.setVisibility(timelist.isEmpty() ? View.GONE : View.VISIBLE);
                    viewBinding.tvNodata.setVisibility(timelist.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    // Translates the SDK code and message into display text. An empty result means
                    // nothing is shown to the user.
                    String ee = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motionsub.this, code, error);
                    if (TextUtils.isEmpty(ee)) {
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), ee, 1);
                });
            }
        });
    }

    /*弹出 添加或编辑定时布防*/
    private void showDialogTime(DefenseModel timel, int pos) {
        // The back key cannot dismiss the dialog, but a touch outside it can. The dialog reports
        // back through save or delete with the model and position.
        new HyDialog_WheelTime(this).setCancelable(false).setCanceledOnTouchOutside(true)
                .setOpeartorListener(timel, pos, new HyDialog_WheelTime.opeartorListener() {
                    @Override
                    public void save(DefenseModel tm, int p) {
                        // A non-positive id marks a slot the device has not stored yet, so it is
                        // added. Any other id is treated as an edit of the slot at position p.
                        if (tm.getId() <= 0) {
                            addPirDefense(tm);
                        } else {
                            editPirDefense(tm, p);
                        }

                    }

                    @Override
                    public void delete(DefenseModel tm, int p) {
                        delPirDefense(tm, p);
                    }
                }).show();
    }

    /*开关状态修改*/
    private void setTimeEnable(DefenseModel timel, int _pos, boolean _isOpen) {
        // Each write call passes the camera's host and uid plus a flag from
        // HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel). The same argument pattern is
        // repeated in the add, edit and delete calls.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPirDefenseEnable(
                cameraModel.getDdnsHost(),
                cameraModel.getUid(),
                HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel),
                _isOpen, timel.getId(), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Stores the accepted state in the model at the bound position, then
                        // rebinds so the row shows it.
                        timelist.get(_pos).setEnable(_isOpen ? 1 : 0);
                        timeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The model is left unchanged, so rebinding returns the switch to its last
                        // stored state before any error text is shown.
                        timeAdapter.notifyDataSetChanged();
                        String ee = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motionsub.this, code, error);
                        if (TextUtils.isEmpty(ee)) {
                            return;
                        }
                        SysUtils.showToast(getApplicationContext(), ee, 1);
                    }
                });
    }

    /*添加定时布防*/
    private void addPirDefense(DefenseModel timel) {
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).addCameraPirDefense(cameraModel.getDdnsHost(),
                cameraModel.getUid(),
                HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel),
                timel, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The new slot is not appended locally. Instead, the whole list is fetched
                        // again after a one-second delay posted on a view, so the entry appears as
                        // the device reports it. That fetch also dismisses the loading dialog
                        // still shown from the add.
                        viewBinding.devpowerMotionsubTop.tvTitle.postDelayed(() -> {
                            getMotionTimeList();
                        }, 1000);
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            String ee = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motionsub.this, code, error);
                            if (TextUtils.isEmpty(ee)) {
                                return;
                            }
                            SysUtils.showToast(getApplicationContext(), ee, 1);
                        });
                    }
                });
    }

    /*编辑定时布防*/
    private void editPirDefense(DefenseModel timel, int pos) {
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).editCameraPirDefense(cameraModel.getDdnsHost(),
                cameraModel.getUid(),
                HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel),
                timel, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            // Replaces the entry at the dialog's position with the edited model,
                            // then rebinds.
                            timelist.set(pos, timel);
                            timeAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            String ee = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motionsub.this, code, error);
                            if (TextUtils.isEmpty(ee)) {
                                return;
                            }
                            SysUtils.showToast(getApplicationContext(), ee, 1);
                        });
                    }
                });
    }

    /*删除定时布防*/
    private void delPirDefense(DefenseModel timel, int pos) {
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).delCameraPirDefense(cameraModel.getDdnsHost(),
                cameraModel.getUid(),
                HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel), timel.getId(), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            // Removes by the position the row was bound with, which relies on
                            // timelist not having changed between opening the dialog and this
                            // callback.
                            timelist.remove(pos);
                            timeAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            String ee = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motionsub.this, code, error);
                            if (TextUtils.isEmpty(ee)) {
                                return;
                            }
                            SysUtils.showToast(getApplicationContext(), ee, 1);
                        });
                    }
                });
    }


    /*mq推送*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean msg) {
        // The flag selects the message type. An unparsable flag becomes 0 and matches no case.
        int cmd = ConvertUtils.safeParseInt(msg.getFlag(), 0);
        switch (cmd) {
            case 6://遥感布防撤防
                int vl = ConvertUtils.safeParseInt(msg.getValue(), 0);
                // A value of 0 for this camera's uid closes the screen. Messages for other
                // devices, or with any other value, are ignored.
                if (vl == 0 && msg.getDeviceId().equals(cameraModel.getUid())) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void DestroyEvent() {
        // Pairs with the register call in initData, so this activity stops receiving MQTT events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void ResumeEvent() {

    }
}
