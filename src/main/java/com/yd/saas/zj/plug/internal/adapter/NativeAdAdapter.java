/*
 * Native ad base that joins a platform AdSession to the public native ad API.
 * registerViewForInteraction and bindVideoView both require an available session. Registration
 * initialises the SDK from the session config before handing the views to the subclass's
 * doRegister. bindVideoView stores the video listener, autoplay and mute flags and then calls
 * createView. Render failure, show and click events come back through reportEvent to the
 * interaction listener, and only a render failure also destroys the session.
 */
package com.yd.saas.zj.plug.internal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdDownloadListener;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdInteractionListener;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdVideoListener;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.bidder.NoOpBidItem;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.report.EventReporter;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.RequestParams;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//信息流广告基类
public abstract class NativeAdAdapter extends ZJNativeAd implements BidController {

    /**
     * Called by bindVideoView after the video settings are stored; any Throwable it raises is
     * logged and reported through the session instead of propagating, and its return value is not
     * used there.
     */
    public abstract View createView(ViewGroup container);

    /**
     * Subclass hook that wires the given views to the underlying ad; params is null when the
     * four-argument overload is used.
     */
    public abstract void doRegister(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams params);

    public String posId;

    /**
     * Set by attachItem and cleared by onDestroy; while null, isValid is false and getDelegate
     * returns a placeholder.
     */
    public AdSession delegate;

    public ZJNativeAdInteractionListener interactionListener;

    public ZJNativeAdDownloadListener downloadListener;

    public ZJNativeAdVideoListener videoListener;

    /**
     * First set by attachItem from the session's isSupported result, then overwritten by whatever
     * bindVideoView receives.
     */
    public boolean autoPlay;

    public boolean muted;

    public HashMap<String, Object> extraInfo;

    public final AdSession getDelegate() {
        // Never null: each call without a delegate creates a fresh NoOpBidItem, so state stored on
        // it is not kept.
        return delegate != null ? delegate : new NoOpBidItem();
    }

    @Override
    final public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        // Passes null layout params so both overloads go through the same availability check.
        registerViewForInteraction(activity, container, clickViews, creativeViews, null);
    }

    @Override
    final public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams params) {
        if (isValid()) {
            // The SDK is initialised from the session config before doRegister runs; onClose
            // receives false here, unlike the interstitial show path.
            BaseAdLoader.initSdk(getDelegate().config);
            getDelegate().onClose(false);
            doRegister(activity, container, clickViews, creativeViews, params);
        } else {
            // Reached with no session or an unavailable one, such as after onDestroy; doRegister
            // is skipped.
            getDelegate().onError(993003, "\u5e7f\u544a\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    @Override
    final public boolean isValid() {
        return delegate != null && delegate.isAvailable();
    }

    @Override
    final public void reportEvent(int event, int errorCode, String errorMsg, Object extra) {
        // Handles only events 2, 4 and 5, with no close case, so a render failure is the only
        // event that destroys the session.
        switch (event) {
            case 2: // 渲染失败
                if (interactionListener != null) {
                    interactionListener.onNativeAdRenderFailed(errorCode, errorMsg);
                }
                getDelegate().destroy();
                break;
            case 4: // 展示
                if (interactionListener != null) {
                    interactionListener.onNativeAdShow();
                }
                break;
            case 5: // 点击
                if (interactionListener != null) {
                    interactionListener.onNativeAdClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    final public void attachItem(AdSession delegate) {
        this.delegate = delegate;

        if (Codec.isNotBlank(posId)) {
            EventReporter.EventParams adInfo = this.delegate.adInfo;
            if (adInfo != null) {
                adInfo.adnExtra = posId;
            }
        }

        // Default autoplay comes from the session's isSupported result; a later bindVideoView call
        // replaces it.
        autoPlay = getDelegate().isSupported();
    }

    @Override
    final public void onBidFailed(BidFailedReason reason) {
        if (delegate != null) {
            delegate.onBidFailed(reason);
        }
    }

    @Override
    final public void onBidSuccess(BidSuccessInfo info) {
        if (delegate != null) {
            delegate.onBidSuccess(info);
        }
    }

    @Override
    public void dispatchResult(boolean success, BidResult result) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    @Override
    public void setDownloadListener(ZJNativeAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    final public void bindVideoView(ViewGroup container, ZJNativeAdVideoListener videoPlayListener) {
        // Defaults to autoplay on and sound not muted.
        bindVideoView(container, videoPlayListener, true, false);
    }

    @Override
    final public void bindVideoView(ViewGroup container, ZJNativeAdVideoListener videoPlayListener, boolean autoPlay) {
        // Keeps sound unmuted by default.
        bindVideoView(container, videoPlayListener, autoPlay, false);
    }

    @Override
    public final void bindVideoView(ViewGroup viewGroup, ZJNativeAdVideoListener listener, boolean autoPlay, boolean isMuted) {
        // With no available session the call does nothing at all: no listener is stored and no
        // error is reported, unlike registerViewForInteraction.
        if (isValid()) {
            this.videoListener = listener;
            this.autoPlay = autoPlay;
            this.muted = isMuted;
            try {
                createView(viewGroup);
            } catch (Throwable tr) {
                // Any Throwable from createView, Errors included, is logged and turned into error
                // 993006 carrying its message, so this step never throws out of bindVideoView.
                SdkLog.logErrorTrace("ZJNativeAd", "bindVideoView error", tr);
                getDelegate().onError(993006, tr.getMessage());
            }
        }
    }

    @Override
    public SourceInfo getSourceInfo() {
        // This and the following defaults return an empty SourceInfo, ignore dislike and report
        // zero video width, height and duration unless a subclass overrides them.
        return new SourceInfo();
    }

    @Override
    public void dislike(DislikeEvent event) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public AdMaterial getAdInfo() {
        return new AdMaterial(null, null, 1, null);
    }

    public final void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    final public int getECPM() {
        // Reports the session's floor price as the eCPM, or 0 when no session is attached.
        return delegate != null ? delegate.getFloorPrice() : 0;
    }

    @Override
    final public Map<String, Object> getExtraInfo() {
        if (extraInfo == null) {
            // Built once from the session and cached until onDestroy; a first call before
            // attachItem caches the placeholder's parameters.
            extraInfo = RequestParams.buildRequestParams(getDelegate());
        }
        return extraInfo;
    }

    @Override
    public boolean addShakeView(ViewGroup parent, int left, int top, ShakeViewListener shakeViewListener) {
        // By default no shake view is added, signalled by false, and addSlideView does nothing.
        return false;
    }

    @Override
    public void addSlideView(ViewGroup parent, int width, int height, int offsetX, ShakeViewListener shakeViewListener) {
    }

    @Override
    final public void setInteractionListener(ZJNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void onDestroy() {
        // Clears the session, all three listeners and the cached extra info; autoPlay, muted and
        // posId keep their values.
        delegate = null;
        interactionListener = null;
        downloadListener = null;
        videoListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    public void onReset() {
    }
}
