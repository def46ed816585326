package com.yd.saas.zj.adx.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.AdConfig;
import com.yd.saas.zj.adx.download2.AdDownloadCache;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.intent.PackageResolver;
import com.yd.saas.zj.adx.model.AdActionInfo;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.reward2.RewardLauncher;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;

/**
 * Stand-in: carries out an ad's click (deep link, app download, or landing page) and tells the
 * shown ad's screen about it. Video and playable ads get their own presenter types.
 */
public class AdRenderer {
    public final AdvertItem advert;
    public final AdConfig config;
    public RenderCallback callback;
    public RenderEventListener eventListener;
    public Activity activity;

    public AdRenderer(AdvertItem advert, AdConfig config) {
        this.advert = advert;
        this.config = config;
    }

    public static AdRenderer create(AdvertItem advert, AdConfig config) {
        if (advert != null && advert.video != null && StringUtils.isNotEmpty(advert.video.url)) {
            return advert.video.videoType == 1 ? new RewardPresenterPlayable(advert, config) : new RewardPresenterVideo(advert, config);
        }
        return new AdRenderer(advert, config);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void handleClick(boolean forced) {
        performClick();
    }

    public void performClick() {
        performClick(null);
    }

    public void performClick(Runnable after) {
        Context context = activity != null ? activity : Dsp.getContext();
        AdActionInfo action = advert != null ? advert.clickAction : null;
        if (context != null && action != null) {
            try {
                if (StringUtils.isNotEmpty(action.schema) && PackageResolver.resolve(context, action.schema) != null) {
                    view(context, action.schema);
                    AdTracker.reportEvent(config, AdTracker.TrackEvents.DPL_SUCC);
                } else if (action.needsDownload()) {
                    AdDownloadCache.getOrCreate(advert, (com.yd.saas.zj.adx.config.AdConfig) asConfig()).start();
                } else if (StringUtils.isNotEmpty(action.page)) {
                    if (action.browserH5) view(context, action.page); else RewardLauncher.launchWebPage(context, advert);
                }
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
        if (after != null) after.run();
    }

    private Object asConfig() {
        return config instanceof com.yd.saas.zj.adx.config.AdConfig ? config : new com.yd.saas.zj.adx.config.AdConfig(advert);
    }

    private static void view(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void destroy() {
        activity = null;
        callback = null;
        eventListener = null;
    }

    /** What the ad's host view offers the renderer. */
    public interface RenderCallback {
        default boolean isReady() { return true; }
        default boolean shouldDimBehind() { return false; }
        default void onDownloadConfirmDialogShow() { }
        default void onDownloadConfirmDialogDismiss() { }
    }

    /** What a full-screen ad screen hears from the renderer. */
    public interface RenderEventListener {
        default boolean isFullScreen() { return true; }
        default void onDownloadProgress(long current, long total) { }
        default void onDownloadTextChanged(String text) { }
        default void onDownloadConfirmDialogShow() { }
        default void onDownloadConfirmDialogDismiss() { }
        default void onPause3() { }
        default void onResume3() { }
        default void onStart2() { }
    }

    /** Renderer of a video ad. */
    public static class RewardPresenterVideo extends AdRenderer {
        public RewardPresenterVideo(AdvertItem advert, AdConfig config) {
            super(advert, config);
        }

        public void setEventListener(RenderEventListener listener) { eventListener = listener; }
        public void setRenderCallback(RenderCallback cb) { callback = cb; }
        public void retry() { }
    }

    /** Renderer of a playable ad. */
    public static class RewardPresenterPlayable extends AdRenderer {
        public RewardPresenterPlayable(AdvertItem advert, AdConfig config) {
            super(advert, config);
        }
    }
}
