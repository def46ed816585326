/*
 * Wraps Android Base64 with NO_WRAP everywhere, so the output has no line breaks. The URL-safe
 * pair also drops padding, so the two must be used together. decodeToString reads bytes with the
 * platform charset, while encodeUtf8 encodes explicitly as UTF-8.
 */
package com.yd.saas.zj.plug.internal.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeUrlSafe(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String decodeToString(String data) {
        byte[] decode = decode(data);
        return new String(decode);
    }

    public static byte[] decodeUrlSafe(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String encodeUtf8(String data) {
        return encode(data.getBytes(StandardCharsets.UTF_8));
    }
}
