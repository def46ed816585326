package com.pelvatix.library_core.callback;

/**
 * Progress of a TF-card record download: progress as a fraction, the saved file when complete,
 * or onError.
 */
public interface IVodDownloadCallback {
    void onVODDownloadComplete(String file);

    void onVODDownloadProgress(double progress);

    void onError(int code, String error);
}
