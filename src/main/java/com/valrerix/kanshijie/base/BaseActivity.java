/*
 * Base screen that subclasses build on: it inflates the subclass's view binding by reflection,
 * sets up edge-to-edge drawing and a fixed font scale, and registers two broadcast receivers
 * before handing control to initData. Language resources are applied at attach, after initData and
 * on every configuration change. A logout path sends an in-app exit broadcast so each live screen
 * of this type finishes, then opens the login screen. The remaining helpers build JSON bodies from
 * values stored through SpUtils, send them through ApiStores on the io scheduler and deliver
 * results on the main thread. One of them sends a signed device-parameter request and reports the
 * outcome through caller callbacks.
 */
package com.valrerix.kanshijie.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.Insets;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valrerix.kanshijie.activity.hy_login;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.retrofit.ApiClient;
import com.valrerix.kanshijie.retrofit.ApiStores;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.LanguageUtils;
import com.valrerix.kanshijie.utils.MD5Utils;
import com.valrerix.kanshijie.utils.NetWorkReceiver;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * T must be the binding class named directly in the concrete subclass's extends clause, because
 * onCreate reads it from the generic superclass to find its static inflate method.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements NetWorkReceiver.NetStatusInterface {
    /**
     * Stays null if reflective inflation fails, in which case no content view is set.
     */
    protected T viewBinding;
    /**
     * Holds the bundle passed to onCreate; because onSaveInstanceState clears what it writes, a
     * recreated screen finds nothing the framework saved in it.
     */
    public Bundle savedInstance;
    private NetWorkReceiver netRec;
    /**
     * Lazily filled cache for getCountrydate; an empty list means "not loaded yet", so it is
     * parsed again on the next call.
     */
    private List<countryBean> countrydata;
    /**
     * Action of the in-app broadcast that finishes every screen whose receiver is registered;
     * BaseFragment sends it too.
     */
    public final static String exit = "exit";

    /**
     * Called once, at the end of onCreate, after the binding, window setup and both receivers are
     * in place.
     */
    public abstract void initData();

    /**
     * Called from onResume after the font scale has been reset to 1.0.
     */
    protected abstract void ResumeEvent();

    /**
     * Called from onDestroy after both receivers have been unregistered.
     */
    protected abstract void DestroyEvent();

    @Override // android.content.Context, android.content.ContextWrapper
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context before anything else uses it, so resources resolve in the
        // chosen language from the start.
        super.attachBaseContext(LanguageUtils.updateResources(newBase));
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        resetFontScale();
        // Reads the first type argument of the direct generic superclass, for example LoginBinding
        // in "extends BaseActivity<LoginBinding>"; an intermediate non-generic subclass would
        // break this cast.
        Class cc = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The generated inflate(LayoutInflater) is static, so it is invoked with a null
            // receiver.
            viewBinding = (T) cc.getDeclaredMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            setContentView(viewBinding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Runs after setContentView so the content view exists when the insets listener is
        // attached to it.
        setStatusBar();
        this.savedInstance = savedInstance;
        this.netRec = new NetWorkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.netRec, filter, 2);
        IntentFilter filter2 = new IntentFilter(exit);
        filter2.setPriority(1000);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.receiver, filter2, 4);
        } else {
            registerReceiver(this.receiver, filter2);
        }
        initData();
        // Reapplied after initData so that resources reflect the chosen language after any setup
        // the subclass did.
        LanguageUtils.updateResources(this);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.updateResources(this);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything the framework wrote, including view and fragment
        // state, so a recreated screen rebuilds its UI from initData instead of restoring it.
        outState.clear();
    }

    public RequestBody getRequestBody(JSONObject param) {
        // Sends the fastjson object's string form as an application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        return body;
    }

    public ApiStores apiStores() {
        // The base URL is read from preferences on every call, so a changed "hydomainurl" takes
        // effect on the next request without a restart.
        return ApiClient.retrofit(SpUtils.get(this, "hydomainurl", "")).create(ApiStores.class);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        // Repeated on each resume so that a system font-size change made while the screen was in
        // the background does not scale its text.
        resetFontScale();
        ResumeEvent();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so they are unregistered here in pairs
        // before the subclass's cleanup runs.
        unregisterReceiver(this.netRec);
        unregisterReceiver(this.receiver);
        DestroyEvent();
    }

    // 收到退出广播时关闭当前界面
    BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(exit)){
                System.gc();
                finish();
            }
        }
    };

    protected void addBackPressedHandler(boolean enabled, Runnable handler) {
        // Passing this as the lifecycle owner removes the callback when the screen is destroyed;
        // enabled sets its starting state.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(enabled) {
            @Override
            public void handleOnBackPressed() {
                handler.run();
            }
        });
    }
    /**
     * 网络状态发生变化时，回调这个方法
     */
    @Override
    public void onNetStatusChange(NetWorkReceiver.NetType netType) {


    }

    /**
     * Returns the cached list when it is not empty; otherwise it parses the bundled country.json
     * asset. If reading or parsing throws, the error is swallowed and the empty list is returned,
     * so callers never receive null from the failure path.
     */
    public List<countryBean> getCountrydate() {
        if (countrydata == null) {
            countrydata = new ArrayList<countryBean>();
        }
        if (!countrydata.isEmpty()) {
            return countrydata;


        }
        try {


            countrydata = JSON.parseArray(ConvertUtils.toString(getAssets().open("country.json")), countryBean.class);


        } catch (Exception e) {


        }
        return countrydata;
    }

    /**
     * 判断当前的状态栏字体颜色是否是亮色
     */
    protected boolean isLightStatusBar() {
        // The value goes to setAppearanceLightStatusBars, where true requests dark status-bar
        // icons for a light background; subclasses with a dark top area override this to return
        // false.
        return true;
    }

    private void setStatusBar() {
        Window window = getWindow();
        // With the decor no longer fitting system windows, content draws behind the bars; the
        // transparent color then lets it show through the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());

        if (insetsController != null) {
            // 根据背景明暗选择状态栏图标颜色
            insetsController.setAppearanceLightStatusBars(isLightStatusBar());
        }

        applyBottomInsetToRoot();
    }

    private void applyBottomInsetToRoot() {
        // 取 content 作为内容根，避免 ActionBar/Toolbar 变化
        View content = findViewById(android.R.id.content);
        // Without a content view there is nothing to pad, so the insets stay unhandled.
        if (content == null) return;

        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 左右和底部加 padding，顶部不加
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            // Returning CONSUMED stops child views from receiving these insets, so they must not
            // pad for the system bars themselves.
            return WindowInsetsCompat.CONSUMED; // 已自行处理
        });
    }

    /**
     * 点击空白区域隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acting only on ACTION_DOWN checks each gesture once, at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                SysUtils.hideSoftKeyboard(this, v);
            }
        }
        // The event is always dispatched onward, so the tap still reaches its target after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击的是否是空白区域
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an AppCompatEditText and the touch falls
        // outside it; any other focused view, or none, keeps the keyboard.
        if (v != null) {
            if ((v instanceof AppCompatEditText)) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
                // Edges count as outside. Example: a field at left 100, top 200, 300 wide and 50
                // tall spans x 100 to 400 and y 200 to 250, so a tap at (50, 220) returns true and
                // a tap at (150, 220) returns false.
                return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
            }
        }
        return false;
    }

    protected void resetFontScale() {
        Configuration configuration = getResources().getConfiguration();
        // Both the live configuration and the copy passed to updateConfiguration get fontScale
        // 1.0, so text ignores the system font-size setting.
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Configuration newConfig = new Configuration(configuration);
        newConfig.fontScale = 1.0f;
        getResources().updateConfiguration(newConfig, metrics);
    }

    public void receviceLogout() {

        // Runs before the local user data is deleted, because the client id it sends is built from
        // the stored phone number.
        setalarmOffline();

        ZtAppSdk.getInstance().getUserManager().deleteAllLocalInfo();
        Intent intent = new Intent(exit);
        intent.setPackage(getPackageName());
        // Limiting the broadcast to this package keeps it inside the app; this screen also
        // receives it, and the explicit finish below closes it either way.
        sendBroadcast(intent);
        SysUtils.toActivity(this, hy_login.class, null);
        finish();
    }

    //登录后设置离线推送
    public void setalarmOnline() {
        // Nothing is sent unless a push token has been stored.
        String cid = SpUtils.get(this, "hyPushToken", "");
        System.out.println("============pushtoken==main======" + cid);
        if (!TextUtils.isEmpty(cid)) {
            JSONObject hyAlarminfo = new JSONObject();
            hyAlarminfo.put("account", SpUtils.get(this, "hyusername", ""));
            // Falls back to 0 when no "PushCode" value is stored.
            hyAlarminfo.put("appCode", SpUtils.get(this, "PushCode", Integer.valueOf(0)));
            hyAlarminfo.put("cid", cid);
            hyAlarminfo.put("clientId", getMqttClientId());
            hyAlarminfo.put("phoneModel", android.os.Build.BRAND + " " + android.os.Build.MODEL);
            hyAlarminfo.put("osVersion", "Android" + Build.VERSION.RELEASE);
            hyAlarminfo.put("language", SysUtils.getLocalStr(this));
            // Requires a logged-in local user, since the token is read from getLocalUserInfo
            // without a null check; the outcome is only printed.
            apiStores().net_alarmOnline(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), getRequestBody(hyAlarminfo)).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(String model, String msg) {


                            System.out.println("------alarmOnline--->>>>>>onSuccess");
                        }

                        @Override
                        public void onError(int errCode, String msg) {

                            System.out.println("------alarmOnline--->>>>>>onError");

                        }
                    });
        }
    }

    //下线时注销离线推送
    public void setalarmOffline() {
        String cid = SpUtils.get(this, "hyPushToken", "");
        if (!TextUtils.isEmpty(cid)) {
            // Deregistration sends the same user name, push token, client id and push code that
            // setalarmOnline registers, through the SDK instead of ApiStores.
            ZtAppSdk.getInstance().getUserManager().alarmOffLine(
                    SpUtils.get(this, "hyusername", ""), cid, getMqttClientId()
                    , SpUtils.get(this, "PushCode", 0).intValue(), new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            System.out.println("------alarmOffline--->>>>>>onSuccess");
                        }

                        @Override
                        public void onError(int i, String s) {
                            System.out.println("------alarmOffline--->>>>>>onError");
                        }
                    });
        }
    }

    /**
     * 获取mqtt连接使用的clientid
     */
    public String getMqttClientId() {
        // Builds "phone@suffix". Example: with an empty phone and Android ID "0123456789abcdef",
        // the result is "@89abcdef"; an ID shorter than 8 characters is used whole.
        String aid = SysUtils.getAndroidID(this);
        if (!TextUtils.isEmpty(aid)) {
            if (aid.length() < 8) {
                //如果长度没8位则直接使用原本的
                return getPhone() + "@" + aid;
            } else {
                //如果长度大于8位则截取后8位
                return getPhone() + "@" + aid.substring(aid.length() - 8);
            }
        } else {
            // Without an Android ID the suffix is random, so each call in this case returns a
            // different id.
            return getPhone() + "@" + UUID.randomUUID().toString().substring(0, 8);
        }
    }

    private String getPhone() {
        // Yields an empty string when there is no local user or the user has no phone, so the
        // client id then starts with "@".
        if (ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() != null) {
            if (ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone() != null) {
                return ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    //广告调用接口action=1展示，2点击，3拉取失败
    public void setAdReport(int type, int code, int action) {
        JSONObject adInfo = new JSONObject();
        adInfo.put("username", SpUtils.get(this, "hyusername", ""));
        adInfo.put("os", "Android" + Build.VERSION.RELEASE);
        // Type 1 selects the first platform name; any other value selects the second.
        if (type == 1) {
            adInfo.put("advPlat", "mediatom");
        } else {
            adInfo.put("advPlat", "adscope");
        }
        adInfo.put("appCode", SysUtils.getMetaValue(this, "APP_CODE"));
        adInfo.put("appVersion", SysUtils.getVersionName(this));
        adInfo.put("reportDate", SysUtils.getNowTimeWithYMD());
        // Actions other than 1, 2 and 3 leave the "action" key out of the report.
        switch (action) {
            case 1:
                adInfo.put("action", "display");//展示
                break;
            case 2:
                adInfo.put("action", "click");  //点击
                break;
            case 3:
                adInfo.put("action", "loadfail");//拉取失败
                break;
        }
        // The caller's code is sent unchanged as the ad type.
        adInfo.put("advType", code);
        adInfo.put("phoneBrand", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        apiStores().net_adReport(getRequestBody(adInfo)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String model, String msg) {

                        System.out.println("------adReport--->>>>>>onSuccess");
                    }

                    @Override
                    public void onError(int errCode, String msg) {

                        System.out.println("------adReport--->>>>>>onError");

                    }
                });

    }

    //日志上传，page页面路径，uid代表如果有uid和类型  log记录内容
    public void uploadLog(String page, String uid, String log) {
        JSONObject uploadInfo = new JSONObject();
        uploadInfo.put("page", page);
        uploadInfo.put("username", SpUtils.get(this, "hyusername", ""));
        uploadInfo.put("uid", uid);
        uploadInfo.put("log", log);
        // The timestamp is taken when the request is built, not when the server receives it.
        uploadInfo.put("time", SysUtils.getNowTimeWithYMDHMS());
        apiStores().net_uploadlog(getRequestBody(uploadInfo)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String model, String msg) {

                        System.out.println("------uploadLog--->>>>>>onSuccess");
                    }

                    @Override
                    public void onError(int errCode, String msg) {

                        System.out.println("------uploadLog--->>>>>>onError");

                    }
                });

    }

    /**
     * 通过设置云表的方式设置设备参数
     *
     * @param serverUrl 服务地址
     * @param devuuid 设备ID
     * @param dpCode  参数dpcode
     * @param dpValue 值
     */
    public void setContentWithMsgCall(String serverUrl,String devuuid, String dpCode, int dpValue, boolean isGet, Consumer<String> callSuccess, Consumer<Integer> callFailed) {
        long currentTimeMillis = System.currentTimeMillis();
        // A TreeMap keeps keys sorted (msg, time, type, uid), which gives the signature a fixed
        // input order.
        TreeMap<String, Object> params = new TreeMap<>();
        JSONObject valueJson = new JSONObject();
        valueJson.put(dpCode, dpValue);
        params.put("msg", getIpcTransmitForGetJsonStr(isGet, dpCode, valueJson));//传递的值 get请求 set 请求
        params.put("time", currentTimeMillis);//时间戳
        params.put("type", "transdata");  //默认传值
        params.put("uid", devuuid);
        // The signature is computed over the four fields with the manifest APPKEY, then "sign" is
        // added, so it does not cover itself.
        String md5 = MD5Utils.getMD5Signature(params, SysUtils.getMetaValue(this, "APPKEY"));
        params.put("sign", md5);
        String preUrl = SysUtils.getMetaValue(this, "APIPRE");
        ApiStores apiStores = apiStores();
        // A serverUrl starting with "http" is used as given, with no prefix; otherwise APIPRE is
        // prepended, minus one trailing "t" if present.
        if (serverUrl.startsWith("http")) {
            //开头包含http字符
            preUrl = "";
        } else if (preUrl.endsWith("t")) {
            //去掉结尾的t
            preUrl = preUrl.substring(0, preUrl.length() - 1);
        }
        apiStores.net_sendMsgCall(preUrl + serverUrl + "/app/sendMsgCall",
                ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String model, String msg) {
                        System.out.println("<setContentWithModel> res=" + model);
                        JSONObject jsonObject = JSONObject.parseObject(model);
                        // Only result 1 can succeed. When "msg" is present, its "code" must be 0:
                        // a get then passes msg.data[dpCode] as a string and a set passes the raw
                        // response. Without "msg" the raw response is passed. Results 2, 3 and any
                        // other value each map to their own failure code.
                        if (jsonObject.getIntValue("result") == 1) {
                            if (jsonObject.containsKey("msg")) {
                                if (jsonObject.getJSONObject("msg").getIntValue("code") == 0) {
                                    callSuccess.accept(isGet ? jsonObject.getJSONObject("msg").getJSONObject("data").getString(dpCode) : model);
                                } else {
                                    callFailed.accept(10191011);
                                }
                            } else {
                                callSuccess.accept(model);
                            }
                        } else if (jsonObject.getIntValue("result") == 2) {
                            callFailed.accept(10141399);
                        } else if (jsonObject.getIntValue("result") == 3) {
                            callFailed.accept(10141366);
                        } else {
                            callFailed.accept(10141337);
                        }

                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // Transport and server errors all collapse into one failure code; the
                        // original errCode is not passed on.
                        callFailed.accept(10191010);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 生成透传 get/set 请求的 Json 字符串
     */
    private String getIpcTransmitForGetJsonStr(boolean isGet, String dpName, JSONObject data) {
        // Example: a set of dpCode "x" with value 1 yields an object with method "set", type "x"
        // and data {"x":1}; a get carries only method and type.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", isGet ? "get" : "set");
            jsonObject.put("type", dpName);
            if (!isGet) {
                //设置的时候添加参数
                jsonObject.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
