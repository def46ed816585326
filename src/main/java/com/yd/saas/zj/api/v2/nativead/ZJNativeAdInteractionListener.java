/*
 * Native ad callbacks for show, click, render failure and the download tips dialog.
 */
package com.yd.saas.zj.api.v2.nativead;

public interface ZJNativeAdInteractionListener {
    void onNativeAdShow();

    void onNativeAdClick();

    void onNativeAdRenderFailed(int code, String message);

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();
}
