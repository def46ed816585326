/*
 * Represents one parsed ad. AdvertParser sets appId, tradeId, adId, adType and signature first,
 * then calls parse. parse reads the item JSON into the nested models and ends with
 * verifySignature, which throws on a mismatch so the item is dropped. buildParams turns the
 * identifiers and user info into request parameters.
 */
package com.yd.saas.zj.adx.model;

import android.text.TextUtils;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.util.DigestUtils;
import com.yd.saas.zj.adx.util.StringUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class AdvertItem implements Serializable {
    public String adItemId;
    public String adType;
    public String adId;
    public String appId;
    public String tradeId;
    public String title;
    public String desc;
    public String ctaDescr;
    public String logo;
    public String image;
    public boolean areaEnabled;
    public int price;
    public boolean fullScreen;
    public boolean showRetainPage;
    public boolean showEndPage;
    public boolean award;
    public boolean canUseBackKey;
    public String signature;
    public AdSource2 adSource;
    public AdVideo video;
    public AdActionInfo clickAction;
    public AdLayout layout;
    public AdDisplayConfig displayConfig;
    public AdEventUrls eventUrls;
    public AdExtraInfo userInfo;
    public String rawJson;

    /**
     * Builds a query string from the apk URL, image, logo, click page, adId, tradeId and video
     * URL, URL-encoding each non-empty value as UTF-8. It appends a fixed key, takes the uppercase
     * MD5 and compares that with signature. It reads clickAction and video, so parse must have run
     * first; a null signature or any mismatch throws SignatureException.
     */
    public final void verifySignature() throws SignatureException {
        String[] paramArr = new String[]{this.clickAction.apkUrl, this.image, this.logo, this.clickAction.page, this.adId, this.tradeId, this.video.url};
        for (int i = 0; i < paramArr.length; i++) {
            if (paramArr[i] instanceof String) {
                String param = paramArr[i];
                // Empty values are left as they are; if encoding fails, the raw value is kept.
                if (!param.isEmpty()) {
                    try {
                        paramArr[i] = URLEncoder.encode(param, StandardCharsets.UTF_8.name());
                    } catch (Throwable t) {
                        // ignored
                    }
                }
            }
        }
        String paramStr = String.format(Locale.getDefault(), "apk_url=%s&image=%s&logo=%s&page=%s&pm_posid=%s&trade_no=%s&video_url=%s&key=YOUR_SIGN_KEY", paramArr);
        String verifyStr = DigestUtils.md5(paramStr).toUpperCase(Locale.getDefault());
        try {
            if (!Objects.equals(verifyStr, this.signature)) {
                throw new SignatureException();
            }
        } catch (Throwable t) {
            throw new SignatureException();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void parse(JSONObject json) throws SignatureException {
        this.rawJson = json.toString();
        this.adItemId = json.optString("ad_item_id");
        // order_no is the fallback id when ad_item_id is missing or empty.
        if (TextUtils.isEmpty(this.adItemId)) {
            this.adItemId = json.optString("order_no");
        }
        this.title = json.optString("title");
        this.desc = json.optString("desc");
        this.ctaDescr = json.optString("cta_descr");
        this.logo = json.optString("logo");
        this.image = json.optString("image");
        this.areaEnabled = json.optBoolean("area_enable", true);
        this.video = new AdVideo(json.optJSONObject("video"));
        this.clickAction = new AdActionInfo(json.optJSONObject("click_action"));
        this.layout = new AdLayout(json.optJSONObject("layout"));
        // 0 means the layout name was missing or unknown; a non-empty video URL picks 4, otherwise
        // 1.
        if (this.layout.layoutType == 0) {
            // 4: video_txtfloat, 1: img_txtfloat
            this.layout.layoutType = StringUtils.isNotEmpty(video.url) ? 4 : 1;
        }
        // A missing price defaults to -1 and is clamped, so absent and negative prices both become
        // 0.
        this.price = Math.max(0, json.optInt("price", -1));
        this.fullScreen = "full".equals(json.optString("screen_show"));
        this.showRetainPage = json.optBoolean("is_show_retain_page", true);
        this.showEndPage = json.optBoolean("is_show_end_page", true);
        // The default depends on adType, which the caller must set before parse: reward video ads
        // are awarded unless the JSON says otherwise.
        this.award = json.optBoolean("is_award", AdTypes.REWARD_VIDEO.equals(adType));
        this.canUseBackKey = json.optBoolean("is_can_use_backkey", false);
        // Display settings are not read from the JSON; the defaults of AdDisplayConfig are used.
        this.displayConfig = new AdDisplayConfig();
        this.adSource = new AdSource2(json.optJSONObject("ad_source"));
        this.eventUrls = new AdEventUrls(json.optJSONObject("event_urls"));
        // userInfo exists only after parse, so user fields must be set afterwards, as AdvertParser
        // does.
        this.userInfo = new AdExtraInfo();

        // Runs last, so every signed field is already read; on failure the fields stay filled, but
        // the exception reaches the caller.
        verifySignature();
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("ad_id", adId);
        params.put("ad_item_id", adItemId);
        params.put("sdk_version", Dsp.getSDKVersion());
        params.put("trade_id", tradeId);
        params.put("ad_type", adType);
        // User id and extra are sent in encoded form and left out when empty.
        if (StringUtils.isNotEmpty(userInfo.userId)) {
            params.put("user_id_o", StringUtils.encode(userInfo.userId));
        }
        if (StringUtils.isNotEmpty(userInfo.extra)) {
            params.put("extra_o", StringUtils.encode(userInfo.extra));
        }
        return params;
    }
}
