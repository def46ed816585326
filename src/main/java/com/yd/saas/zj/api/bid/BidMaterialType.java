package com.yd.saas.zj.api.bid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * desc   : 枚举常量 物料类型
 * </pre>
 */
@Retention(RetentionPolicy.CLASS)
public @interface BidMaterialType {
    /**
     * 横版图片
     */
    int REPORT_MATERIAL_TYPE_IMG_HORIZONTAL = 1;

    /**
     * 竖版图片
     */
    int REPORT_MATERIAL_TYPE_IMG_VERTICAL = 2;

    /**
     * 组图
     */
    int REPORT_MATERIAL_TYPE_IMG_GROUP = 3;

    /**
     * 横版视频
     */
    int REPORT_MATERIAL_TYPE_VIDEO_HORIZONTAL = 4;

    /**
     * 竖版视频
     */
    int REPORT_MATERIAL_TYPE_VIDEO_VERTICAL = 5;

    /**
     * 串流
     */
    int REPORT_MATERIAL_TYPE_STREAMING = 6;

    /**
     * 横幅类型
     */
    int REPORT_MATERIAL_TYPE_BANNER = 7;

    /**
     * 其他
     */
    int REPORT_MATERIAL_TYPE_OTHER = 9;
}
