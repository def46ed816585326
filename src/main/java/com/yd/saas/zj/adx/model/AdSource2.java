/*
 * Holds the ad source badge read from an ad_source JSON object; without JSON, style is 0, logo is
 * empty and both colors stay null.
 */
package com.yd.saas.zj.adx.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSource2 implements Serializable {
    public static final int STYLE_ZERO = 0;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;

    /**
     * 样式
     */
    public int style = 0;
    /**
     * 广告素材来源图标
     */
    public String logo = "";
    /**
     * 标签，默认“广告”
     */
    public String title;
    /**
     * 标签 title 文字颜色
     */
    public String textColor;
    /**
     * 标签 title 文字（title）背景色
     */
    public String bgColor;

    public AdSource2(JSONObject obj) {
        if (obj != null) {
            style = obj.optInt("style", 0);
            bgColor = obj.optString("bg_color", "");
            title = obj.optString("title", "");
            logo = obj.optString("logo", "");
            textColor = obj.optString("text_color", "");
        }

        // Runs even when obj is null, so title is never empty; a missing or empty title becomes
        // the default ad label.
        if (TextUtils.isEmpty(title)) {
            title = "广告";
        }
    }
}
