package com.pelvatix.library_core.platform.bean.request.car;

import java.util.List;

/**
 * Car platform request body, sent as JSON.
 */
public class NweDelq {
    private List<String> ids;

    public NweDelq() {
    }

    public NweDelq(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }
}
