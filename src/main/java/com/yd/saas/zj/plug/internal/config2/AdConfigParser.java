/*
 * Turns server JSON into the SDK's config objects. parseAppConfig fills an AdConfig for the app,
 * and parseAdConfigs walks an array of placement objects through parseAdConfig. parseAdConfig
 * builds an AdPlan holding one bidding group and a list of waterfall groups, each unit coming from
 * parseAdItem. Many keys have a fallback name (appId/pm_appid, items_hb/bd_pos, items_pd/pos) that
 * is read when the first is missing or empty. Errors are mostly swallowed or logged so a partly
 * filled object is returned, and mapAdTypeCode and mapPlatformCode translate parsed codes into a
 * second numbering.
 */
package com.yd.saas.zj.plug.internal.config2;

import android.text.TextUtils;

import com.yd.saas.zj.plug.internal.config.AdGroup;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config.ExtraParams;
import com.yd.saas.zj.plug.internal.config3.AdConfig;
import com.yd.saas.zj.plug.internal.host.StaticHostPool;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析中心
 */
public class AdConfigParser {
    public static final String CHANNEL = "CH"; // 渠道模块

    /**
     * Reads the keys in order and stops at the first JSONException. If both appId and pm_appid are
     * missing, or platform is missing, the exception is swallowed and the config keeps only the
     * fields set so far, with the rest left at their field defaults.
     */
    public static AdConfig parseAppConfig(JSONObject jsonObject) {
        AdConfig config = new AdConfig();
        try {
            config.adId = jsonObject.optString("appId");
            if (TextUtils.isEmpty(config.adId)) {
                config.adId = jsonObject.getString("pm_appid");
            }
            config.adnType = parsePlatform(jsonObject.getString("platform"));
            config.adnSlotId = jsonObject.optString("appKey");
            config.price = jsonObject.optString("wx_app_id");
            config.priority = jsonObject.optInt("can_init");
            config.weight = jsonObject.optInt("can_read_oaid");
            config.floor = jsonObject.optInt("is_disconnect");
            config.timeout = jsonObject.optInt("is_skip_pos_conf_req");
            // 切换主域名
            if (1 == jsonObject.optInt("switch_main_domain")) {
                // A switch_main_domain value of exactly 1 resets the shared host pool as a side
                // effect of parsing, before the remaining keys are read; any other value or a
                // missing key leaves the pool alone.
                StaticHostPool.Companion.getInstance().reset();
            }
            config.appKey = jsonObject.optString("domain_list_reward");
            config.placement = jsonObject.optString("domain_list_zj_report");
            config.token = jsonObject.optString("domain_list_dsp");
            config.enabled = jsonObject.optInt("is_mediation") == 1;
            config.nativeParams = jsonObject.optString("app_secret");
            // shakeable defaults to 1, so autoRetry is true when the key is absent; ecpm_ratio and
            // hb_ratio default to 100 the same way.
            config.autoRetry = jsonObject.optInt("shakeable", 1) == 1;
            config.sortIndex = jsonObject.optInt("ecpm_ratio", 100);
            config.ttl = jsonObject.optInt("hb_ratio", 100);
            config.extraInfo = jsonObject.optString("available_pkg_info");
        } catch (JSONException ignore) {
        }
        return config;
    }

    /**
     * Matching ignores case, and "dsp", "zj" and "ipd" all give PLATFORM_DSP. Any other string,
     * including the empty string that optString returns for a missing key, gives UNKNOWN, and a
     * null argument throws NullPointerException.
     */
    public static int parsePlatform(String platform) {
        switch (platform.toLowerCase()) {
            case "dsp":
                return PlatformCodes.PLATFORM_DSP;
            case "zj":
                return PlatformCodes.PLATFORM_DSP;
            case "ipd":
                return PlatformCodes.PLATFORM_DSP;
        }
        return PlatformCodes.UNKNOWN;
    }

    /**
     * Missing both zj_adID and posid, or a missing or unrecognised type, throws out of this method
     * before any group is built, and parseAdConfigs then drops that entry.
     */
    public static AdPlan parseAdConfig(JSONObject json) throws JSONException {
        AdPlan adAdvertIn = new AdPlan();
        adAdvertIn.name = json.optString("zj_adID");
        if (TextUtils.isEmpty(adAdvertIn.name)) {
            adAdvertIn.name = json.getString("posid");
        }
        //0开屏、1激励视频、2插屏、3全屏视频、4banner、5模板渲染、7原生
        adAdvertIn.priority = parseAdType(json.getString("type"));
        adAdvertIn.skipRetry = json.optInt("is_service") == 1;
        adAdvertIn.maxRounds = json.optInt("reward_ver", 1);
        adAdvertIn.retryTimes = json.optInt("is_request_version", 2);
        adAdvertIn.silent = json.optInt("is_verify_params", 0) == 1;
        adAdvertIn.tag = json.optString("pos_template_id", "0");
        adAdvertIn.minValue = json.optInt("ecpm_ratio", 0);
        JSONObject params = json.optJSONObject("params");
        if (null != params) {
            // Only the first entry of params.nclick.values becomes threshold; an absent or empty
            // array leaves threshold unchanged.
            JSONObject nclick = params.optJSONObject("nclick");
            if (null != nclick) {
                JSONArray values = nclick.optJSONArray("values");
                if (values != null && values.length() > 0) {
                    adAdvertIn.threshold = values.optInt(0);
                }
            }
        }
        // Bidding units get a timeout of 0. Anything thrown in this block is logged and leaves
        // bidGroup unassigned, but the pd groups below are still parsed.
        try {
            AdGroup ecpmArrays = AdGroup.createBiddingGroup(null);
            //组装竞价序列
            JSONArray hb = json.optJSONArray("items_hb");
            if (null == hb || hb.length() == 0) {
                hb = json.optJSONArray("bd_pos");
            }
            if (null != hb && hb.length() > 0) {
                for (int k = 0; k < hb.length(); k++) {
                    AdUnit adAdvert = parseAdItem(hb.optJSONObject(k), 0);
                    // A null array entry makes parseAdItem return null, so it is skipped.
                    if (null != adAdvert) {
                        ecpmArrays.addUnit(adAdvert);
                    }
                }
            } else {
                SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(CHANNEL, adAdvertIn.name + ".hb is empty"));
            }
            adAdvertIn.bidGroup = ecpmArrays;
        } catch (Throwable e) {
            SdkLog.logWarnMessageTrace(CHANNEL, adAdvertIn.name + " unknown hb error", e);
        }

        // Each pd entry must have a tiers array because getJSONArray throws otherwise. The catch
        // then abandons all later entries and leaves groups unassigned.
        try {
            JSONArray pd = json.optJSONArray("items_pd");
            if (null == pd || pd.length() == 0) {
                pd = json.optJSONArray("pos");
            }
            LinkedList<AdGroup> backupArrays = new LinkedList<>();
            if (null != pd && pd.length() > 0) {
                for (int j = 0; j < pd.length(); j++) {
                    JSONObject vip = pd.getJSONObject(j);
                    AdGroup group = AdGroup.fromJson(null);
                    // A missing pd_price gives NaN from optDouble, which stays NaN as a float;
                    // show_genre defaults to 1 and timeout to 0.
                    group.rate = (float) vip.optDouble("pd_price");
                    group.maxCount = vip.optInt("show_genre", 1);
                    group.timeoutMs = vip.optInt("timeout", 0);
                    JSONArray tiers = vip.getJSONArray("tiers");
                    if (tiers.length() > 0) {
                        for (int i = 0; i < tiers.length(); i++) {
                            // Every tier unit inherits its group's timeout, so a group with
                            // timeout 3000 gives each of its units timeoutMs 3000.
                            AdUnit adAdvert = parseAdItem(tiers.optJSONObject(i), group.timeoutMs);
                            if (null != adAdvert) {
                                group.addUnit(adAdvert);
                            }
                        }
                    } else {
                        SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(CHANNEL, adAdvertIn.name + ".t[" + j + "].size <= 0"));
                    }
                    // A group whose tiers produced no units is dropped, so each group in the list
                    // holds at least one unit.
                    if (!group.units.isEmpty()) {
                        backupArrays.add(group);
                    }
                }
            } else {
                SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(CHANNEL, adAdvertIn.name + ".pd is empty"));
            }
            adAdvertIn.groups = backupArrays;
        } catch (Throwable e) {
            SdkLog.logWarnMessageTrace(CHANNEL, adAdvertIn.name + " unknown pd error", e);
        }
        // init runs even when one or both blocks above failed.
        adAdvertIn.init();
        return adAdvertIn;
    }

    /**
     * 0开屏、1激励视频、2插屏、3全屏视频、4Banner、5模板渲染、7原生
     */
    public static int parseAdType(String type) throws JSONException {
        // Matching ignores case, so "RewardVideo" gives 1. A blank or unlisted value such as
        // "draw" throws JSONException.
        if (Codec.isNotBlank(type)) {
            switch (type.toLowerCase()) {
                case "bannerad":
                    return 4;
                case "splashad":
                    return 0;
                case "rewardvideo":
                    return 1;
                case "interstitialad":
                    return 2;
                case "fullscreenvideoad":
                    return 3;
                case "nativeexpress":
                    return 5;
                case "nativead":
                    return 7;
            }
        }
        throw new JSONException("parse type error");
    }

    /**
     * Returns null only for a null object. The slot id comes from adId, or from pm_posid when adId
     * is empty. The count fields default to 0, the params object, which may be null, is wrapped in
     * ExtraParams, and wait becomes timeoutMs.
     */
    public static AdUnit parseAdItem(JSONObject action, int wait) {
        if (null != action) {
            AdUnit advert = new AdUnit();
            advert.slotId = action.optString("adId");
            if (TextUtils.isEmpty(advert.slotId)) {
                advert.slotId = action.optString("pm_posid");
            }
            advert.type = parsePlatform(action.optString("platform"));
            advert.price = (float) action.optDouble("pd_price", 0);
            advert.sortOrder = action.optInt("start_num", 0);
            advert.maxShow = action.optInt("loaded_num", 0);
            advert.dailyCap = action.optInt("exposed_num", 0);
            advert.delay = action.optInt("limit_num", 0);
            //透传
            JSONObject params = action.optJSONObject("params");
            advert.extras = new ExtraParams(params);
            advert.timeoutMs = wait;
            return advert;
        }
        return null;
    }

    /**
     * Entries that are not JSON objects or that fail parseAdConfig are skipped silently, so the
     * list may be shorter than body or empty. body must not be null.
     */
    public static List<AdPlan> parseAdConfigs(JSONArray body) {
        ArrayList<AdPlan> adDspInfos = new ArrayList<>();
        for (int i = 0; i < body.length(); i++) {
            try {
                AdPlan adAdvertIn = AdConfigParser.parseAdConfig(body.getJSONObject(i));
                adDspInfos.add(adAdvertIn);
            } catch (JSONException ignore) {
            }
        }
        return adDspInfos;
    }

    /**
     * Maps parseAdType's codes: 4 (banner) gives 5 and 7 (native) gives 9, while 6 and any other
     * unlisted code give 0.
     */
    public static int mapAdTypeCode(int code) {
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
                return 12;
            case 4:
                return 5;
            case 5:
                return 11;
            case 7:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Only PLATFORM_DSP gives 3; UNKNOWN and every other value give 0.
     */
    public static int mapPlatformCode(int code) {
        if (code == PlatformCodes.PLATFORM_DSP) {
            return 3;
        } else {
            return 0;
        }
    }
}
