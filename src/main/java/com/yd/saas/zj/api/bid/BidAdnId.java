package com.yd.saas.zj.api.bid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * desc   : 枚举常量 广告商ID
 * </pre>
 */
@Retention(RetentionPolicy.CLASS)
public @interface BidAdnId {

    /**
     * These are compile-time constants that get inlined into callers, so a changed value only
     * takes effect once the callers are rebuilt.
     */
    int ZJ = 1;

    /**
     * 穿山甲
     */
    int PANGLE = 2;

    /**
     * 优量汇
     */
    int GDT = 3;

    /**
     * 百度
     */
    int BD = 4;

    /**
     * Mintegral
     */
    int MINTEGRAL = 5;

    /**
     * 快手
     */
    int KS = 6;

    /**
     * 阿里巴巴Tanx联盟
     */
    int TANX = 7;

    int QM = 8;

    int SIGMOB = 9;

    /**
     * 其他
     */
    int OTHER = 10;


}
