package com.yd.saas.zj.adx.util;

/** Stand-in: the DSP's own encryption is not rebuilt; values pass through unchanged. */
public class Encryptor {
    public static String encrypt(String value) { return value; }
    public static String encrypt(String value, String key) { return value; }
}
