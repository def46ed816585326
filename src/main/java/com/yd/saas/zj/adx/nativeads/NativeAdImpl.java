/*
 * Binds a native ad item to host views. Click and forced-click views get the two click listeners.
 * The container gets three listeners: a layout listener that reports the show once its height
 * passes 50, a touch listener that records down and up coordinates into a TaggedClickable, and a
 * window-attach listener that calls onDestroy on detach. Both click listeners go through
 * reportClick, which reports to AdTracker; its callback may rewrite the item's download or jump
 * URL before the AdRenderer handles the click. bindVideoView adds an AdVideoView that follows
 * activity pause and resume. onDestroy nulls adData, so getters that read it without a null check
 * need to run before that.
 */
package com.yd.saas.zj.adx.nativeads;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.adx.error.AdCache;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.render.AdRenderer;
import com.yd.saas.zj.adx.tracking.AdConfig;
import com.yd.saas.zj.adx.tracking.AdShowParams;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.StringUtils;
import com.yd.saas.zj.adx.video.AdVideoView;
import com.yd.saas.zj.adx.widget.BaseAdView;
import com.yd.saas.zj.adx.widget.TaggedClickable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生广告显示
 */
public class NativeAdImpl implements DspNativeAd, AdRenderer.RenderCallback {

    public AdvertItem adData;
    public AdConfig tracker;
    /**
     * Built from adData and tracker in the constructor; it performs the click action after
     * reportClick's tracker callback.
     */
    public AdRenderer interactionDelegate;
    public InteractionListener interactionListener;
    public VideoListener videoListener;
    public ActivityTracker.LifecycleListener lifecycleListener;
    /**
     * Winning price from onBiddingSuccess, used in the click and show reports.
     */
    public int ecpm;
    public AdVideoView videoView;
    public ViewGroup adContainer;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver.OnWindowAttachListener windowAttachListener;
    /**
     * Created only when bindAdView gets a non-null container and nulled by onDestroy; both click
     * listeners return early while it is null, so clicks before binding or after destroy are
     * ignored.
     */
    public TaggedClickable clickTracker;
    public boolean dimBehind = true;
    /**
     * Every view given a click listener is recorded here so onDestroy can clear the listeners.
     */
    public List<View> clickViews = new ArrayList<>();

    /**
     * Ipd广告流点击 - 组件点击
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickTracker == null) return;
            // 如果是BaseAdView组件，获取组建坐标，
            // 如果不是则获取点击事件所传递的坐标数据
            try {
                // A BaseAdView supplies its own touch coordinates; any other view uses the
                // coordinates the container touch listener stored in clickTracker.
                reportClick(
                        v instanceof BaseAdView
                                ? ((BaseAdView) v).getTouchCoordsMap()
                                : clickTracker.getTouchCoordsMap(), false);
            } catch (Throwable ignore) {
            }
            // The listener is notified even if reporting threw, because the exception is swallowed
            // above.
            if (interactionListener != null) interactionListener.onNativeAdClick();
        }
    };
    /**
     * Ipd广告流点击 - 画面点击
     */
    public View.OnClickListener forcedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickTracker == null) return;
            // 如果是BaseAdView组件，获取组建坐标，
            // 如果不是则获取点击事件所传递的坐标数据
            try {
                // Same as clickListener, except that isForced is true, which reportClick passes on
                // to handleClick.
                reportClick(
                        v instanceof BaseAdView
                                ? ((BaseAdView) v).getTouchCoordsMap()
                                : clickTracker.getTouchCoordsMap(), true);
            } catch (Throwable ignore) {
            }
            if (interactionListener != null) interactionListener.onNativeAdClick();
        }
    };


    public NativeAdImpl(AdvertItem ipdResponse) {
        adData = ipdResponse;
        tracker = new AdConfig(ipdResponse);
        interactionDelegate = AdRenderer.create(adData, tracker);
        // Only a RewardPresenterVideo renderer gets this object as its render callback.
        if (interactionDelegate instanceof AdRenderer.RewardPresenterVideo) {
            ((AdRenderer.RewardPresenterVideo) interactionDelegate).setRenderCallback(this);
        }
    }

    /**
     * 上报广告点击事件
     *
     * @param isForced 是否为画面点击（否则为组件点击）
     * @param coords   点击坐标数组
     */
    public final void reportClick(Map<String, Object> coords, boolean isForced) {
        if (clickTracker == null || tracker == null) return;
        // The rewrite and handleClick run inside the callback passed to AdTracker, so the click
        // action only happens when AdTracker invokes it. A non-empty pkg replaces apkUrl for a
        // video presenter or jumpUrl for a playable presenter; an empty pkg leaves the item
        // unchanged.
        AdTracker.reportClick(tracker, ecpm, 1, null, coords, pkg -> {
            // 回调返回非空时写回点击数据
            if (!TextUtils.isEmpty(pkg)) {
                if (interactionDelegate instanceof AdRenderer.RewardPresenterVideo) {
                    adData.clickAction.apkUrl = pkg;
                } else if (interactionDelegate instanceof AdRenderer.RewardPresenterPlayable) {
                    adData.clickAction.jumpUrl = pkg;
                }
            }
            if (interactionDelegate != null) interactionDelegate.handleClick(isForced);
        });
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void isDimBehind(boolean subscribe) {
        // Stores the flag that shouldDimBehind returns.
        this.dimBehind = subscribe;
    }

    @Override
    public boolean shouldDimBehind() {
        return dimBehind;
    }

    @Override
    public void bindAdView(ViewGroup container, List<View> clickView, List<View> forcedClickView) {
        adContainer = container;
        // clickableViews点击事件处理
        if (clickView != null) {
            clickViews.addAll(clickView);
            for (View view : clickView) {
                view.setOnClickListener(clickListener);
            }
        }
        // forcedClickView点击事件处理
        if (forcedClickView != null) {
            clickViews.addAll(forcedClickView);
            for (View view : forcedClickView) {
                // A view that appears in both lists ends up with forcedClickListener, because it
                // is set second.
                view.setOnClickListener(forcedClickListener);
            }
        }
        if (container != null) {
            // 上报数据初始化
            clickTracker = new TaggedClickable();
            // 绑定关联
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (adContainer != null) {
                        // For example, a container laid out at height 0 keeps the listener and
                        // waits; once a layout gives it height 120, the show is reported and the
                        // listener removes itself.
                        if (adContainer.getHeight() > 50) {
                            // 预上报曝光数据
                            tracker.setShowParams(new AdShowParams(adContainer));
                            // 上报展示事件
                            AdTracker.reportShowAndExposure(tracker, ecpm);
                            // 回调展示事件
                            if (interactionListener != null)
                                interactionListener.onNativeAdShow();
                            // 注销onGlobalLayout监听器
                            try {
                                adContainer.getViewTreeObserver().
                                        removeOnGlobalLayoutListener(this);
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                }
            };

            // 监听布局变化，容器高度有效后上报展示
            container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // 监听窗口销毁
            container.getViewTreeObserver().addOnWindowAttachListener(
                    windowAttachListener = new ViewTreeObserver.OnWindowAttachListener() {
                        @Override
                        public void onWindowAttached() {
                        }

                        @Override
                        public void onWindowDetached() {
                            // 注销监听，释放资源，onDestroy(内部已统一)
                            if (adContainer != null) {
                                adContainer.setOnTouchListener(null);
                                adContainer.getViewTreeObserver().
                                        removeOnWindowAttachListener(this);
                            }
                            // On detach the whole ad is released: click listeners, tracker, video
                            // and data are cleared, so reattaching the container does not report
                            // or handle clicks again.
                            onDestroy();
                        }
                    });
            // 记录点击数据
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the event, so the container's own onTouchEvent does
                    // not run.
                    if (adContainer == null || clickTracker == null) return true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 预记录容器大小，以便计算点击区域
                            clickTracker.setViewSize(adContainer.getWidth(), adContainer.getHeight());
                            // 记录容器屏幕原点
                            int[] location = new int[2];
                            adContainer.getLocationOnScreen(location);
                            // 预获取点击数据
                            clickTracker.onTouchDown(event.getX(), event.getY(), location[0], location[1]);
                            break;
                        case MotionEvent.ACTION_UP:
                            // The screen origin is read again on up, because the container may
                            // have moved between down and up.
                            int[] location2 = new int[2];
                            adContainer.getLocationOnScreen(location2);
                            clickTracker.onTouchUp(event.getX(), event.getY(), location2[0], location2[1]);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        } else {
            // The failure report and the error callback both happen only if a listener is already
            // set, so setInteractionListener must come before bindAdView for a null container to
            // be reported.
            if (interactionListener != null) {
                AdCache cache = AdCache.emptyContainer();
                // 上报失败事件
                if (tracker != null)
                    AdTracker.reportEventWithParam(
                            tracker, AdTracker.TrackEvents.SHOW_FAIL, cache.toString());
                // 回调异常
                interactionListener.onNativeAdError(cache.code, cache.message);
            }
        }
    }

    @Override
    public void bindVideoView(ViewGroup parent,
                              boolean autoPlay,
                              VideoListener videoListener) {
        bindVideoView(parent, autoPlay, false, videoListener);
    }

    @Override
    public void bindVideoView(ViewGroup parent,
                              boolean autoPlay,
                              boolean muteOnClick,
                              VideoListener videoListener) {
        // A null parent returns silently, with no callback or report.
        if (parent == null) return;
        this.videoListener = videoListener;
        try {
            videoView = new AdVideoView(
                    parent.getContext(), adData, tracker, autoPlay);
            clickViews.add(videoView);
            // The video view may consume the click itself through interceptClick; otherwise it
            // counts as a forced click only when the item's areaEnabled flag is false.
            videoView.setOnClickListener(view -> {
                if (videoView == null) return;
                if (videoView.interceptClick(muteOnClick)) return;
                if (!adData.areaEnabled)
                    forcedClickListener.onClick(videoView);
            });

            videoView.prepare();
            videoView.setInteractionListener(new AdVideoView.VideoInteractionListener() {

                @Override
                public void onVideoStart(int progress, int duration) {
                    if (NativeAdImpl.this.videoListener != null)
                        NativeAdImpl.this.videoListener.onVideoPlayStart();
                }

                @Override
                public void onVideoProgress(int part) {
                }

                @Override
                public void onVideoComplete() {
                    if (NativeAdImpl.this.videoListener != null)
                        NativeAdImpl.this.videoListener.onVideoPlayComplete();
                }

                @Override
                public void onVideoError(int code, String message) {
                    if (NativeAdImpl.this.videoListener != null)
                        NativeAdImpl.this.videoListener.onVideoPlayError(code, message);
                }
            });
            parent.addView(videoView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 监听生命周期
            lifecycleListener =
                    new ActivityTracker.LifecycleListener() {
                        @Override
                        public void onPause() {
                            if (videoView != null) videoView.pause();
                        }

                        @Override
                        public void onResume() {
                            if (videoView != null) videoView.resume();
                        }
                    };
            // Registered so the video pauses and resumes with the activity; onDestroy removes it.
            ActivityTracker.getInstance().addListener(lifecycleListener);
        } catch (Throwable t) {
            // Any failure while building the video view is reported as SHOW_FAIL with the
            // exception message, while the listener gets the generic unknown-error code.
            if (tracker != null)
                AdTracker.reportEventWithParam(
                        tracker, AdTracker.TrackEvents.SHOW_FAIL,
                        AdCache.fromMessage(t.getMessage()).toString());
            if (interactionListener != null) {
                interactionListener.onNativeAdError(
                        AdCache.unknownError().code, "绑定视频失败，未知错误");
            }
        }
    }

    @Override
    public Object getExtraInfo(int index) {
        return AdExtraInfo.get(adData, index);
    }

    @Override
    public void onDestroy() {
        // Click listeners are removed from every bound view, so views the host keeps no longer
        // reference this object.
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    try {
                        view.setOnClickListener(null);
                    } catch (Throwable ignore) {
                    }
                }
            }
            try {
                clickViews.clear();
            } catch (Throwable ignore) {
            }
            clickViews = null;
        }
        clickTracker = null;

        if (adContainer != null) {
            if (layoutListener != null)
                try {
                    adContainer
                            .getViewTreeObserver()
                            .removeOnGlobalLayoutListener(layoutListener);
                } catch (Throwable ignore) {
                }
            layoutListener = null;
            try {
                adContainer.setOnTouchListener(null);
                if (windowAttachListener != null)
                    adContainer
                            .getViewTreeObserver()
                            .removeOnWindowAttachListener(windowAttachListener);
            } catch (Throwable ignore) {
            }
            windowAttachListener = null;
            adContainer = null;
        }
        // The video is stopped before it is released.
        if (videoView != null) {
            try {
                videoView.stop();
                videoView.release();
            } catch (Throwable ignore) {
            }
            videoView = null;
        }
        if (lifecycleListener != null) {
            ActivityTracker.getInstance().removeListener(lifecycleListener);
            lifecycleListener = null;
        }
        videoListener = null;
        // adData is null from here on, so getIcon, getImage, getTitle, getDesc, getCTAText,
        // isAppAd and getAppMiitInfo would dereference null if called later.
        adData = null;
        tracker = null;
        interactionListener = null;
        clickListener = null;
        forcedClickListener = null;
        // The renderer is destroyed last, after all view listeners are detached.
        if (interactionDelegate != null) {
            try {
                interactionDelegate.destroy();
            } catch (Throwable ignore) {
            }
            interactionDelegate = null;
        }
    }

    @Override
    public String getIcon() {
        return adData.logo;
    }

    @Override
    public String getImage() {
        return adData.image;
    }

    @Override
    public int getMaterialType() {
        // Returns 3 when the item has a non-empty video URL, otherwise 1; it also returns 1 when
        // adData is null.
        return adData != null && StringUtils.isNotEmpty(adData.video.url) ? 3 : 1;
    }

    @Override
    public int getEcpm() {
        return adData != null ? adData.price : 0;
    }

    @Override
    public String getTitle() {
        return adData.title;
    }

    @Override
    public String getDesc() {
        return adData.desc;
    }

    @Override
    public String getCTAText() {
        return adData.ctaDescr;
    }

    @Override
    public boolean isAppAd() {
        // The click action type must match "App" exactly, including case.
        return "App".equals(adData.clickAction.type);
    }

    @Override
    public AppMiitInfo getAppMiitInfo() {
        if ("App".equals(adData.clickAction.type)) {
            try {
                return adData.clickAction.miitInfo;
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    @Override
    public String getSourceName() {
        // Falls back to "广告" when the source title is empty or adData is null.
        return adData != null && StringUtils.isNotEmpty(adData.adSource.title)
                ? adData.adSource.title : "广告";
    }

    @Override
    public String getSourceLogo() {
        return adData != null && StringUtils.isNotEmpty(adData.adSource.logo)
                ? adData.adSource.logo : "";
    }

    @Override
    public String getRequestId() {
        return StringUtils.emptyIfNull(adData != null ? adData.tradeId : null);
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        // Download dialog callbacks are forwarded only to a set listener, and any exceptions it
        // throws are swallowed.
        if (interactionListener == null) return;
        try {
            interactionListener.onDownloadConfirmDialogShow();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        if (interactionListener == null) return;
        try {
            interactionListener.onDownloadConfirmDialogDismiss();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBiddingFailed(BidFailedReason reason) {
        // After onDestroy, tracker is null and bid results are not reported.
        if (tracker == null) return;
        AdTracker.reportBidFailed(tracker, reason, null);
    }

    @Override
    public void onBiddingSuccess(int ecpm, int dspId) {
        // ecpm is stored even when tracker is null and the report is skipped.
        this.ecpm = ecpm;
        if (tracker == null) return;
        AdTracker.reportBidResult(tracker, ecpm, dspId, null);
    }

}
