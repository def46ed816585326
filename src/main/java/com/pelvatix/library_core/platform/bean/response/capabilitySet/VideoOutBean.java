/*
 * Maps one int and four booleans from the capability JSON through @SerializedName, and exposes
 * them read-only through getters. Missing keys leave 0 or false, so a device that omits CallkeyNum
 * reports zero call keys.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Screen (video out) capabilities of a calling device.
 */
public class VideoOutBean implements Serializable {
    /**
     * The number of call keys as sent; no bound is enforced here.
     */
    @SerializedName("CallkeyNum")
    private int callkeyNum;
    @SerializedName("BgPicChangeable")
    private boolean bgPicChangeable;
    @SerializedName("Enable")
    private boolean enable;
    @SerializedName("MultiCall")
    private boolean multiCall;
    @SerializedName("ScreenOff")
    private boolean screenOff;

    public VideoOutBean() {
    }

    public int getCallkeyNum() {
        return callkeyNum;
    }

    public boolean isBgPicChangeable() {
        return bgPicChangeable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isMultiCall() {
        return multiCall;
    }

    public boolean isScreenOff() {
        return screenOff;
    }
}
