/*
 * Binds a camera id to a list of points, parsed from the keys Camid and Points.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One split of a stitched picture: its camera and corner points.
 */
public class SplitItem implements Serializable {
    @SerializedName("Camid")
    private int camid;
    /**
     * Each inner list holds one point's numbers and nothing checks how many there are; the whole
     * list is null when Points is absent.
     */
    @SerializedName("Points")
    private ArrayList<ArrayList<Integer>> points;

    public SplitItem() {
    }

    public int getCamid() {
        return camid;
    }

    public ArrayList<ArrayList<Integer>> getPoints() {
        return points;
    }
}
