/*
 * Interstitial ad base that joins an AdSession delegate, attached through attachItem, to the
 * public interstitial API. show checks that the session is still available and the Activity
 * usable. It then hands the Activity to the session, initialises the SDK from the session config
 * and calls the subclass's doShow. Subclasses report show, click, failure and close back through
 * reportEvent, which forwards them to the interaction listener and destroys the session on failure
 * or close. Bid outcomes pass straight to the session, and onDestroy drops every reference so
 * isValid turns false.
 */
package com.yd.saas.zj.plug.internal.adapter;

import android.app.Activity;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.api.v2.ZJRewardListener;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAd;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.bidder.NoOpBidItem;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.report.EventReporter;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.RequestParams;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

//插屏广告基类
public abstract class InterstitialAdAdapter extends ZJInterstitialAd implements BidController {

    /**
     * Subclass hook that presents the ad; show calls it only after the availability and Activity
     * checks pass and the SDK has been initialised.
     */
    public abstract void doShow(Activity activity);

    /**
     * Set by attachItem and cleared by onDestroy; while null, isValid returns false and
     * getDelegate falls back to a placeholder.
     */
    public AdSession delegate;

    public String posId;

    public ZJInterstitialAdInteractionListener interactionListener;

    public ZJRewardListener rewardListener;

    public HashMap<String, Object> extraInfo;

    /**
     * Never returns null: with no delegate attached it builds a new NoOpBidItem on each call, so
     * nothing set on that placeholder is kept between calls.
     */
    public final AdSession getDelegate() {
        return delegate != null ? delegate : new NoOpBidItem();
    }

    @Override
    public final void show(Activity activity) {
        if (isValid()) {
            // A null, finishing or destroyed Activity is reported as error 992012 through the
            // session, and doShow is not reached.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                getDelegate().onError(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            } else {
                getDelegate().setActivity(activity);
                getDelegate().onClose(true);
                // The SDK is initialised from the session config right before doShow, so the
                // subclass always runs after that setup.
                BaseAdLoader.initSdk(getDelegate().config);
                doShow(activity);
            }
        } else {
            // Reached when no delegate is attached or the delegate reports itself unavailable, for
            // example after onDestroy; doShow is skipped.
            getDelegate().onError(993003, "\u5e7f\u544a\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    @Override
    final public boolean isValid() {
        return delegate != null && delegate.isAvailable();
    }

    @Override
    final public void setAdInteractionListener(ZJInterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void setRewardListener(ZJRewardListener listener) {
        this.rewardListener = listener;
    }


    /**
     * Only events 2, 4, 5 and 9 are handled and any other code is ignored. Listener calls are
     * skipped when no listener is set, but failure and close still destroy the session.
     */
    @Override
    final public void reportEvent(int event, int errorCode, String errorMsg, Object extra) {
        switch (event) {
            case 2: // 展示失败
                if (interactionListener != null) {
                    interactionListener.onInterstitialAdShowError(errorCode, errorMsg);
                }
                getDelegate().destroy();
                break;
            case 4: // 展示
                if (interactionListener != null) {
                    interactionListener.onInterstitialAdShow();
                }
                break;
            case 5: // 点击
                if (interactionListener != null) {
                    interactionListener.onInterstitialAdClick();
                }
                break;
            case 9: // 关闭
                if (interactionListener != null) {
                    interactionListener.onInterstitialAdClose();
                }
                getDelegate().destroy();
                break;
            default:
                break;
        }
    }

    @Override
    final public void attachItem(AdSession delegate) {
        this.delegate = delegate;

        // posId reaches the session's adInfo only if it was set before attachItem and is not
        // blank; a later setPosId does not update adInfo.
        if (Codec.isNotBlank(posId)) {
            EventReporter.EventParams adInfo = this.delegate.adInfo;
            if (adInfo != null) {
                adInfo.adnExtra = posId;
            }
        }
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
    public int getCount() {
        return 0;
    }

    @Override
    public AdMaterial getAdInfo() {
        return new AdMaterial(null, null, 2, null);
    }

    final public void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    final public int getECPM() {
        // Reports the session's floor price as the eCPM, or 0 when no session is attached.
        return delegate != null ? delegate.getFloorPrice() : 0;
    }

    @Override
    final public Map<String, Object> getExtraInfo() {
        // Built once from the session and cached until onDestroy clears it. If first called before
        // attachItem, it is built from the placeholder and that result stays cached.
        if (extraInfo == null) {
            extraInfo = RequestParams.buildRequestParams(getDelegate());
        }
        return extraInfo;
    }

    @Override
    public void onDestroy() {
        // After this, isValid returns false and show takes its error branch instead of calling
        // doShow.
        delegate = null;
        interactionListener = null;
        rewardListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    public void onReset() {
    }
}
