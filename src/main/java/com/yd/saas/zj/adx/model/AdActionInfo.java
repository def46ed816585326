/*
 * Describes what a click on an ad does, read from a click_action JSON object into public fields.
 * When the object is null, the constructor sets the strings to empty, packageSize to "0" and
 * permissions to an empty list; in either case it then builds an AppMiitInfoImpl from those
 * values. getButtonText picks the call-to-action label from the action type and from whether the
 * schema or app store link resolves on the device. needsDownload decides whether the APK has to be
 * fetched, and both methods resolve links through PackageResolver with the IpdDsp context on each
 * call.
 */
package com.yd.saas.zj.adx.model;

import android.text.TextUtils;

import com.yd.saas.zj.adx.intent.PackageResolver;
import com.yd.saas.zj.adx.ipd.IpdDsp;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdActionInfo implements Serializable {
    public static final String TYPE_H5 = "H5";
    public static final String TYPE_APP = "App";
    public static final String TYPE_WECHAT_MINI = "Wechat_mini";

    /**
     * Compared with TYPE_H5, TYPE_APP and TYPE_WECHAT_MINI; any other value, including empty, gets
     * the generic details label.
     */
    public String type;
    public boolean browserH5;
    public String schema;// 第三方应用
    public String appStore;

    // common
    public String page; // 点击链接
    public String apkUrl; // apk 下载链接
    public String apkFileName; // 下载文件名
    public String packageName; // 包名
    public String wechatAppId; // 微信小程序 appid
    public String wechatMiniId; // 微信小程序-跳转用的原始ID
    public String wechatMiniPath; // 微信小程序 pagepath
    public String appName; // app 名称
    public String version;
    public String developer;
    public String updateAt;
    public ArrayList<String> permissions;

    public String privacyPolicyUrl;
    public boolean dplinkClickConfirm;
    public String appFeatureLink;
    public String permissionLink;
    public String packageSize;
    public String targetAge;
    public String icpNo; // 应用icp号
    public String icpLink; // 应用icp页面
    public AppMiitInfoImpl miitInfo;
    public String brandUrl, category, summary, introduction, permissionText, clickUrl, jumpUrl;
    public String playableClickResult, playableClickUrl, videoClickResult, videoClickUrl;
    public Boolean landingFlag;
    public boolean directClick;

    public AdActionInfo(JSONObject obj) {
        if (obj != null) {
            type = obj.optString("type");
            // Only the exact value "browser" sets the flag; a missing or different h5_type leaves
            // it false.
            browserH5 = "browser".equals(obj.optString("h5_type"));
            schema = obj.optString("schema");
            appStore = obj.optString("app_store");
            page = obj.optString("page");
            apkUrl = obj.optString("apk_url");
            apkFileName = obj.optString("apk_file_name");
            packageName = obj.optString("package_name");
            wechatAppId = obj.optString("wechat_appid");
            wechatMiniId = obj.optString("wechat_mini_id");
            wechatMiniPath = obj.optString("wechat_mini_path");
            appName = obj.optString("app_name");
            version = obj.optString("version");
            developer = obj.optString("developer");
            updateAt = obj.optString("update_at");
            // permissions is never null after construction; a missing or non-array permissions key
            // gives an empty list.
            permissions = new ArrayList<>();
            JSONArray array = obj.optJSONArray("permissions");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    permissions.add(array.optString(i));
                }
            }

            privacyPolicyUrl = obj.optString("privacy_policy_url");
            // Only the integer 1 turns the confirm step on; a missing key defaults to 0.
            dplinkClickConfirm = obj.optInt("is_dplink_click_confirm", 0) == 1;
            appFeatureLink = obj.optString("app_feature_link");
            permissionLink = obj.optString("permission_link");
            packageSize = obj.optString("package_size");
            targetAge = obj.optString("target_age");
            icpNo = obj.optString("icp_no");
            icpLink = obj.optString("icp_link");
        } else {
            type = "";
            schema = "";
            appStore = "";
            page = "";
            apkUrl = "";
            apkFileName = "";
            packageName = "";
            wechatAppId = "";
            wechatMiniId = "";
            wechatMiniPath = "";
            appName = "";
            version = "";
            developer = "";
            updateAt = "";
            permissions = new ArrayList<>();

            privacyPolicyUrl = "";
            dplinkClickConfirm = false;
            appFeatureLink = "";
            permissionLink = "";
            // Unlike the other strings this defaults to "0", which AppMiitInfoImpl parses as a
            // size of 0 bytes.
            packageSize = "0";
            targetAge = "";
            icpNo = "";
            icpLink = "";
        }

        // Built after the first block so it copies values that are already filled; the fields set
        // below are not part of it.
        miitInfo = new AppMiitInfoImpl(this);
        // Without JSON these fields stay null and directClick stays false.
        if (obj != null) {
            brandUrl = obj.optString("brand_url");
            category = obj.optString("category");
            summary = obj.optString("summary");
            introduction = obj.optString("introduction");
            permissionText = obj.optString("permission_text");
            directClick = obj.optInt("direct_click", 0) == 1;
        }
    }

    public String getDefaultText() { return getButtonText(); }
    public CharSequence getLabel() { return getButtonText(); }
    /**
     * Falls back to the button label when no app name is known.
     */
    public CharSequence getDescription() { return StringUtils.isNotEmpty(appName) ? appName : getButtonText(); }
    public boolean hasBrand() { return StringUtils.isNotEmpty(brandUrl); }
    public boolean isDirectClick() { return directClick; }

    /**
     * Checks run in order and the first match wins. For an App action, a resolvable schema gives
     * the third-party jump label, else a resolvable app store link gives the store label, else an
     * installed packageName gives the jump label again, else the download label. For example, an
     * App action with an empty schema, a resolvable appStore and an apkUrl gets the store label.
     */
    public String getButtonText() {
        if (TYPE_APP.equals(type)) {
            if (StringUtils.isNotEmpty(schema) && PackageResolver.resolve(IpdDsp.getInstance().getContext(), schema) != null) {
                return "跳转到第三方";
            } else if (StringUtils.isNotEmpty(appStore) && PackageResolver.resolve(IpdDsp.getInstance().getContext(), appStore) != null) {
                return "在应用商店中查看";
            } else if (StringUtils.isNotEmpty(packageName) && AppInfo.getInstance().isInstalled(packageName)) {
                return "跳转到第三方";
            } else {
                return "开始下载";
            }
        } else if (TYPE_WECHAT_MINI.equals(type)) {
            return "跳转到微信";
        } else if (TYPE_H5.equals(type) && browserH5) {
            return "在浏览器中查看";
        } else {
            return "查看详情";
        }
    }

    /**
     * True only for an App action with a non-empty apkUrl when neither the schema nor the app
     * store link is set or resolvable, so a working deep link takes priority over downloading.
     */
    public boolean needsDownload() {
        return TYPE_APP.equals(type) && StringUtils.isNotEmpty(apkUrl)
                && (TextUtils.isEmpty(schema) || PackageResolver.resolve(IpdDsp.getInstance().getContext(), schema) == null)
                && (TextUtils.isEmpty(appStore) || PackageResolver.resolve(IpdDsp.getInstance().getContext(), appStore) == null);
    }
}
