/*
 * Reads the Quality key into a list of ints and returns that list without copying it, so a
 * caller's edits change this object; a missing key leaves it null.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Qualities one video stream offers.
 */
public class Streams implements Serializable {
    @SerializedName("Quality")
    private ArrayList<Integer> quality;

    public Streams() {
    }

    public ArrayList<Integer> getQuality() {
        return quality;
    }
}
