/*
 * Builds and runs a GET request that fetches the ad plan for one placement. The constructor fills
 * the inherited params map with placement, user, app and device fields, and the inherited run()
 * sends them as a query string to a URL taken from ApiHostPool. parseResponse reads the JSON
 * envelope. Only when its code is 200 does it URL-decode and AES-decrypt the data field and hand
 * the resulting JSON to AdConfigParser. Failures reach ApiHostPool's error listener as well as the
 * caller's callback.
 */
package com.yd.saas.zj.plug.internal.request2;

import android.util.Log;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.deviceinfo.AppInfo;
import com.yd.saas.zj.plug.internal.deviceinfo.BuildInfo;
import com.yd.saas.zj.plug.internal.deviceinfo.DeviceId;
import com.yd.saas.zj.plug.internal.deviceinfo.DeviceInfo;
import com.yd.saas.zj.plug.internal.host.ApiHostPool;
import com.yd.saas.zj.plug.internal.store.ConfigStore.DeviceInfoProvider;
import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.manager.ConfigManager.PrefsStore;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.AesCrypto;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广告配置拉取请求
 */
public class AdRequest extends ApiRequest<AdPlan> {
    /**
     * One attempt (retryCount 1) with a 2500 ms timeout. skipParse is false, so a 2xx body always
     * reaches parseResponse.
     */
    public AdRequest(String posId, String adUserId, ThreadPoolManager.ResultCallback<AdPlan> callback) {
        super("", METHOD_GET,
                ApiHostPool.Holder.getInstance().buildUrl(Base64Utils.decodeToString("")),
                new HashMap<String, Object>(), 1, callback, false, 2500);
        // An exception from any provider stops filling the map at that point. The catch only logs
        // it, so the request still goes out with the entries added before the failure.
        try {
            params.put("posid", posId);
            params.put("", ZjSdk.getSdkVersion(null));
            params.put("", BuildInfo.getVersionRelease());
            // 设备 UUID
            params.put("uuid_o", Codec.encodeXor(DeviceInfoProvider.Holder.INSTANCE.getUuid(), true));
            // 用户ID（优先使用传入的adUserId）
            params.put("user_id", Codec.encodeXor(Codec.isNotBlank(adUserId) ? adUserId : SdkCore.Holder.INSTANCE.getUserId(), false));
            params.put("", SdkCore.VERSION_CODE);
            // 设备品牌
            params.put("brand", BuildInfo.getBrand());
            // 应用包名
            params.put("package_name", AppInfo.getPackageName());
            params.put("", AppInfo.getVersionName());
            // 应用名称
            params.put("app_name", AppInfo.getAppName());
            // 应用版本码
            params.put("app_ver_code", AppInfo.getVersionCode());
            // 设备型号
            params.put("model", BuildInfo.getModel());
            params.put("", "android");
            // oaid and imei pass false as encodeXor's second argument, while uuid_o passes true.
            params.put("oaid", Codec.encodeXor(DeviceId.fetchOaid(), false));
            params.put("imei", Codec.encodeXor(DeviceId.getImei(), false));
            params.put("operator", DeviceInfo.Holder.getInstance().getNetworkOperator2());
            params.put("network_type", DeviceInfo.Holder.INSTANCE.getNetworkType());
            params.put("device_type", DeviceInfo.Holder.INSTANCE.getDeviceType());
            params.put("sdk_active_sec", PrefsStore.INSTANCE.getStartupTime());
            // req_ms is fixed when the request object is built, not when the connection is opened.
            params.put("req_ms", System.currentTimeMillis());

            String channel = SdkCore.Holder.INSTANCE.getChannel();
            // A null channel is sent as an empty string, so the key is always present.
            params.put("channel", channel == null ? "" : channel);
            params.put("app_extra", SdkCore.Holder.INSTANCE.getExtraInfo());
            params.put("version_code", 20251125);

        } catch (Throwable throwable) {
            SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(tag, Log.getStackTraceString(throwable)));
        }
        // dispatchError notifies this listener synchronously before posting to the callback, both
        // after failed attempts and for an "empty" result.
        addListener(ApiHostPool.Holder.INSTANCE.errorListener);
    }

    /**
     * Returns null for any code other than 200. dispatchResult turns that null into error -1
     * "empty" on the main thread.
     */
    @Override
    public AdPlan parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                String data = jsonObject.getString("data");
                String decryptStr;
                // API 33 and up use the Charset overload of URLDecoder.decode; lower levels use
                // the deprecated one-argument form.
                if (BuildInfo.getSdkInt() >= 33) {
                    decryptStr = AesCrypto.decryptDefault(URLDecoder.decode(data, StandardCharsets.UTF_8));
                } else {
                    decryptStr = AesCrypto.decryptDefault(URLDecoder.decode(data));
                }
                // The decrypted text must itself be JSON. A parse failure here is rethrown to
                // run() and counts as a failed attempt.
                return AdConfigParser.parseAdConfig(new JSONObject(decryptStr));
            }
            return null;
        } catch (Throwable throwable) {
            // Lets checked exceptions such as JSONException leave a method with no throws clause.
            // With one attempt, run() then reports error 990003 carrying that exception.
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only allows the caller to write "throw rethrow(...)".
        throw (T) thrown;
    }
}
