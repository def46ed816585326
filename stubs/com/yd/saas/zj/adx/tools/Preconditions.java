package com.yd.saas.zj.adx.tools;

/** Stand-in: null check. */
public class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("Argument must not be null");
        return value;
    }
}
