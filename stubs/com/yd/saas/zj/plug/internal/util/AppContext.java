package com.yd.saas.zj.plug.internal.util;

import java.util.UUID;

/** Stand-in: ids for a request (get) and for this install (generateUuid). */
public class AppContext {
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String get() {
        return generateUuid() + System.currentTimeMillis();
    }
}
