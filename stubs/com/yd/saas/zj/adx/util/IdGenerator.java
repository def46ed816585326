package com.yd.saas.zj.adx.util;

import java.util.UUID;

/** Stand-in: random ids for requests and tracking. */
public class IdGenerator {
    public static String generate() { return UUID.randomUUID().toString().replace("-", ""); }
    public static String nextId() { return generate(); }
}
