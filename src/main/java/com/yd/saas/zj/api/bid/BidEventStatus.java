package com.yd.saas.zj.api.bid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * desc   : 枚举常量 竞价事件状态id
 * </pre>
 */
@Retention(RetentionPolicy.CLASS)
public @interface BidEventStatus {
    /**
     * 竞价事件未知
     */
    int UNKNOWN = 0;

    /**
     * 竞价事件已触发
     */
    int TRIGGERED = 1;

}
