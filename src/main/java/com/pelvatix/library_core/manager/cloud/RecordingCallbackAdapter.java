/*
 * Adapts an ICloudDownloadCallback to an IRecordingDownloadCallback. Progress and errors pass
 * straight through, and success is reported with the path given at construction, because
 * ICloudDownloadCallback.onSuccess carries no path of its own. The wrapped callback's onStart and
 * onCancel are never called from here.
 */
package com.pelvatix.library_core.manager.cloud;

import com.pelvatix.library_core.callback.ICloudDownloadCallback;
import com.pelvatix.library_core.callback.IRecordingDownloadCallback;

class RecordingCallbackAdapter implements ICloudDownloadCallback {
    final CloudManager cloudManager;
    final IRecordingDownloadCallback recordingDownloadCallback;
    final String path;

    public RecordingCallbackAdapter(CloudManager cloudManager, IRecordingDownloadCallback recordingDownloadCallback, String path) {
        this.cloudManager = cloudManager;
        this.recordingDownloadCallback = recordingDownloadCallback;
        this.path = path;
    }

    /**
     * The duration value is forwarded unchanged, with no scaling or rounding.
     */
    @Override
    public void onProcess(double duration) {
        recordingDownloadCallback.onProcess(duration);
    }

    @Override
    public void onSuccess() {
        recordingDownloadCallback.onSuccess(path);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        recordingDownloadCallback.onError(errorCode, errorMsg);
    }
}
