/*
 * Holds a snapshot of thirteen integer settings for motion and person detection, sensitivity
 * levels, tracking, face options, the alert interval and sound-and-light alerts. An instance is
 * filled either through the all-arguments constructor or through the no-argument constructor
 * followed by setters, and is read back through the matching getters. No value is checked or
 * converted on the way in or out, so whatever range or code one caller stores is exactly what
 * other callers read.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class MotionAndPersonDetectStatusModel {
    /**
     * Every field is a plain int with no bounds, so a field that was never set reads as 0 and
     * cannot be told apart from a stored 0.
     */
    private int motionDetect;
    private int motionSensitivity;
    private int alertsInterval;
    private int personDetect;
    private int personDetectSensitivity;
    private int motionTrack;
    private int personTrack;
    private int faceTrack;
    private int faceId;
    private int faceEnable;
    private int faceLevel;
    private int soundLightAlertsEnable;
	/**
	 * This is the last field, and it is also the last argument of the full constructor and the
	 * last entry printed by toString.
	 */
	private int soundLightAlertsMode;


    /**
     * Leaves all thirteen fields at 0, so callers using this constructor must call each setter
     * they need, because nothing else in this class fills the fields.
     */
    public MotionAndPersonDetectStatusModel() {
    }

    /**
     * Getters and setters are listed in alphabetical order rather than field order, and each one
     * only reads or writes its own field, with no other effect.
     */
    public int getAlertsInterval() {
        return this.alertsInterval;
    }

    public int getFaceEnable() {
        return this.faceEnable;
    }

    public int getFaceId() {
        return this.faceId;
    }

    public int getFaceLevel() {
        return this.faceLevel;
    }

    public int getFaceTrack() {
        return this.faceTrack;
    }

    public int getMotionDetect() {
        return this.motionDetect;
    }

    public int getMotionSensitivity() {
        return this.motionSensitivity;
    }

    public int getMotionTrack() {
        return this.motionTrack;
    }

    public int getPersonDetect() {
        return this.personDetect;
    }

    public int getPersonDetectSensitivity() {
        return this.personDetectSensitivity;
    }

    public int getPersonTrack() {
        return this.personTrack;
    }

    public int getSoundLightAlertsEnable() {
        return this.soundLightAlertsEnable;
    }
    public int getSoundLightAlertsMode() {
		return soundLightAlertsMode;
	}

    public void setAlertsInterval(int alertsInterval) {
        this.alertsInterval = alertsInterval;
    }

    public void setFaceEnable(int faceEnable) {
        this.faceEnable = faceEnable;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public void setFaceLevel(int faceLevel) {
        this.faceLevel = faceLevel;
    }

    public void setFaceTrack(int faceTrack) {
        this.faceTrack = faceTrack;
    }

    public void setMotionDetect(int motionDetect) {
        this.motionDetect = motionDetect;
    }

    public void setMotionSensitivity(int motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public void setMotionTrack(int motionTrack) {
        this.motionTrack = motionTrack;
    }

    public void setPersonDetect(int personDetect) {
        this.personDetect = personDetect;
    }

    public void setPersonDetectSensitivity(int personDetectSensitivity) {
        this.personDetectSensitivity = personDetectSensitivity;
    }

    public void setPersonTrack(int personTrack) {
        this.personTrack = personTrack;
    }

    public void setSoundLightAlertsEnable(int soundLightAlertsEnable) {
        this.soundLightAlertsEnable = soundLightAlertsEnable;
    }
    public void setSoundLightAlertsMode(int soundLightAlertsMode) {
		this.soundLightAlertsMode = soundLightAlertsMode;
	}

    @Override
    public String toString() {
        // Builds a one-line text form of all thirteen fields in declaration order, for example
        // "MotionAndPersonDetectStatusModel{motionDetect=1, motionSensitivity=2, ...}", closed
        // with a brace. A new field only shows up here if it is appended by hand.
        StringBuffer append = new StringBuffer().append("MotionAndPersonDetectStatusModel{motionDetect=").append(this.motionDetect);
        append.append(", motionSensitivity=").append(this.motionSensitivity);
        append.append(", alertsInterval=").append(this.alertsInterval);
        append.append(", personDetect=").append(this.personDetect);
        append.append(", personDetectSensitivity=").append(this.personDetectSensitivity);
        append.append(", motionTrack=").append(this.motionTrack);
        append.append(", personTrack=").append(this.personTrack);
        append.append(", faceTrack=").append(this.faceTrack);
        append.append(", faceId=").append(this.faceId);
        append.append(", faceEnable=").append(this.faceEnable);
        append.append(", faceLevel=").append(this.faceLevel);
        append.append(", soundLightAlertsEnable=").append(this.soundLightAlertsEnable);
		append.append(", soundLightAlertsMode=").append(this.soundLightAlertsMode);
        append.append('}');
        return append.toString();
    }

    /**
     * Parameters follow the field declaration order, not the alphabetical getter order. Because
     * all thirteen are int, two values passed in swapped positions still compile and are stored in
     * the wrong fields without any error.
     */
    public MotionAndPersonDetectStatusModel(int motionDetect, int motionSensitivity, int alertsInterval, int personDetect, int personDetectSensitivity, int motionTrack, int personTrack, int faceTrack, int faceId, int faceEnable, int faceLevel, int soundLightAlertsEnable, int soundLightAlertsMode) {
        this.motionDetect = motionDetect;
        this.motionSensitivity = motionSensitivity;
        this.alertsInterval = alertsInterval;
        this.personDetect = personDetect;
        this.personDetectSensitivity = personDetectSensitivity;
        this.motionTrack = motionTrack;
        this.personTrack = personTrack;
        this.faceTrack = faceTrack;
        this.faceId = faceId;
        this.faceEnable = faceEnable;
        this.faceLevel = faceLevel;
        this.soundLightAlertsEnable = soundLightAlertsEnable;
		this.soundLightAlertsMode = soundLightAlertsMode;
    }
}
