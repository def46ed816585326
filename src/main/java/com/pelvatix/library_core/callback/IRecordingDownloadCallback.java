/*
 * Callback contract for a recording download: start, progress as a double, success with the saved
 * file's absolute path, cancel, and error.
 */
package com.pelvatix.library_core.callback;

public interface IRecordingDownloadCallback {
    void onStart();
    void onProcess(double duration);
    void onSuccess(String absolutePath);
    void onCancel();
    void onError(int code ,String errorMsg);
}
