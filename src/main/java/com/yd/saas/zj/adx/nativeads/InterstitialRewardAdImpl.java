/*
 * Wraps one ad item so it can be shown either as an interstitial or as a reward video, choosing
 * video or playable rendering from the item's video type. The setters only store callbacks. showAd
 * passes this object as the interaction target to the video or playable show listener, and each
 * show, error, verify, click and close callback it receives goes to the interstitial listener if
 * one is set, otherwise to the reward video listener. onBiddingSuccess stores the ecpm that showAd
 * hands to the controllers, so it should run before showing. The valid flag starts true and goes
 * false on show, error or close.
 */
package com.yd.saas.zj.adx.nativeads;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.zj.adx.ad.DspInterstitialAd;
import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.adx.error.AdCache;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.ipd.IpdDsp;
import com.yd.saas.zj.adx.loader.CountSource;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.player.PlayableShowListener;
import com.yd.saas.zj.adx.player.VideoController;
import com.yd.saas.zj.adx.player.VideoShowListener;
import com.yd.saas.zj.adx.tracking.AdConfig;
import com.yd.saas.zj.adx.util.StringUtils;

/**
 * 插屏广告及激励视频广告显示
 */
public class InterstitialRewardAdImpl
        implements DspInterstitialAd, DspRewardVideoAd,
        DspRewardVideoAd.InteractionListener, CountSource, AdWrapper {

    public final AdvertItem adData;
    public final AdConfig tracker;
    public DspInterstitialAd.InteractionListener interstitialListener;
    public DspInterstitialAd.RewardListener rewardListener;
    public DspRewardVideoAd.InteractionListener rewardVideoListener;
    /**
     * True from construction until the first show, error or close callback; isValid returns it.
     */
    public boolean valid;
    /**
     * Winning price from onBiddingSuccess, 0 until then; it is passed to the video and playable
     * controllers.
     */
    public int ecpm;
    public boolean volumeOn = true;

    public InterstitialRewardAdImpl(AdvertItem ipdResponse) {
        adData = ipdResponse;
        tracker = new AdConfig(ipdResponse);
        valid = true;
    }

    @Override
    public void preload() {
        IPDGlideHelper.preload(IpdDsp.getInstance().getContext(), adData.image);
        IPDGlideHelper.preload(IpdDsp.getInstance().getContext(), adData.logo);
    }

    @Override
    public void setInteractionListener(DspInterstitialAd.InteractionListener listener) {
        interstitialListener = listener;
    }

    @Override
    public void setInteractionListener(DspRewardVideoAd.InteractionListener listener) {
        rewardVideoListener = listener;
    }

    @Override
    public void setRewardListener(DspInterstitialAd.RewardListener listener) {
        rewardListener = listener;
    }

    public final void showAd(Context context) {
        // A null adData gives type -1, which falls to the default branch and reports an
        // unsupported-type error through onRewardVideoError.
        int type = adData != null ? adData.video.videoType : -1;
        switch (type) {
            case 0:
                // Only this branch falls back to the SDK context when context is null; the
                // playable branch passes the given context unchanged.
                VideoController.showVideo(
                        context != null
                                ? context : IpdDsp.getInstance().getContext(),
                        ecpm, adData, volumeOn,
                        VideoShowListener.create(this));
                break;
            case 1:
                VideoController.showPlayable(context, ecpm, adData, volumeOn,
                        PlayableShowListener.create(this));
                break;
            default:
                AdCache cache = AdCache.unsupportedType();
                // 回调异常
                onRewardVideoError(cache.code, cache.message);
                break;
        }

    }


    @Override
    public void showInterstitialAd(Activity activity) {
        showAd(activity);
    }

    @Override
    public Object getExtraInfo(int index) {
        return AdExtraInfo.get(adData, index);
    }

    @Override
    public int getPrice() {
        return adData != null ? adData.price : 0;
    }

    @Override
    public int getEcpm() {
        // Returns the item's price, the same as getPrice, not the ecpm field stored by
        // onBiddingSuccess.
        return adData != null ? adData.price : 0;
    }

    @Override
    public String getRequestId() {
        return StringUtils.emptyIfNull(adData != null ? adData.tradeId : null);
    }

    @Override
    public void onBiddingFailed(BidFailedReason reason) {
        AdTracker.reportBidFailed(tracker, reason, null);
    }

    @Override
    public void onBiddingSuccess(int ecpm, int dspId) {
        this.ecpm = ecpm;
        AdTracker.reportBidResult(tracker, ecpm, dspId, null);
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    @Override
    public void onRewardVideoShow() {
        valid = false;
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShow();
        } else if (rewardVideoListener != null) {
            rewardVideoListener.onRewardVideoShow();
        }
    }

    @Override
    public void onRewardVideoError(int code, String error) {
        valid = false;
        // The failure is reported to tracking before any listener runs, so it is recorded even
        // when no listener is set.
        AdTracker.reportEventWithParam(
                tracker, AdTracker.TrackEvents.SHOW_FAIL,
                AdCache.create(code, error));
        // The interstitial listener takes precedence, so only one listener receives each event.
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdError(code, error);
        } else if (rewardVideoListener != null) {
            rewardVideoListener.onRewardVideoError(code, error);
        }
    }

    @Override
    public void onRewardVideoVerify() {
        // Exceptions from onReward are swallowed, and the listener is cleared so onReward runs at
        // most once per instance.
        if (rewardListener != null) {
            try {
                rewardListener.onReward();
            } catch (Throwable ignore) {
            }
            rewardListener = null;
        } else if (rewardVideoListener != null) {
            rewardVideoListener.onRewardVideoVerify();
        }
    }

    @Override
    public void onRewardVideoClick() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdClick();
        } else if (rewardVideoListener != null) {
            rewardVideoListener.onRewardVideoClick();
        }
    }

    @Override
    public void onRewardVideoClose() {
        valid = false;
        // Clearing the listeners after close drops any callbacks that arrive later.
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdClose();
            interstitialListener = null;
            rewardListener = null;
        } else if (rewardVideoListener != null) {
            rewardVideoListener.onRewardVideoClose();
            rewardVideoListener = null;
        }
    }

    @Override
    public void showRewardVideo(Context context) {
        showAd(context);
    }
}
