/*
 * Parses an ad response into AdvertItems. trade_id and sign are read once at the top level and
 * given to every item along with the caller's ids. Each item is then signature-checked by its own
 * parse.
 */
package com.yd.saas.zj.adx.model;

import android.text.TextUtils;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.util.ErrorReporter;

import java.security.SignatureException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertParser {

    public static List<AdvertItem> parseAdverts(String json, String appId, String adId, String adType, String userId) {
        List<AdvertItem> advertItems = new LinkedList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String tradeId = jsonObject.optString("trade_id");
            String sign = jsonObject.optString("sign");
            JSONArray items = jsonObject.optJSONArray("adverts");
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        // Items carrying a non-empty source are skipped; only items without one
                        // are parsed here.
                        if (TextUtils.isEmpty(item.optString("source", ""))) {
                            try {
                                AdvertItem ai = new AdvertItem();
                                // An empty appId falls back to the SDK-wide id from Dsp.
                                ai.appId = TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId;
                                ai.tradeId = tradeId;
                                ai.adId = adId;
                                ai.adType = adType;
                                ai.signature = sign;
                                ai.parse(item);
                                // Set after parse because parse creates userInfo.
                                ai.userInfo.userId = userId;

                                // Reached only when parse returned, so items that fail the
                                // signature check never reach the list.
                                advertItems.add(ai);
                            } catch (SignatureException ignored) {
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A response that is not valid JSON is reported, and the list stays empty.
            ErrorReporter.report(e);
        }

        return advertItems;
    }
}
