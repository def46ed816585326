package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;

/**
 * Result of a call: onSuccess with model, or onError with a code and a message.
 */
public interface IBatchCloudVideoListCallback {
    void onSuccess(BatchServerRecordModel model);

    void onError(int code, String error);
}
