/*
 * Holds one selectable item with an id, a label name, a label address and a chosen flag, as plain
 * fields with accessors and no logic.
 */
package com.valrerix.kanshijie.entity;

import java.io.Serializable;

public class deviceFuncBean implements Serializable {
    private Integer id;
    private String labelName;
    private String labelAddress;
    /**
     * Primitive, so it starts false on each new bean and can never be null, unlike the boxed id.
     */
    private boolean ischoose;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabelAddress() {
        return labelAddress;
    }

    public void setLabelAddress(String labelAddress) {
        this.labelAddress = labelAddress;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }
}
