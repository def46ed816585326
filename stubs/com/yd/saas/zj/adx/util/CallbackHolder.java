package com.yd.saas.zj.adx.util;

/** Stand-in: a three-type callback (two arguments, one result). */
public class CallbackHolder {
    public interface Callback<A, B, R> {
        R call(A a, B b);
    }
}
