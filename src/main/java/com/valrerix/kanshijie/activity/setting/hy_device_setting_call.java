/*
 * Shows which users are set up to be called from a device's call keypads A and B, and opens the
 * editing screen for either keypad. initData registers for EventBus, reads the device model from
 * the intent and wires two RecyclerViews to callAList and callBList. It then requests keypad A's
 * list, and keypad B's only when the model supports multiple call keys. getCalledList fills the
 * matching list from the SDK response and refreshes that list's adapter; an msgid 9 event carrying
 * a keypad repeats the fetch, and a matching MQTT message closes the screen. DestroyEvent undoes
 * the EventBus registration made in initData.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceCallSettingCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.databinding.HyDeviceSettingCallBinding;
import com.valrerix.kanshijie.databinding.HyitemCallsetBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_call extends BaseActivity<HyDeviceSettingCallBinding> {

    /**
     * Keypad codes sent to the SDK and to the sub-screen under "keypad". getCalledList compares
     * against them with equals, so any other keypad string leaves both lists untouched.
     */
    public static final String KEYPAD_A = "A", KEYPAD_B = "B";
    private BaseAdapter<GetDeviceCallSettingListRes.DeviceCallSettingUserModel, HyitemCallsetBinding> callAAdapater, callBAdapater;
    /**
     * One list per keypad. They are cleared and refilled in place and never reassigned, and each
     * settings-button click passes the list as it is at that moment.
     */
    private ArrayList<GetDeviceCallSettingListRes.DeviceCallSettingUserModel> callAList, callBList;
    private GetDeviceListRes.CameraModel cameraModel;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void ResumeEvent() {

    }

    @Override
    public void initData() {
        // Registering first lets an msgid 9 refresh or an MQTT close arrive while the screen is
        // open; DestroyEvent unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The device model from the launching screen supplies the uid for every SDK call and for
        // the device-id check in onMqttMsg.
        cameraModel = (GetDeviceListRes.CameraModel) intent.getSerializableExtra("curdevicemodel");
        // Both lists must exist before the adapters below are built on them and before
        // getCalledList writes into them.
        callAList = new ArrayList<>();
        callBList = new ArrayList<>();
        // Sizes the top spacer to the status-bar height so the custom title bar sits below it.
        viewBinding.settingCallTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingCallTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingCallTop.tvTitle.setText(getString(R.string.set_basic_call));


        //返回
        viewBinding.settingCallTop.imgBack.setOnClickListener(view -> finish());
        //设置按键A
        viewBinding.ivSettingA.setOnClickListener(view -> {
            // Hands the sub-screen the keypad, the device and the current keypad A entries; the
            // sub-screen pre-selects users whose phone appears in this list.
            Bundle bundle = new Bundle();
            bundle.putString("keypad", KEYPAD_A);
            bundle.putSerializable("curdevicemodel", cameraModel);
            bundle.putSerializable("callsetlist", callAList);
            SysUtils.toActivity(hy_device_setting_call.this, hy_device_setting_callsub.class, bundle);
        });
        //设置按键B
        viewBinding.ivSettingB.setOnClickListener(view -> {
            // Same hand-off for keypad B, so the sub-screen saves against "B" and matches against
            // callBList.
            Bundle bundle = new Bundle();
            bundle.putString("keypad", KEYPAD_B);
            bundle.putSerializable("curdevicemodel", cameraModel);
            bundle.putSerializable("callsetlist", callBList);
            SysUtils.toActivity(hy_device_setting_call.this, hy_device_setting_callsub.class, bundle);
        });

        //callA设置列表
        callAAdapater = new BaseAdapter<GetDeviceCallSettingListRes.DeviceCallSettingUserModel, HyitemCallsetBinding>(callAList) {

            @Override
            protected HyitemCallsetBinding onBindingView(ViewGroup parent) {
                return HyitemCallsetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemCallsetBinding> holder, GetDeviceCallSettingListRes.DeviceCallSettingUserModel item, int position) {
                // Each row shows the entry's phone and remark name. For the local user's entry,
                // getCalledList has already replaced the remark with the "my account" string.
                holder.getViewBinding().tvPhone.setText(item.getPhone());
                holder.getViewBinding().tvRemark.setText(item.getRemarkName());
            }
        };
        //callB设置列表
        callBAdapater = new BaseAdapter<GetDeviceCallSettingListRes.DeviceCallSettingUserModel, HyitemCallsetBinding>(callBList) {

            @Override
            protected HyitemCallsetBinding onBindingView(ViewGroup parent) {
                return HyitemCallsetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemCallsetBinding> holder, GetDeviceCallSettingListRes.DeviceCallSettingUserModel item, int position) {
                holder.getViewBinding().tvPhone.setText(item.getPhone());
                holder.getViewBinding().tvRemark.setText(item.getRemarkName());
            }
        };

        viewBinding.rvCallA.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvCallA.setAdapter(callAAdapater);
        viewBinding.rvCallB.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvCallB.setAdapter(callBAdapater);

        //获取按键列表
        getCalledList(KEYPAD_A);
        //设置B的可见性及获取
        if (HyCameraModelCheck.isSupportCallMulti(cameraModel)) {
            // Keypad B's row is shown and its list fetched only for models that support multiple
            // call keys; otherwise callBList stays empty.
            viewBinding.llKeyB.setVisibility(View.VISIBLE);
            getCalledList(KEYPAD_B);
        }
    }

    /**
     * Fetches one keypad's call list and rebuilds the matching list. Example: for keypad "A" and
     * an empty server list, callAList becomes a single selected entry holding the local user's
     * phone and user id, labelled "my account". With two server entries, callAList is cleared and
     * receives both, each selected, and any entry whose phone equals the local user's phone is
     * relabelled.
     */
    private void getCalledList(String keypad) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .getTheCallList(cameraModel.getUid(), keypad, new IDeviceCallSettingCallback() {
                    @Override
                    public void onSuccess(GetDeviceCallSettingListRes.DeviceCallSettingList callsettings) {
                        // An empty result still yields one row, the local user, so the list is not
                        // left blank after a successful fetch.
                        if (callsettings.getCallSettings().isEmpty()) {
                            GetDeviceCallSettingListRes.DeviceCallSettingUserModel userModel = new GetDeviceCallSettingListRes.DeviceCallSettingUserModel(
                                    "", ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone(),
                                    ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getUserId(),
                                    getString(R.string.set_call_myaccount), true
                            );
                            if (keypad.equals(KEYPAD_A)) {
                                callAList.clear();
                                callAList.add(userModel);
                            } else if (keypad.equals(KEYPAD_B)) {
                                callBList.clear();
                                callBList.add(userModel);
                            }
                        } else {
                            if (keypad.equals(KEYPAD_A)) {
                                // Clearing before the loop keeps repeated fetches triggered by
                                // msgid 9 from stacking duplicate rows.
                                callAList.clear();
                            } else if (keypad.equals(KEYPAD_B)) {
                                callBList.clear();
                            }
                            for (GetDeviceCallSettingListRes.DeviceCallSettingUserModel callset : callsettings.getCallSettings()) {
                                //匹配是否是自己
                                if (callset.getPhone().equals(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone())) {
                                    callset.setRemarkName(getString(R.string.set_call_myaccount));
                                }
                                // Every returned entry is flagged selected.
                                callset.setSelected(true);
                                if (keypad.equals(KEYPAD_A)) {
                                    callAList.add(callset);
                                } else if (keypad.equals(KEYPAD_B)) {
                                    callBList.add(callset);
                                }
                            }
                        }
                        // The list is changed inside the callback, but the adapter notify is
                        // posted through runOnUiThread, and only the keypad just fetched is
                        // refreshed.
                        runOnUiThread(() -> {
                            if (keypad.equals(KEYPAD_A)) {
                                callAAdapater.notifyDataSetChanged();
                            } else if (keypad.equals(KEYPAD_B)) {
                                callBAdapater.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity eventBusEntity) {
        // The sub-screen posts msgid 9 after a successful save, with the edited keypad as the
        // object, so only that keypad's list is fetched again.
        if (eventBusEntity.getMsgid() == 9) {
            getCalledList(eventBusEntity.getMsgObj());
        }
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean mqttMsgBean) {
        // Both fields are parsed with 0 as the fallback. The screen closes only when the flag is
        // 6, the value is 0 and the device id equals this device's uid, so messages for other
        // devices are ignored.
        if (ConvertUtils.safeParseInt(mqttMsgBean.getFlag(), 0) == 0x06 &&
                ConvertUtils.safeParseInt(mqttMsgBean.getValue(), 0) == 0) {
            if(mqttMsgBean.getDeviceId().equals(cameraModel.getUid())) finish();
        }
    }
}
