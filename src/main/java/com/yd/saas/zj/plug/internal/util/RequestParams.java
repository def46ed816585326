/*
 * Builds a parameter map holding the session's request id; a null session is caught and yields an
 * empty map.
 */
package com.yd.saas.zj.plug.internal.util;

import com.yd.saas.zj.plug.internal.dispatch.AdSession;

import java.util.HashMap;

public class RequestParams {
    public static HashMap<String, Object> buildRequestParams(AdSession adSession) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            map.put("request_id", adSession.requestId);
        } catch (Throwable e) {
        }
        return map;
    }
}
