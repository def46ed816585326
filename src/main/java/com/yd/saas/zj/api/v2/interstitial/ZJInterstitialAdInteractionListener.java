/*
 * Interstitial display callbacks: show failure with code and message, click, show, close.
 */
package com.yd.saas.zj.api.v2.interstitial;

public interface ZJInterstitialAdInteractionListener {
    void onInterstitialAdShowError(int code, String message);

    void onInterstitialAdClick();

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
