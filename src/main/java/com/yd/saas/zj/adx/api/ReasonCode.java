/*
 * Integer codes for why a bid lost, carried in BidFailedReason.reasonCode; the IntDef lets lint
 * flag other values passed where a ReasonCode is expected.
 */
package com.yd.saas.zj.adx.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Negative codes describe filtering or display-side outcomes, while 1001 to 1005 cover bid loss,
 * request failure, timeout, ignored requests and other causes.
 */
@IntDef(value = {
        ReasonCode.MEDIA_SIDE_PRICE_FILTER,
        ReasonCode.CACHE_INVALID,
        ReasonCode.EXPOSURE_PRIORITY_REDUCED,

        ReasonCode.BID_FAILED,
        ReasonCode.REQUEST_FAILED,
        ReasonCode.REQUEST_TIMEOUT,
        ReasonCode.REQUEST_IGNORE,
        ReasonCode.OTHER

})
@Retention(RetentionPolicy.SOURCE)
public @interface ReasonCode {

    /** 媒体侧过滤 */
    int MEDIA_SIDE_PRICE_FILTER = -1;

    /** adx 展示失败 */
    int CACHE_INVALID = -2;

    /** adx 展示优先级降低 */
    int EXPOSURE_PRIORITY_REDUCED = -3;

    /** 竞败 */
    int BID_FAILED = 1001;

    /** 请求失败 */
    int REQUEST_FAILED = 1002;

    /** 请求超时 */
    int REQUEST_TIMEOUT = 1003;

    /** 请求被忽略*/
    int REQUEST_IGNORE = 1004;

    /** 其他原因*/
    int OTHER = 1005;
}
