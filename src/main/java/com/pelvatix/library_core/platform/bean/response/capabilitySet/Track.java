/*
 * Holds three tracking flags, which Gson parses from "MotionTrack", "PersonTrack" and "FaceTrack"
 * inside the "Track" object of an Alarm capability. An absent key leaves its flag false, and
 * toString prints the three in declaration order.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Track implements Serializable {
    @SerializedName("MotionTrack")
    private boolean motionTrack;
    @SerializedName("PersonTrack")
    private boolean personTrack;
    @SerializedName("FaceTrack")
    private boolean faceTrack;

    public boolean isFaceTrack() {
        return faceTrack;
    }

    public boolean isMotionTrack() {
        return motionTrack;
    }

    public boolean isPersonTrack() {
        return personTrack;
    }

    public void setFaceTrack(boolean faceTrack) {
        this.faceTrack = faceTrack;
    }

    public void setMotionTrack(boolean motionTrack) {
        this.motionTrack = motionTrack;
    }

    public void setPersonTrack(boolean personTrack) {
        this.personTrack = personTrack;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Track{");
        sb.append("motionTrack=").append(motionTrack);
        sb.append(", personTrack=").append(personTrack);
        sb.append(", faceTrack=").append(faceTrack);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Arguments are motion, person, then face. All three are booleans, so passing them in another
     * order still compiles but sets the wrong flags.
     */
    public Track(boolean motionTrack, boolean personTrack, boolean faceTrack) {
        this.motionTrack = motionTrack;
        this.personTrack = personTrack;
        this.faceTrack = faceTrack;
    }

    public Track() {
    }
}
