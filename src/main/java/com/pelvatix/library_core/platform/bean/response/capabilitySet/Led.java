/*
 * Wraps the indicator light's "Enable" flag; Gson builds it through the empty constructor and
 * leaves the flag false when the key is missing.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Indicator light support.
 */
public class Led implements Serializable {
    @SerializedName("Enable")
    private boolean enable;

    public Led() {
    }

    public boolean isEnable() {
        return enable;
    }
}
