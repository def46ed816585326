/*
 * Carries one flag read from the capability JSON key "Enable"; Gson leaves it false when the
 * device omits that key.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Linked PTZ movement support.
 */
public class Dlinkage implements Serializable {
    @SerializedName("Enable")
    private boolean enable;

    public Dlinkage() {
    }

    public boolean isEnable() {
        return enable;
    }
}
