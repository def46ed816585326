/*
 * Gson fills mode from the JSON key Mode and enable from Enable. An absent Mode leaves the list
 * null, and an absent Enable leaves it false.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sound and light alert support and its modes.
 */
public class AlertAlarm implements Serializable {
    @SerializedName("Mode")
    private ArrayList<Integer> mode;
    @SerializedName("Enable")
    private boolean enable;

    public AlertAlarm() {
    }

    public ArrayList<Integer> getMode() {
        return mode;
    }

    public boolean isEnable() {
        return enable;
    }
}
