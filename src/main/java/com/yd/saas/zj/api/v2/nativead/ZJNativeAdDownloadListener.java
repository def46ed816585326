/*
 * Download progress callbacks for app ads; paused and progress events carry a percent value.
 */
package com.yd.saas.zj.api.v2.nativead;

public interface ZJNativeAdDownloadListener {

    void onDownloadStarted();

    void onDownloadPaused(int percent);

    void onProgressUpdate(int percent);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();

    void onIdle();
}
