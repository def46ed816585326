package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UpdatePresetPointNameReq {
    private String uid;
    private String name;
    private int presetIndex;

    public UpdatePresetPointNameReq() {
    }

    public UpdatePresetPointNameReq(String uid, String name, int presetIndex) {
        this.uid = uid;
        this.name = name;
        this.presetIndex = presetIndex;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getPresetIndex() {
        return presetIndex;
    }
}
