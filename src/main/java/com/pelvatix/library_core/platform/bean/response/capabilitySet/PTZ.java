/*
 * Records a device's pan-tilt-zoom capabilities as Gson parses them. It holds plain flags for
 * pan/tilt, zoom and home position, nested Cruise and Dlinkage objects, and a list of allowed move
 * directions under "Ptz_move_direction". Missing keys leave the flags false and the objects and
 * the list null.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PTZ implements Serializable {
    @SerializedName("PanTilt")
    private boolean panTilt;
    @SerializedName("Cruise")
    private Cruise cruise;
    @SerializedName("Zoom")
    private boolean zoom;
    @SerializedName("Dlinkage")
    private Dlinkage dlinkage;

    /**
     * Only Gson or setMoveDirection fills this list. The five-argument constructor does not take
     * it, so an object built that way holds null here, and callers must check for null before
     * iterating.
     */
    @SerializedName("Ptz_move_direction")
    private ArrayList<PtzMoveDirection> moveDirection;

    @SerializedName("HomePosition")
    private boolean homePosition;

    public Cruise getCruise() {
        return cruise;
    }

    public Dlinkage getDlinkage() {
        return dlinkage;
    }

    /**
     * Returns the stored list itself, so anything the caller adds or removes shows up in this
     * object and in its toString.
     */
    public ArrayList<PtzMoveDirection> getMoveDirection() {
        return moveDirection;
    }

    public boolean isHomePosition() {
        return homePosition;
    }

    public boolean isPanTilt() {
        return panTilt;
    }

    public boolean isZoom() {
        return zoom;
    }

    public void setCruise(Cruise cruise) {
        this.cruise = cruise;
    }

    public void setDlinkage(Dlinkage dlinkage) {
        this.dlinkage = dlinkage;
    }

    public void setHomePosition(boolean homePosition) {
        this.homePosition = homePosition;
    }

    public void setMoveDirection(ArrayList<PtzMoveDirection> moveDirection) {
        this.moveDirection = moveDirection;
    }

    public void setPanTilt(boolean panTilt) {
        this.panTilt = panTilt;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        // The move-direction list prints through ArrayList's own toString, as its elements in
        // brackets, or as null when unset.
        final StringBuffer sb = new StringBuffer("PTZ{");
        sb.append("panTilt=").append(panTilt);
        sb.append(", cruise=").append(cruise);
        sb.append(", zoom=").append(zoom);
        sb.append(", dlinkage=").append(dlinkage);
        sb.append(", moveDirection=").append(moveDirection);
        sb.append(", homePosition=").append(homePosition);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Covers every field except moveDirection; call setMoveDirection afterwards if the list is
     * needed.
     */
    public PTZ(boolean panTilt, Cruise cruise, boolean zoom, Dlinkage dlinkage, boolean homePosition) {
        this.panTilt = panTilt;
        this.cruise = cruise;
        this.zoom = zoom;
        this.dlinkage = dlinkage;
        this.homePosition = homePosition;
    }

    public PTZ() {
    }
}
