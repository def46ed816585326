/*
 * Reads an ad's layout JSON and maps its image_location name to a numeric layoutType, with 0 for a
 * missing or unknown name. AdvertItem.parse later replaces 0 with 4 or 1, depending on whether a
 * video URL exists. parseRatio turns a width-x-height string into a float ratio.
 */
package com.yd.saas.zj.adx.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLayout implements Serializable {
    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String CENTER = "center";

    public static final String IMG_TXTFLOAT = "img_txtfloat";
    public static final String UPIMG_DOWNTXT = "upimg_downtxt";
    public static final String LEFTIMG_RIGHTTXT = "leftimg_righttxt";

    public static final String VIDEO_TXTFLOAT = "video_txtfloat";
    public static final String VIDEO_TXTDOWN = "video_txtdown";

    public static final String UPVIDEO_DOWNCARD = "upvideo_downcard";
    public static final String LEFTVIDEO_RIGHTCARD = "leftvideo_rightcard";

    public String imageLocation;
    public String imageRatio; // 17x9
    public String imageSize; // 600x380
    public String locationSize;
    public int layoutType;

    public AdLayout(JSONObject obj) {
        if (obj != null) {
            imageLocation = obj.optString("image_location");
            imageRatio = obj.optString("image_ratio");
            imageSize = obj.optString("image_size");
            locationSize = obj.optString("location_size");

            // optString gives an empty string for a missing key, which falls to the default of 0.
            // The numbers do not follow declaration order: video_txtfloat is 4 and video_txtdown
            // is 5.
            switch (imageLocation) {
                case IMG_TXTFLOAT:
                    layoutType = 1;
                    break;
                case UPIMG_DOWNTXT:
                    layoutType = 2;
                    break;
                case LEFTIMG_RIGHTTXT:
                    layoutType = 3;
                    break;
                case UPVIDEO_DOWNCARD:
                    layoutType = 6;
                    break;
                case LEFTVIDEO_RIGHTCARD:
                    layoutType = 7;
                    break;
                case VIDEO_TXTDOWN:
                    layoutType = 5;
                    break;
                case VIDEO_TXTFLOAT:
                    layoutType = 4;
                    break;
                default:
                    layoutType = 0;
                    break;
            }
        } else {
            // Without JSON the location is center and layoutType keeps its initial 0.
            imageLocation = CENTER;
            imageRatio = "";
            imageSize = "";
            locationSize = "";
        }
    }

    /**
     * Splits on x and divides width by height, so "17x9" gives about 1.889. A null string, a
     * missing part or a non-numeric part returns defVal.
     */
    public static float parseRatio(String ratioStr, float defVal) {
        try {
            String[] r = ratioStr.split("x");
            float w = Float.parseFloat(r[0]);
            float h = Float.parseFloat(r[1]);
            return w / h;
        } catch (Throwable t) {
            // ignored
        }
        return defVal;
    }
}
