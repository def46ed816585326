package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class CarBrandq {
    private String kind;

    public CarBrandq() {
    }

    public CarBrandq(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }
}
