package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.util.ArrayList;

/**
 * Alarm region of a camera: on/off and its points.
 */
public class CamRoiData {
    private int enable;
    private ArrayList<ArrayList<Integer>> roi;

    public CamRoiData() {
    }

    public int getEnable() {
        return enable;
    }

    public ArrayList<ArrayList<Integer>> getRoi() {
        return roi;
    }
}
