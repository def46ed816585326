/*
 * Mutable holder filled through setters: a file count, a list of Record entries and four event
 * lists, where only the face list uses FaceDetectEvent and the others share DetectEvent.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import java.util.ArrayList;

/**
 * A device's answer to a record search with a face id: the recordings and the detection events
 * (people, motion, faces, pets) found in them.
 */
public class SdRecordInfo {
    /**
     * Set on its own, so nothing keeps it equal to recFileList.size(); a count of 12 may sit
     * beside a list of any length.
     */
    private int recFileNum;
    /**
     * Every list is null until its setter runs, and each setter stores the caller's list itself,
     * so later edits to that list show through the getter.
     */
    private ArrayList<Record> recFileList;
    private ArrayList<DetectEvent> peopleDetectList;
    private ArrayList<DetectEvent> motionDetectList;
    /**
     * Typed FaceDetectEvent, so the compiler keeps it from being swapped with the DetectEvent
     * lists.
     */
    private ArrayList<FaceDetectEvent> faceDetectList;
    private ArrayList<DetectEvent> petsDetectList;

    /** A detection event inside a recording. */
    public static class DetectEvent {
    }

    /** A face detected inside a recording. */
    public static class FaceDetectEvent {
    }

    public int getRecFileNum() {
        return recFileNum;
    }

    public void setRecFileNum(int recFileNum) {
        this.recFileNum = recFileNum;
    }

    public ArrayList<Record> getRecFileList() {
        return recFileList;
    }

    public void setRecFileList(ArrayList<Record> recFileList) {
        this.recFileList = recFileList;
    }

    public ArrayList<DetectEvent> getPeopleDetectList() {
        return peopleDetectList;
    }

    public void setPeopleDetectList(ArrayList<DetectEvent> peopleDetectList) {
        this.peopleDetectList = peopleDetectList;
    }

    public ArrayList<DetectEvent> getMotionDetectList() {
        return motionDetectList;
    }

    public void setMotionDetectList(ArrayList<DetectEvent> motionDetectList) {
        this.motionDetectList = motionDetectList;
    }

    public ArrayList<FaceDetectEvent> getFaceDetectList() {
        return faceDetectList;
    }

    public void setFaceDetectList(ArrayList<FaceDetectEvent> faceDetectList) {
        this.faceDetectList = faceDetectList;
    }

    public ArrayList<DetectEvent> getPetsDetectList() {
        return petsDetectList;
    }

    public void setPetsDetectList(ArrayList<DetectEvent> petsDetectList) {
        this.petsDetectList = petsDetectList;
    }
}
