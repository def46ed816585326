/*
 * Two callbacks signalling that a bid became ready or errored.
 */
package com.yd.saas.zj.plug.internal.bidder;

public interface BidLifecycle {
    void onReady();
    void onError();
}
