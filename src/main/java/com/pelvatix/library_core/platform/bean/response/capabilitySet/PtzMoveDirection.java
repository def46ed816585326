/*
 * Holds three ints read from the keys Index, Camid and Direction. It can also be built directly
 * through the three-argument constructor, whose argument order is index, camid, direction.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Which camera a PTZ screen moves, and in which direction.
 */
public class PtzMoveDirection implements Serializable {
    @SerializedName("Index")
    private int index;
    @SerializedName("Camid")
    private int camid;
    /**
     * A raw int with no range check here, so any value the device sends is kept as it is.
     */
    @SerializedName("Direction")
    private int direction;

    public PtzMoveDirection() {
    }

    public PtzMoveDirection(int index, int camid, int direction) {
        this.index = index;
        this.camid = camid;
        this.direction = direction;
    }

    public int getIndex() {
        return index;
    }

    public int getCamid() {
        return camid;
    }

    public int getDirection() {
        return direction;
    }
}
