/*
 * Runs a login screen with four ways in: password login, SMS-code login (phone accounts only), a
 * FlyVerify one-tap phone check and Google sign-in. The saved country picks the mode. Any country
 * code other than "CN" switches the form to email login and re-points the SDK host, and
 * setETStatus rebuilds the inputs for the active mode. Every successful login stores the returned
 * user and token, then calls getAdvert, which saves ad flags and opens hy_main whether or not its
 * own request succeeds. The agreement tick, mirrored in preferences as "hyagreedelegate", must be
 * set before submit, one-tap or Google sign-in goes ahead.
 */
package com.valrerix.kanshijie.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.NoCredentialException;
import androidx.lifecycle.Lifecycle;

import cn.fly.FlySDK;
import cn.fly.verify.FlyVerify;
import cn.fly.verify.PreVerifyCallback;
import cn.fly.verify.VerifyCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.pelvatix.library_core.utils.PreferenceManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.activity.my.hy_webview;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.customView.HyDialog_SelectCountry;
import com.valrerix.kanshijie.databinding.HyLoginBinding;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_login extends BaseActivity<HyLoginBinding> {


    private static final String TAG = hy_login.class.getSimpleName();
    /**
     * Seconds left on the SMS-code countdown. It starts at TOTAL and is reset to TOTAL when the
     * countdown ends, so each new successful send counts from 120 again.
     */
    private int count = TOTAL;
    private static final int TOTAL = 120;
    /**
     * Main-looper handler that drives the countdown by re-posting message 0 to itself once a
     * second.
     */
    private Handler handler;
    /**
     * Loading dialog shown while a login request runs, and dismissed on a login error or when
     * getAdvert returns.
     */
    private HyDialog_Loading loading;
    /**
     * True when the saved country code is not "CN". The username is then an email, and code login
     * is unavailable.
     */
    private boolean isEmail = false;
    /**
     * True while the SMS-code form is shown. It is forced false whenever isEmail is true.
     */
    private boolean isCodeLogin = false;

    @Override
    public void initData() {
        // Paired with the unregister in DestroyEvent, and needed so onEvent can close this screen.
        EventBus.getDefault().register(this);
        SeelinkApplication.getInstance().disConnectMqtt();
        // Sizes the top spacer to the status bar height so content starts below the bar.
        viewBinding.llLoginTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.llLoginTop.llTitle.setVisibility(View.GONE);

        loading = new HyDialog_Loading(this, "");
        // Each tick decrements count. While it stays above zero, the tick shows it and posts the
        // next tick 1000 ms later. At zero, the tick restores the button text, resets count and
        // re-enables the button.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                count--;
                // Worked case: after a successful send the first tick shows "119s" at once, and
                // the last shown value is "1s". One second later the button reads the get-code
                // text again, so the wait is about two minutes.
                if (count > 0) {
                    viewBinding.tvCode.setText(count + "s");
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    viewBinding.tvCode.setText(getString(R.string.get_verify_code));
                    count = TOTAL;
                    if (viewBinding.tvCode != null)
                        viewBinding.tvCode.setEnabled(true);
                    // Clears any queued tick so a stray message cannot keep the countdown going.
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                }
            }
        };

        SysUtils.disableCopyPaste(viewBinding.etUsername);
        SysUtils.disableCopyPaste(viewBinding.etPass);

        viewBinding.tvLogtx.setText(getString(R.string.logintx, getString(R.string.app_name)));

        viewBinding.etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button is enabled only when the username has at least 8 characters and
                // the password at least 6. The password watcher below applies the same two
                // thresholds, so editing either field re-checks both.
                viewBinding.btnLogin.setEnabled(viewBinding.etPass.getText().toString().length() >= 6 && s.toString().length() >= 8);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //密码
        viewBinding.etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewBinding.btnLogin.setEnabled(viewBinding.etUsername.getText().toString().length() >= 8 && s.toString().length() >= 6);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //选择国家区号
        viewBinding.tvLocate.setOnClickListener(v -> {
            // The dialog callback reports whether the pick differs from the saved country. An
            // unchanged pick returns without touching the host or the form.
            new HyDialog_SelectCountry(this).setCancelable(true).setCanceledOnTouchOutside(true).setDataClick(SpUtils.getCountry(this), getCountrydate(), (bean, ischange) -> {
                if (!ischange)
                    return;
                // Posted so the save, host switch and form rebuild run after the dialog callback
                // has returned.
                viewBinding.btnLogin.post(() -> {
                    SpUtils.saveCountry(this, bean);
                    // The host is built as APIPRE + lowercased server + "-" + APIURL, taken from
                    // manifest meta-data. For example, a server value "EU" gives APIPRE + "eu-" +
                    // APIURL. It is saved as "hydomainurl" and pushed into the SDK before any
                    // later request.
                    String site = SysUtils.getMetaValue(this, "APIPRE") + bean.getServer().toLowerCase() + "-" + SysUtils.getMetaValue(this, "APIURL");
                    SpUtils.put(this, "hydomainurl", site);
                    ZtAppSdk.getInstance().changeHost(site);
                    viewBinding.tvLocate.setText(SysUtils.getCountryLocalStr(hy_login.this, bean));
                    // Keeps the previous mode so setETStatus reconciles the username with history
                    // only when the pick switched between phone and email.
                    boolean email = isEmail;
                    isEmail = !bean.getCountryCode().equals("CN");
                    // Code login survives a country change only while the form stays in phone
                    // mode.
                    isCodeLogin = isCodeLogin && !isEmail;
                    setETStatus(isEmail, isCodeLogin, email != isEmail, false);
                    // Refreshes the review flag and the ad list against the newly selected host.
                    getisviewer();
                });
            }).show();
        });

        //显示密码
        viewBinding.ivEye.setOnClickListener(v -> {
            viewBinding.ivEye.setSelected(!viewBinding.ivEye.isSelected());
            // 0x01 is the plain text input class, so the password is visible while the eye is
            // selected. Adding 0x80, the password variation, masks the characters again.
            viewBinding.etPass.setInputType(viewBinding.ivEye.isSelected() ? 0x01 : (0x01 | 0x80));
        });

        //跳转用户协议页面
        viewBinding.tvAgreeUser.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The local page depends on the locale: a locale string starting with "zh" opens
            // protocolcn.html, and any other opens protocolen.html. The privacy link below follows
            // the same rule.
            bundle.putString("url_content", (SysUtils.getLocalStr(hy_login.this).startsWith("zh") ? "protocolcn" : "protocolen") + ".html");
            SysUtils.toActivity(hy_login.this, hy_webview.class, bundle);
        });

        //跳转隐私政策页面
        viewBinding.tvAgreeDelegate.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url_content", (SysUtils.getLocalStr(hy_login.this).startsWith("zh") ? "privacycn" : "privacyen") + ".html");
            SysUtils.toActivity(hy_login.this, hy_webview.class, bundle);
        });

        //是否同意
        viewBinding.ivAgree.setOnClickListener(v -> {
            viewBinding.ivAgree.setSelected(!viewBinding.ivAgree.isSelected());
            // Persisted so flyPreLogin and ResumeEvent can restore the tick. flyPreLogin trusts
            // this saved value rather than the view.
            SpUtils.put(this, "hyagreedelegate", viewBinding.ivAgree.isSelected());
        });
        viewBinding.tvAgree.setOnClickListener(v -> {
            // Tapping the label toggles the same checkbox, which also saves the choice.
            viewBinding.ivAgree.performClick();
        });

        //是否记住密码
        viewBinding.tvRememberPass.setOnClickListener(v -> {
            // Only the view changes here. The flag is written to "hyisrememberPass" after a
            // successful password login.
            viewBinding.tvRememberPass.setSelected(!viewBinding.tvRememberPass.isSelected());
        });

        //注册
        viewBinding.tvRegister.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // tvRegister passes type 0 and tvForget passes type 1 to the same hy_registorforget
            // screen.
            bundle.putInt("type", 0);
            SysUtils.toActivity(hy_login.this, hy_registorforget.class, bundle);
        });

        // the code for logging in by code: sent to the phone, then the countdown runs
        viewBinding.tvCode.setOnClickListener(v -> {
            // Disabled before the request so repeated taps cannot send several codes. Only the
            // error callback or the end of the countdown re-enables it.
            viewBinding.tvCode.setEnabled(false);
            ZtAppSdk.getInstance().getUserManager().sendLoginCode(viewBinding.etUsername.getText().toString(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    // Starts the countdown on the UI-thread handler.
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError(int code, String msg) {
                    // Re-enabled on failure so the user can retry right away. The toast text comes
                    // from ErrorCodeUtils.
                    viewBinding.tvCode.setEnabled(true);
                    SysUtils.showToast(hy_login.this, ErrorCodeUtils.getErrorCodeStr(hy_login.this, code, msg), Toast.LENGTH_LONG);
                }
            });
        });

        //验证码登录
        viewBinding.tvCodelogin.setOnClickListener(v -> {
            // In email mode the result is always false, so the toggle has no effect there. Passing
            // isCheckLogin true makes setETStatus reset the second field for the new form.
            isCodeLogin = !isCodeLogin && !isEmail;
            setETStatus(isEmail, isCodeLogin, false, true);
        });

        //忘记密码
        viewBinding.tvForget.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            SysUtils.toActivity(hy_login.this, hy_registorforget.class, bundle);
        });

        //登录
        viewBinding.btnLogin.setOnClickListener(v -> {
            toLogin();
        });

        //微信登录
        viewBinding.tvLoginWx.setOnClickListener(v -> {
        });

        //google 登录
        viewBinding.tvLoginGoogle.setOnClickListener(v -> {
            toGoogleSignIn();
        });

        //手机号登录
        viewBinding.tvLoginPhone.setOnClickListener(v -> {
            // The button path: with istoast true, a missing agreement or a failed pre-check is
            // reported by toast.
            flyPreLogin(true);
        });

        // Silent one-tap attempt on open. With istoast false, a missing agreement or a failed
        // pre-check shows nothing.
        flyPreLogin(false);
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast. It then
     * disables the button, shows loading and sends either an SDK code login or a password login
     * through apiStores(); both success paths end in getAdvert.
     */
    private void toLogin() {
        String etname = viewBinding.etUsername.getText().toString(), etpass = viewBinding.etPass.getText().toString();
        if (etname.isEmpty()) {
            SysUtils.showToast(this, getString(isEmail ? R.string.please_input_email : R.string.please_input_phone_number), Toast.LENGTH_LONG);
            return;
        }
        if (etpass.isEmpty()) {
            SysUtils.showToast(this, getString(isCodeLogin ? R.string.please_input_verify_code : R.string.please_input_pwd_hint), Toast.LENGTH_LONG);
            return;
        }

        // isMobile is checked only in phone mode. Email mode only requires an "@" somewhere in the
        // text.
        if (!isEmail && !SysUtils.isMobile(etname)) {
            SysUtils.showToast(this, getString(R.string.phone_error), Toast.LENGTH_LONG);
            return;
        }
        if (isEmail && !etname.contains("@")) {
            SysUtils.showToast(this, getString(R.string.email_error), Toast.LENGTH_LONG);
            return;
        }
        // Both modes need at least 6 characters in the second field; only the toast text differs.
        if (!isCodeLogin && etpass.length() < 6) {
            SysUtils.showToast(this, getString(R.string.please_input_login_pwd), Toast.LENGTH_LONG);
            return;
        }
        if (isCodeLogin && etpass.length() < 6) {
            SysUtils.showToast(this, getString(R.string.code_error), Toast.LENGTH_LONG);
            return;
        }
        // The agreement is checked last, so a user who has not ticked it still sees format errors
        // first.
        if (!viewBinding.ivAgree.isSelected()) {
            SysUtils.showToast(this, getString(R.string.noread_protocol_tip), Toast.LENGTH_LONG);
            return;
        }
        SysUtils.hideSoftKeyboard(this, viewBinding.etUsername, viewBinding.etPass);
        // Stays disabled until a callback re-enables it, which prevents double submission.
        viewBinding.btnLogin.setEnabled(false);
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        if (isCodeLogin) {
            ZtAppSdk.getInstance().getUserManager().loginByCode(etname, etpass, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    //保存用户信息
                    ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo(user);
                    ZtAppSdk.getInstance().getUserManager().setToken(user.getToken()); // the platform calls' token, as the password path sets it
                    viewBinding.btnLogin.setEnabled(true);
                    // The saved username feeds the history refill in setETStatus on later visits.
                    SpUtils.put(hy_login.this, "hyusername", etname);
                    // getAdvert reads the token back from the local user, so updateLocalUserInfo
                    // must run first.
                    getAdvert();
                }

                @Override
                public void onError(int code, String msg) {
                    runOnUiThread(() -> {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        viewBinding.btnLogin.setEnabled(true);
                        // For token errors, the toast is shown and receviceLogout runs 1500 ms
                        // later, leaving time to read the message.
                        if (ErrorCodeUtils.isTokenError(code)) {
                            SysUtils.showToast(hy_login.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_login.this, code, msg), Toast.LENGTH_LONG);
                            viewBinding.llLoginTop.tvTitle.postDelayed(() -> {
                                receviceLogout();
                            }, 1500);
                            return;
                        }
                        String error = ErrorCodeUtils.getErrorCodeStr(hy_login.this, code, msg);
                        // An empty mapped message means no toast; loading is already dismissed and
                        // the button re-enabled.
                        if (TextUtils.isEmpty(error))
                            return;
                        SysUtils.showToast(hy_login.this, error, Toast.LENGTH_LONG);
                    });
                }
            });
        } else {
            // The password request carries app and device identity plus the saved country's
            // calling and country codes. "appId" and "appCode" both take the APP_CODE meta-data
            // value, and "cid" is sent empty.
            countryBean mycountryBean = SpUtils.getCountry(this);
            JSONObject object = new JSONObject();
            object.put("appId", SysUtils.getMetaValue(this, "APP_CODE"));
            object.put("appName", getString(R.string.app_name));
            object.put("packageName", getPackageName());
            object.put("appVersion", SysUtils.getVersionName(this));
            object.put("comeFrom", "Android");
            object.put("callingCode", mycountryBean.getPhoneCode());
            object.put("countryCode", mycountryBean.getCountryCode());
            object.put("cid", "");
            object.put("appCode", SysUtils.getMetaValue(this, "APP_CODE"));
            object.put("phoneModel", Build.BRAND + " " + Build.MODEL);
            object.put("phone", etname);
            object.put("password", etpass);
            apiStores().app_user_login(getRequestBody(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            runOnUiThread(() -> {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                //保存用户信息
                                User info = JSONObject.parseObject(jsonObject.getString("user"), User.class);
                                // advertPolicy is parsed from its own response field and attached
                                // to the user before the user is stored.
                                List<AdvertPolicy> advertPolicy = new Gson().fromJson(jsonObject.getString("advertPolicy"), new TypeToken<List<AdvertPolicy>>() {
                                }.getType());
                                info.setAdvertPolicy((ArrayList<AdvertPolicy>) advertPolicy);
                                // The token is written to PlatformManager and PreferenceManager,
                                // and to the SDK user through updateLocalUserInfo, all before
                                // getAdvert reads it.
                                PlatformManager.setToken(info.getToken());
                                PreferenceManager.getInstance().setToken(info.getToken());
                                PreferenceManager.getInstance().setUser(info);
                                //保存用户信息
                                ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo(info);
                                viewBinding.btnLogin.setEnabled(true);
                                SpUtils.put(hy_login.this, "hyusername", etname);
                                // The remember flag is always saved, but the password only when
                                // the box is ticked. setETStatus refills the password only while
                                // the flag is true.
                                SpUtils.put(hy_login.this, "hyisrememberPass", viewBinding.tvRememberPass.isSelected());
                                if (viewBinding.tvRememberPass.isSelected())
                                    SpUtils.put(hy_login.this, "hyrememberPass", etpass);
                                getAdvert();
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {
                            runOnUiThread(() -> {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                viewBinding.btnLogin.setEnabled(true);
                                if (ErrorCodeUtils.isTokenError(code)) {
                                    SysUtils.showToast(hy_login.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_login.this, code, msg), Toast.LENGTH_LONG);
                                    viewBinding.llLoginTop.tvTitle.postDelayed(() -> {
                                        receviceLogout();
                                    }, 1500);
                                    return;
                                }
                                String error = ErrorCodeUtils.getErrorCodeStr(hy_login.this, code, msg);
                                if (TextUtils.isEmpty(error))
                                    return;
                                // These two codes show a non-cancelable dialog with the mapped
                                // message instead of a toast. Its button only closes the dialog.
                                if (code == 10101212 || code == 10101226) {
                                    new HyDialog_AlterSheet(hy_login.this).setCancelable(false)
                                            .setTitle(getString(R.string.tips))
                                            .setMessage(error)
                                            .setPositiveButton(getString(R.string.str_scan_addtip4), v -> {
                                            }).show();
                                } else {
                                    SysUtils.showToast(hy_login.this, error, Toast.LENGTH_LONG);
                                }
                            });
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * Shared request for one-tap phone login (type 0) and Google login (type 3). params are
     * positional and fill "token", "opToken" and "operator", so at least three values are needed
     * or params[2] throws. For Google those slots carry the ID token, display name and account id.
     */
    private void toThirdLogin(int type, String... params) {
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        countryBean mycountryBean = SpUtils.getCountry(this);
        JSONObject object = new JSONObject();
        object.put("appId", SysUtils.getMetaValue(this, "APP_CODE"));
        object.put("appName", getString(R.string.app_name));
        object.put("packageName", getPackageName());
        object.put("appVersion", SysUtils.getVersionName(this));
        object.put("comeFrom", "Android");
        object.put("cid", "");
        object.put("callingCode", mycountryBean.getPhoneCode());
        object.put("countryCode", mycountryBean.getCountryCode());
        object.put("appCode", SysUtils.getMetaValue(this, "APP_CODE"));
        object.put("type", type);
        object.put("token", params[0]);
        object.put("opToken", params[1]);
        object.put("operator", params[2]);
        apiStores().net_thirdLogin(getRequestBody(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        //保存用户信息
                        User info = JSONObject.parseObject(jsonObject.getString("user"), User.class);
                        // The saved username here is the phone number from the server's user
                        // record, not typed text.
                        SpUtils.put(hy_login.this, "hyusername", info.getPhone());
                        PlatformManager.setToken(info.getToken());
                        PreferenceManager.getInstance().setToken(info.getToken());
                        PreferenceManager.getInstance().setUser(info);
                        //保存用户信息
                        ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo(info);
                        getAdvert();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        runOnUiThread(() -> {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(hy_login.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_login.this, code, msg), Toast.LENGTH_LONG);
                                viewBinding.llLoginTop.tvTitle.postDelayed(() -> {
                                    receviceLogout();
                                }, 1500);
                                return;
                            }
                            String error = ErrorCodeUtils.getErrorCodeStr(hy_login.this, code, msg);
                            if (TextUtils.isEmpty(error))
                                return;
                            SysUtils.showToast(hy_login.this, error, Toast.LENGTH_LONG);
                        });
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Final step of every login. It fetches ad settings with the stored token, records them, then
     * opens hy_main and finishes. On error it still opens hy_main, so a failed ad fetch never
     * blocks entry.
     */
    private void getAdvert() {
        apiStores().net_advert(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // "hyADS_manual" is written only when the response has userUpdatePolicy;
                        // otherwise the earlier value stays.
                        if (jsonObject.containsKey("userUpdatePolicy")) {
                            SpUtils.put(hy_login.this, "hyADS_manual", jsonObject.getInteger("userUpdatePolicy"));
                        }
                        // Joins each entry's isOpen value with a trailing comma, in array order.
                        // Entries with 1, 0, 1 give "1,0,1,", so readers of "hyisShowADS" must
                        // ignore the empty last field.
                        JSONArray jsonArray = JSONObject.parseObject(data).getJSONArray("data");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            stringBuilder.append(jsonArray.getJSONObject(i).getInteger("isOpen") + ",");
                        }
                        SpUtils.put(hy_login.this, "hyisShowADS", stringBuilder.toString());
                        SysUtils.toActivity(hy_login.this, hy_main.class, null);
                        // Finishing removes the login screen from the back stack once hy_main is
                        // started.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        SysUtils.toActivity(hy_login.this, hy_main.class, null);
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Stores the review flag from getExamineVersion, writing only while the stored flag is still
     * true (default true). Once a response sets it false, this method never sets it back. Ads load
     * right away without waiting for the result.
     */
    private void getisviewer() {
        boolean viewer = SpUtils.get(this, "hyisViewer", true);
        ZtAppSdk.getInstance().getUserManager().getExamineVersion(SysUtils.getVersionName(this), "1", SysUtils.getMetaValue(this, "APP_CODE"), new IIntCallback() {
            @Override
            public void onSuccess(int data) {
                if (viewer)
                    SpUtils.put(hy_login.this, "hyisViewer", data == 1);
            }

            @Override
            public void onError(int code, String reason) {

            }
        });
        loadConfiguredAds();
    }

    private void loadConfiguredAds() {
        // The position codes are sent as-is in a single request.
        List<String> adps = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "11", "21", "22", "31", "41", "51", "61");
        // Sends the local user's token when it is non-empty, otherwise an empty string.
        apiStores().net_adpopList(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() != null && ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() != null && !TextUtils.isEmpty(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken()) ? ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() : "", adps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<sysAdBean> adBeans = JSONObject.parseArray(data, sysAdBean.class);
                        Gson gson = new Gson();
                        // data is already JSON text, and Gson.toJson on a String produces a
                        // quoted, escaped JSON string literal. "hyconfiguredAds" therefore holds
                        // the array wrapped once more as a string and needs decoding twice.
                        String jsonData = gson.toJson(data);
                        SpUtils.put(hy_login.this, "hyconfiguredAds", jsonData);
                        // Preloads every main image into Glide's disk cache with the RESOURCE
                        // strategy, so later displays can be served from the cache.
                        for (sysAdBean adBean : adBeans) {
                            String[] arrayList = adBean.getMainImage();
                            for (String adimg : arrayList) {
                                Glide.with(getApplicationContext())
                                        .load(adimg)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .preload();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Re-syncs the checkbox from preferences and requires the saved agreement. It then runs the
     * FlyVerify pre-check with a 10 s timeout, and only a button-driven call reports failures.
     */
    private void flyPreLogin(boolean istoast) {
        viewBinding.ivAgree.setSelected(SpUtils.get(this, "hyagreedelegate", false));
        if (!viewBinding.ivAgree.isSelected()) {
            if (istoast)
                SysUtils.showToast(this, getString(R.string.noread_protocol_tip), Toast.LENGTH_LONG);
            return;
        }
        // Disabled until either callback re-enables it, so taps cannot start overlapping
        // pre-checks.
        viewBinding.tvLoginPhone.setEnabled(false);
        customizeFlyUi();
        FlyVerify.setDebugMode(true);
        FlyVerify.setTimeOut(10 * 1000);
        FlySDK.submitPolicyGrantResult(true);
        FlyVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                System.out.println("FlyVerify--- data:" + data);
                viewBinding.tvLoginPhone.setEnabled(true);
                // The verify page opens only if this activity is still at least RESUMED when the
                // pre-check completes.
                boolean state = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                if (state)
                    flyLogin();
            }

            @Override
            public void onFailure(VerifyException e) {
                viewBinding.tvLoginPhone.setEnabled(true);
                int errCode = e.getCode();
                String errMsg = e.getMessage();
                String errDetail = e.getCause() != null ? e.getCause().getMessage() : null;
                System.out.println("FlyVerify--- errCode:" + errCode + " errMsg:" + errMsg + " errDetail:" + errDetail);
                if (istoast) {
                    // The listed codes get the generic network message; any other failure shows
                    // the exception's own message.
                    if (errCode == 6119004 || errCode == 6119102 || errCode == 6119142 || errCode == 6119127 || errCode == 6119128 || errCode == 6119129 || errCode == 6119122) {
                        SysUtils.showToast(hy_login.this, getString(R.string.enable_network), Toast.LENGTH_LONG);
                    } else {
                        SysUtils.showToast(hy_login.this, e.getMessage(), Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * On success, the result's token, opToken and operator go to toThirdLogin as type 0, in that
     * order. Failure shows a toast, and the other-login and cancel callbacks do nothing.
     */
    private void flyLogin() {
        FlyVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                String opToken = data.getOpToken();
                String token = data.getToken();
                String operator = data.getOperator();
                toThirdLogin(0, token, opToken, operator);
            }

            @Override
            public void onFailure(VerifyException e) {
                SysUtils.showToast(hy_login.this, getString(R.string.phonefail), Toast.LENGTH_LONG);
            }

            @Override
            public void onOtherLogin() {

            }

            @Override
            public void onUserCanceled() {

            }
        });
    }

    /**
     * Unlike flyPreLogin, this checks the checkbox view, not the saved preference.
     */
    private void toGoogleSignIn() {
        if (!viewBinding.ivAgree.isSelected()) {
            SysUtils.showToast(hy_login.this, getString(R.string.noread_protocol_tip), Toast.LENGTH_LONG);
            return;
        }
        // Authorized-account filtering is off, so any Google account on the device can be offered,
        // not only ones used with this app before. The server client id comes from the
        // default_web_client_id string.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(getString(R.string.default_web_client_id))
                .setNonce(generateRandomNonce())
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();
        CredentialManager credentialManager = CredentialManager.create(this);
        // The main executor makes the callbacks run on the UI thread, where the toasts and
        // toThirdLogin's dialog can be shown.
        credentialManager.getCredentialAsync(this, request, null, ContextCompat.getMainExecutor(this),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse response) {
                        Credential credential = response.getCredential();
                        // The credential arrives either as a GoogleIdTokenCredential or as a
                        // CustomCredential of the Google ID token type, unpacked with createFrom.
                        // Both lead to toThirdLogin type 3; any other credential shows the fail
                        // toast.
                        if (credential instanceof GoogleIdTokenCredential) {
                            GoogleIdTokenCredential googleIdTokenCredential = (GoogleIdTokenCredential) credential;
                            String googleIdToken = googleIdTokenCredential.getIdToken();
                            String displayName = googleIdTokenCredential.getDisplayName();
                            String id = googleIdTokenCredential.getId();
                            toThirdLogin(3, googleIdToken, displayName, id);
                        } else if (credential instanceof CustomCredential) {
                            CustomCredential customCredential = (CustomCredential) credential;
                            String type = customCredential.getType();
                            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(type)) {
                                GoogleIdTokenCredential tokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                                String googleIdToken = tokenCredential.getIdToken();
                                String displayName = tokenCredential.getDisplayName();
                                String id = tokenCredential.getId();
                                toThirdLogin(3, googleIdToken, displayName, id);
                            } else {
                                SysUtils.showToast(hy_login.this, getString(R.string.fail), Toast.LENGTH_LONG);
                            }
                        } else {
                            Log.e(TAG, "获取到非预期的凭据类型");
                            SysUtils.showToast(hy_login.this, getString(R.string.fail), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        // Every error ends in a toast. Cancellation shows the cancel text and all
                        // others the generic failure text; interruption and no-credential cases
                        // are also logged.
                        String error = getString(R.string.fail);
                        if (e instanceof GetCredentialCancellationException) {
                            error = getString(R.string.cancel);
                        } else if (e instanceof GetCredentialInterruptedException) {
                            Log.e(TAG, "登录过程被中断", e);
                        } else if (e instanceof NoCredentialException) {
                            Log.e(TAG, "没有可用的凭据");
                        }
                        SysUtils.showToast(hy_login.this, error, Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * 16 random bytes from SecureRandom, Base64-encoded URL-safe without line breaks. Padding is
     * kept, so the nonce is 24 characters ending in "==".
     */
    private String generateRandomNonce() {
        java.security.SecureRandom random = new java.security.SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    /**
     * Rebuilds the form for the mode. isEmail picks the email or phone layout, and isCodeLogin
     * switches the second field between password and numeric code. checkhis decides whether a
     * non-empty username is replaced from history, and isCheckLogin decides whether the second
     * field is reset. The button is then re-evaluated with the same 8 and 6 thresholds as the
     * watchers.
     */
    private void setETStatus(boolean isEmail, boolean isCodeLogin, boolean checkhis, boolean isCheckLogin) {
        if (isEmail) {
            // Email mode passes 50 and 20 to setEditTextInhibitSpace. Phone mode passes 11 for the
            // number, and 6 or 20 for the second field depending on code login.
            SysUtils.setEditTextInhibitSpace(viewBinding.etUsername, 50);
            SysUtils.setEditTextInhibitSpace(viewBinding.etPass, 20);
            // 0x20 | 0x01 is text with the email-address variation. Phone mode below uses 0x02,
            // the number class.
            viewBinding.etUsername.setInputType(0x20 | 0x01);
            viewBinding.ivEye.setVisibility(View.VISIBLE);
            viewBinding.tvCode.setVisibility(View.GONE);
            viewBinding.ivEye.setSelected(false);
            viewBinding.etPass.setInputType(0x01 | 0x80);
            viewBinding.etUsername.setHint(R.string.please_input_email);
            viewBinding.etPass.setHint(R.string.please_input_pwd_hint);
            viewBinding.tvForget.setVisibility(View.VISIBLE);
            viewBinding.tvAutoRegisterTip.setVisibility(View.GONE);
            viewBinding.tvRememberPass.setVisibility(View.VISIBLE);
            viewBinding.tvLoginWx.setVisibility(View.GONE);
            // Google sign-in is offered only in email mode and only with Google Play services
            // present. Phone mode shows the one-tap entry instead.
            viewBinding.tvLoginGoogle.setVisibility(SysUtils.isGooglePlayServices(this) ? View.VISIBLE : View.GONE);
            viewBinding.tvLoginPhone.setVisibility(View.GONE);
            viewBinding.tvLoginPhoneTip.setVisibility(View.GONE);
        } else {
            SysUtils.setEditTextInhibitSpace(viewBinding.etUsername, 11);
            viewBinding.etUsername.setInputType(0x02);
            viewBinding.etUsername.setHint(R.string.please_input_phone_number);
            SysUtils.setEditTextInhibitSpace(viewBinding.etPass, isCodeLogin ? 6 : 20);
            viewBinding.ivEye.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
            viewBinding.tvCode.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
            viewBinding.ivEye.setSelected(false);
            viewBinding.etPass.setInputType(isCodeLogin ? 0x02 : (0x01 | 0x80));
            viewBinding.etPass.setHint(isCodeLogin ? R.string.please_input_verify_code : R.string.please_input_pwd_hint);
            viewBinding.tvForget.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
            viewBinding.tvAutoRegisterTip.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
            viewBinding.tvLoginWx.setVisibility(View.GONE);
            viewBinding.tvLoginGoogle.setVisibility(View.GONE);
            viewBinding.tvLoginPhone.setVisibility(View.VISIBLE);
            viewBinding.tvLoginPhoneTip.setVisibility(View.VISIBLE);
        }
        String hisuser = SpUtils.get(this, "hyusername", "");
        // A history username is reused only when its kind matches the mode, judged by whether it
        // contains "@". For example, with a saved value containing "@" in phone mode, an empty
        // field stays empty, and with checkhis true a typed value is cleared.
        if (viewBinding.etUsername.getText().toString().isEmpty()) {
            if (isEmail && hisuser.contains("@") || !isEmail && !hisuser.contains("@"))
                viewBinding.etUsername.setText(SpUtils.get(this, "hyusername", ""));
        } else {
            if (checkhis) {
                if (isEmail && hisuser.contains("@") || !isEmail && !hisuser.contains("@"))
                    viewBinding.etUsername.setText(SpUtils.get(this, "hyusername", ""));
                else
                    viewBinding.etUsername.setText("");
            }
        }

        String password = SpUtils.get(this, "hyrememberPass", "");
        boolean rememberPass = SpUtils.get(this, "hyisrememberPass", false);
        // After a code-login toggle, code mode clears the field and password mode refills the
        // remembered password if the flag is set. Otherwise the field is filled only in password
        // mode and only when it is empty.
        if (isCheckLogin) {
            viewBinding.etPass.setText(isCodeLogin ? "" : rememberPass ? password : "");
        } else {
            if (!isCodeLogin && viewBinding.etPass.getText().toString().isEmpty())
                viewBinding.etPass.setText(rememberPass ? password : "");
        }

        viewBinding.btnLogin.setEnabled(viewBinding.etUsername.getText().toString().length() >= 8 && viewBinding.etPass.getText().toString().length() >= 6);
    }


    /**
     * Runs on every resume. It restores the agreement and remember ticks from preferences. The
     * posted block then re-derives email mode from the saved country, re-points the SDK host and
     * rebuilds the form without replacing a typed username.
     */
    @Override
    protected void ResumeEvent() {
        viewBinding.ivAgree.setSelected(SpUtils.get(this, "hyagreedelegate", false));
        viewBinding.tvRememberPass.setSelected(SpUtils.get(this, "hyisrememberPass", false));
        viewBinding.ivAgree.post(() -> {
            countryBean mycountryBean = SpUtils.getCountry(hy_login.this);
            isEmail = !mycountryBean.getCountryCode().equals("CN");
            isCodeLogin = isCodeLogin && !isEmail;
            String site = SysUtils.getMetaValue(this, "APIPRE") + mycountryBean.getServer().toLowerCase() + "-" + SysUtils.getMetaValue(this, "APIURL");
            SpUtils.put(hy_login.this, "hydomainurl", site);
            ZtAppSdk.getInstance().changeHost(site);
            viewBinding.tvLocate.setText(SysUtils.getCountryLocalStr(hy_login.this, mycountryBean));
            setETStatus(isEmail, isCodeLogin, false, false);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity messageEvent) {
        // Only message id 0 is handled, and it closes this screen; any other id is ignored.
        switch (messageEvent.getMsgid()) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * Styles the FlyVerify authorization page. flyPreLogin applies it before every pre-check.
     */
    private void customizeFlyUi() {
        UiSettings uiSettings = new UiSettings.Builder()
                .setNavTransparent(true)
                .setNavHidden(false)
                .setBackgroundClickClose(false)
                .setNavCloseImgId(R.mipmap.hy_back)
                .setNavCloseImgHidden(false)
                .setNavCloseImgOffsetY(R.dimen.dp10)
                .setNavCloseImgOffsetX(R.dimen.dp10)
                .setLogoImgId(R.mipmap.hylogin_logo)
                .setLogoWidth(R.dimen.dp60)
                .setLogoHeight(R.dimen.dp60)
                .setLogoHidden(false)
                .setNumberColorId(R.color.black)
                .setNumberSizeId(R.dimen.sp28)
                .setNumberBold(true)
                .setSwitchAccColorId(R.color.maincolor)
                .setSwitchAccHidden(true)
                .setLoginBtnImgId(R.drawable.selector_btn_main_press)
                .setLoginBtnTextId(R.string.login_localphone)
                .setLoginBtnTextColorId(R.color.white)
                .setLoginBtnTextSize(R.dimen.sp16)
                .setLoginBtnHeight(R.dimen.dp48)
                .setCheckboxHidden(false)
                .setCheckboxImgId(R.drawable.selector_check_cbox)
                .setCheckboxDefaultState(false)
                .setAgreementColorId(R.color.maincolor)//协议栏颜色
                .setCusAgreementColor1(R.color.maincolor)
                .setCusAgreementColor2(R.color.maincolor)
                .setCusAgreementColor3(R.color.maincolor)
                .setAgreementGravityLeft(true)
                .setAgreementBaseTextColorId(R.color.graybgcolor)
                .setSloganTextColor(R.color.titletxcolor)
                .setImmersiveTheme(true)//沉浸主题
                .setImmersiveStatusTextColorBlack(false)
                .setTranslateAnim(false)
                .build();
        FlyVerify.setUiSettings(uiSettings);
    }


    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
        // Drops pending countdown ticks so the handler cannot update views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
