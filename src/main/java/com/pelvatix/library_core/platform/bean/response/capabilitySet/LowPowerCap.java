/*
 * Maps six boolean keys of the capability JSON onto fields through @SerializedName and exposes
 * each through a getter, with no setters. Gson creates it with the empty constructor, so any key
 * the device omits stays false.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Low-power (battery) device capabilities.
 */
public class LowPowerCap implements Serializable {
    /**
     * Master flag only in name: nothing in this class ties the other five fields to it, and each
     * is read on its own.
     */
    @SerializedName("Enable")
    private boolean enable;
    @SerializedName("RecordStrategy")
    private boolean recordStrategy;
    @SerializedName("SupportHumanFilterEnable")
    private boolean supportHumanFilterEnable;
    @SerializedName("SupportPersonTrack")
    private boolean supportPersonTrack;
    @SerializedName("SupportPirIntervalEnable")
    private boolean supportPirIntervalEnable;
    @SerializedName("SupportRecordParamEnable")
    private boolean supportRecordParamEnable;

    public LowPowerCap() {
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns the RecordStrategy key as a yes/no flag, not as a strategy value.
     */
    public boolean isRecordStrategy() {
        return recordStrategy;
    }

    public boolean isSupportHumanFilterEnable() {
        return supportHumanFilterEnable;
    }

    public boolean isSupportPersonTrack() {
        return supportPersonTrack;
    }

    public boolean isSupportPirIntervalEnable() {
        return supportPirIntervalEnable;
    }

    public boolean isSupportRecordParamEnable() {
        return supportRecordParamEnable;
    }
}
