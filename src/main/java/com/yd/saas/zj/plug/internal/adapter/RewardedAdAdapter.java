/*
 * Rewarded video ad base that joins a platform AdSession to the public rewarded ad API. show
 * validates the session and the Activity. It then gives the Activity to the session and calls
 * requestBid and onClose(true) in that order. Finally it initialises the SDK and calls the
 * subclass's doShow. reportEvent turns subclass events into listener callbacks: reward events also
 * call requestReward on the session, server-side verification results arrive as a Bundle for the
 * SSV listener, and failure or close destroy the session. onDestroy clears the session and both
 * listeners.
 */
package com.yd.saas.zj.plug.internal.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAd;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdSSVListener;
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

//激励视频广告基类
public abstract class RewardedAdAdapter extends ZJRewardedAd implements BidController {

    /**
     * Subclass hook that presents the video; reached only after the availability and Activity
     * checks, requestBid and SDK initialisation.
     */
    public abstract void doShow(Activity activity);

    public AdSession delegate;

    public String posId;

    public ZJRewardedAdInteractionListener interactionListener;

    /**
     * Receives the server-side verification outcome from event 10; that event is dropped when this
     * is null.
     */
    public ZJRewardedAdSSVListener ssvListener;

    public HashMap<String, Object> extraInfo;

    public final AdSession getDelegate() {
        // Never null: each call without a delegate creates a fresh NoOpBidItem, so state set on it
        // is not kept.
        return delegate != null ? delegate : new NoOpBidItem();
    }

    @Override
    final public void show(Activity activity) {
        if (isValid()) {
            // A null, finishing or destroyed Activity is reported as error 992012, and no bid
            // request or doShow follows.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                getDelegate().onError(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            } else {
                getDelegate().setActivity(activity);
                // Unlike the interstitial adapter, show also calls requestBid on the session,
                // after setActivity and before onClose and SDK initialisation.
                getDelegate().requestBid();
                getDelegate().onClose(true);
                BaseAdLoader.initSdk(getDelegate().config);
                doShow(activity);
            }
        } else {
            // Reached with no session or an unavailable one, such as after onDestroy.
            getDelegate().onError(993003, "\u5e7f\u544a\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
        }
    }

    @Override
    final public boolean isValid() {
        return delegate != null && delegate.isAvailable();
    }

    @Override
    final public void setAdInteractionListener(ZJRewardedAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void setSSVListener(ZJRewardedAdSSVListener ssvListener) {
        this.ssvListener = ssvListener;
    }

    @Override
    final public void reportEvent(int event, int errorCode, String errorMsg, Object extra) {
        // Handles events 2, 4, 5, 6, 9 and 10 and ignores all others; failure and close destroy
        // the session after notifying the listener.
        switch (event) {
            case 2: // 展示失败
                if (interactionListener != null) {
                    interactionListener.onRewardedAdShowError(errorCode, errorMsg);
                }
                getDelegate().destroy();
                break;
            case 6: // 奖励发放
                // requestReward runs even when no interaction listener is set, and errorMsg is the
                // argument passed on to onRewardVerify.
                getDelegate().requestReward();
                if (interactionListener != null) {
                    interactionListener.onRewardVerify(errorMsg);
                }
                break;
            case 10: // 服务端校验结果，extra 为 Bundle
                if (ssvListener != null) {
                    if (extra instanceof Bundle) {
                        Bundle bundle = (Bundle) extra;
                        // The flag is read, defaulting to false, then removed from the same Bundle
                        // before it is passed on. For example, a Bundle holding isRewardValid=true
                        // and one other key reaches onResponse as true plus a Bundle with only
                        // that other key.
                        boolean valid = bundle.getBoolean("isRewardValid", false);
                        bundle.remove("isRewardValid");
                        ssvListener.onResponse(valid, (Bundle) extra);
                    } else {
                        // A missing or non-Bundle extra is reported as an invalid result, with
                        // errorCode 994001 and an errorMsg in a new Bundle.
                        Bundle bundle = new Bundle();
                        bundle.putInt("errorCode", 994001);
                        bundle.putString("errorMsg", "\u89e3\u6790\u5931\u8d25");
                        ssvListener.onResponse(false, bundle);
                    }
                }
                break;
            case 4: // 展示
                if (interactionListener != null) {
                    interactionListener.onRewardedAdShow();
                }
                break;
            case 5: // 点击
                if (interactionListener != null) {
                    interactionListener.onRewardedAdClick();
                }
                break;
            case 9: // 关闭
                if (interactionListener != null) {
                    interactionListener.onRewardedAdClose();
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

        // posId reaches adInfo only if it was set before attachItem and is not blank.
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
        return new AdMaterial(null, null, 5, null);
    }

    final public void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    final public int getECPM() {
        // Reports the session's floor price as the eCPM, or 0 with no session.
        return delegate != null ? delegate.getFloorPrice() : 0;
    }

    @Override
    final public Map<String, Object> getExtraInfo() {
        // Built once from the session and cached until onDestroy; a call before attachItem caches
        // the placeholder's parameters.
        if (extraInfo == null) {
            extraInfo = RequestParams.buildRequestParams(getDelegate());
        }
        return extraInfo;
    }

    @Override
    public void onDestroy() {
        // After this, isValid returns false, so show reports error 993003 instead of bidding or
        // showing.
        delegate = null;
        interactionListener = null;
        ssvListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    public void onReset() {
    }
}
