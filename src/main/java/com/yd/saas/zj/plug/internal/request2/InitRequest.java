/*
 * Reports SDK startup with one form-encoded POST to a URL from EventHostPool. The POST carries the
 * app id, the encoded user and device ids, and app and build fields. The response body is never
 * inspected: parseResponse returns Boolean.TRUE for any 2xx reply, so onSuccess means only that
 * the server answered with a success status. Extending the raw ApiRequest type is what lets a
 * ResultCallback<Boolean> be passed while parseResponse returns Object.
 */
package com.yd.saas.zj.plug.internal.request2;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.deviceinfo.AppInfo;
import com.yd.saas.zj.plug.internal.deviceinfo.BuildInfo;
import com.yd.saas.zj.plug.internal.host.EventHostPool;
import com.yd.saas.zj.plug.internal.store.ConfigStore.DeviceInfoProvider;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.HashMap;

/**
 * 初始化启动上报
 */
public class InitRequest extends ApiRequest {
    /**
     * One attempt. skipParse is false, so a 2xx body is still read before being ignored.
     */
    public InitRequest(ThreadPoolManager.ResultCallback<Boolean> callback) {
        super("", METHOD_POST,
                EventHostPool.Holder.getInstance().buildUrl(Base64Utils.decodeToString("")),
                new HashMap<String, Object>(), 1, callback, false, 2500);

        // If a provider throws, the remaining fields are skipped and only a fixed "get sign error"
        // message is logged.
        try {
            params.put("appid", SdkCore.Holder.INSTANCE.getAppId());
            params.put("user_id", Codec.encodeXor(SdkCore.Holder.INSTANCE.getUserId(), false));
            params.put("", SdkCore.VERSION_CODE);
            params.put("", ZjSdk.getSdkVersion(null));
            params.put("brand", BuildInfo.getBrand());
            params.put("package_name", AppInfo.getPackageName());
            params.put("uuid_o", Codec.encodeXor(DeviceInfoProvider.Holder.INSTANCE.getUuid(), true));
            params.put("", AppInfo.getVersionName());
            params.put("app_name", AppInfo.getAppName());
            params.put("app_ver_code", AppInfo.getVersionCode());
            params.put("model", BuildInfo.getModel());
            params.put("", "android");
            params.put("", BuildInfo.getVersionRelease());
            params.put("", BuildInfo.getSdkInt());
            // oaid and imei are sent empty in this report.
            params.put("oaid", "");
            params.put("imei", "");
        } catch (Throwable throwable) {
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(tag, "get sign error"));
        }
        // EventHostPool's listener is told of every failure of this request.
        addListener(EventHostPool.Holder.INSTANCE.errorListener);
    }

    /**
     * The value is never null, so dispatchResult never turns a 2xx reply into the "empty" error.
     */
    @Override
    public Object parseResponse(String response) {
        // init接口不需要解析响应体，返回true表示成功
        return Boolean.TRUE;
    }

    public Boolean parseFlag(String response) {
        return true;
    }

}
