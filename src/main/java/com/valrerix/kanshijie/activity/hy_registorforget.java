/*
 * Runs one screen that either registers a new account or resets a forgotten password, chosen by
 * the "type" extra, by sending a verification code and then checking it. The stored country
 * decides whether the username is an email (any country other than CN) or a phone number, and it
 * also rewrites the API host. A successful slider drag calls getCode, which validates the
 * username, requests a code from ZtAppSdk (email) or the Retrofit API (phone), and on success
 * starts the handler countdown. Typing the code goes through checkCode and tonext; a successful
 * check saves the username and opens hy_setpassword. The fields isEmail, type, count, handler and
 * loading are shared by all these paths, and ResumeEvent re-applies the country on every resume.
 */
package com.valrerix.kanshijie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_setpassword;
import com.valrerix.kanshijie.activity.my.hy_webview;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.customView.HyDialog_SelectCountry;
import com.valrerix.kanshijie.customView.View_slideVerify;
import com.valrerix.kanshijie.databinding.HyRegistorforgetBinding;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Screen for both registration and password reset; type and isEmail together select one of four
 * request paths in getCode and tonext.
 */
public class hy_registorforget extends BaseActivity<HyRegistorforgetBinding> {

    /**
     * Loading dialog shown during each network request; callers show it only while the activity is
     * alive and dismiss it only if it is showing.
     */
    private HyDialog_Loading loading;
    /**
     * The countdown restarts from this value. The first tick turns 120 into 119 and shows "119s",
     * and the tick that reaches 0 restores the slider, so the visible range runs from 119s down to
     * 1s.
     */
    private static final int TOTAL = 120;//验证码可以请求的秒数
    /**
     * Seconds left in the current countdown; handleMessage decrements it and puts it back to TOTAL
     * when the countdown ends.
     */
    private int count = TOTAL;

    /**
     * Main-looper handler that drives the resend countdown one message per second; getCode sends
     * the first message and DestroyEvent clears the queue.
     */
    private Handler handler;
    /**
     * Any value other than 0 takes the forget-password branches in getCode and tonext.
     */
    private int type;//0-注册 1-忘记密码
    /**
     * True when the stored country code is not "CN". Both the country picker and ResumeEvent set
     * it, and it picks between the email and phone branches and their validation.
     */
    private boolean isEmail = false;

    @Override
    public void initData() {
        // A missing extra falls back to 0, so the screen opens in registration mode.
        type = getIntent().getIntExtra("type", 0);
        // Top bar height equals the status bar height plus dp50, which keeps the title row below
        // the status bar.
        viewBinding.llRegistTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this) + getResources().getDimensionPixelOffset(R.dimen.dp50);
        viewBinding.llRegistTop.tvTitle.setVisibility(View.GONE);
        viewBinding.llRegistTop.tvLefttitle.setVisibility(View.VISIBLE);
        viewBinding.llRegistTop.imgBack.setOnClickListener(v -> finish());
        viewBinding.llRegistTop.tvLefttitle.setText(type == 0 ? R.string.register : R.string.forget_pass);
        // The agreement row is shown only when registering; checkCode and tonext check the tick
        // box only when type is 0.
        viewBinding.llPrivacy.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        loading = new HyDialog_Loading(this, "");
        // Each message lowers count by one. While count is still positive the handler shows it on
        // the slider and schedules the next tick 1000 ms later. At 0 it restores the slider hint,
        // resets the slider so a new code can be requested, and refills count.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                count--;
                if (count > 0) {
                    viewBinding.viewSlider.setHintText(count + "s");
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    viewBinding.viewSlider.setHintText(getString(R.string.login_verifytx));
                    viewBinding.viewSlider.reset();
                    count = TOTAL;
                    if (handler != null) {
                        // Drops every pending message on this handler, so any other queued tick
                        // chain stops at the same time.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        };
        // Both input fields get the same SysUtils.disableCopyPaste treatment.
        SysUtils.disableCopyPaste(viewBinding.etUsername);
        SysUtils.disableCopyPaste(viewBinding.etCode);
        // The Next button needs at least 8 username characters and at least 6 code characters. For
        // example, a 10-digit phone number with "123456" enables it, and a 7-character username
        // keeps it disabled.
        viewBinding.etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here s is the new username text, while the code length is read from the other
                // field.
                viewBinding.btnNext.setEnabled(viewBinding.etCode.getText().toString().length() >= 6 && s.toString().length() >= 8);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The code watcher also calls checkCode after updating the button, so typing the sixth
        // character can submit without a tap.
        viewBinding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewBinding.btnNext.setEnabled(viewBinding.etUsername.getText().toString().length() >= 8 && s.toString().length() >= 6);
                // Must run after setEnabled, because checkCode decides whether to submit by
                // reading the button's enabled state.
                checkCode(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens the country picker, preselected with the stored country.
        viewBinding.llLocate.setOnClickListener(v -> {
            new HyDialog_SelectCountry(this).setCancelable(true).setCanceledOnTouchOutside(true)
                    .setDataClick(SpUtils.getCountry(this), getCountrydate(), (code, onclick) -> {
                        // When the callback reports no click, nothing changes.
                        if (!onclick) {
                            return;
                        }
                        // Changes are posted to the button's queue, so they run after the dialog
                        // callback returns.
                        viewBinding.btnNext.post(() -> {
                            SpUtils.saveCountry(this, code);
                            // Host is APIPRE + lower-cased server + "-" + APIURL. For example, a
                            // server value "SG" gives APIPRE followed by "sg-" and then APIURL.
                            String url = SysUtils.getMetaValue(this, "APIPRE") + code.getServer().toLowerCase() + "-" + SysUtils.getMetaValue(this, "APIURL");
                            // The URL is stored under hydomainurl and also passed to changeHost,
                            // so later SDK calls go to the chosen host.
                            SpUtils.put(this, "hydomainurl", url);
                            ZtAppSdk.getInstance().changeHost(url);
                            viewBinding.tvLocate.setText(String.format("%s(+%s)", SysUtils.getCountryLocalStr(this, code), code.getPhoneCode()));
                            // Only CN uses phone numbers; every other country switches the screen
                            // to email.
                            isEmail = !code.getCountryCode().equals("CN");
                            // clean is true here, so the username is wiped because its input type
                            // and hint may change.
                            setETStatus(isEmail, true);
                            // Refreshes the stored viewer flag against the newly selected host.
                            getisviewer();
                        });
                    }).show();
        });
        viewBinding.tvAgreeUser.setOnClickListener(v -> {
            //用户协议用户协议文件
            Bundle b = new Bundle();
            // Any locale starting with "zh" opens the cn file; all others open the en file.
            b.putString("url_content", (SysUtils.getLocalStr(this).startsWith("zh") ? "protocolcn" : "protocolen") + ".html");//本地化html文件
            SysUtils.toActivity(this, hy_webview.class, b);
        });
        viewBinding.tvAgreeDelegate.setOnClickListener(v -> {
            //privacy隐私政策文件
            Bundle b = new Bundle();
            b.putString("url_content", (SysUtils.getLocalStr(this).startsWith("zh") ? "privacycn" : "privacyen") + ".html");//本地化html文件
            SysUtils.toActivity(this, hy_webview.class, b);
        });
        // Flips the agreement tick and saves it under hyagreedelegate, which ResumeEvent reads
        // back on every resume.
        viewBinding.ivAgree.setOnClickListener(v -> {
            viewBinding.ivAgree.setSelected(!viewBinding.ivAgree.isSelected());
            SpUtils.put(this, "hyagreedelegate", viewBinding.ivAgree.isSelected());
        });

        // Only a successful drag requests a code, using the current username text; progress and
        // failure are ignored.
        viewBinding.viewSlider.setOnVerifyListener(new View_slideVerify.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                getCode(viewBinding.etUsername.getText().toString());
            }

            @Override
            public void onSlideProgress(float progress) {

            }

            @Override
            public void onVerifyFailed() {

            }
        });
        // Tapping Next runs the same validation and check as the auto-submit in checkCode, but
        // skips checkCode's silent guards.
        viewBinding.btnNext.setOnClickListener(v -> tonext(viewBinding.etCode.getText().toString()));
    }

    /**
     * Always clears the code field and sets it up with the value 6, which matches the code length
     * tonext requires. The username field is cleared only when clean is true. It then gets an
     * email input type with 50 or a numeric type with 11, plus the matching hint.
     */
    private void setETStatus(boolean isem, boolean clean) {
        SysUtils.setEditTextInhibitSpace(viewBinding.etCode, 6);
        // Clearing happens on every call, including each resume, so a half-typed code does not
        // survive leaving the screen.
        viewBinding.etCode.setText("");
        if (clean) {
            viewBinding.etUsername.setText("");
        }
        if (isem) {
            SysUtils.setEditTextInhibitSpace(viewBinding.etUsername, 50);
            viewBinding.etUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            viewBinding.etUsername.setHint(R.string.please_input_email);
        } else {
            SysUtils.setEditTextInhibitSpace(viewBinding.etUsername, 11);
            viewBinding.etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            viewBinding.etUsername.setHint(R.string.please_input_phone_number);
        }
    }

    /**
     * The parameter code holds the username text passed in by the slider listener, not a
     * verification code. It is sent as the phone number or email address.
     */
    private void getCode(String code) {
        // Email validation only checks for "@"; on failure the slider is reset so the user can
        // drag again.
        if (isEmail && !viewBinding.etUsername.getText().toString().contains("@")) {
            SysUtils.showToast(this, getString(R.string.email_error), 1);
            viewBinding.viewSlider.reset();
            return;
        }
        // Phone validation is left to SysUtils.isMobile; a failure also resets the slider.
        if (!isEmail && !SysUtils.isMobile(viewBinding.etUsername.getText().toString())) {
            SysUtils.showToast(this, getString(R.string.phone_error), 1);
            viewBinding.viewSlider.reset();
            return;
        }
        // The dialog is shown only if it is not already showing and the activity is neither
        // finishing nor destroyed.
        if (loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed()) {
            loading.show();
        }
        // The stored country supplies callingCode for phone requests, and its country code picks
        // the success message.
        countryBean b = SpUtils.getCountry(this);
        // There are four branches: registration or reset, each by email (ZtAppSdk user manager) or
        // by phone (Retrofit with a "phone" and "callingCode" map). All of them start the
        // countdown on success.
        if (type == 0) {
            if (isEmail) {
                ZtAppSdk.getInstance().getUserManager().resendEmailCode(code, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the slider usable.
                        handler.sendEmptyMessage(0);
                        SysUtils.showToast(hy_registorforget.this, getString(R.string.sendcode), 1);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Error handling is moved to the UI thread before the dialog and views are
                        // touched.
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            viewBinding.viewSlider.reset();
                            // For a token error the mapped message is shown and receviceLogout
                            // runs 1500 ms later. Any other error shows its mapped text, or
                            // nothing if that text is empty.
                            if (ErrorCodeUtils.isTokenError(errorCode)) {
                                SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, errorCode, message), 1);
                                viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                            } else {
                                String str = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, errorCode, message);
                                if (TextUtils.isEmpty(str)) {
                                    return;
                                }
                                SysUtils.showToast(hy_registorforget.this, str, 1);
                            }
                        });
                    }
                });
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", code);
                map.put("callingCode", b.getPhoneCode());
                // Work runs on the io scheduler and results arrive on the main thread, so these
                // callbacks touch views directly.
                apiStores().net_register_sendcode(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiCallback() {
                            @Override
                            public void onSuccess(String data, String s) {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                handler.sendEmptyMessage(0);
                                // A country code of "VN" gets a different message, passed with 4
                                // instead of 1 as the last argument.
                                if (b.getCountryCode().equals("VN")) {
                                    SysUtils.showToast(hy_registorforget.this, getString(R.string.please_input_phoneemail_toast), 4);
                                } else {
                                    SysUtils.showToast(hy_registorforget.this, getString(R.string.sendcode), 1);
                                }

                            }

                            @Override
                            public void onError(int code, String message) {
                                // This callback already runs on the main thread because of
                                // observeOn, so runOnUiThread executes the block at once.
                                runOnUiThread(() -> {
                                    if (loading != null && loading.isShowing()) {
                                        loading.dismiss();
                                    }
                                    viewBinding.viewSlider.reset();
                                    if (ErrorCodeUtils.isTokenError(code)) {
                                        SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, code, message), 1);
                                        viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                    } else {
                                        String error = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, code, message);
                                        if (TextUtils.isEmpty(error)) {
                                            return;
                                        }
                                        SysUtils.showToast(hy_registorforget.this, error, 1);
                                    }
                                });
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        } else {
            // The reset branch mirrors registration but uses resendPWEmailCode and
            // net_forget_sendcode.
            if (isEmail) {
                ZtAppSdk.getInstance().getUserManager().resendPWEmailCode(code, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        handler.sendEmptyMessage(0);
                        SysUtils.showToast(hy_registorforget.this, getString(R.string.sendcode), 1);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            viewBinding.viewSlider.reset();
                            if (ErrorCodeUtils.isTokenError(errorCode)) {
                                SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, errorCode, message), 1);
                                viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                            } else {
                                String str = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, errorCode, message);
                                if (TextUtils.isEmpty(str)) {
                                    return;
                                }
                                SysUtils.showToast(hy_registorforget.this, str, 1);
                            }
                        });
                    }
                });
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", code);
                map.put("callingCode", b.getPhoneCode());
                apiStores().net_forget_sendcode(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiCallback() {
                            @Override
                            public void onSuccess(String data, String s) {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                handler.sendEmptyMessage(0);
                                // Same VN special case as the registration phone branch.
                                if (b.getCountryCode().equals("VN")) {
                                    SysUtils.showToast(hy_registorforget.this, getString(R.string.please_input_phoneemail_toast), 4);
                                } else {
                                    SysUtils.showToast(hy_registorforget.this, getString(R.string.sendcode), 1);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                runOnUiThread(() -> {
                                    if (loading != null && loading.isShowing()) {
                                        loading.dismiss();
                                    }
                                    viewBinding.viewSlider.reset();
                                    if (ErrorCodeUtils.isTokenError(code)) {
                                        SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, code, message), 1);
                                        viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                    } else {
                                        String error = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, code, message);
                                        if (TextUtils.isEmpty(error)) {
                                            return;
                                        }
                                        SysUtils.showToast(hy_registorforget.this, error, 1);
                                    }
                                });
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        }
    }

    /**
     * Auto-submit guard. It returns silently when Next is disabled, or when registering without
     * the agreement ticked; otherwise it runs tonext. tonext reports the same problems with
     * toasts.
     */
    private void checkCode(String code) {
        if (!viewBinding.btnNext.isEnabled()) {
            return;
        }
        if (type == 0) {//注册
            if (!viewBinding.ivAgree.isSelected()) {
                return;
            }
        }
        tonext(code);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. For example,
     * in email mode with username "abc" and code "123456", both empty checks pass and the phone
     * check is skipped, so the "@" check fails with email_error.
     */
    private void tonext(String code) {
        String username = viewBinding.etUsername.getText().toString();
        if (username.isEmpty()) {
            SysUtils.showToast(this, getString(isEmail ? R.string.please_input_email : R.string.please_input_phone_number), 1);
            return;
        }
        if (code.isEmpty()) {
            SysUtils.showToast(this, getString(R.string.please_input_verify_code), 1);
            return;
        }
        if (!isEmail && !SysUtils.isMobile(username)) {
            SysUtils.showToast(this, getString(R.string.phone_error), 1);
            return;
        }
        if (isEmail && !username.contains("@")) {
            SysUtils.showToast(this, getString(R.string.email_error), 1);
            return;
        }
        // A code shorter than 6 characters is rejected here as well, because the Next button can
        // call this method directly.
        if (code.length() < 6) {
            SysUtils.showToast(this, getString(R.string.code_error), 1);
            return;
        }
        // The agreement is required only for registration.
        if (type == 0 && !viewBinding.ivAgree.isSelected()) {
            SysUtils.showToast(this, getString(R.string.noread_protocol_tip), 1);
            return;
        }
        // The keyboard is hidden before the loading dialog appears.
        SysUtils.hideSoftKeyboard(this, viewBinding.etUsername, viewBinding.etCode);

        if (loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed()) {
            loading.show();
        }

        // The check uses one of four SDK methods, chosen by type and isEmail. Every success
        // dismisses the loading dialog, stores the username under hyusername, opens hy_setpassword
        // with the same type, and finishes this screen.
        if (type == 0) {
            //注册时，验证验证码
            if (isEmail) {
                ZtAppSdk.getInstance().getUserManager().checkEmailCode(viewBinding.etUsername.getText().toString(), code, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        SpUtils.put(hy_registorforget.this, "hyusername", viewBinding.etUsername.getText().toString());
                        Bundle b = new Bundle();
                        b.putInt("type", type);
                        SysUtils.toActivity(hy_registorforget.this, hy_setpassword.class, b);
                        // Finishing removes this screen from the back stack, so going back from
                        // hy_setpassword does not return here.
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            // Unlike getCode's errors, check errors do not reset the slider, so a
                            // countdown already running keeps going.
                            if (ErrorCodeUtils.isTokenError(errorCode)) {
                                SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, errorCode, message), 1);
                                viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                            } else {
                                String str = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, errorCode, message);
                                if (TextUtils.isEmpty(str)) {
                                    return;
                                }
                                SysUtils.showToast(hy_registorforget.this, str, 1);
                            }
                        });
                    }
                });
            } else {
                // Phone registration passes the raw username text without the calling code.
                ZtAppSdk.getInstance().getUserManager().checkRegisterCode(viewBinding.etUsername.getText().toString(),
                        code, new IResultCallback() {

                            @Override
                            public void onSuccess() {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                SpUtils.put(hy_registorforget.this, "hyusername", viewBinding.etUsername.getText().toString());
                                Bundle b = new Bundle();
                                b.putInt("type", type);
                                SysUtils.toActivity(hy_registorforget.this, hy_setpassword.class, b);
                                finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                runOnUiThread(() -> {
                                    if (loading != null && loading.isShowing()) {
                                        loading.dismiss();
                                    }
                                    if (ErrorCodeUtils.isTokenError(i)) {
                                        SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, i, s), 1);
                                        viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                    } else {
                                        String error = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, i, s);
                                        if (TextUtils.isEmpty(error)) {
                                            return;
                                        }
                                        SysUtils.showToast(hy_registorforget.this, error, 1);
                                    }
                                });
                            }
                        });
            }
        } else {
            //忘记密码时，验证验证码
            if (isEmail) {
                // Email reset uses checkResetPWEmailCode; the success and error handling match the
                // registration branches.
                ZtAppSdk.getInstance().getUserManager().checkResetPWEmailCode(viewBinding.etUsername.getText().toString(), code, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        SpUtils.put(hy_registorforget.this, "hyusername", viewBinding.etUsername.getText().toString());
                        Bundle b = new Bundle();
                        b.putInt("type", type);
                        SysUtils.toActivity(hy_registorforget.this, hy_setpassword.class, b);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            if (ErrorCodeUtils.isTokenError(errorCode)) {
                                SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, errorCode, message), 1);
                                viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                            } else {
                                String str = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, errorCode, message);
                                if (TextUtils.isEmpty(str)) {
                                    return;
                                }
                                SysUtils.showToast(hy_registorforget.this, str, 1);
                            }
                        });
                    }
                });
            } else {
                // Phone reset uses checkForgetCode with the same success and error handling.
                ZtAppSdk.getInstance().getUserManager()
                        .checkForgetCode(viewBinding.etUsername.getText().toString(), code, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                SpUtils.put(hy_registorforget.this, "hyusername", viewBinding.etUsername.getText().toString());
                                Bundle b = new Bundle();
                                b.putInt("type", type);
                                SysUtils.toActivity(hy_registorforget.this, hy_setpassword.class, b);
                                finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                runOnUiThread(() -> {
                                    if (loading != null && loading.isShowing()) {
                                        loading.dismiss();
                                    }
                                    if (ErrorCodeUtils.isTokenError(i)) {
                                        SysUtils.showToast(hy_registorforget.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_registorforget.this, i, s), 1);
                                        viewBinding.llRegistTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                    } else {
                                        String error = ErrorCodeUtils.getErrorCodeStr(hy_registorforget.this, i, s);
                                        if (TextUtils.isEmpty(error)) {
                                            return;
                                        }
                                        SysUtils.showToast(hy_registorforget.this, error, 1);
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Asks the SDK whether this version is the review build, sending the version name, "1" and the
     * APP_CODE meta value. The result is written only when the stored flag is still true. For
     * example, with a stored true, a reply of 0 stores false, and after that a later reply of 1 is
     * never written.
     */
    private void getisviewer() {
        // The flag is read before the request starts; the callback uses this captured value, not a
        // fresh read.
        boolean isViewer = SpUtils.get(this, "hyisViewer", true);
        ZtAppSdk.getInstance().getUserManager().getExamineVersion(SysUtils.getVersionName(this), "1", SysUtils.getMetaValue(this, "APP_CODE"), new IIntCallback() {
            @Override
            public void onSuccess(int i) {
                //0不是审核版  1是审核版
                if (isViewer) {
                    SpUtils.put(hy_registorforget.this, "hyisViewer", i == 1);
                }
            }

            // Errors are ignored, so the stored flag keeps its previous value.
            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * On every resume this restores the agreement tick and re-applies the stored country: host
     * URL, label, isEmail and the field setup.
     */
    @Override
    protected void ResumeEvent() {
        viewBinding.ivAgree.setSelected(SpUtils.get(this, "hyagreedelegate", false));
        // Posted to the view's queue, so it runs after the current resume work has finished.
        viewBinding.ivAgree.post(() -> {
            countryBean code = SpUtils.getCountry(this);
            // Same rule as the country picker: only CN uses the phone-number path.
            isEmail = !code.getCountryCode().equals("CN");
            String url = SysUtils.getMetaValue(this, "APIPRE") + code.getServer().toLowerCase() + "-" + SysUtils.getMetaValue(this, "APIURL");
            SpUtils.put(this, "hydomainurl", url);
            ZtAppSdk.getInstance().changeHost(url);
            viewBinding.tvLocate.setText(String.format("%s(+%s)", SysUtils.getCountryLocalStr(this, code), code.getPhoneCode()));
            // clean is false, so a typed username survives a resume, but the code field is still
            // cleared.
            setETStatus(isEmail, false);
        });
    }

    /**
     * Clears pending countdown ticks, so the handler stops updating the slider after the activity
     * is destroyed.
     */
    @Override
    protected void DestroyEvent() {
        handler.removeCallbacksAndMessages(null);
    }
}
