/*
 * Shared base for ad controllers: it builds a renderer for the ad item, sends clicks to the
 * tracker and lets the renderer act on the result that comes back, reports exposure, and registers
 * a touch callback with the download manager when the display config allows it. Subclasses build
 * the view in createView and drive stage, exposure and click reporting from their own view events.
 * release drops the item, reporter, renderer and view, and any click result that arrives after
 * that is ignored.
 */
package com.yd.saas.zj.adx.adview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.download.AdDownloadManager;
import com.yd.saas.zj.adx.widget.BaseAdView;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.render.AdRenderer;
import com.yd.saas.zj.adx.util.CallbackHolder;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.config.AdShowParams;

import java.util.Map;

public abstract class BaseAdController implements AdRenderer.RenderCallback {
    public AdvertItem adContext;
    public AdConfig adReporter;
    public boolean clicked;
    public BaseAdView view;
    public AdRenderer renderer;
    public String cacheKey;
    public CallbackHolder.Callback<float[], Boolean, Boolean> touchCallback;
    public int stage;

    public BaseAdController(AdvertItem context, AdConfig reporter) {
        adContext = context;
        adReporter = reporter;
        renderer = AdRenderer.create(adContext, reporter);
        // Here only the video reward presenter is given this controller as its render callback.
        if (renderer instanceof AdRenderer.RewardPresenterVideo) {
            ((AdRenderer.RewardPresenterVideo) renderer).setRenderCallback(this);
        }

        AdDisplayConfig displayConfig = context.displayConfig;
        // The touch callback exists only when mode is zero or more and durationLimit is positive,
        // and loadCache and clearCache do nothing without it; for example mode 0 with
        // durationLimit 0 leaves it null.
        if (displayConfig.mode >= 0 && displayConfig.durationLimit > 0) {
            touchCallback = this::onTouch;
        }
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * The click is reported with the current stage. The result handler runs later, so it checks
     * adContext again because release may have cleared it. A non-empty result is stored on
     * clickAction in the field that matches the renderer type, and the renderer then performs the
     * click whether or not a result came back.
     */
    public void trackTouch(int extra, float[] pointer, Map<String, Object> clickVals) {
        AdTracker.reportClick(adReporter, stage, extra, pointer, clickVals, result -> {
            if (adContext != null) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        if (renderer instanceof AdRenderer.RewardPresenterVideo) {
                            adContext.clickAction.videoClickResult = result;
                        } else if (renderer instanceof AdRenderer.RewardPresenterPlayable) {
                            adContext.clickAction.playableClickResult = result;
                        }
                    }
                    if (renderer != null) {
                        renderer.performClick();
                    }
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public abstract void createView(Context context);

    public void setRenderListener(AdRenderer.RenderEventListener renderCallbacks) {
        if (renderer != null && renderCallbacks != null) {
            renderer.eventListener = renderCallbacks;
        }
    }

    /**
     * Marks the ad clicked once a gesture ends, so a later loadCache skips registration; returning
     * false leaves the gesture unconsumed.
     */
    public boolean onTouch(float[] pointer, boolean isEnd) {
        if (isEnd) {
            clicked = true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public void reportClick() {
        // Action 1 with no pointer; touch coordinates are added only when a view exists.
        trackTouch(1, null, view != null ? view.getTouchCoordsMap() : null);
    }

    /**
     * Subclasses call this last, after their own cleanup, because it nulls the view they still
     * need.
     */
    public void release() {
        adContext = null;
        adReporter = null;
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        view = null;
    }

    public void reportExposure() {
        if (adReporter != null) {
            if (view != null) {
                // Show params are refreshed from the view before the exposure is sent; with no
                // view the exposure goes out without refreshing them.
                adReporter.setShowParams(new AdShowParams(view));
            }
            AdTracker.reportShowAndExposure(adReporter, stage);
        }
    }

    public void loadCache() {
        if (touchCallback != null && !clicked) {
            try {
                // The returned key is kept for clearCache; a failure is swallowed and leaves the
                // previous key in place.
                cacheKey = AdDownloadManager.getInstance().register(adContext.displayConfig, touchCallback);
            } catch (Throwable ignored) {
            }
        }
    }

    public void clearCache() {
        if (touchCallback != null && !TextUtils.isEmpty(cacheKey)) {
            AdDownloadManager.getInstance().unregister(cacheKey);
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {

    }

    @Override
    public void onDownloadConfirmDialogDismiss() {

    }

    public interface ViewLifecycle {
        void onResume2();

        void onPause2();

        void onDetachedFromWindow();
    }

}
