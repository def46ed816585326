package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class DeletePresetPointReq {
    private String uid;
    private int presetIndex;

    public DeletePresetPointReq() {
    }

    public DeletePresetPointReq(String uid, int presetIndex) {
        this.uid = uid;
        this.presetIndex = presetIndex;
    }

    public String getUid() {
        return uid;
    }

    public int getPresetIndex() {
        return presetIndex;
    }
}
