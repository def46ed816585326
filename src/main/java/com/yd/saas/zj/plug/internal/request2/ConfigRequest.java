/*
 * Fetches the SDK configuration as a string. The constructor fills params with the app id, the
 * caller's cfg_version, app and device fields and an is_init flag. run() sends them as a single
 * GET to a URL from ApiHostPool. parseResponse accepts only an envelope whose code is 200 and
 * returns its data field URL-decoded, with no decryption. Any other code throws, and run() turns
 * that into error 990003.
 */
package com.yd.saas.zj.plug.internal.request2;

import android.util.Log;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.deviceinfo.AppInfo;
import com.yd.saas.zj.plug.internal.deviceinfo.BuildInfo;
import com.yd.saas.zj.plug.internal.deviceinfo.DeviceInfo;
import com.yd.saas.zj.plug.internal.host.ApiHostPool;
import com.yd.saas.zj.plug.internal.host.HttpStatusException;
import com.yd.saas.zj.plug.internal.store.ConfigStore.DeviceInfoProvider;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.manager.ConfigManager.PrefsStore;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequest extends ApiRequest<String> {

    /**
     * One attempt with a 2500 ms timeout. cfg_version is forwarded exactly as given, including
     * null.
     */
    public ConfigRequest(String cfg_version, ThreadPoolManager.ResultCallback<String> callback) {
        super("", METHOD_GET,
                ApiHostPool.Holder.getInstance().buildUrl(Base64Utils.decodeToString("")),
                new HashMap<String, Object>(), 1, callback, false, 2500);
        // An exception from any provider stops filling the map there and is only logged.
        try {
            params.put("appid", SdkCore.Holder.INSTANCE.getAppId());
            params.put("cfg_version", cfg_version);
            params.put("", ZjSdk.getSdkVersion(null));
            params.put("", BuildInfo.getVersionRelease());
            // 设备 UUID
            params.put("uuid_o", Codec.encodeXor(DeviceInfoProvider.Holder.INSTANCE.getUuid(), true));
            // 用户ID
            params.put("user_id", Codec.encodeXor(SdkCore.Holder.INSTANCE.getUserId(), false));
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

            // oaid, imei, operator and network_type are sent as empty strings, whereas AdRequest
            // fills them from the device.
            params.put("oaid", "");
            params.put("imei", "");
            params.put("operator", "");
            params.put("network_type", "");
            params.put("device_type", DeviceInfo.Holder.getInstance().getDeviceType());
            params.put("sdk_active_sec", PrefsStore.INSTANCE.getStartupTime());
            params.put("req_ms", System.currentTimeMillis());
            // is_init is 1 when ConfigManager reports a date change, otherwise 0.
            params.put("is_init", ConfigManager.INSTANCE.isDateChanged() ? 1 : 0);
            String channel = SdkCore.Holder.INSTANCE.getChannel();
            // A null channel becomes an empty string.
            params.put("channel", channel != null ? channel : "");
            params.put("app_extra", SdkCore.Holder.INSTANCE.getExtraInfo());
            params.put("version_code", 20251125);
        } catch (Throwable throwable) {
            SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(tag, Log.getStackTraceString(throwable)));
        }
        // Failures also reach ApiHostPool's error listener, synchronously from dispatchError.
        addListener(ApiHostPool.Holder.INSTANCE.errorListener);
    }

    @Override
    public String parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // A non-200 code inside the body is raised as HttpStatusException, even though the
            // HTTP status was 2xx. optString supplies an empty message when msg is absent.
            if (code != 200) {
                throw new HttpStatusException(code, jsonObject.optString("msg"));
            }
            String data = jsonObject.getString("data");
            // API 33 and up use the Charset overload; lower levels use the deprecated one-argument
            // decode.
            if (BuildInfo.getSdkInt() >= 33) {
                return URLDecoder.decode(data, StandardCharsets.UTF_8);
            } else {
                return URLDecoder.decode(data);
            }
        } catch (Throwable throwable) {
            // Rethrows JSON errors unchanged, so run() counts them as a failed attempt.
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable propagates as thrown.
        throw (T) thrown;
    }
}
