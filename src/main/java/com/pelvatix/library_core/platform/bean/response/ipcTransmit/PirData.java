package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * PIR motion settings; the deployed scheme is a JSON list of DefenseModel.
 */
public class PirData {
    private int pir_enable;
    private int pir_sensitivity;
    private int pir_interval;
    private String pir_deployed_scheme;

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

    public String getPir_deployed_scheme() {
        return pir_deployed_scheme;
    }
}
