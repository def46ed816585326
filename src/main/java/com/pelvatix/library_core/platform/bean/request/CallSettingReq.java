/*
 * Mutable holder for one call-setting entry. Only a no-argument constructor exists, so each of the
 * six String fields starts null and takes its value from its setter. Getters and setters pass
 * values through without checks, so any field left unset stays null in the entry.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * One call-setting entry of the list that setTheCallList sends; filled through the setters.
 */
public class CallSettingReq {
    private String id;
    private String uid;
    /**
     * uid, userId and createUserId are separate fields, and setting one never fills another.
     */
    private String userId;
    private String phone;
    private String keypad;
    private String createUserId;

    public CallSettingReq() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKeypad() {
        return keypad;
    }

    public void setKeypad(String keypad) {
        this.keypad = keypad;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
