/*
 * Carries one coordinate as double lat and lng, set by the constructor; the no-argument form
 * leaves both at 0.0.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class Mapq {
    private double lat;
    private double lng;

    public Mapq() {
    }

    public Mapq(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
