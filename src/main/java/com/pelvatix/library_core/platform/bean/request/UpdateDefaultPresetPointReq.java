/*
 * Names a device by uid and one preset by its index, with an int isDefault flag; all three come
 * from the constructor and are read through getters.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UpdateDefaultPresetPointReq {
    private String uid;
    private int presetIndex;
    /**
     * A plain int, so it is 0 unless the three-argument constructor sets it.
     */
    private int isDefault;

    public UpdateDefaultPresetPointReq() {
    }

    public UpdateDefaultPresetPointReq(String uid, int presetIndex, int isDefault) {
        this.uid = uid;
        this.presetIndex = presetIndex;
        this.isDefault = isDefault;
    }

    public String getUid() {
        return uid;
    }

    public int getPresetIndex() {
        return presetIndex;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
