package com.yd.saas.zj.adx.cache;

/** Stand-in: an error of the DSP's requests (code and message). */
public class AdCache extends com.yd.saas.zj.adx.error.AdCache {
    public AdCache(int code, String message) {
        super(code, message);
    }

    public static AdCache noAd() { return new AdCache(40001, "no ad"); }
    public static AdCache networkError() { return new AdCache(40002, "network error"); }
    public static AdCache unknownError() { return new AdCache(40000, "unknown error"); }
    public static AdCache getInstance() { return unknownError(); }
    public static AdCache of(Throwable t) { return new AdCache(40000, String.valueOf(t)); }
    public static String createError(int code, String message) { return new AdCache(code, message).toString(); }
}
