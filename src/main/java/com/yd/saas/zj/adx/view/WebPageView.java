/*
 * A white page with a title bar above a web view run by WebController; it shows an ad's web
 * content and relays its events to an AdEventListener. The controller is given this view, and most
 * relays go through postToMain so listener calls and title changes run on the main thread.
 * notifyPair, notifyJson and notifyAction call the listener directly on the calling thread. The
 * web view starts invisible and is revealed by notifyPageShown, and notifyPageReady starts
 * loading. release() drops the listener, clears pending main-thread work and releases the
 * controller, so work posted after that is ignored.
 */
package com.yd.saas.zj.adx.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.yd.saas.zj.adx.base.BaseAdView;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.util.DensityUtils;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.ViewLayoutUtils;
import com.yd.saas.zj.adx.web.IntentUtils;
import com.yd.saas.zj.adx.web.TitleBarView;
import com.yd.saas.zj.adx.web.WebController;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageView extends BaseAdView {

    /**
     * Bound to the main looper, so posted work runs on the UI thread. release() sets it to null,
     * which turns postToMain into a no-op.
     */
    public Handler handler;
    public interface AdEventListener {
        void onPageReady();
        void onProgress(int percent, int total);
        void onStringEvent(int eventType, String eventData);
        void onJsonEvent(int jsonType, JSONObject jsonData);
        void onAction(AdTracker.TrackEvent track, JSONObject extra);
        void onUrlStart(String url);

        void onDataEvent(JSONObject eventData);
        void onUrlLoad(String url);
        void onPageShown();
    }

    public final AdvertItem adInfo;

    /**
     * Set by setErrorState. onCloseClick reads it to choose between a page-ready callback and a
     * history step back.
     */
    public boolean hasError;

    /**
     * 是否开启声音
     */
    public final boolean volumeOn;

    public TitleBarView titleBar;
    public WebController webController;
    public AdEventListener listener;

    public WebPageView(Context context, AdvertItem adInfo, boolean soundEnabled, AdEventListener listener) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper()) {};
        setBackgroundColor(Color.WHITE);

        int titleBarHeight = (int) DensityUtils.dpToPx(context, 60f);
        this.adInfo = adInfo;
        this.volumeOn = soundEnabled;
        this.listener = listener;
        // A tap on the title bar's close control goes to onCloseClick.
        this.titleBar = new TitleBarView(context, titleBarHeight, view -> onCloseClick());
        this.webController = new WebController(context, this);

        addView(titleBar);

        LayoutParams webLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webLayout.setMargins(0, titleBarHeight, 0, 0);
        // Failures while attaching the web view are swallowed, which can leave only the title bar
        // on screen.
        try {
            View webView = webController.getWebView();
            if (webView != null) {
                // Kept hidden until notifyPageShown makes it visible.
                webView.setVisibility(View.INVISIBLE);
            }
            addView(webView);
            ViewLayoutUtils.preservePadding(titleBar);
            ViewLayoutUtils.bindTopToBottom(titleBar, webView);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Unlike most relays here, this one and the two below are not posted and run on the caller's
     * thread.
     */
    public void notifyPair(int percent, int total) {
        if (listener != null) {
            listener.onProgress(percent, total);
        }
    }

    public void notifyJson(int jsonType, JSONObject jsonData) {
        if (listener != null) {
            listener.onJsonEvent(jsonType, jsonData);
        }
    }

    public void notifyAction(AdTracker.TrackEvent track, JSONObject extra) {
        if (listener != null) {
            listener.onAction(track, extra);
        }
    }

    public final void postToMain(Runnable action) {
        if (handler != null) {
            handler.post(action);
        }
    }

    public void sendToWeb(int webAction, boolean paramBool, int paramInt, String paramStr) {
        if (webController != null) {
            webController.send(webAction, paramBool, paramInt, paramStr);
        }
    }

    public void onJsonMessage(JSONObject eventData) {
        postToMain(() -> {
            if (listener != null) {
                listener.onDataEvent(eventData);
            }
        });
    }

    /**
     * Whatever the flag value, this also sets the error title and releases the controller. It runs
     * on the caller's thread.
     */
    public void setErrorState(boolean hasError) {
        this.hasError = hasError;
        if (titleBar != null) {
            titleBar.setTitle("页面错误，请退出重试");
        }
        if (webController != null) {
            webController.release();
        }
    }

    public void notifyStringEvent(int eventType, String eventData) {
        postToMain(() -> {
            if (listener != null) {
                listener.onStringEvent(eventType, eventData);
            }
        });
    }

    public void setTitleRes(int errorResId) {
        postToMain(() -> {
            if (titleBar != null) {
                titleBar.setTitle(errorResId);
            }
        });
    }

    /**
     * Returns false for an empty URL, for an intent no activity can resolve, and for any error,
     * which is reported. Returns true only after the activity has been started.
     */
    public boolean openExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(268435456);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves resolution to the action, category and data
            // alone.
            intent.setComponent(null);
            intent.setSelector(null);

            if (IntentUtils.canResolve(getContext(), intent)) {
                getContext().startActivity(intent);
                return true;
            }
        } catch (Throwable ignore) {
            ErrorReporter.report(ignore);
        }
        return false;
    }

    public void notifyUrlStart(String url) {
        postToMain(() -> {
            if (listener != null) {
                listener.onUrlStart(url);
            }
            hideTitleBar();
        });
    }

    public void notifyUrlLoad(String url) {
        postToMain(() -> {
            if (listener != null) {
                listener.onUrlLoad(url);
            }
            hideTitleBar();
        });
    }

    /**
     * Parses the stored raw JSON again on each call. Returns null when there is no ad or the JSON
     * is invalid.
     */
    public JSONObject getAdData() {
        if (adInfo != null) {
            try {
                return new JSONObject(adInfo.rawJson);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        return null;
    }

    public String getCurrUrl() {
        if (webController != null) {
            try {
                return webController.getUrl();
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    /**
     * Flags are written as 0 or 1. An error is reported and the partly filled object is still
     * returned.
     */
    public JSONObject getCustomData() {
        JSONObject custom = new JSONObject();
        try {
            custom.put("is_volume_on", volumeOn ? 1 : 0);
            if (adInfo != null) {
                custom.put("download_confirm", adInfo.displayConfig.enabled ? 1 : 0);
                custom.put("is_enable_slide_anim", adInfo.displayConfig.replayable ? 1 : 0);
                // Animation is disabled only when orientation is 0. For example, orientation 3
                // gives false here and a falling_rate of 3.
                custom.put("is_disable_falling_anim", adInfo.displayConfig.orientation == 0);
                custom.put("falling_rate", adInfo.displayConfig.orientation);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return custom;
    }

    public void setTitle(String title) {
        postToMain(() -> {
            if (titleBar != null) {
                titleBar.setTitle(title);
            }
        });
    }

    /**
     * The listener is cleared first so that callbacks already queued find it null. Then pending
     * handler work is dropped and the controller released.
     */
    public void release() {
        listener = null;
        if (titleBar != null) {
            titleBar.release();
            titleBar = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webController != null) {
            webController.release();
            webController = null;
        }
    }

    public void dispatchPageReady() {
        postToMain(() -> {
            if (listener != null) {
                listener.onPageReady();
            }
        });
    }

    /**
     * Binds the title bar to the ad and loads the ad's video URL. adInfo must be non-null here.
     */
    public void notifyPageReady() {
        if (titleBar != null) {
            titleBar.bind(adInfo);
        }
        if (webController != null) {
            webController.load(adInfo.video.url);
        }
    }

    /**
     * Always returns true, so the host always treats back as consumed. When the page can go back,
     * this steps back in web history.
     */
    public boolean onBackPressed() {
        if (webController != null && webController.canGoBack()) {
            webController.goBack();
            return true;
        }
        // With no web history left, the close button is shown only when the ad allows the back
        // key.
        if (adInfo != null && adInfo.canUseBackKey && titleBar != null) {
            titleBar.showCloseButton();
        }
        return true;
    }

    /**
     * In the error state this raises onPageReady on the main thread. Otherwise it asks the
     * controller to go back one page.
     */
    public void onCloseClick() {
        if (hasError) {
            dispatchPageReady();
        } else {
            postToMain(() -> {
                if (webController != null) {
                    webController.goBack();
                }
            });
        }
    }

    /**
     * Reveals the web view hidden in the constructor, then notifies the listener, both on the main
     * thread.
     */
    public void notifyPageShown() {
        postToMain(() -> {
            if (webController != null) {
                try {
                    View webView = webController.getWebView();
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable ignore) {
                }
            }
            if (listener != null) {
                listener.onPageShown();
            }
        });
    }

    public void pauseWebView() {
        if (webController != null) {
            webController.pause();
        }
    }

    /**
     * Only destroys through the controller. The controller reference, listener and handler are
     * kept, which release() does not do.
     */
    public void destroyWebView() {
        if (webController != null) {
            webController.destroy();
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.hide();
        }
    }
}
