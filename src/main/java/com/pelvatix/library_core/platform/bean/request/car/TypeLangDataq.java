/*
 * Sends an array of type strings with a lang string; the array reference is stored and returned as
 * is, so the caller and this object share it.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class TypeLangDataq {
    private String[] types;
    private String lang;

    public TypeLangDataq() {
    }

    public TypeLangDataq(String[] types, String lang) {
        this.types = types;
        this.lang = lang;
    }

    public String[] getTypes() {
        return types;
    }

    public String getLang() {
        return lang;
    }
}
