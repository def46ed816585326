/*
 * Callbacks that report a bid's success or failure for an ad unit. The detailed failure variant
 * adds a timeout flag.
 */
package com.yd.saas.zj.plug.internal.bidder;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.report.EventReporter.EventParams;

public interface BidCallback {
    void onBidSuccess(EventParams r, AdUnit unit);

    void onBidFailure(EventParams r, AdUnit unit, int errorCode,String msg);

    void onBidFailureDetailed(EventParams r, AdUnit unit, int errorCode,boolean timeout,String msg);

}
