/*
 * Requests a trade id for an ad from the incentive host pool. The constructor collects the map
 * from DeviceInfo's getAppInfo, the app and ad ids, a SHA-256 sign and the caller's extra data,
 * and parseResponse extracts data.trade_id. Unlike the reward verify request, parameter building
 * has no try, so any failure there propagates out of the constructor.
 */
package com.yd.saas.zj.plug.internal.request2;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.deviceinfo.DeviceInfo;
import com.yd.saas.zj.plug.internal.host.IncentiveHostPool;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.util.DigestCrypto;
import com.yd.saas.zj.plug.internal.util.AesCrypto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * tradeId 获取接口
 */
public class TradeIdRequest extends ApiRequest<String> {
    public TradeIdRequest(String adrid,
                          String sdkRid,
                          int adType,
                          String pmId,
                          Map<String, String> data,
                          final ThreadPoolManager.ResultCallback<String> callback) {
        super("tr", 2,
                IncentiveHostPool.InstanceHolder.getInstance().buildUrl(Base64Utils.decodeToString("YXBpL3YyL2luY2VudGl2ZXM=")),
                new HashMap<>(), 2, callback, false, 2500);
        // 添加deviceInfo
        params.putAll(DeviceInfo.SingletonHolder.getInstance().getAppInfo());
        // 添加appId
        params.put("appid", SdkCore.InstanceHolder.INSTANCE.getAppId());
        // 添加adId
        params.put("ad_id", adrid);
        // 添加检验
        SdkCore coreConfig = SdkCore.InstanceHolder.INSTANCE;
        long[] LONG_TABLE_O = AesCrypto.getLongTableO();
        String sk = AesCrypto.longsToString(LONG_TABLE_O);
        // Here the sign covers the app id plus the table-O string, so it is identical for every
        // request from one app.
        String sign = DigestCrypto.sha256Hex(coreConfig.getAppId() + sk);
        params.put("sign",
                sign);
        String uuid = ConfigStore.DeviceInfoProvider.INSTANCE.getUuid();
        String uuidO = Codec.encodeXor(uuid, true);
        params.put("uuid_o", uuidO);
        // The caller's map is sent as one JSON text under data rather than merged into params.
        JSONObject jsonObject = new JSONObject(data);
        params.put("data", jsonObject.toString());
        params.put("pm_type", AdConfigParser.mapPlatformCode(adType));
        params.put("pm_id", pmId);
        params.put("sdk_rid", sdkRid != null ? sdkRid : "");
        this.addListener(IncentiveHostPool.InstanceHolder.INSTANCE.errorListener);
    }

    @Override
    public String parseResponse(String response) {
        // Returns the trade id only when code is 200. Any other code, malformed JSON or a missing
        // field yields an empty string, so callers cannot tell these apart. Example: {"code":500}
        // gives "".
        try {
            JSONObject response1 = new JSONObject(response);
            int code = response1.getInt("code");
            if (code == 200) {
                JSONObject dataJson = response1.getJSONObject("data");
                return dataJson.getString("trade_id");
            }
        } catch (Throwable error) {
        }
        return "";
    }
}
