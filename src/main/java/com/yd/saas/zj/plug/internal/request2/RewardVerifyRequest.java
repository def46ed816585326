/*
 * Sends the reward verification call and reads its verdict. The constructor fills params with ad,
 * app, trade and device fields plus a SHA-256 sign, passes a fixed path on the incentive host pool
 * to the superclass, and attaches the pool's shared error listener. parseResponse then turns the
 * reply into a Bundle under the three public keys.
 */
package com.yd.saas.zj.plug.internal.request2;

import android.os.Bundle;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.host.IncentiveHostPool;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.DigestCrypto;
import com.yd.saas.zj.plug.internal.util.AesCrypto;
import com.yd.saas.zj.plug.internal.util.SdkLog;
import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.store.ConfigStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励广告验证 上报
 */
public class RewardVerifyRequest extends ApiRequest<Bundle> {

    public static final String KEY_REWARD_VALID = "isRewardValid";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MSG = "errorMsg";

    public RewardVerifyRequest(String adrid,
                               String tradeId,
                               String sdkRid,
                               int adType,
                               String pmId,
                               Map<String, String> data,
                               int extPrice,
                               int callbackApi,
                               boolean useSyncCallback,
                               final ThreadPoolManager.ResultCallback<Bundle> callback) {
        // The last two superclass arguments follow useSyncCallback: the flag passed is its
        // negation, and the number is 10000 when sync and 2500 otherwise.
        super("rr",
                2,
                IncentiveHostPool.InstanceHolder.getInstance().buildUrl(Base64Utils.decodeToString("YXBpL3YyL2luY2VudGl2ZXMvdmVyaWZ5")),
                new HashMap<>(),
                2,
                callback,
                !useSyncCallback, useSyncCallback ? 10000 : 2500);
        // A throw here, such as putAll on a null data map, is only logged and skips every later
        // put, so the request keeps just the fields added so far.
        try {
            params.put("ad_id", adrid);

            SdkCore coreConfig = SdkCore.InstanceHolder.INSTANCE;
            params.put("appid", coreConfig.getAppId());
            params.put("trade_id", tradeId);
            params.putAll(data);

            // A negative extPrice leaves ext_price out; zero is still sent, as "0".
            if (extPrice >= 0) {
                params.put("ext_price", String.valueOf(extPrice));
            }

            String uuid = ConfigStore.DeviceInfoProvider.INSTANCE.getUuid();
            String uuidO = Codec.encodeXor(uuid, true);
            params.put("uuid_o", uuidO);
            // Only callbackApi of 2 or more adds ver and msel. String.valueOf turns a null sdkRid
            // into the text "null" here, while sdk_rid below sends an empty string instead.
            if (callbackApi > 1) {
                params.put("ver", String.valueOf(SdkCore.VERSION_CODE));
                params.put("msel", String.valueOf(sdkRid));
            }
            if (useSyncCallback) // 是否是同步回调
                params.put("is_sync_notify", 1);

            long[] LONG_TABLE_O = AesCrypto.getLongTableO();
            String sk = AesCrypto.longsToString(LONG_TABLE_O);
            // The sign is the hex SHA-256 of tradeId followed by the string decoded from table O,
            // so it differs for every trade id.
            String sign = DigestCrypto.sha256Hex(tradeId + sk);
            params.put("sign", sign);
            params.put("pm_type", AdConfigParser.mapPlatformCode(adType));
            params.put("pm_id", pmId);
            params.put("sdk_rid", sdkRid != null ? sdkRid : "");
        } catch (Throwable ignored) {
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(tag, "get sign error"));
        }

        // This sits outside the try, so the listener is attached even when parameter building
        // failed.
        this.addListener(IncentiveHostPool.InstanceHolder.INSTANCE.errorListener);
    }

    @Override
    public Bundle parseResponse(String response) {
        // Never returns null. Malformed JSON, no data object, or a missing or non-boolean isValid
        // all give false with code 994001. Example: {"data":{"isValid":true}} gives true, 0 and an
        // empty message; a top-level code field is never checked.
        Bundle args = new Bundle();
        try {
            JSONObject response1 = new JSONObject(response);
            JSONObject dataJson = response1.getJSONObject("data");
            boolean isValid = dataJson.getBoolean("isValid");
            args.putBoolean(KEY_REWARD_VALID, isValid);
            args.putInt(KEY_ERROR_CODE, 0);
            args.putString(KEY_ERROR_MSG, "");
        } catch (Throwable error) {
            args.putBoolean(KEY_REWARD_VALID, false);
            args.putInt(KEY_ERROR_CODE, 994001);
            args.putString(KEY_ERROR_MSG, "解析失败");
        }
        return args;
    }

}
