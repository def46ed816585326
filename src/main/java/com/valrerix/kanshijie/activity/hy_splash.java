/*
 * Runs the launch screen: it either forwards a notification tap to its click_action URI, or checks
 * the stored login token and walks a fixed chain ending on the main screen (valid token) or the
 * login screen. In that chain, initData settles istokenOK and isShowA, sometimes only after an
 * asynchronous token refresh and ad-switch fetch. showagree then shows the one-time agreement
 * dialog outside the google channel, and showA asks for notification permission unless an earlier
 * denial is stored. loadAdSplash shows a splash ad only when five conditions hold; otherwise it
 * goes straight to toRootAct. The three boolean fields are shared state written by callbacks and
 * read at the end of the chain.
 */
package com.valrerix.kanshijie.activity;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IRefreshTokenCallback;
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_webview;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HySplashBinding;
import com.valrerix.kanshijie.entity.sysAdBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.permission.PermissionInterceptor;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class hy_splash extends BaseActivity<HySplashBinding> {

    /**
     * isShowA says whether the splash ad switch is on, isViewer blocks the ad while true, and
     * istokenOK picks main over login in toRootAct and is also required for the ad.
     */
    boolean isShowA = false, isViewer = false, istokenOK = false;

    //region splash
    private YdSpread ydSpread;
    /**
     * Fallback that leaves the splash screen when an ad neither displays nor closes in time; it is
     * posted in loadAdSplash and must be removed on ad display and on destroy so navigation does
     * not happen twice or after destruction.
     */
    private Runnable mDelayTask = () -> toRootAct();
    //endregion

    @Override
    public void initData() {
        // A notification tap carrying click_action ends the activity here, so none of the token,
        // ad or agreement steps run.
        if (handleGoogleNotifyIntent(getIntent())) {
            return;
        }
        getCountrydate();
        // The default of true means that, until a value is stored, the splash ad is never shown.
        isViewer = SpUtils.get(this, "hyisViewer", true);

        //region 验证并刷新token
        Typeface map = Typeface.createFromAsset(getAssets(), "DOUYINMEIHAOTI.OTF");
        // The gradient runs vertically from 0 to the text size in pixels, so one sweep from
        // mainpresscolor to maincolor covers a single line of the title; CLAMP keeps the end
        // colour past that height.
        viewBinding.tvAppname.setTypeface(map);
        float textSize = viewBinding.tvAppname.getTextSize();
        Shader shader = new LinearGradient(0, 0, 0, textSize, ContextCompat.getColor(this, R.color.mainpresscolor), ContextCompat.getColor(this, R.color.maincolor), Shader.TileMode.CLAMP);
        viewBinding.tvAppname.getPaint().setShader(shader);
        viewBinding.tvAppname.invalidate();
        // No stored user or an empty token means no login, so istokenOK stays false and the chain
        // ends on the login screen.
        if (ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() == null || ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() == null || TextUtils.isEmpty(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())) {
            istokenOK = false;
            loadConfiguredAds();
            showagree();
        } else {
            // Only the refresh path waits for getAdvert before continuing; the other two branches
            // call showagree directly.
            if (ZtAppSdk.getInstance().getUserManager().needRefreshToken()) {//需要刷新token
                ZtAppSdk.getInstance().getUserManager().refreshToken(new IRefreshTokenCallback() {
                    @Override
                    public void onSuccess(RefreshTokenRes.RefreshTokenModel model) {
                        // the server retires the old token: later calls carry the new one
                        User user = ZtAppSdk.getInstance().getUserManager().getLocalUserInfo();
                        user.setToken(model.getToken());
                        ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo(user);
                        ZtAppSdk.getInstance().getUserManager().setToken(model.getToken());
                        istokenOK = true;
                        loadConfiguredAds();
                        getAdvert();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        loadConfiguredAds();
                        // For these two error codes the stored token is kept as usable and the
                        // agreement dialog and ad are skipped, going straight to the main screen.
                        if (code == 10191010 || code == 504) {
                            istokenOK = true;
                            isShowA = false;
                            toRootAct();
                        } else {
                            // Any other refresh error is treated as logged out, so the chain later
                            // ends on the login screen.
                            istokenOK = false;
                            isShowA = false;
                            showagree();
                        }
                    }
                });
            } else {
                istokenOK = true;
                // Uses the first comma-separated value saved by an earlier getAdvert; with nothing
                // saved the default "0,0,0,0,0" yields "0", so no ad.
                isShowA = SpUtils.get(this, "hyisShowADS", "0,0,0,0,0").split(",")[0].equals("1");
                loadConfiguredAds();
                showagree();
            }
        }
        //endregion
        //region isViewer
        String VersionName = SysUtils.getVersionName(this);
        // Runs alongside the token branch. Its result is only persisted: the isViewer field has
        // already been read and is not updated here, so the new value takes effect on a later
        // launch.
        ZtAppSdk.getInstance().getUserManager().getExamineVersion(VersionName, "1", SysUtils.getMetaValue(this, "APP_CODE"), new IIntCallback() {
            @Override
            public void onSuccess(int data) {
                // Writes only while isViewer is true, so once false has been stored it stays false
                // on every later launch.
                if (isViewer)
                    SpUtils.put(hy_splash.this, "hyisViewer", data == 1);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        //endregion
    }

    /**
     * Returns true only when it started a view intent for a non-empty click_action and finished
     * this activity. A missing intent, missing extras or empty action, or an exception while
     * starting (such as no handler for the URI), returns false so normal startup continues.
     */
    private boolean handleGoogleNotifyIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        String clickAction = extras.getString("click_action");
        if (TextUtils.isEmpty(clickAction)) {
            return false;
        }
        try {
            Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickAction));
            // All incoming extras are copied so the target receives the full notification payload,
            // not just the URI.
            actionIntent.putExtras(extras);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(actionIntent);
            finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the locally configured ad list for a fixed set of type codes, stores it in
     * preferences and warms Glide's disk cache with every main image. It runs in each branch of
     * initData except the two-code refresh error, which calls it before branching.
     */
    private void loadConfiguredAds() {
        //本地配置广告
        List<String> type = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "11", "21", "22", "31", "41", "51", "61");
        // An empty string is sent when there is no user or token, so the request is still made for
        // logged-out users.
        String token = ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() == null || ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() == null || TextUtils.isEmpty(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken()) ? "" : ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken();
        apiStores().net_adpopList(token, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        List<sysAdBean> adverts = JSONObject.parseArray(json, sysAdBean.class);
                        // json is already a String, so Gson encodes it as a quoted, escaped JSON
                        // string literal, and that literal, not the raw array text, is what gets
                        // stored.
                        String data = new Gson().toJson(json);
                        SpUtils.put(hy_splash.this, "hyconfiguredAds", data);
                        // 预加载所有图片
                        for (sysAdBean advert : adverts) {
                            for (String url : advert.getMainImage()) {
                                // The application context ties the preload to the app rather than
                                // this activity, so it can finish after the splash screen has
                                // closed.
                                Glide.with(hy_splash.this.getApplicationContext())
                                        .load(url)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .preload();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        System.out.println("");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Called only after a successful token refresh. It stores userUpdatePolicy when present and
     * saves the isOpen flag of every entry as a comma list, then always moves on to showagree, on
     * error as well.
     */
    private void getAdvert() {
        apiStores().net_advert(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        if (jsonObject.containsKey("userUpdatePolicy"))
                            SpUtils.put(hy_splash.this, "hyADS_manual", jsonObject.getInteger("userUpdatePolicy"));
                        JSONArray jsonArray = JSONObject.parseObject(json).getJSONArray("data");
                        StringBuilder data = new StringBuilder();
                        // For two entries with isOpen 1 and 0 the saved string is "1,0,"; the
                        // trailing empty item is dropped by String.split, so index 0 still reads
                        // "1".
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject ads = jsonArray.getJSONObject(i);
                            data.append(ads.getInteger("isOpen")).append(",");
                            // Only entries with advertType 1 change isShowA, and with several such
                            // entries the last one wins; with none, isShowA keeps its earlier
                            // value.
                            if (ads.getInteger("advertType") == 1)
                                isShowA = ads.getInteger("isOpen") == 1;
                        }
                        SpUtils.put(hy_splash.this, "hyisShowADS", data.toString());
                        showagree();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showagree();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Skipped entirely for the google channel and after the user has accepted once; every path
     * ends in showA, except refusing, which ends the process.
     */
    private void showagree() {
        if (!SysUtils.getMetaValue(this, "Channel").equals("google")) {
            //Google版不需要显示协议
            if (!SpUtils.get(this, "hyislaunchAgree", false)) {
                // The message is assembled from five pieces so that the two bracketed document
                // titles can be found by summing piece lengths.
                String string = getString(R.string.protocol_and_privacy_alert0, getString(R.string.app_name));
                String string1 = "《" + getString(R.string.protocol_and_privacy_two) + "》";
                String string2 = getString(R.string.protocol_and_privacy_three);
                String string3 = "《" + getString(R.string.protocol_and_privacy_four) + "》";
                String string4 = getString(R.string.protocol_and_privacy_alert1);
                //使用Spannable显示富文本
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                //private protocol text
                spannableStringBuilder.append(string + string1 + string2 + string3 + string4);
                //private click 
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Bundle bundle = new Bundle();
                        // Chinese locales open the cn page and every other locale opens the en
                        // page; privacy uses the same rule below.
                        String str = SysUtils.getLocalStr(hy_splash.this).startsWith("zh") ? "protocolcn" : "protocolen";
                        bundle.putString("url_content", str + ".html");
                        SysUtils.toActivity(hy_splash.this, hy_webview.class, bundle);
                    }
                };

                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Bundle bundle = new Bundle();
                        String str = SysUtils.getLocalStr(hy_splash.this).startsWith("zh") ? "privacycn" : "privacyen";
                        bundle.putString("url_content", str + ".html");
                        SysUtils.toActivity(hy_splash.this, hy_webview.class, bundle);
                    }
                };

                // The protocol title starts right after the first piece. With lengths 20, 6, 1 and
                // 6 for string to string3, this span covers [20,26) and the privacy span below
                // covers [27,33).
                spannableStringBuilder.setSpan(clickableSpan, string.length(), string.length() + string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(clickableSpan1, string.length() + string1.length() + string2.length(), (string.length() + string1.length() + string2.length()) + string3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour spans reuse the clickable ranges so the tappable text is exactly the
                // highlighted text.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.maincolor)), string.length(), string.length() + string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.maincolor)), string.length() + string1.length() + string2.length(), (string.length() + string1.length() + string2.length()) + string3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                new HyDialog_AlterSheet(this)
                        .setTitle(getString(R.string.protocol_and_privacy_four))
                        .setCancelable(false)
                        .setMessage(spannableStringBuilder)
                        .setPositiveButton(getString(R.string.protocol_and_privacy_btnok), view -> {
                            // Acceptance is persisted before moving on, so the dialog is not shown
                            // on later launches.
                            SpUtils.put(this, "hyislaunchAgree", true);
                            showA();
                        })
                        .setNegativeButton(getString(R.string.protocol_and_privacy_btnno), view -> {
                            // Refusing ends the whole process rather than only this activity.
                            System.exit(0);
                        })
                        .show();
            } else
                showA();
        } else {
            showA();
        }
    }

    private void showA() {
        // Guards against callbacks that arrive after toRootAct or the notification path has
        // already finished this activity.
        if (isFinishing()) {
            return;
        }
        // Once a denial is stored the permission request is never repeated, and the chain
        // continues straight to the ad step.
        if (SpUtils.get(this, "isPermissionDenieNotify", false)) {
            loadAdSplash();
        } else
            XXPermissions.with(this)
                    .permission(Permission.POST_NOTIFICATIONS)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            loadAdSplash();
                        }

                        // Denial does not stop startup: the ad step runs, and the stored flag
                        // stops the request on later launches.
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            loadAdSplash();
                            SpUtils.put(hy_splash.this, "isPermissionDenieNotify", true);
                        }
                    });
    }

    private void loadAdSplash() {
        int devCount = SpUtils.get(this, "hyDevCount", 0);
        boolean isChina = SpUtils.isCountryCN(this);
        // The ad needs all five conditions: the switch on, isViewer false, a usable token, a
        // stored hyDevCount above zero, and a China country setting. Failing any one goes straight
        // to the next screen.
        if (isShowA && !isViewer && istokenOK && devCount > 0 && isChina) {
            //获取开屏宽高比例，最终影响添加开屏布局
            float sp = (SysUtils.getScreen(this, false) - getResources().getDimensionPixelOffset(R.dimen.dp106)) / (float) SysUtils.getScreen(this, false);
            ydSpread = new YdSpread.Builder(this)
                    .setKey("YOUR_SPREAD_KEY")
                    .setScreenPercentage(sp)
                    .setSpreadLoadListener(spreadAd -> spreadAd.show(viewBinding.llAd))
                    .setSpreadListener(new AdViewSpreadListener() {

                        @Override
                        public void onAdDisplay() {
                            if (null != viewBinding.llBottom) {
                                // Once the ad is on screen the fallback is cancelled, so leaving
                                // then depends on onAdClose.
                                viewBinding.llBottom.removeCallbacks(mDelayTask);
                            }
                            // The last argument distinguishes the report kind: 1 for display here,
                            // 2 for click below.
                            setAdReport(1, 1, 1);
                        }

                        @Override
                        public void onAdClick(String clickUrl) {
                            setAdReport(1, 1, 2);
                        }

                        @Override
                        public void onAdClose() {
                            toRootAct();
                        }

                        @Override
                        public void onAdFailed(YdError error) {
                            // Nothing navigates here, so after a failure the screen is left by the
                            // 6-second fallback.
                            System.out.println("=------>>>>ad异常、失败，回调该方法");
                        }
                    }).build();
            ydSpread.requestSpread();
            // If the ad has not displayed within 6 seconds, mDelayTask calls toRootAct.
            viewBinding.llBottom.postDelayed(mDelayTask, 6000L);
        } else {
            toRootAct();
        }
    }

    private void toRootAct() {
        // The destination depends only on istokenOK, and the splash screen is finished so it is
        // not left on the back stack.
        SysUtils.toActivity(this, istokenOK ? hy_main.class : hy_login.class, null);
        finish();
    }

    @Override
    protected void ResumeEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void DestroyEvent() {
        // Releases the ad and drops any pending fallback so toRootAct cannot run against a
        // destroyed activity.
        if (null != ydSpread) {
            ydSpread.destroy();
        }
        if (null != viewBinding.llBottom) {
            viewBinding.llBottom.removeCallbacks(mDelayTask);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home, so the user cannot leave the splash screen by
        // these keys while the chain is running.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
