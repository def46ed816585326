/*
 * Adds a user to a camera's share list, or edits one, as chosen by the "type" extra: 0 to add, 1
 * to edit. In add mode the account is typed into a field. In edit mode the account from the
 * "shareUserModel" extra is shown as fixed text, with the remark and permission filled in. OK
 * sends the "curdeviceuid" extra, the remark and purview 1 or 2 to the SDK's shareDevice or
 * updateDeviceShareUser. On success it posts an event with id 1, which makes hy_device_share
 * reload its list, then closes.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDeviceShareaddBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

public class hy_device_shareadd extends BaseActivity<HyDeviceShareaddBinding> {

    /**
     * Camera uid from the "curdeviceuid" extra, sent with both the add and update calls.
     */
    String UID;
    /**
     * 0 for add, 1 for edit; defaults to 0 when the extra is absent.
     */
    int type;
    /**
     * Set only in edit mode; its id, phone, remark and purview fill the form and key the update
     * call.
     */
    GetSharedListRes.DeviceShareUser user;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // The model is read only for edit, so user stays null in add mode.
            user = (GetSharedListRes.DeviceShareUser) getIntent().getSerializableExtra("shareUserModel");
        }
        UID = getIntent().getStringExtra("curdeviceuid");
        viewBinding.shareaddTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.shareaddTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.shareaddTop.tvTitle.setText(getString(type == 0 ? R.string.str_share_adduser : R.string.str_share_updateuser));
        viewBinding.shareaddTop.imgBack.setOnClickListener(v -> finish());

        SysUtils.setEditTextInhibitSpace(viewBinding.etUseraccount, 50);
        SysUtils.setEditTextInhibitSpace(viewBinding.etRemark, 50);

        // The account can be typed only when adding; when editing it is shown as fixed text and
        // can't be changed.
        viewBinding.etUseraccount.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        viewBinding.tvUseraccount.setVisibility(type != 0 ? View.VISIBLE : View.GONE);

        if (type == 1) {
            viewBinding.tvUseraccount.setText(user.getPhone());
            viewBinding.etRemark.setText(user.getRemarkName());
            // Purview 1 selects full permission; any other value selects look only.
            viewBinding.ivAgreeAll.setSelected(user.getPurview() == 1 ? true : false);
            viewBinding.ivAgreeLook.setSelected(!viewBinding.ivAgreeAll.isSelected());

        } else {
            viewBinding.ivAgreeAll.setSelected(true);
            viewBinding.ivAgreeLook.setSelected(false);
        }

        // Both toggles are kept mutually exclusive; which one is selected decides the purview sent
        // on OK.
        viewBinding.llPermissionAll.setOnClickListener(v -> {
            viewBinding.ivAgreeAll.setSelected(true);
            viewBinding.ivAgreeLook.setSelected(false);
        });

        viewBinding.llPermissionLook.setOnClickListener(v -> {
            viewBinding.ivAgreeAll.setSelected(false);
            viewBinding.ivAgreeLook.setSelected(true);
        });
        // purview: 1 = full permission, 2 = view only
        viewBinding.tvOk.setOnClickListener(v -> {
            if (type == 0) {
                // Only the account is required; an empty remark is sent as is.
                if (viewBinding.etUseraccount.getText().toString().isEmpty()) {
                    SysUtils.showToast(this, getString(R.string.notEmpty), Toast.LENGTH_LONG);
                    return;
                }
                // Purview is 1 when full permission is selected and 2 otherwise.
                ZtAppSdk.getInstance().getDeviceManagerManager().shareDevice(UID, viewBinding.etUseraccount.getText().toString(), viewBinding.etRemark.getText().toString(), viewBinding.ivAgreeAll.isSelected() ? 1 : 2, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The event id 1 is what hy_device_share's onEvent handles to reload its
                        // list.
                        EventBus.getDefault().post(new eventBusEntity(1, "1share_refresh", null, null));
                        finish();

                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        // Error handling is the same for both calls: token errors show a toast and
                        // log out 1500 ms later, and other errors show the helper's message unless
                        // it is empty.
                        runOnUiThread(() -> {

                            if (ErrorCodeUtils.isTokenError(errcode)) {
                                SysUtils.showToast(hy_device_shareadd.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_shareadd.this, errcode, errmsg), Toast.LENGTH_LONG);
                                viewBinding.shareaddTop.tvTitle.postDelayed(() -> {
                                    receviceLogout();
                                }, 1500);
                            } else {
                                String showstr = ErrorCodeUtils.getErrorCodeStr(hy_device_shareadd.this, errcode, errmsg);
                                if (TextUtils.isEmpty(showstr)) {
                                    return;
                                }

                                SysUtils.showToast(hy_device_shareadd.this, showstr, Toast.LENGTH_LONG);
                            }
                        });
                    }
                });
            } else {
                // Update sends the shared user's id with the new remark and purview; the account
                // itself is not sent.
                ZtAppSdk.getInstance().getDeviceManagerManager().updateDeviceShareUser(UID, user.getId(), viewBinding.etRemark.getText().toString(), viewBinding.ivAgreeAll.isSelected() ? 1 : 2, new IResultCallback() {
                    @Override
                    public void onSuccess() {

                        EventBus.getDefault().post(new eventBusEntity(1, "1share_refresh", null, null));
                        finish();

                    }

                    @Override
                    public void onError(int errcode, String errmsg) {
                        runOnUiThread(() -> {

                            if (ErrorCodeUtils.isTokenError(errcode)) {
                                SysUtils.showToast(hy_device_shareadd.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_shareadd.this, errcode, errmsg), Toast.LENGTH_LONG);
                                viewBinding.shareaddTop.tvTitle.postDelayed(() -> {
                                    receviceLogout();
                                }, 1500);
                            } else {
                                String showstr = ErrorCodeUtils.getErrorCodeStr(hy_device_shareadd.this, errcode, errmsg);
                                if (TextUtils.isEmpty(showstr)) {
                                    return;
                                }

                                SysUtils.showToast(hy_device_shareadd.this, showstr, Toast.LENGTH_LONG);
                            }
                        });
                    }
                });
            }

        });

    }


    @Override
    protected void DestroyEvent() {
    }

    @Override
    protected void ResumeEvent() {

    }


}
