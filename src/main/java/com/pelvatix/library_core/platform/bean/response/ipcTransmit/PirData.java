/*
 * Holds three int PIR settings and a list of DefenseModel periods, read through getters. The list
 * is returned without copying, so edits made through DefenseModel setters change the entries it
 * holds.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.util.ArrayList;

/**
 * PIR motion settings; the deployed scheme is a list of DefenseModel.
 */
public class PirData {
    private int pir_enable;
    private int pir_sensitivity;
    private int pir_interval;
    private ArrayList<DefenseModel> pir_deployed_scheme;

    public PirData() {
    }

    public int getPir_enable() {
        return pir_enable;
    }

    public int getPir_sensitivity() {
        return pir_sensitivity;
    }

    public int getPir_interval() {
        return pir_interval;
    }

    public ArrayList<DefenseModel> getPir_deployed_scheme() {
        return pir_deployed_scheme;
    }
}
