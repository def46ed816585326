/*
 * Holds one period as an id, an enable int, start and end time strings, and a week list, with a
 * getter and a setter for each, so entries in PirData's list can be edited in place. It is
 * Serializable with no declared serialVersionUID, so its serial form follows its fields.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One PIR defence period: days of the week and a time span.
 */
public class DefenseModel implements Serializable {
    private int id;
    private int enable;
    private String time_start;
    private String time_end;
    private ArrayList<Integer> week;

    public DefenseModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public ArrayList<Integer> getWeek() {
        return week;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show up here.
     */
    public void setWeek(ArrayList<Integer> week) {
        this.week = week;
    }
}
