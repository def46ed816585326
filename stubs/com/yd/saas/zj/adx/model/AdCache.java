package com.yd.saas.zj.adx.model;

/** Stand-in: an init error of the DSP (code and message). */
public class AdCache extends com.yd.saas.zj.adx.error.AdCache {
    public AdCache(int code, String message) {
        super(code, message);
    }

    public static AdCache invalidConfig() { return new AdCache(40003, "invalid config"); }
    public static AdCache initError(String message) { return new AdCache(40004, message); }
}
