/*
 * Holds the options for one ad request and serializes its identifying parameters. toMap returns
 * the encoded user id and extra info as a map, and buildPayload writes a JSON body from a loader's
 * data into jsonBody. extraInfo, protocolVersion and requestType are read only when buildPayload
 * runs, so they must be set before it is called, because the stored string is not rebuilt later.
 */
package com.yd.saas.zj.plug.internal.request;

import android.util.Log;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPayload {
    /**
     * The no-argument constructor uses type 1. Type 2 adds is_only_notify_self, but only when
     * protocolVersion is above 1.
     */
    public final int requestType;
    public boolean enabled;
    public int adCount;
    public int needSourceOut;
    public String userId;
    public int pageIndex;
    public int retryCount;
    public int protocolVersion;
    public String jsonBody;
    public boolean closable;
    public boolean shouldReport = true;

    public String extraInfo = "";

    public int sourceType = 0;


    public RequestPayload() {
        this(1);
    }

    public RequestPayload(int requestType) {
        this.requestType = requestType;
    }


    public Map<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        // Encodes this object's userId, whereas buildPayload encodes the loader's extraParam under
        // the same key.
        params.put("user_id_o", Codec.encodeXor(userId, true));
        params.put("extra_o", Codec.encodeXor(extraInfo, true));

        return params;
    }

    public void buildPayload(BaseAdLoader baseAdLoader) {
        JSONObject json = new JSONObject();
        try {
            json.put("", baseAdLoader.posId);

            final String userId = Codec.encodeXor(baseAdLoader.extraParam, true);
            json.put("user_id_o", userId);
            json.put("appId", SdkCore.InstanceHolder.INSTANCE.getAppId());
            if (Codec.isNotBlank(this.extraInfo)) {
                json.put("extrainfo_o", Codec.encodeXor(this.extraInfo, true));
            }

            json.put("uuid_o", Codec.encodeXor(ConfigStore.DeviceInfoProvider.INSTANCE.getUuid(), true));

            // protocolVersion defaults to 0, so version, msel and the notify flag are sent only
            // when the caller raises it to 2 or more.
            if (protocolVersion > 1) {
                json.put("version", String.valueOf(SdkCore.VERSION_CODE));
                json.put("msel", String.valueOf(baseAdLoader.uniqueId));
                if (requestType == 2) {
                    json.put("is_only_notify_self", 1);
                }
            }

        } catch (JSONException e) {
            // On a JSON failure the error is only logged, and jsonBody still receives whatever
            // fields were added before it.
            SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(""
                    , Log.getStackTraceString(e)));
        }
        this.jsonBody = json.toString();
    }
}
