/*
 * Control surface for an ad won through bidding: its material, event reports, attaching a session,
 * result dispatch (which may throw reflection exceptions), readiness, a count and teardown.
 */
package com.yd.saas.zj.plug.internal.bidder;

import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;

import java.lang.reflect.InvocationTargetException;

public interface BidController {
    AdMaterial getAdInfo();

    void reportEvent(int event, int subEvent,String errorMessage,Object extra);
    void attachItem(AdSession ad);

    void dispatchResult(boolean isCache,BidResult result) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    boolean isReady();
    int getCount();

    void onDestroy();

}
