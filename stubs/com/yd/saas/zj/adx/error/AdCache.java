package com.yd.saas.zj.adx.error;

/** Stand-in: an error of the DSP (code and message) with the factories its callers use. */
public class AdCache {
    public final int code;
    public final String message;

    public AdCache(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdCache of(int code, String message) { return new AdCache(code, message); }
    public static String create(int code, String message) { return of(code, message).toString(); }
    public static AdCache unknownError() { return of(40000, "unknown error"); }
    public static AdCache emptyContainer() { return of(40005, "container is null"); }
    public static AdCache emptyContext() { return of(40006, "context is null"); }
    public static AdCache unsupportedType() { return of(40007, "unsupported ad type"); }
    public static AdCache fromUrl(String url) { return of(40008, url); }
    public static AdCache fromMessage(String msg) { return of(40000, msg); }
    public static AdCache fromThrowable(Throwable t) { return of(40000, String.valueOf(t)); }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
