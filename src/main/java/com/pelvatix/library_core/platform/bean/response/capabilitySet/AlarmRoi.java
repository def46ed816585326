/*
 * Gson fills camid from the JSON key Camid and enable from Enable. An absent Camid leaves the list
 * null, and an absent Enable leaves it false.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Alarm region support and the cameras it applies to.
 */
public class AlarmRoi implements Serializable {
    @SerializedName("Camid")
    private ArrayList<Integer> camid;
    @SerializedName("Enable")
    private boolean enable;

    public AlarmRoi() {
    }

    public ArrayList<Integer> getCamid() {
        return camid;
    }

    public boolean isEnable() {
        return enable;
    }
}
