package com.pelvatix.library_core.callback;

/**
 * Progress of a cloud record download: onProcess with the progress, then onSuccess or onError.
 */
public interface ICloudDownloadCallback {
    void onProcess(double process);

    void onSuccess();

    void onError(int code, String error);
}
