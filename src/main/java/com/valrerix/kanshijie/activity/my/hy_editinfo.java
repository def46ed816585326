/*
 * Shows and edits the signed-in user's profile. The nickname and account are reread from the SDK's
 * local user each time ResumeEvent runs. A nickname edit is sent to the server, and the label
 * changes only after the server accepts. Password change opens hy_setpassword. Deleting the
 * account and signing out each need confirmation in a non-cancelable dialog, and both end in
 * receviceLogout. Any SDK error is applied on the UI thread. A token error shows a toast and signs
 * out 1.5 s later, and other errors only show a toast.
 */
package com.valrerix.kanshijie.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HyEditinfoBinding;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

//个人信息：昵称、账号、修改密码、注销账号、退出登录
public class hy_editinfo extends BaseActivity<HyEditinfoBinding> {

    @Override
    public void initData() {
        viewBinding.editinfoTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.editinfoTop.tvTitle.setText(getString(R.string.my_editinfo));
        viewBinding.editinfoTop.imgBack.setOnClickListener(v -> finish());
        // The nickname dialog is filled from the label, not from the SDK.
        viewBinding.llNickname.setOnClickListener(v -> editNickname());
        // Type 2 changes the password of the signed-in account and closes.
        viewBinding.llUpdatePwd.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            SysUtils.toActivity(this, hy_setpassword.class, bundle);
        });
        // Confirming goes straight to the server deletion, and Cancel only closes the dialog.
        viewBinding.llDeleteAccount.setOnClickListener(v -> new HyDialog_AlterSheet(this).setCancelable(false)
                .setTitle(getString(R.string.log_deleteuser))
                .setMessage(getString(R.string.my_delete_account_tip))
                .setPositiveButton(getString(R.string.ok), view -> deleteAccount())
                .setNegativeButton(getString(R.string.cancel), view -> {
                }).show());
        // Sign-out needs no server call here, only the confirmation.
        viewBinding.tvLogout.setOnClickListener(v -> new HyDialog_AlterSheet(this).setCancelable(false)
                .setTitleVisiable(View.GONE)
                .setMessage(getString(R.string.confirm_sign_out_tip))
                .setPositiveButton(getString(R.string.ok), view -> receviceLogout())
                .setNegativeButton(getString(R.string.cancel), view -> {
                }).show());
    }

    private void showUser() {
        User user = ZtAppSdk.getInstance().getUserManager().getLocalUserInfo();
        // With no local user, the labels keep what they showed before.
        if (user == null) {
            return;
        }
        viewBinding.tvNicknameValue.setText(user.getNickName());
        // The account row shows the phone number.
        viewBinding.tvAccountValue.setText(user.getPhone());
    }

    private void editNickname() {
        HyDialog_AlterSheet dialog = new HyDialog_AlterSheet(this);
        // The field starts with the current nickname and takes at most 32 characters.
        dialog.setTitle(getString(R.string.my_nickname_update))
                .setEtMessage(viewBinding.tvNicknameValue.getText().toString())
                .setEtHint(getString(R.string.my_nickname_ethint), getColor(R.color.graybgcolor))
                .setEtMaxLen(32)
                .setEtTextType(1)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), view -> {
                    String name = dialog.getEtText();
                    // An empty name only gets a toast, and no request is sent.
                    if (TextUtils.isEmpty(name)) {
                        SysUtils.showToast(this, getString(R.string.notEmpty), Toast.LENGTH_LONG);
                        return;
                    }
                    // A name equal to the one shown is not sent again.
                    if (!name.equals(viewBinding.tvNicknameValue.getText().toString())) {
                        updateNickname(name);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), view -> {
                });
        dialog.show();
    }

    private void updateNickname(String name) {
        ZtAppSdk.getInstance().getUserManager().updateUserName(name, new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // The label changes only after the server accepts, so a failed update leaves
                    // the old name.
                    viewBinding.tvNicknameValue.setText(name);
                    SysUtils.showToast(hy_editinfo.this, getString(R.string.success), Toast.LENGTH_LONG);
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(() -> showError(code, msg));
            }
        });
    }

    // The account is deleted on the server; then the session ends as on sign-out.
    private void deleteAccount() {
        ZtAppSdk.getInstance().getUserManager().logoutAccount(new IResultCallback() {
            @Override
            public void onSuccess() {
                // The session ends only once deletion has succeeded. On an error the user stays
                // signed in and sees the message.
                runOnUiThread(() -> receviceLogout());
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(() -> showError(code, msg));
            }
        });
    }

    private void showError(int code, String msg) {
        if (ErrorCodeUtils.isTokenError(code)) {
            SysUtils.showToast(this, ErrorCodeUtils.getTokenErrorCodeStr(this, code, msg), Toast.LENGTH_LONG);
            // The delay gives the toast time to show before receviceLogout runs.
            viewBinding.editinfoTop.tvTitle.postDelayed(this::receviceLogout, 1500);
            return;
        }
        SysUtils.showToast(this, ErrorCodeUtils.getErrorCodeStr(this, code, msg), Toast.LENGTH_LONG);
    }

    @Override
    protected void ResumeEvent() {
        // Rereading on each resume means a change made on another screen shows on return.
        showUser();
    }

    @Override
    protected void DestroyEvent() {
    }
}
