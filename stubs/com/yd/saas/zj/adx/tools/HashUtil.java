package com.yd.saas.zj.adx.tools;

/** Stand-in: combines a key's hash with a value. */
public class HashUtil {
    public static int hash(Object key, int value) {
        return 31 * (key == null ? 0 : key.hashCode()) + value;
    }
}
