/*
 * Video playback callbacks for a bound native ad; errors carry a code, message and extra.
 */
package com.yd.saas.zj.api.v2.nativead;

public interface ZJNativeAdVideoListener {
    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError(int code, String message, String extra);
}
