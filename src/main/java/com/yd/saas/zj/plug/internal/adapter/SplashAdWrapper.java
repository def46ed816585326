/*
 * Adapts one ad session to the public splash ad type. The auction side hands the session in
 * through attachItem, and bid results, price, validity and extra info are passed to it. Methods
 * that need a session go through getDelegate, which returns a NoOpBidItem when none is attached.
 * Callers set listeners, then call show, which checks validity, prepares the session and leaves
 * drawing to the subclass's showInContainer. Session events come back through reportEvent, which
 * turns them into listener callbacks and destroys the session after a show error or close;
 * onDestroy drops every held reference.
 */
package com.yd.saas.zj.plug.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.api.v2.ZJRewardListener;
import com.yd.saas.zj.api.v2.splash.ZJSplashAd;
import com.yd.saas.zj.api.v2.splash.ZJSplashAdInteractionListener;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.bidder.NoOpBidItem;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.RequestParams;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public abstract class SplashAdWrapper extends ZJSplashAd implements BidController {

    /**
     * Placement id that attachItem copies into the session's adnExtra when it is not blank. Set it
     * before attaching, because setPosId alone does not copy it into an attached session.
     */
    public String posId;

    public ZJSplashAdInteractionListener interactionListener;
    public ZJRewardListener rewardListener;

    /**
     * Lazily built cache for getExtraInfo; onDestroy clears it and sets it to null.
     */
    public HashMap<String, Object> extraInfo;

    /**
     * Null before attachItem and after onDestroy, which is why direct uses check it and other
     * calls go through getDelegate.
     */
    public AdSession delegate;

    /**
     * Never returns null: with no session it returns a fresh NoOpBidItem on each call, so work
     * done on it does not reach any attached session.
     */
    public final AdSession getDelegate() {
        //避免NPE
        return delegate == null ? new NoOpBidItem() : delegate;
    }

    public void onReady2() {

    }

    /**
     * Subclasses draw the ad into the container here; show calls it only after the validity check
     * and session preparation, and the container may be null.
     */
    public abstract void showInContainer(ViewGroup viewGroup);

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Maps session event ids to listener calls: 4 is show, 5 is click, 2 is show error with its
     * code and message, and 9 is close. Other ids only reach the cleanup check, and each callback
     * is skipped when no interaction listener is set.
     */
    @Override
    public final void reportEvent(int eventId, int code, String msg, Object extra) {
        switch (eventId) {
            case 4:
                if (interactionListener != null) {
                    interactionListener.onSplashAdShow();
                }
                break;

            case 5:
                if (interactionListener != null) {
                    interactionListener.onSplashAdClick();
                }
                break;

            case 2:
                if (interactionListener != null) {
                    interactionListener.onSplashAdShowError(code, msg);
                }
                break;

            case 9:
                if (interactionListener != null) {
                    interactionListener.onSplashAdClose();
                }
                break;
            default:
                break;
        }

        // 展示出错或关闭后销毁 delegate
        if (eventId == 2 || eventId == 9) {
            // Runs even when no listener is set; with no session attached it only destroys a
            // NoOpBidItem placeholder.
            getDelegate().destroy();
        }
    }

    @Override
    public void dispatchResult(boolean isByBid, BidResult bidResult) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    }

    /**
     * Binds the auction's session. Example: posId "p1" and a session whose adInfo is set leave
     * adInfo.adnExtra as "p1"; a blank posId or a missing adInfo leaves it untouched.
     */
    @Override
    public final void attachItem(AdSession adSession) {
        this.delegate = adSession;
        if (Codec.isNotBlank(posId)) {
            if (delegate.adInfo != null) {
                delegate.adInfo.adnExtra = posId;
            }
        }
    }

    public final void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public AdMaterial getAdInfo() {
        return new AdMaterial(null, null, 2, null);
    }

    /**
     * Uses the session's floor price as the eCPM, or 0 before a session is attached or after
     * onDestroy.
     */
    @Override
    public final int getECPM() {
        return delegate != null ? delegate.getFloorPrice() : 0;
    }

    @Override
    public final boolean isValid() {
        // Valid only while a session is attached and reports itself available; show depends on
        // this check.
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public final void onBidFailed(BidFailedReason bidFailedReason) {
        // Bid outcomes are dropped silently when no session is attached.
        if (delegate != null) {
            delegate.onBidFailed(bidFailedReason);
        }
    }

    @Override
    public final void onBidSuccess(BidSuccessInfo bidSuccessInfo) {
        if (delegate != null) {
            delegate.onBidSuccess(bidSuccessInfo);
        }
    }

    @Override
    public final Map<String, Object> getExtraInfo() {
        // Built once from getDelegate() through RequestParams and then reused. If first called
        // with no session, it is built from the NoOpBidItem placeholder, and that map stays cached
        // until onDestroy.
        if (extraInfo == null) {
            extraInfo = RequestParams.buildRequestParams(getDelegate());
        }
        return extraInfo;
    }

    /**
     * Releases references only. It does not call destroy on the session, which reportEvent does
     * after a show error or close.
     */
    @Override
    public void onDestroy() {
        delegate = null;
        interactionListener = null;
        rewardListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    @Override
    public final void setAdInteractionListener(ZJSplashAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setRewardListener(ZJRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public final void show(ViewGroup container) {
        // An invalid ad is never drawn; instead the session gets error code 993003 and
        // showInContainer is skipped.
        if (isValid()) {
            if (container != null) {
                Context ctx = container.getContext();
                // The activity is passed on only when the container's context is itself an
                // Activity; a wrapped context or a null container leaves the session's activity
                // unchanged.
                if (ctx instanceof Activity) {
                    getDelegate().setActivity((Activity) ctx);
                }
            }
            // Prepares the session before drawing: onClose(false), then SDK init with the
            // session's config, so showInContainer runs with the SDK set up.
            getDelegate().onClose(false);
            BaseAdLoader.initSdk(getDelegate().config);
            showInContainer(container);
        } else {
            getDelegate().onError(993003, "");
        }
    }
}
