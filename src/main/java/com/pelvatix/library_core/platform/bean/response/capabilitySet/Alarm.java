/*
 * Carries the alarm part of a device capability set as Gson reads it from JSON. Each field is
 * bound to a PascalCase key by @SerializedName: eight flags say whether a detection or alarm
 * feature is offered, and three nested objects carry alert, region and tracking details. The class
 * has a public no-argument constructor, which Gson uses, so any key missing from the JSON leaves
 * its flag false and its nested object null. For Java serialization of a whole Alarm to succeed,
 * every non-null nested object must itself be Serializable.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Alarm implements Serializable {
    /**
     * Nested objects such as this one are null whenever the JSON omits their key, so callers check
     * getAlertAlarm, getAlarmRoi and getTrack before using the result.
     */
    @SerializedName("AlertAlarm")
    private AlertAlarm alertAlarm;
    @SerializedName("AlarmRoi")
    private AlarmRoi alarmRoi;
    /**
     * 是否支持sound detect
     */
    @SerializedName("SoundDetect")
    private boolean soundDetect;
    @SerializedName("MotionDetect")
    private boolean motionDetect;
    @SerializedName("PersonDetect")
    private boolean personDetect;
    @SerializedName("FaceDetect")
    private boolean faceDetect;
    @SerializedName("CustomAlarmTone")
    private boolean customAlarmTone;
    /**
     * 是否支持PIR
     */
    @SerializedName("PirDetect")
    private boolean pirDetect;
    /**
     * Gson reads this value as a boolean, so the JSON must carry true or false (or a string it
     * parses as one). A plain number under this key makes parsing fail.
     */
    @SerializedName("AlarmSoundTimes")
    private boolean alarmSoundTimes;
    @SerializedName("UseNewTrack")
    private boolean useNewTrack;
    /**
     * Motion, person and face tracking flags are grouped inside this Track object, while
     * useNewTrack sits beside it as a separate top-level flag.
     */
    @SerializedName("Track")
    private Track track;


    public AlarmRoi getAlarmRoi() {
        return alarmRoi;
    }

    public AlertAlarm getAlertAlarm() {
        return alertAlarm;
    }

    public Track getTrack() {
        return track;
    }

    public boolean isAlarmSoundTimes() {
        return alarmSoundTimes;
    }

    public boolean isCustomAlarmTone() {
        return customAlarmTone;
    }

    public boolean isFaceDetect() {
        return faceDetect;
    }

    public boolean isMotionDetect() {
        return motionDetect;
    }

    public boolean isPersonDetect() {
        return personDetect;
    }

    public boolean isPirDetect() {
        return pirDetect;
    }

    public boolean isSoundDetect() {
        return soundDetect;
    }

    public boolean isUseNewTrack() {
        return useNewTrack;
    }

    public void setAlarmRoi(AlarmRoi alarmRoi) {
        this.alarmRoi = alarmRoi;
    }

    public void setAlarmSoundTimes(boolean alarmSoundTimes) {
        this.alarmSoundTimes = alarmSoundTimes;
    }

    public void setAlertAlarm(AlertAlarm alertAlarm) {
        this.alertAlarm = alertAlarm;
    }

    public void setCustomAlarmTone(boolean customAlarmTone) {
        this.customAlarmTone = customAlarmTone;
    }

    public void setFaceDetect(boolean faceDetect) {
        this.faceDetect = faceDetect;
    }

    public void setMotionDetect(boolean motionDetect) {
        this.motionDetect = motionDetect;
    }

    public void setPersonDetect(boolean personDetect) {
        this.personDetect = personDetect;
    }

    public void setPirDetect(boolean pirDetect) {
        this.pirDetect = pirDetect;
    }

    public void setSoundDetect(boolean soundDetect) {
        this.soundDetect = soundDetect;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setUseNewTrack(boolean useNewTrack) {
        this.useNewTrack = useNewTrack;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order rather than declaration order, and the nested
        // objects print through their own toString.
        final StringBuffer sb = new StringBuffer("Alarm{");
        sb.append("soundDetect=").append(soundDetect);
        sb.append(", personDetect=").append(personDetect);
        sb.append(", motionDetect=").append(motionDetect);
        sb.append(", faceDetect=").append(faceDetect);
        sb.append(", customAlarmTone=").append(customAlarmTone);
        sb.append(", pirDetect=").append(pirDetect);
        sb.append(", alertAlarm=").append(alertAlarm);
        sb.append(", alarmRoi=").append(alarmRoi);
        sb.append(", track=").append(track);
        sb.append(", useNewTrack=").append(useNewTrack);
        sb.append(", alarmSoundTimes=").append(alarmSoundTimes);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The parameters come in a different order from the field declarations: the six detection
     * flags come first and useNewTrack and alarmSoundTimes come last. Eight of the eleven are
     * booleans, so swapping two of them still compiles. Match by position; for example, the
     * seventh argument is alertAlarm and the ninth is track.
     */
    public Alarm(boolean soundDetect, boolean personDetect, boolean motionDetect, boolean faceDetect, boolean customAlarmTone, boolean pirDetect, AlertAlarm alertAlarm, AlarmRoi alarmRoi, Track track, boolean useNewTrack, boolean alarmSoundTimes) {
        this.soundDetect = soundDetect;
        this.personDetect = personDetect;
        this.motionDetect = motionDetect;
        this.faceDetect = faceDetect;
        this.customAlarmTone = customAlarmTone;
        this.pirDetect = pirDetect;
        this.alertAlarm = alertAlarm;
        this.alarmRoi = alarmRoi;
        this.track = track;
        this.useNewTrack = useNewTrack;
        this.alarmSoundTimes = alarmSoundTimes;
    }

    /**
     * Used by Gson and other reflective creation. All flags start false and all nested objects
     * start null until keys or setters fill them.
     */
    public Alarm() {
    }
}
