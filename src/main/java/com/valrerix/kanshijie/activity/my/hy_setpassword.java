/*
 * Screen where the user types a new password twice and submits it, with the intent extra "type"
 * choosing what the submit does: 0 registers an account through net_saveuser, 1 sets a password
 * through the SDK user manager, and 2 changes the signed-in user's password. initData wires the
 * two fields so submit is enabled only while both hold at least six characters, and tonext checks
 * that they match, shows the loading dialog and dispatches by type. For types 0 and 1, success
 * flows into tologin, which logs in with the stored username and the new password and stores the
 * returned user and token. getAdvert then saves ad flags and opens hy_main. The error callbacks of
 * tonext and tologin show a mapped message, or for token errors toast and call receviceLogout 1500
 * ms later.
 */
package com.valrerix.kanshijie.activity.my;

import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.pelvatix.library_core.utils.PreferenceManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.databinding.HySetpasswordBinding;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class hy_setpassword  extends BaseActivity<HySetpasswordBinding> {
    /**
     * Account name read from preferences under "hyusername". tonext picks the SDK call by whether
     * it contains "@". It is sent as "username" when registering and as "phone" when logging in.
     */
    private String username;
    /**
     * Mode taken from the intent extra "type", 0 when the extra is absent. 0 registers then logs
     * in, 1 sets a password then logs in, and 2 updates the password and closes the screen.
     */
    private int type;
    /**
     * Created once in initData. tonext shows it only when it is not already showing and the
     * activity is still alive. Callbacks dismiss it only if it is showing, so a repeated submit
     * cannot stack dialogs or dismiss twice.
     */
    private HyDialog_Loading loading;

    /**
     * Nothing to refresh on resume, because all setup happens once in initData.
     */
    @Override
    protected void ResumeEvent() {

    }

    @Override
    protected void DestroyEvent() {

    }

    @Override
    public void initData() {

        // Read before any view setup, since the title, the button label and the request chosen in
        // tonext all depend on it.
        type=getIntent().getIntExtra("type",0);
        username= SpUtils.get(this,"hyusername","");
        // Sizes the top bar to the status bar height plus the dp50 dimension so the title area
        // sits below the status bar. For example, a 63 px status bar with dp50 resolving to 150 px
        // gives a 213 px bar.
        viewBinding.llSetpasswordTop.topArea.getLayoutParams().height= SysUtils.getStatusBarHeight(this)+this.getResources().getDimensionPixelOffset(R.dimen.dp50);
        viewBinding.llSetpasswordTop.tvTitle.setVisibility(View.GONE);
        viewBinding.llSetpasswordTop.tvLefttitle.setVisibility(View.VISIBLE);
        viewBinding.llSetpasswordTop.imgBack.setOnClickListener((view)->{
            finish();
        });
        // Only type 2 gets the "update password" title and the "ok" label. Types 0 and 1 share the
        // set-password title and the register-and-login label, because both end by logging in.
        viewBinding.llSetpasswordTop.tvLefttitle.setText(type==2?R.string.my_update_pwd:R.string.setpassword);

        viewBinding.btnSubmit.setText(type==2?R.string.ok:R.string.regist_and_login);

        loading=new HyDialog_Loading(this,"");

        // Both fields refuse copy and paste, so the second entry has to be typed rather than
        // pasted from the first.
        SysUtils.disableCopyPaste(viewBinding.etPassword1);
        SysUtils.disableCopyPaste(viewBinding.etPassword2);

        SysUtils.setEditTextInhibitSpace(viewBinding.etPassword1,20);
        SysUtils.setEditTextInhibitSpace(viewBinding.etPassword2,20);

        // A selected eye means the password is visible. Each click flips the selection, then
        // switches the field between plain text and the password variation to match. The two eyes
        // work independently of each other.
        viewBinding.ivEye1.setOnClickListener((v)->{
            viewBinding.ivEye1.setSelected(!viewBinding.ivEye1.isSelected());
            viewBinding.etPassword1.setInputType( viewBinding.ivEye1.isSelected()?InputType.TYPE_CLASS_TEXT:(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD));
        });
        viewBinding.ivEye2.setOnClickListener((v)->{
            viewBinding.ivEye2.setSelected(!viewBinding.ivEye2.isSelected());
            viewBinding.etPassword2.setInputType( viewBinding.ivEye2.isSelected()?InputType.TYPE_CLASS_TEXT:(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD));
        });

        // This watcher and the one on etPassword2 mirror each other, so editing either field
        // re-checks both lengths.
        viewBinding.etPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The edited field's length comes from s, while the other field is read fresh. For
                // example, "abc123" and "abc12" give 6 and 5, so submit stays disabled until the
                // second field reaches six characters.
                viewBinding.btnSubmit.setEnabled(viewBinding.etPassword2.getText().toString().length()>=6 && s.toString().length()>=6  );

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        viewBinding.etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewBinding.btnSubmit.setEnabled(viewBinding.etPassword1.getText().toString().length()>=6 && s.toString().length()>=6 );
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The button can only fire while both fields are long enough, so tonext needs to check
        // only that they match.
        viewBinding.btnSubmit.setOnClickListener((v)->{ tonext();});
    }




    /**
     * Validates the two entries, locks the form, then starts the request chosen by type. Every
     * request callback in the three cases dismisses the dialog and re-enables submit. Success
     * leads either to tologin or, for type 2, to closing the screen.
     */
    private void tonext(){
        String password=viewBinding.etPassword1.getText().toString();
        String password2=viewBinding.etPassword2.getText().toString();

        // Only equality is checked here, because length is already enforced by the enabling rule.
        // On mismatch it returns before the dialog is shown or the button is disabled, so the user
        // can simply retry.
        if(!password.equals(password2)){
            SysUtils.showToast(this,getString(R.string.register_pwd_error), Toast.LENGTH_LONG);
            return;
        }
        SysUtils.hideSoftKeyboard(this,viewBinding.etPassword1,viewBinding.etPassword2);

        // Disabled before the request starts so a second tap cannot send a duplicate request. Each
        // success or error callback below turns it back on.
        viewBinding.btnSubmit.setEnabled(false);
        if (null != loading && !loading.isShowing() && !isFinishing() && !isDestroyed()) {
            loading.show();
        }



        switch (type){
            case 1:
                // An "@" in the stored name sends both passwords to updatePassword without the
                // username. Any other name goes to setNewPassword together with the username.
                if(username.contains("@")){
                    ZtAppSdk.getInstance().getUserManager().updatePassword(password, password2, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (null != loading && loading.isShowing()) {
                                loading.dismiss();
                            }
                            viewBinding.btnSubmit.setEnabled(true);
                            tologin(password2);
                        }

                        @Override
                        public void onError(int code, String error) {
                            runOnUiThread(() -> {  //将后续操作放到主线程去操作。

                                if (null != loading && loading.isShowing()) {
                                    loading.dismiss();
                                }

                                viewBinding.btnSubmit.setEnabled(true);
                                // Token errors toast first, then run receviceLogout 1500 ms later,
                                // posted through the title view so it runs on the main thread
                                // after the toast appears. Other errors are mapped to a message.
                                if (ErrorCodeUtils.isTokenError(code)) {
                                    SysUtils.showToast(hy_setpassword.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_setpassword.this, code, error), Toast.LENGTH_LONG);
                                    viewBinding.llSetpasswordTop.tvTitle.postDelayed(()->{
                                        receviceLogout();
                                    },1500);
                                } else {
                                    String value = ErrorCodeUtils.getErrorCodeStr(hy_setpassword.this, code, error);
                                    // An empty mapped message means nothing is shown, while the
                                    // button and dialog are already restored above.
                                    if( TextUtils.isEmpty(value))return;
                                    SysUtils.showToast(hy_setpassword.this,value,Toast.LENGTH_LONG);
                                }
                            });
                        }
                    });
                }else {
                    ZtAppSdk.getInstance().getUserManager().setNewPassword(username,password, password2, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (null != loading && loading.isShowing()) {
                                loading.dismiss();
                            }
                            viewBinding.btnSubmit.setEnabled(true);
                            tologin(password2);
                        }

                        @Override
                        public void onError(int code, String error) {
                            runOnUiThread(() -> {  //将后续操作放到主线程去操作。
                                if (null != loading && loading.isShowing()) {
                                    loading.dismiss();
                                }

                                viewBinding.btnSubmit.setEnabled(true);

                                if (ErrorCodeUtils.isTokenError(code)) {
                                    SysUtils.showToast(hy_setpassword.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_setpassword.this, code, error), Toast.LENGTH_LONG);
                                    viewBinding.llSetpasswordTop.tvTitle.postDelayed(()->{
                                        receviceLogout();
                                    },1500);
                                } else {
                                    String value = ErrorCodeUtils.getErrorCodeStr(hy_setpassword.this, code, error);
                                    if( TextUtils.isEmpty(value))return;
                                    SysUtils.showToast(hy_setpassword.this,value,Toast.LENGTH_LONG);
                                }
                            });
                        }
                    });
                }

                break;
            case 2:
                // Changing an existing password needs no new login, so success only toasts and
                // finishes instead of calling tologin.
                ZtAppSdk.getInstance().getUserManager().updatePassword(password, password2, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (null != loading && loading.isShowing()) {
                            loading.dismiss();
                        }
                        viewBinding.btnSubmit.setEnabled(true);
                        SysUtils.showToast(hy_setpassword.this, getString(R.string.success), Toast.LENGTH_LONG);
                        finish();
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {  //将后续操作放到主线程去操作。
                            if (null != loading && loading.isShowing()) {
                                loading.dismiss();
                            }
                            viewBinding.btnSubmit.setEnabled(true);
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(hy_setpassword.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_setpassword.this, code, error), Toast.LENGTH_LONG);
                                viewBinding.llSetpasswordTop.tvTitle.postDelayed(()->{
                                    receviceLogout();
                                },1500);
                            } else {
                                String value = ErrorCodeUtils.getErrorCodeStr(hy_setpassword.this, code, error);
                                if( TextUtils.isEmpty(value))return;
                                SysUtils.showToast(hy_setpassword.this,value,Toast.LENGTH_LONG);
                            }
                        });
                    }
                });

                break;
            case 0:
                // The stored country supplies callingCode and countryCode. The fields that carry
                // no value in this path (openid, sex, nickname, city, identityToken) are still
                // sent, as empty strings.
                countryBean mcountryBean=SpUtils.getCountry(this);
                JSONObject jsonObject =new JSONObject();
                jsonObject.put("username",username);
                jsonObject.put("password",password);
                jsonObject.put("password2",password2);
                jsonObject.put("openid","");
                jsonObject.put("sex","");
                jsonObject.put("nickname","");
                jsonObject.put("city","");
                jsonObject.put("identityToken","");
                jsonObject.put("callingCode",mcountryBean.getPhoneCode());
                jsonObject.put("countryCode",mcountryBean.getCountryCode());
                 // The request runs on the io scheduler and its callbacks arrive on the main
                 // thread, which is why onSuccess touches views directly.
                 apiStores().net_saveuser(getRequestBody(jsonObject))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiCallback() {

                            @Override
                            public void onSuccess(String data,String data2) {
                                if (null != loading && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                viewBinding.btnSubmit.setEnabled(true);
                                // The freshly registered account is logged in right away with the
                                // password just chosen.
                                tologin(password2);
                            }
                            @Override
                            public void onError(int code, String error) {
                                runOnUiThread(() -> {  //将后续操作放到主线程去操作。
                                    if (null != loading && loading.isShowing()) {
                                        loading.dismiss();
                                    }
                                    viewBinding.btnSubmit.setEnabled(true);
                                    if (ErrorCodeUtils.isTokenError(code)) {
                                        SysUtils.showToast(hy_setpassword.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_setpassword.this, code, error), Toast.LENGTH_LONG);
                                        viewBinding.llSetpasswordTop.tvTitle.postDelayed(()->{
                                            receviceLogout();
                                        },1500);
                                    } else {
                                        String value = ErrorCodeUtils.getErrorCodeStr(hy_setpassword.this, code, error);
                                        if( TextUtils.isEmpty(value))return;
                                        SysUtils.showToast(hy_setpassword.this,value,Toast.LENGTH_LONG);
                                    }
                                });
                            }
                            // No cleanup is needed here, because both outcomes already restore the
                            // dialog and the button.
                            @Override
                            public void onFinish() {

                            }
                        });

                break;
        }
    }

    /**
     * Builds the login body from app metadata, the stored country, the device and the stored
     * username, then posts it. On success it parses the user, saves the token and user, announces
     * the login and chains into getAdvert. Unlike tonext's callbacks, neither outcome here touches
     * the loading dialog or the submit button.
     */
    private void tologin(String password){
        countryBean mcountryBean=SpUtils.getCountry(this);

        JSONObject parameters =new JSONObject();
        // appId and appCode both carry the same APP_CODE metadata value.
        parameters.put("appId", SysUtils.getMetaValue(this,"APP_CODE"));
        parameters.put("appName", getString(R.string.app_name));
        parameters.put("packageName", getPackageName());
        parameters.put("appVersion", SysUtils.getVersionName(this));
        parameters.put("comeFrom", "Android");
        parameters.put("callingCode",mcountryBean.getPhoneCode());
        parameters.put("countryCode",mcountryBean.getCountryCode());
        parameters.put("cid", "");
        parameters.put("appCode", SysUtils.getMetaValue(this,"APP_CODE"));
        // Brand and model are joined with one space, so brand "acme" and model "X1" give "acme
        // X1".
        parameters.put("phoneModel", Build.BRAND + " " + Build.MODEL);
        // The stored name goes under "phone" even when it is an address containing "@".
        parameters.put("phone",username);
        parameters.put("password",password);
        apiStores().app_user_login(getRequestBody(parameters))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data,String data2) {
                        runOnUiThread(() -> {  //将后续操作放到主线程去操作。
                            // The response holds a "user" object and an "advertPolicy" array. The
                            // user is parsed with fastjson and the policy list with Gson, then the
                            // list is attached to the user before it is saved.
                            JSONObject user = JSONObject.parseObject(data);

                            User mUser = JSONObject.parseObject(user.getString("user"), User.class);
                            ArrayList<AdvertPolicy> mlist = new Gson().fromJson(user.getString("advertPolicy"), new TypeToken<List<AdvertPolicy>>() {}.getType());
                            mUser.setAdvertPolicy(mlist);

                            // The token is stored in PlatformManager and PreferenceManager, and
                            // the whole user is passed to updateLocalUserInfo. That last step has
                            // to come before getAdvert, which reads its token from
                            // getLocalUserInfo.
                            PlatformManager.setToken(mUser.getToken());
                            PreferenceManager.getInstance().setToken(mUser.getToken());
                            PreferenceManager.getInstance().setUser(mUser);
                            ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo(mUser);

                            // Broadcasts the event tagged "0login_finish" with code 0 so that
                            // subscribers elsewhere can react to the completed login.
                            EventBus.getDefault().post(new eventBusEntity(0,"0login_finish",null,null));

                            getAdvert();
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {  //将后续操作放到主线程去操作。

                            // Same token-error handling as in tonext: a toast, then receviceLogout
                            // 1500 ms later. Other errors show their mapped message only when it
                            // is non-empty.
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(hy_setpassword.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_setpassword.this, code, error), Toast.LENGTH_LONG);
                                viewBinding.llSetpasswordTop.tvTitle.postDelayed(()->{
                                    receviceLogout();
                                },1500);
                            } else {
                                String value = ErrorCodeUtils.getErrorCodeStr(hy_setpassword.this, code, error);
                                if( TextUtils.isEmpty(value))return;
                                SysUtils.showToast(hy_setpassword.this,value,Toast.LENGTH_LONG);
                            }
                        });
                    }

                    // No cleanup is done here, so on the error path the screen stays open with
                    // whatever dialog and button state remained.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches ad settings with the token of the user just saved. Success stores the flags before
     * navigating, and failure navigates without storing anything. Both outcomes open hy_main and
     * finish this screen, so an ad failure never blocks entry.
     */
    private void getAdvert(){

        apiStores().net_advert(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data,String data2) {

                        JSONObject user = JSONObject.parseObject(data);

                        // The update policy is written as "hyADS_manual" only when the response
                        // contains it, so an earlier stored value is left alone otherwise.
                        if(user.containsKey("userUpdatePolicy")){
                            SpUtils.put(hy_setpassword.this,"hyADS_manual", user.getInteger("userUpdatePolicy"));
                        }
                        // Each entry's isOpen is appended with a trailing comma. For example,
                        // entries with isOpen 1 and 0 produce "1,0,", which is stored as
                        // "hyisShowADS".
                        JSONArray jsonArray =  JSONObject.parseObject(data).getJSONArray("data");
                        StringBuilder builder=new StringBuilder();
                        for(int i=0;i<jsonArray.size();i++){
                            builder.append(jsonArray.getJSONObject(i).getInteger("isOpen")+",");
                        }

                        SpUtils.put(hy_setpassword.this, "hyisShowADS",builder.toString());

                        // The main screen is opened first, and finish then removes this screen
                        // from the back stack.
                        SysUtils.toActivity(hy_setpassword.this, hy_main.class,null);
                        finish();
                    }
                    @Override
                    public void onError(int code, String error) {

                        // Navigation matches the success path, but no ad flags are written.
                        SysUtils.toActivity(hy_setpassword.this, hy_main.class,null);
                        finish();
                    }
                    // Nothing to finalize, because both outcomes above already navigate and
                    // finish.
                    @Override
                    public void onFinish() {

                    }
                });
    }
}
