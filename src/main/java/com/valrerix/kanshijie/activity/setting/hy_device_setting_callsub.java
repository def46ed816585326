/*
 * Lets the user choose which of a device's users are called from one keypad, and saves that
 * choice. initData reads the device, keypad and current call list from the intent. getShareList
 * then loads the device's shared users, puts the local user first, and marks each user selected if
 * its phone appears in the passed call list. Tapping a row toggles its selection. The OK button
 * turns the selected rows into CallSettingReq objects, and setCallsetList sends them and then
 * posts an msgid 9 event carrying the keypad so the calling screen reloads it. An msgid 1 event
 * reloads the user list, and a matching MQTT message closes the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceShareUserListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.databinding.HyDeviceSettingCallsubBinding;
import com.valrerix.kanshijie.databinding.HyitemCallsetlistBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_callsub extends BaseActivity<HyDeviceSettingCallsubBinding> {


    /**
     * Only keypad A is compared against; any other keypad value gets the keypad B title.
     */
    public static final String KEYPAD_A = "A";
    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * allUserList is rebuilt by getShareList and drives the adapter; callsetList is only read, as
     * the set of phones to pre-select.
     */
    private ArrayList<GetDeviceCallSettingListRes.DeviceCallSettingUserModel> allUserList, callsetList;//设备下全部用户，以及当前通话设置列表(供匹配)

    private BaseAdapter<GetDeviceCallSettingListRes.DeviceCallSettingUserModel, HyitemCallsetlistBinding> userAdapater;
    private String curKeypad;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void ResumeEvent() {

    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        cameraModel = (GetDeviceListRes.CameraModel) intent.getSerializableExtra("curdevicemodel");
        // Unchecked cast of the list the overview screen put under "callsetlist"; getShareList
        // iterates it on every load.
        callsetList = (ArrayList<GetDeviceCallSettingListRes.DeviceCallSettingUserModel>) intent.getSerializableExtra("callsetlist");
        curKeypad = intent.getStringExtra("keypad");
        allUserList = new ArrayList<>();
        viewBinding.settingCallsubTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingCallsubTop.rootView.setBackgroundColor(getColor(R.color.white));
        // The title is the keypad label followed by the basic call title, chosen by comparing
        // curKeypad with KEYPAD_A.
        viewBinding.settingCallsubTop.tvTitle.setText((curKeypad.equals(KEYPAD_A) ? getString(R.string.set_call_a) : getString(R.string.set_call_b))
                + " " + getString(R.string.set_basic_call));

        //返回
        viewBinding.settingCallsubTop.imgBack.setOnClickListener(view -> finish());
        //确定
        viewBinding.tvOk.setOnClickListener(view -> {
            // Only selected rows become requests, each stamped with this keypad, the device uid
            // and the local user as creator. Example: with three rows where rows 0 and 2 are
            // selected, the list holds two requests.
            ArrayList<CallSettingReq> callSettingReqList = new ArrayList<>();
            for (GetDeviceCallSettingListRes.DeviceCallSettingUserModel userModel : allUserList) {
                if (userModel.isSelected()) {
                    CallSettingReq callSettingReq = new CallSettingReq();
                    callSettingReq.setKeypad(curKeypad);
                    callSettingReq.setUid(cameraModel.getUid());
                    callSettingReq.setId(userModel.getId());
                    callSettingReq.setUserId(userModel.getUserId());
                    callSettingReq.setPhone(userModel.getPhone());
                    callSettingReq.setCreateUserId(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getUserId());
                    callSettingReqList.add(callSettingReq);
                }
            }
            // With nothing selected, no request is sent; a hint toast appears and the screen stays
            // open.
            if (callSettingReqList.isEmpty()) {
                SysUtils.showToast(hy_device_setting_callsub.this, getString(R.string.set_share_user_none_hint), Toast.LENGTH_LONG);
                return;
            }
            setCallsetList(curKeypad, callSettingReqList);
        });
        viewBinding.llAddshare.setOnClickListener(view -> toShareAdd());

        userAdapater = new BaseAdapter<GetDeviceCallSettingListRes.DeviceCallSettingUserModel, HyitemCallsetlistBinding>(allUserList) {
            @Override
            protected HyitemCallsetlistBinding onBindingView(ViewGroup parent) {
                return HyitemCallsetlistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }

            @Override
            protected void onBindingData(BaseHolder<HyitemCallsetlistBinding> holder, GetDeviceCallSettingListRes.DeviceCallSettingUserModel item, int position) {
                // A row with an empty remark name shows its phone as the nickname instead.
                String remarkName = item.getRemarkName().isEmpty() ? item.getPhone() : item.getRemarkName();
                holder.getViewBinding().tvNickname.setText(remarkName);
                holder.getViewBinding().tvAccount.setText(item.getPhone());
                holder.getViewBinding().ivSelected.setSelected(item.isSelected());
                // The divider is hidden on the last row only. Example: with 4 users, positions 0
                // to 2 show it and position 3 does not.
                holder.getViewBinding().vLine.setVisibility(position<allUserList.size()-1? View.VISIBLE:View.GONE);
                holder.getViewBinding().llCallset.setOnClickListener(view -> {
                    // Toggling flips the flag on the item object inside allUserList, which is what
                    // the OK button reads. Nothing is sent until OK is pressed.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                });
            }
        };

        viewBinding.rvUserlist.setLayoutManager(new LinearLayoutManager(hy_device_setting_callsub.this));
        viewBinding.rvUserlist.setAdapter(userAdapater);
        // The list starts empty and is filled by this fetch.
        getShareList();
    }


    /**
     * Loads the device's shared users and rebuilds allUserList from them, deciding each row's
     * initial selection.
     */
    private void getShareList() {
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceShareList(cameraModel.getUid(), new IDeviceShareUserListCallback() {
            @Override
            public void onSuccess(GetSharedListRes.SharedUserInfoList sharedUserInfoList) {
                // The local user is inserted at index 0 of the returned list, so it is always the
                // first row, labelled "my account", and it counts toward the limit in toShareAdd.
                sharedUserInfoList.getList().add(0,
                        new GetSharedListRes.DeviceShareUser(
                                ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getUserId(),
                                ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone(),
                                getString(R.string.set_call_myaccount),
                                1
                        ));
                // Clearing first lets an msgid 1 reload replace the rows instead of appending to
                // them.
                allUserList.clear();
                for (GetSharedListRes.DeviceShareUser deviceShareUser : sharedUserInfoList.getList()) {
                    GetDeviceCallSettingListRes.DeviceCallSettingUserModel item = null;
                    //匹配是否包含于通话设置中
                    for (GetDeviceCallSettingListRes.DeviceCallSettingUserModel callset : callsetList) {
                        if (callset.getPhone().equals(deviceShareUser.getPhone())) {
                            item = new GetDeviceCallSettingListRes.DeviceCallSettingUserModel(
                                    "", deviceShareUser.getPhone(), deviceShareUser.getId(), deviceShareUser.getRemarkName(), true
                            );
                            break;
                        }
                    }
                    //不包含于，则false
                    if (item == null) {
                        item = new GetDeviceCallSettingListRes.DeviceCallSettingUserModel(
                                "", deviceShareUser.getPhone(), deviceShareUser.getId(), deviceShareUser.getRemarkName(), false
                        );
                    }
                    allUserList.add(item);
                }
                // The rows are rebuilt in the callback, but the adapter notify is posted through
                // runOnUiThread.
                runOnUiThread(() -> {
                    userAdapater.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(() -> {
                    // A token error shows the token message and calls receviceLogout 1.5 s later,
                    // posted on the title view. Any other error shows a toast only when its
                    // message text is non-empty.
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_setting_callsub.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_setting_callsub.this, code, msg), Toast.LENGTH_LONG);
                        viewBinding.settingCallsubTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errorMessage =  ErrorCodeUtils.getErrorCodeStr(hy_device_setting_callsub.this, code, msg);
                    if (TextUtils.isEmpty(errorMessage)) {
                        return;
                    }
                    SysUtils.showToast(hy_device_setting_callsub.this, errorMessage, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Opens the share-add screen for this device with type 0, unless there are already 10 or more
     * rows. Since the local user is row 0, nine shared users are enough to block it.
     */
    private void toShareAdd() {
        if (allUserList.size() >= 10) {
            SysUtils.showToast(this, getString(R.string.set_limit_hint), Toast.LENGTH_LONG);
            return;
        }
        Bundle options = new Bundle();
        options.putInt("type", 0);
        options.putString("curdeviceuid", cameraModel.getUid());
        SysUtils.toActivity(this, hy_device_shareadd.class, options);
    }


    /**
     * 完成设置
     */
    private void setCallsetList(String keypad, ArrayList<CallSettingReq> callSettingReqList) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .setTheCallList(cameraModel.getUid(), callSettingReqList, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        SysUtils.showToast(hy_device_setting_callsub.this, getString(R.string.success), Toast.LENGTH_LONG);
                        // Event 9 with the keypad makes the overview screen refetch that keypad's
                        // list. This screen then closes 800 ms after the success toast.
                        EventBus.getDefault().post(new eventBusEntity(9, "9event_setCalllist", keypad, null));
                        viewBinding.rvUserlist.postDelayed(() -> finish(), 800);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        runOnUiThread(() -> {
                            // On failure the screen stays open, and a toast appears only when the
                            // error text is non-empty.
                            String errorMessage = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_callsub.this, code, msg);
                            if (TextUtils.isEmpty(errorMessage)) {
                                return;
                            }
                            SysUtils.showToast(getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
                        });
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity eventBusEntity) {
        // msgid 1 reloads the share list. That rebuilds every row and discards unsaved toggles,
        // resetting each selection to what callsetList implies.
        if (eventBusEntity.getMsgid() == 1) {
            getShareList();
        }
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean mqttMsgBean) {
        // Both fields are parsed with 0 as the fallback; the screen closes only when the flag is
        // 6, the value is 0 and the device id matches this device's uid.
        if (ConvertUtils.safeParseInt(mqttMsgBean.getFlag(), 0) == 0x06 &&
                ConvertUtils.safeParseInt(mqttMsgBean.getValue(), 0) == 0) {
            if(mqttMsgBean.getDeviceId().equals(cameraModel.getUid())) finish();
        }
    }
}
