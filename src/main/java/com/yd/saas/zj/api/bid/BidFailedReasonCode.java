package com.yd.saas.zj.api.bid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * desc   : 枚举常量 失败原因id
 * </pre>
 */
@Retention(RetentionPolicy.CLASS)
public @interface BidFailedReasonCode {
    /**
     * 价格不满足
     */
    int BID_FLOOR = 101;

    /**
     * 竞胜方为低价
     */
    int LOW_PRICE = 102;

    /**
     * 竞价超时
     */
    int TIMEOUT = 103;

    /**
     * 拦截
     */
    int BLOCK = 104;

    /**
     * 其他
     */
    int OTHER = 201;
}
