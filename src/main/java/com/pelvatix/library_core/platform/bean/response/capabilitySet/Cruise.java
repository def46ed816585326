/*
 * Gson reads MaxPresets into maxPresets and Enable into enable. An absent key leaves 0 or false,
 * so missing cruise data looks disabled with no presets.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * PTZ cruise support and the number of preset points.
 */
public class Cruise implements Serializable {
    @SerializedName("MaxPresets")
    private int maxPresets;
    @SerializedName("Enable")
    private boolean enable;

    public Cruise() {
    }

    public int getMaxPresets() {
        return maxPresets;
    }

    public boolean isEnable() {
        return enable;
    }
}
