/*
 * Adds a device from a uid passed in as curdeviceuid. It shows the uid, then asks the server
 * whether that uid is a known device. An accepted reply fills in the model name and picture, keeps
 * ddnsHost and enables Next, which passes the uid and host on to Wi-Fi entry. A rejected reply or
 * a failed request shows an inline error and disables Next. A token error shows a toast and signs
 * out after 1.5 s. The screen stays on EventBus from initData to DestroyEvent, and a msgid 10
 * event closes it.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pelvatix.library_core.ZtAppSdk;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDeviceAddDevinfoBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//添加设备，扫码或手动输入的设备信息：查询入库信息后进入wifi配置
public class hy_device_add_devinfo extends BaseActivity<HyDeviceAddDevinfoBinding> {
    /**
     * Tag that marks this screen's lines in uploadLog.
     */
    private static final String TAG = "hy_device_add_devinfo";
    private String devuid;
    /**
     * Set only by a reply that names a model, and handed on by Next.
     */
    private String ddnsHost;

    @Override
    public void initData() {
        // Paired with the unregister in DestroyEvent, so onEvent receives events only while the
        // screen lives.
        EventBus.getDefault().register(this);
        devuid = getIntent().getStringExtra("curdeviceuid");
        // The top bar's spacer is sized to the status bar, so the title sits below it.
        viewBinding.devinfoTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devinfoTop.tvTitle.setText(getString(R.string.add_device));
        viewBinding.devinfoTop.imgBack.setOnClickListener(v -> finish());
        viewBinding.tvDevIdvalue.setText(devuid);
        // Next goes to Wi-Fi entry, on the QR-code path (no BLE).
        viewBinding.btnNext.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isconnectble", false);
            bundle.putString("curdeviceuid", devuid);
            bundle.putString("devddnshost", ddnsHost);
            SysUtils.toActivity(this, hy_device_add_wifi.class, bundle);
        });
        // In this class, Next is enabled only in onSuccess, once a reply passes both checks.
        isWarehousing();
    }

    /**
     * Asks the server about the uid, as the BLE path does: a device with a model and the warehouse flag can be
     * added over Wi-Fi; a 4G device (cameraType 1) cannot; anything else is an unknown id.
     */
    private void isWarehousing() {
        uploadLog(TAG, devuid, "请求isWarehousing接口");
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", devuid);
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers below can touch views directly.
        apiStores().net_isWarehousing(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String body, String msg) {
                        // A null body or a reply with no list leaves item null. Only the first
                        // list entry is ever read.
                        JSONArray list = body == null ? null : JSONObject.parseObject(body).getJSONArray("list");
                        JSONObject item = list == null || list.isEmpty() ? null : list.getJSONObject(0);
                        // getBooleanValue reads a missing flag as false, so a reply without flag
                        // counts as an unknown id, like one with no model name.
                        if (item == null || TextUtils.isEmpty(item.getString("modelName")) || !item.getBooleanValue("flag")) {
                            showError(getString(R.string.str_scan_inputid_error));
                            return;
                        }
                        // The model, host and picture are filled in before the 4G check, so a 4G
                        // device still shows its model above the error.
                        viewBinding.tvDevModelvalue.setText(item.getString("modelName"));
                        ddnsHost = item.getString("ddnsHost");
                        showModelImage(item.getString("modelName"));
                        // For example, cameraType "1" stops here with the 4G message and Next
                        // stays disabled, while "0" goes on to enable it.
                        if (ConvertUtils.safeParseInt(item.getString("cameraType"), 0) == 1) {
                            showError(getString(R.string.str_scan_type_4g));
                            return;
                        }
                        viewBinding.btnNext.setEnabled(true);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // The toast comes first, and receviceLogout runs 1500 ms later, posted on
                        // the title view, so the message can be read.
                        if (ErrorCodeUtils.isTokenError(code)) {
                            SysUtils.showToast(hy_device_add_devinfo.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_add_devinfo.this, code, errorMsg), Toast.LENGTH_LONG);
                            viewBinding.devinfoTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                            return;
                        }
                        // Other failures show the mapped message inline, and showError keeps Next
                        // disabled.
                        showError(ErrorCodeUtils.getErrorCodeStr(hy_device_add_devinfo.this, code, errorMsg));
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading bar once the request has ended.
                        viewBinding.pbLoading.setVisibility(View.GONE);
                    }
                });
    }

    // The model picture comes from the synced image list (hysyncImagePath: [{name, path}, ...]).
    private void showModelImage(String model) {
        String json = SpUtils.get(this, "hysyncImagePath", "");
        // An empty stored string gives no records, so the loop never runs and the picture stays as
        // it was.
        JSONArray records = TextUtils.isEmpty(json) ? null : JSONArray.parseArray(json);
        for (int i = 0; records != null && i < records.size(); i++) {
            // The first record whose name equals the model wins. If none matches, nothing is
            // loaded.
            if (model.equals(records.getJSONObject(i).getString("name"))) {
                Glide.with(this).load(records.getJSONObject(i).getString("path")).into(viewBinding.ivDevPic);
                return;
            }
        }
    }

    private void showError(String error) {
        viewBinding.tvInfoError.setText(error);
        // An empty message hides the error line, but Next is disabled in every case.
        viewBinding.tvInfoError.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        viewBinding.btnNext.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        // msgid 10: adding has finished.
        if (event.getMsgid() == 10) {
            // Closes this screen once another part of the app reports that adding is done.
            finish();
        }
    }

    @Override
    protected void ResumeEvent() {
    }

    @Override
    protected void DestroyEvent() {
        // Matches the register in initData.
        EventBus.getDefault().unregister(this);
    }
}
