/*
 * Pairs a qrCode with a plateNo, both set by the constructor and read only through getters;
 * ScanKindq sends the qrCode alone.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class Vehicleq {
    private String qrCode;
    private String plateNo;

    public Vehicleq() {
    }

    public Vehicleq(String qrCode, String plateNo) {
        this.qrCode = qrCode;
        this.plateNo = plateNo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getPlateNo() {
        return plateNo;
    }
}
