/*
 * Sends a uid with a list of id strings; the constructor keeps the caller's list reference, so
 * later edits to that list show in this request.
 */
package com.pelvatix.library_core.platform.bean.request.car;

import java.util.List;

/**
 * Car platform request body, sent as JSON.
 */
public class GetdelRecordsq {
    private String uid;
    private List<String> ids;

    public GetdelRecordsq() {
    }

    public GetdelRecordsq(String uid, List<String> ids) {
        this.uid = uid;
        this.ids = ids;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getIds() {
        return ids;
    }
}
