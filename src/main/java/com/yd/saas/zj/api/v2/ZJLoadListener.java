/*
 * Generic load callback: either an error code and message, or the loaded ad.
 */
package com.yd.saas.zj.api.v2;

public interface ZJLoadListener<Ad> {
    void onError(int code, String message);

    void onAdLoaded(Ad ad);
}
