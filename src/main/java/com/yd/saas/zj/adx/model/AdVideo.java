/*
 * Reads an ad's video JSON; without it, url is empty and the durations and type are 0.
 * AdvertItem.parse uses a non-empty url to pick a video layout.
 */
package com.yd.saas.zj.adx.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AdVideo implements Serializable {
    public int validDuration;// 视频有效长度
    public int skipDuration;// 视频可被跳过的长度
    public String url;
    public int videoType;

    public AdVideo(JSONObject obj) {
        if (obj != null) {
            url = obj.optString("url");
            validDuration = obj.optInt("valid_duration");
            skipDuration = obj.optInt("skip_duration");
            videoType = obj.optInt("type", 0);
        } else {
            url = "";
        }
    }
}
