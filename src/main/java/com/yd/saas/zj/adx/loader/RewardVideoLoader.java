/*
 * Loads one reward video ad. loadRewardVideo stores the request's sensor and slide options and its
 * raw extra, builds extras from the reward name, extra and amount, and loads through
 * loadWithExtras. On response, applyParams writes the options and the extra into every non-null
 * item. buildAds skips null items, items without video, and type-1 videos whose host fails the
 * suffix check, then keeps the first ad that constructs.
 */
package com.yd.saas.zj.adx.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdVideo;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.nativeads.AdWrapper;
import com.yd.saas.zj.adx.nativeads.InterstitialRewardAdImpl;
import com.yd.saas.zj.adx.request.DspRewardVideoAdRequest;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.Base64Codec;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardVideoLoader extends BaseAdLoader<DspRewardVideoAd> {
    public DspLoadManager.RewardVideoAdListener rewardListener;
    public int sensorType;
    public int sensorThreshold = 15;
    public int fallingRate;
    public boolean enableSlideView;
    public boolean oneClickShutdown;
    /**
     * Holds the raw, unencoded extra that applyParams copies into each item's userInfo; it is only
     * assigned when the request's extra is non-empty.
     */
    public String extra;

    public void loadRewardVideo(DspRewardVideoAdRequest request, DspLoadManager.RewardVideoAdListener rewardListener) {
        initRequest(request, "RewardVideo");
        this.sensorType = request.sensorType();
        this.sensorThreshold = request.getSensorThreshold();
        this.fallingRate = request.getFallingRate();
        this.enableSlideView = request.isEnableSlideView();
        this.oneClickShutdown = request.isOneClickShutdown();
        this.rewardListener = rewardListener;

        HashMap<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(request.getName())) {
            try {
                // The name is URL-encoded only; an encoding failure just drops reward_name.
                extras.put("reward_name", URLEncoder.encode(request.getName(), "utf-8"));
            } catch (Throwable ignored) {
            }
        }
        if (!TextUtils.isEmpty(request.getExtra())) {
            extra = request.getExtra();
            try {
                // The extra is URL-encoded and then passed through StringUtils.encode, as
                // user_id_o is in the base request, while the field keeps the raw value.
                extras.put("reward_extra_o", StringUtils.encode(URLEncoder.encode(request.getExtra(), "utf-8")));
            } catch (Throwable ignored) {
            }
        }
        // Zero or negative amounts are not sent.
        if (request.getAmount() > 0)
            extras.put("reward_amount", request.getAmount());
        // These extras are dropped when the request carries a token, because the play-scene branch
        // of requestAds does not merge them.
        loadWithExtras(extras);
    }

    @Override
    public List<DspRewardVideoAd> buildAds(List<AdvertItem> items) {
        ArrayList<DspRewardVideoAd> ads = new ArrayList<>();
        // keeps only the first item that passes the checks and builds successfully
        for (AdvertItem item : items) {
            if (item == null) continue;
            AdVideo video = item.video;
            if (video == null) continue;
            if (video.videoType == 1) {
                // such videos are only accepted from the allowed hosts
                try {
                    Uri uri = Uri.parse(video.url);
                    String hostname = uri.getHost();
                    // && binds tighter than ||, so this throws when the host is null or when it
                    // ends with none of the three suffixes.
                    if (hostname == null
                            || !hostname.endsWith(Base64Codec.decodeBase64ToString("Ljh6aWJlbi5jb20="))
                            && !hostname.endsWith(Base64Codec.decodeBase64ToString("LmZsaWR1by5jbg=="))
                            && !hostname.endsWith(Base64Codec.decodeBase64ToString("anJvbmdqaWUuY29t"))) {
                        throw new IllegalArgumentException("invalid hostname");
                    }
                } catch (Throwable e) {
                    // Host failures skip the item without reporting, while build failures below
                    // are reported.
                    continue;
                }
            }
            try {
                ads.add(new InterstitialRewardAdImpl(item));
            } catch (Throwable e) {
                ErrorReporter.report(e);
                continue;
            }
            break;
        }
        return ads;
    }

    @Override
    public void applyParams(List<? extends AdvertItem> items) {
        for (AdvertItem item : items) {
            if (item == null) continue;
            // Non-null items must carry displayConfig and userInfo, which are used here without
            // checks.
            AdDisplayConfig displayConfig = item.displayConfig;
            displayConfig.enabled = downloadConfirm;
            // This follows the interstitial sensor rule: the sensor type applies only when sensors
            // are allowed and the threshold is positive, otherwise the mode is -1.
            displayConfig.mode = ((AppInfo.getInstance().getCustomController() == null || AppInfo.getInstance().getCustomController().canUseSensor()) && sensorThreshold > 0 ? sensorType : -1);
            displayConfig.durationLimit = sensorThreshold;
            displayConfig.orientation = fallingRate;
            displayConfig.replayable = enableSlideView;
            displayConfig.interactive = oneClickShutdown;
            item.userInfo.extra = extra;
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        if (rewardListener != null) rewardListener.onLoadError(errorCode, message);
    }

    @Override
    public void notifyLoaded(List<DspRewardVideoAd> ads) {
        if (rewardListener != null) {
            // The list is non-empty by the time this runs, and buildAds stops after one ad, so
            // this is the only ad.
            DspRewardVideoAd ad = ads.get(0);
            if (ad instanceof AdWrapper) {
                try {
                    ((AdWrapper) ad).prepare();
                } catch (Throwable ignored) {
                }
            }
            rewardListener.onRewardVideoAdLoad(ad);
        }
    }
}
