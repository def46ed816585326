/*
 * Integer flags for whether a click or exposure occurred, used by BidFailedReason's status fields.
 */
package com.yd.saas.zj.adx.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        EventStatus.UNKNOWN,
        EventStatus.TRIGGERED,
})
@Retention(RetentionPolicy.SOURCE)
public @interface EventStatus {
    int UNKNOWN = 0;
    int TRIGGERED = 1;
}
