/*
 * Shared request pipeline for the ad loaders. A subclass copies its request into the public fields
 * with initRequest, and optionally setAdNum, then calls one of the load methods. requestAds turns
 * those fields into a parameter map and hands an AdRequestTask to AdHttpClient. On success the
 * body is parsed into AdvertItem objects and passed through applyParams and then buildAds on
 * whatever thread runs the callback. The built ads reach notifyLoaded on the main thread, or
 * onLoadError is called there when nothing was built. HTTP errors call onLoadError directly from
 * the callback.
 */
package com.yd.saas.zj.adx.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.cache.AdCache;
import com.yd.saas.zj.adx.ipd.IpdDsp;
import com.yd.saas.zj.adx.http.AdHttpClient;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.model.AdvertParser;
import com.yd.saas.zj.adx.request.DspAdRequest;
import com.yd.saas.zj.adx.http.AdRequestTask;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.Logger;
import com.yd.saas.zj.adx.util.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public abstract class BaseAdLoader<T> {

    public String adType;
    public String appId;
    public String posId;
    public String userId;
    public String token;
    public boolean downloadConfirm;
    public int bidFloor;
    public int adNum = 1;

    /**
     * Must run before any load call, since requestAds reads every field set here; a negative bid
     * floor is raised to 0.
     */
    public void initRequest(DspAdRequest request, String adType) {
        this.adType = adType;
        appId = request.getAppId();
        posId = request.getPosId();
        userId = request.getUserId();
        downloadConfirm = request.isDownloadConfirm();
        bidFloor = Math.max(0, request.getBidFloor());
        token = request.getToken();
    }

    /**
     * Clamps to the range 1..6; for example 10 becomes 6, and 0 or -3 become 1. Only the last
     * assignment is what requestAds sees.
     */
    public void setAdNum(int adNum) {
        this.adNum = adNum;
        adNum = Math.min(6, adNum);
        adNum = Math.max(1, adNum);
        this.adNum = adNum;
    }

    public void load() {
        // The second argument becomes AdRequestTask's configLoadTime; a plain load uses 5 and
        // loadWithExtras uses 3.
        requestAds(null, 5);
    }

    public void loadWithCount(int count) {
        requestAds(null, count);
    }

    public void loadWithExtras(HashMap<String, Object> extras) {
        requestAds(extras, 3);
    }

    public void requestAds(HashMap<String, Object> extras, int configLoadTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", posId);
        params.put("ad_type", adType);
        // Falls back to the global Dsp app id when the request carried none.
        params.put("appid", TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId);
        if (!TextUtils.isEmpty(userId)) {
            try {
                // The user id is URL-encoded and then passed through StringUtils.encode; if either
                // step throws, user_id_o is left out and the request still goes ahead.
                params.put("user_id_o", StringUtils.encode(URLEncoder.encode(userId, "utf-8")));
            } catch (Throwable ignored) {
            }
        }

        // A non-empty token selects the play-scene form: device ids and the token are sent, and
        // the count, floor, recommendation flags, extras and AppInfo extra params are all left
        // out.
        boolean playScene = StringUtils.isNotEmpty(token);
        if (playScene) {
            params.put("uuid_o", AppInfo.getInstance().getUuid());
            params.put("oaid_o", AppInfo.getInstance().getOaid());
            params.put("trade_no", token);
        } else {
            // A single-ad request omits ad_num entirely.
            if (adNum > 1) {
                params.put("ad_num", adNum);
            }
            params.put("floor_price", bidFloor);
            params.put("psr", IpdDsp.getInstance().getPersonalRecommend() ? 1 : 0);
            params.put("pgr", IpdDsp.getInstance().getProgrammaticRecommend() ? 1 : 0);
            // Extras are merged after the fixed keys, and AppInfo's extra params after the extras,
            // so on a key clash the later map wins.
            if (extras != null) {
                params.putAll(extras);
            }
            params.putAll(AppInfo.getInstance().getExtraParams());
        }

        AdRequestTask task = new AdRequestTask(playScene, params, configLoadTime, new AdHttpClient.RequestCallback() {
            @Override
            public void onError(int errorCode, String errorInfo, Throwable exception) {
                // Unlike the success path, this is not posted to the main thread; it runs on the
                // thread that delivers the callback.
                onLoadError(errorCode, errorInfo);
                if (Dsp.isDebugLogEnable()) {
                    Logger.e("BAL", "req error", exception);
                }
            }

            @Override
            public void onSuccess(String body) {
                List<AdvertItem> items = AdvertParser.parseAdverts(body, appId, posId, adType, userId);
                handleLoadedAds(items);
            }
        });
        AdHttpClient.execute(task);
    }

    public final void runOnMainThread(Runnable runnable) {
        // Each call creates a new main-looper Handler, and post always queues the runnable, so it
        // runs later even when called from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public final void handleLoadedAds(final List<AdvertItem> items) {
        // applyParams mutates the items before buildAds wraps them, so display settings must be
        // applied first.
        applyParams(items);
        final List<T> ads = buildAds(items);
        runOnMainThread(() -> {
            // An empty result, from no parsed items or from every build failing, becomes the
            // AdCache no-ad error, so notifyLoaded never receives an empty list.
            if (ads.isEmpty()) {
                AdCache cache = AdCache.noAd();
                onLoadError(cache.code, cache.message);
                return;
            }
            notifyLoaded(ads);
        });
    }

    public abstract void applyParams(List<? extends AdvertItem> items);

    public abstract List<T> buildAds(List<AdvertItem> items);

    public abstract void onLoadError(int errorCode, String message);

    public abstract void notifyLoaded(List<T> ads);

    public interface Callback<T> {
        void onResult(T t, int errorCode);
    }
}
