/*
 * Holds one capability flag from the JSON key "SupportSiren"; a missing key leaves it false, so
 * absence reads the same as no siren.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Device input/output support.
 */
public class IO implements Serializable {
    @SerializedName("SupportSiren")
    private boolean supportSiren;

    public IO() {
    }

    public boolean isSupportSiren() {
        return supportSiren;
    }
}
