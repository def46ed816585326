package com.yd.saas.zj.adx.util;

/** Stand-in: error reports are logged only (no report server). */
public class ErrorReporter {
    public static void report(Throwable t) {
        Logger.warn("ErrorReporter", String.valueOf(t), t);
    }
}
