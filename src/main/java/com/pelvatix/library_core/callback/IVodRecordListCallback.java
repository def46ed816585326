package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import java.util.ArrayList;

/**
 * Result of a TF-card record search: onSuccess with the records, onSuccessWidthFace with the
 * records and events of a face search, onProcess while the camera wakes up or connects, or onError.
 */
public interface IVodRecordListCallback {
    void onSuccess(ArrayList<Record> records);

    void onSuccessWidthFace(SdRecordInfo recordInfo);

    void onProcess(int code, String msg);

    void onError(int code, String error);
}
