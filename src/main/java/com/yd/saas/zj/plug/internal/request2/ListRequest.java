/*
 * Downloads an encrypted list with a GET that carries no query parameters. The URL from
 * StaticHostPool is used as a format pattern, with the app id filled in. The body goes to
 * AesCrypto.decryptToParts, and its list becomes the callback's result.
 */
package com.yd.saas.zj.plug.internal.request2;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.host.StaticHostPool;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.AesCrypto;
import com.yd.saas.zj.plug.internal.util.Base64Utils;

import java.util.LinkedList;

public class ListRequest extends ApiRequest<LinkedList<String>> {

    public ListRequest(ThreadPoolManager.ResultCallback<LinkedList<String>> callback) {
        super("", METHOD_GET, String.format(StaticHostPool.Holder.getInstance().buildUrl(Base64Utils.decodeToString("")), SdkCore.Holder.INSTANCE.getAppId()),
                null, 3, callback, false, 2500);
        addListener(StaticHostPool.Holder.INSTANCE.errorListener);
    }

    @Override
    public LinkedList<String> parseResponse(String response) {
        return AesCrypto.decryptToParts(response);
    }
}
