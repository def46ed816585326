/*
 * Holds a position string and an int status, each with a getter and setter, and implements
 * Serializable so instances can go through Java object serialization; unlike the request classes,
 * both fields can change after construction.
 */
package com.pelvatix.library_core.platform.bean.response;

import java.io.Serializable;

/**
 * Ad policy of one ad position for the signed-in user (status 1 shows ads).
 */
public class AdvertPolicy implements Serializable {
    private String position;
    private int status;

    public AdvertPolicy() {
    }

    public AdvertPolicy(String position, int status) {
        this.position = position;
        this.status = status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
