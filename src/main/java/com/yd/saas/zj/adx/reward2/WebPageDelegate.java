/*
 * Shows an ad's landing page in a full-screen web view inside the host activity and connects the
 * page to native code. onCreate picks the X5 web view when X5Checker reports it available, and
 * otherwise the system WebView. It exposes an ActivityJsBridge as "ActivityHelper" and a JsBridge
 * as "ZJSdk", then loads the page URL of the AdvertItem passed in the intent. Back presses, the
 * home menu item, resume and pause are first offered to the page as hook scripts through
 * evaluateJsEvent, and a beforeClose hook whose result is null closes the page through the bridge.
 * onDestroy tears down the views, the callbacks and the bridge in turn.
 */
package com.yd.saas.zj.adx.reward2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.jsbridge.IntentUtils;
import com.yd.saas.zj.adx.jsbridge.JsBridge;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.Logger;
import com.yd.saas.zj.adx.util.StringUtils;
import com.yd.saas.zj.adx.util.SystemWebViewHelper;
import com.yd.saas.zj.adx.util.X5Checker;
import com.yd.saas.zj.adx.util.X5WebViewHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageDelegate extends ActivityDelegate {

    /**
     * Receives bridge calls; its host is cleared in onDestroy, so later calls find no page.
     */
    public WebCallback webCallback;
    /**
     * Held as a plain View and cast to the X5 WebView type at each use; onCreate creates only one
     * of x5WebView and webView.
     */
    public View x5WebView;
    public WebView webView;
    public JsBridge jsBridge;
    public boolean useX5 = false;
    public AdvertItem adData;
    /**
     * Page URL of the ad, set in onCreate and handed to the page through getOriginalUrl.
     */
    public String  currentUrl = null;
    /**
     * An OnBackInvokedCallback on API 33 and later, kept as Object and cast where it is used; it
     * stays null below API 33.
     */
    public Object backCallback;

    /**
     * Posts the finish to the UI thread and reads the activity again there, skipping it if it is
     * already finishing or destroyed, so it can be reached from JavaScript interface calls that
     * arrive off the UI thread.
     */
    private void finishActivity(){
        if(getActivity() != null) {
            getActivity().runOnUiThread(() ->{
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.finish();
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                    }
                }
            });
        }
    }

    public static class ActivityJsBridge {
        /**
         * A weak reference, so the object registered with the web view does not on its own keep
         * the delegate reachable.
         */
        public final WeakReference<WebPageDelegate> hostRef;
        public ActivityJsBridge(WebPageDelegate host) {
            hostRef = new WeakReference<>(host);
        }

        @JavascriptInterface
        public boolean isWXOpenSdkExist(){
            // Always reports true to the page.
            return true;
        }

        @JavascriptInterface
        public boolean launchWXMiniProgram(String appId,String userName,String path){
            try {
                // A cleared host reference throws here, and the catch turns that into false, as it
                // does for any other failure.
                IWXAPI api = WXAPIFactory.createWXAPI(hostRef.get().getActivity(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = 0;
                api.sendReq(req);
                return true;
            }catch (Throwable t){
                return false;
            }
        }

        @JavascriptInterface
        public void exit() {
            // Does nothing once the delegate is gone; errors from closing are logged rather than
            // thrown to the page.
            WebPageDelegate host = hostRef.get();
            if(host != null){
                try{
                    requestExit(host);
                }catch (Throwable e){
                    Logger.error("IPDDsp", "WebView.exit error", e);
                }
            }
        }
    }

    public static void requestExit(WebPageDelegate host) {
        host.finishActivity();
    }

    public static String getCurrentUrl(WebPageDelegate host) {
        return  host.currentUrl;
    }

    public static AdvertItem getAdData(WebPageDelegate host) {
        return  host.adData;
    }

    public static class WebCallback implements JsBridge.JsBridgeCallback{

        public WebPageDelegate host;

        public WebCallback(WebPageDelegate host){
            this.host = host;
        }

        /**
         * Drops the back-reference, so bridge calls made after destroy reach no delegate.
         */
        public static void release(WebCallback webCallback) {
            webCallback.clearHost();
        }

        public final void clearHost() {
            host = null;
        }

        @Override
        public Context getContext() {
            // Returns the application context of the host's activity, or null when the host is
            // cleared, the activity is unavailable or the lookup throws.
            Context context = null;
            if(host != null) {
                context = host.getActivity();
                if(context != null) {
                    try {
                        context = context.getApplicationContext();
                    } catch (Throwable e) {
                        context = null;
                    }
                }
            }
            return context;
        }

        @Override
        public void closePage() {
            if(host != null) {
                WebPageDelegate.requestExit(host);
            }
        }

        @Override
        public void onLog(String msg) {

        }

        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onProgress(int progress, int requestCode) {

        }

        @Override
        public void onData(JSONObject msg) {

        }

        @Override
        public void onResult(int requestCode, JSONObject jsonObject) {

        }

        @Override
        public JSONObject getCustomData() {
            JSONObject jsonObject = new JSONObject();
            if(host != null && WebPageDelegate.getAdData(host) != null) {
                try {
                    // The first two flags are sent as 1 or 0. The orientation value feeds the last
                    // two keys: for example, orientation 0 gives is_disable_falling_anim true and
                    // falling_rate 0, while 3 gives false and 3.
                    jsonObject.put("download_confirm", WebPageDelegate.getAdData(host).displayConfig.enabled ? 1 : 0);
                    jsonObject.put("is_enable_slide_anim", WebPageDelegate.getAdData(host).displayConfig.replayable ? 1 : 0);
                    jsonObject.put("is_disable_falling_anim", WebPageDelegate.getAdData(host).displayConfig.orientation == 0);
                    jsonObject.put("falling_rate", WebPageDelegate.getAdData(host).displayConfig.orientation);
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
            }
            return jsonObject;
        }

        @Override
        public JSONObject getRawData() {
            if(host != null && WebPageDelegate.getAdData(host) != null) {
                // Parses the ad's stored raw JSON; an empty string gives null, and invalid JSON
                // also gives null after it is reported.
                String rawJson = WebPageDelegate.getAdData(host).rawJson;
                if(StringUtils.isNotEmpty(rawJson)) {
                    try {
                        return new JSONObject(rawJson);
                    } catch (JSONException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPageReady() {

        }

        @Override
        public void onTrack(AdTracker.TrackEvent event, JSONObject data) {

        }

        @Override
        public void setTitle(int title) {

        }

        @Override
        public void updateTitle(String title) {
            if(host != null) {
                try {
                    Activity activity = host.getActivity();
                    if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        // The title is set on the UI thread; any failure along the way is ignored.
                        activity.runOnUiThread(()-> activity.setTitle(title));
                    }
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public boolean openDeepLink(String deepLink) {
            if (!TextUtils.isEmpty(deepLink)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK is needed because the intent is started from the application
                    // context that getContext returns, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(deepLink));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves resolution to the action, data
                    // and category alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // Returns false without starting anything when the link is empty, when no app
                    // resolves it, or when anything throws.
                    if (IntentUtils.canResolve(getContext(), intent)) {
                        getContext().startActivity(intent);
                        return true;
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
            }
            return false;
        }

        @Override
        public String getOriginalUrl() {
            if(host != null) {
                return WebPageDelegate.getCurrentUrl(host);
            }
            return null;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // The toolbar home button follows the same path as the back key: the page hook first, then
        // web history, then closing the activity. The item is always consumed.
        if(item != null && item.getItemId() == android.R.id.home){
            if(tryCloseByJs()){
                return true;
            }
            if(canGoBack2()){
                goBack2();
            }else{
                finishActivity();
            }
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // On API 33 and later, system back is routed through onKeyBack with KEYCODE_BACK, so it
        // follows the same hook, history and finish order as the back key.
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                backCallback = (OnBackInvokedCallback)()-> onKeyBack(KeyEvent.KEYCODE_BACK);
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, (OnBackInvokedCallback) backCallback);
            }catch (Throwable t){
                ErrorReporter.report(t);
            }
        }
        Intent intent = activity.getIntent();
        useX5 = X5Checker.isAvailable();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        webCallback = new WebCallback(this);
        if(useX5) {

            x5WebView = new com.tencent.smtt.sdk.WebView(activity);
            x5WebView.setLayoutParams(lp);
            activity.setContentView(x5WebView);
            ((com.tencent.smtt.sdk.WebView)x5WebView).removeJavascriptInterface("searchBoxJavaBridge_");
            ((com.tencent.smtt.sdk.WebView)x5WebView).removeJavascriptInterface("accessibilityTraversal");
            ((com.tencent.smtt.sdk.WebView)x5WebView).removeJavascriptInterface("accessibility");
            String setupResult = X5WebViewHelper.setup((com.tencent.smtt.sdk.WebView)x5WebView, activity);
            ((com.tencent.smtt.sdk.WebView)x5WebView).addJavascriptInterface(new ActivityJsBridge(this), "ActivityHelper");
            // The string returned by the helper's setup is handed to the JsBridge, which is then
            // exposed to the page as ZJSdk.
            jsBridge = new JsBridge(setupResult, webCallback);
            ((com.tencent.smtt.sdk.WebView)x5WebView).addJavascriptInterface(jsBridge, "ZJSdk");
        }else{
            webView = new WebView(activity);
            webView.setLayoutParams(lp);
            activity.setContentView(webView);
            // These three names are removed from the WebView before the two page interfaces are
            // added; the X5 branch does the same.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
            String setupResult = SystemWebViewHelper.setup(webView, activity);
            webView.addJavascriptInterface(new ActivityJsBridge(this), "ActivityHelper");
            jsBridge = new JsBridge(setupResult, webCallback);
            webView.addJavascriptInterface(jsBridge, "ZJSdk");
        }
        // Runs after the content view and both bridges exist; failures inside it are ignored.
        initHostSafely();
        activity.setTitle("");
        try {
            // The ad arrives as a Serializable extra under "data". When it is absent, nothing is
            // loaded and lastLoaded is left untouched; a wrong type is caught and reported.
            adData = (AdvertItem) intent.getSerializableExtra("data");
            if(adData != null){
                Map<String,String> headerMap = new HashMap<>();
                // The page URL serves as its own Referer and is stored as currentUrl in the same
                // step.
                headerMap.put("Referer", currentUrl = adData.clickAction.page);
                headerMap.put("X-Request-With", AppInfo.getInstance().getRequestedWith());
                if(useX5 && x5WebView != null){
                    ((com.tencent.smtt.sdk.WebView)x5WebView).loadUrl(currentUrl, headerMap);
                } else if(webView != null){
                    webView.loadUrl(currentUrl, headerMap);
                }

                // Keep the stored pair when it already holds this trade id without a flag
                if(lastLoaded == null || lastLoaded.first == null || !lastLoaded.first.equals(adData.tradeId) || lastLoaded.second != null){
                    // For example, a stored pair (t1, null) is kept when ad t1 loads again, while
                    // a stored (t1, true) or (t2, null) is replaced by (t1, landingFlag).
                    lastLoaded = new Pair<>(adData.tradeId, adData.clickAction.landingFlag);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }


    @Override
    public boolean onKeyBack(int keyCode) {
        // For the back key: if the page has a beforeClose hook, the press is consumed and the
        // page's result decides what happens. Otherwise the web view goes back in history when it
        // can, and else the activity finishes. Other keys fall through to the default, which
        // returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(tryCloseByJs()){
                return true;
            }
            if(canGoBack2()){
                goBack2();
            }else{
                finishActivity();
            }
            return true;
        }
        return super.onKeyBack(keyCode);
    }

    public final boolean tryCloseByJs(){
        // True means the hook script was sent, not that the page chose to close.
        return evaluateJsEvent("beforeClose");
    }

    /**
     * Static, so every page instance in the process shares it; it holds the trade id and landing
     * flag of an ad loaded in onCreate.
     */
    public static Pair<String, Boolean> lastLoaded;

    /**
     * Only a beforeClose result of null, or the JSON text "null" that evaluateJavascript gives for
     * a null or undefined value, triggers jsBridge.exit. Any other result, such as "false" or "1",
     * keeps the page open.
     */
    public final void handleJsEvent(String hookEventName, String data){
        if(hookEventName.equals("beforeClose")){
            if(data == null || data.equals("null")){
                if(jsBridge != null){
                    jsBridge.exit();
                }
            }
        }
    }

    /**
     * Asks the bridge for the hook script by name, runs it in the active view and passes the
     * result to handleJsEvent. Returns false when there is no bridge, when the script is empty or
     * when evaluation throws, and true otherwise.
     */
    public final boolean evaluateJsEvent(String hookEventName){
        if(jsBridge != null) {
            String js = jsBridge.getHookScript(hookEventName);
            if(!TextUtils.isEmpty(js)) {
                try {
                    if (useX5 && x5WebView != null) {
                        ((com.tencent.smtt.sdk.WebView) x5WebView).evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                handleJsEvent(hookEventName, value);
                            }
                        });
                        return true;
                    } else if (webView != null) {
                        webView.evaluateJavascript(js, value -> handleJsEvent(hookEventName, value));
                    }
                    return true;
                }catch (Throwable t){
                    ErrorReporter.report(t);
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Teardown order: the ZJSdk interface is removed before each view is destroyed, then the
        // back callback is unregistered, then the callback's host is cleared and the bridge
        // released, so late page calls find no delegate.
        if (x5WebView != null) {
            ((com.tencent.smtt.sdk.WebView)x5WebView).removeJavascriptInterface("ZJSdk");
            X5WebViewHelper.destroy((com.tencent.smtt.sdk.WebView)x5WebView);
            x5WebView = null;
        }

        if (webView != null) {
            webView.removeJavascriptInterface("ZJSdk");
            SystemWebViewHelper.destroy(webView);
            webView = null;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                if(backCallback != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback((OnBackInvokedCallback) backCallback);
                    }
                }
            }catch (Throwable t){
                ErrorReporter.report(t);
            }
        }
        if(webCallback != null){
            WebCallback.release(webCallback);
            webCallback = null;
        }
        if(jsBridge != null){
            jsBridge.release();
            jsBridge = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // onResume and onPause forward to the page as hooks of the same name; handleJsEvent only
        // acts on beforeClose, so their results are ignored.
        evaluateJsEvent("onResume");
    }

    @Override
    public void onPause() {
        evaluateJsEvent("onPause");
    }

    /**
     * Prefers the X5 view when it is in use; returns false when neither view exists, for example
     * after onDestroy.
     */
    public final boolean canGoBack2(){
        if(useX5 && x5WebView != null){
            return ((com.tencent.smtt.sdk.WebView)x5WebView).canGoBack();
        }else if(webView != null){
            return webView.canGoBack();
        }
        return false;
    }

    public final void goBack2(){
        if(useX5 && x5WebView != null){
            ((com.tencent.smtt.sdk.WebView)x5WebView).goBack();
        }else if(webView != null){
            webView.goBack();
        }
    }
}
