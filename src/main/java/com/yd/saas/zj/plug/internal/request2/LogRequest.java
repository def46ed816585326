/*
 * Sends one log record as a form-encoded POST to EventHostPool's URL, adding a sign field derived
 * from the other params. There is no callback and skipParse is true, so a 2xx reply ends silently.
 * Only failures reach EventHostPool's error listener.
 */
package com.yd.saas.zj.plug.internal.request2;

import com.yd.saas.zj.plug.internal.host.EventHostPool;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.DigestCrypto;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.Map;

public class LogRequest extends ApiRequest<Object> {

    public LogRequest(Map<String, Object> params) {
        super("log", METHOD_POST, EventHostPool.Holder.getInstance().buildUrl(Base64Utils.decodeToString("")),
                params, 1, null, true, 2500);
        try {
            // sign is the SHA-256 hex of the SHA-256 hex of the query built before sign is added,
            // so it never covers itself. It is put into the caller's map.
            String builder = Codec.buildQuery(tag, params);
            String sign = DigestCrypto.sha256Hex(DigestCrypto.sha256Hex(builder));
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(tag, "onPushLog: " + params));
            params.put("sign", sign);
        } catch (Throwable throwable) {
            // If signing fails, the record is still sent without a sign field.
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(tag, "get sign error"));
        }
        addListener(EventHostPool.Holder.getInstance().errorListener);
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }
}
