/*
 * Fetches a text resource with one GET to a StaticHostPool URL formatted with the app id.
 * parseResponse returns the body unchanged, but returns null when the body is null or blank. That
 * null makes dispatchResult report error -1 "empty".
 */
package com.yd.saas.zj.plug.internal.request2;

import android.text.TextUtils;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.host.StaticHostPool;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Base64Utils;

public class TextRequest extends ApiRequest<String> {

    public TextRequest(ThreadPoolManager.ResultCallback<String> callback) {
        super("", METHOD_GET,
                String.format(StaticHostPool.Holder.getInstance().buildUrl(Base64Utils.decodeToString("")), SdkCore.Holder.INSTANCE.getAppId()),
                null, 1, callback, false, 2500);
        addListener(StaticHostPool.Holder.INSTANCE.errorListener);
    }

    @Override
    public String parseResponse(String response) {
        if (response != null) {
            try {
                // Trimming only drives the blank check. For example, "  x\n" is returned
                // untrimmed.
                String re = response.trim();
                if (TextUtils.isEmpty(re)) {
                    return null;
                }
                return response;
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
