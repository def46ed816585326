package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import org.litepal.crud.LitePalSupport;

/**
 * Local cache row of a device's capability set: the JSON text, stored with the key the platform
 * gave it so that a changed key triggers a new fetch.
 */
public class Capability extends LitePalSupport {
    private String uid;
    private String capabilityKey;
    private String capabilityJson;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCapabilityKey() {
        return capabilityKey;
    }

    public void setCapabilityKey(String capabilityKey) {
        this.capabilityKey = capabilityKey;
    }

    public String getCapabilityJson() {
        return capabilityJson;
    }

    public void setCapabilityJson(String capabilityJson) {
        this.capabilityJson = capabilityJson;
    }
}
