package com.valrerix.kanshijie.utils;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;
import com.pelvatix.library_core.platform.bean.response.cloud.RecordFile;

import java.util.ArrayList;

/**
 * Aligns the cloud records of a multi-camera device: the library's grouping (CloudManager.processRecordFileModes)
 * over as many record lists as the device has cameras, and the lookup of the segment holding an event.
 */
public class HyMutiCloudFileAlign {
    private static final long SLACK_MS = 5000;

    /** Fills s0..s2 index-aligned; 1 on success, the library's negative codes otherwise. */
    public static int processRecordFileModes(int screenCount, BatchServerRecordModel msg, ArrayList<CloudRecordFileModel> s0,
                                             ArrayList<CloudRecordFileModel> s1, ArrayList<CloudRecordFileModel> s2) {
        if (msg == null || msg.getRecordFile() == null) {
            return -1;
        }
        ArrayList<ArrayList<RecordFile>> lists = msg.getRecordFile();
        if (lists.size() > screenCount) {
            msg.setRecordFile(new ArrayList<>(lists.subList(0, Math.max(1, screenCount))));
        }
        return ZtAppSdk.getInstance().getCloudManager().processRecordFileModes(msg, s0, s1, s2);
    }

    /**
     * The segment of list (not a black placeholder) that holds [beginMs, endMs], its edges widened by 5 s;
     * null when none does.
     */
    public static CloudRecordFileModel findRecordWith5s(ArrayList<CloudRecordFileModel> list, long beginMs, long endMs) {
        for (CloudRecordFileModel model : list) {
            if (!model.isLocalBlackScreen() && model.getBeginTime() - SLACK_MS <= beginMs && endMs <= model.getEndTime() + SLACK_MS) {
                return model;
            }
        }
        return null;
    }
}
