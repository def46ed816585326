/*
 * Holds four strings, vid, plateNo, brand and kind, set together by the four-argument constructor;
 * none is checked, so null or empty values go into the request unchanged.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class VehicleInfo {
    private String vid;
    private String plateNo;
    private String brand;
    private String kind;

    public VehicleInfo() {
    }

    public VehicleInfo(String vid, String plateNo, String brand, String kind) {
        this.vid = vid;
        this.plateNo = plateNo;
        this.brand = brand;
        this.kind = kind;
    }

    public String getVid() {
        return vid;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getBrand() {
        return brand;
    }

    public String getKind() {
        return kind;
    }
}
