package com.yd.saas.zj.adx.util;

import android.util.Base64;

public class Base64Codec {

    /**
     * 编码普通Base64
     * @param data 需要编码的字节
     * @return Base64 字符串
     */
    public static String encodeBase64(byte[] data) {
        // NO_WRAP keeps the output on one line, with no newline inserted every 76 characters.
        return Base64.encodeToString(data,Base64.NO_WRAP);
    }

    /**
     * 解码普通Base64
     * @param data 需要解码的字符串
     * @return 解码后的字节
     */
    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * Bytes become a String in the platform default charset, not a fixed one.
     */
    public static String decodeBase64ToString(String data){
        return new String(decodeBase64(data));
    }

    /**
     * 编码普通Base64 URL安全模式
     * @param data 需要编码的字节
     * @return Base64 字符串
     */
    public static String encodeBase64UrlSafe(byte[] data) {
            // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_PADDING drops trailing '='.
            // The decoder below must use the same flags.
            return Base64.encodeToString(data,Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    /**
     * 解码普通Base64 URL安全模式
     * @param data 需要解码的字符串
     * @return 解码后的字节
     */
    public static byte[] decodeBase64UrlSafe(String data) {
        return Base64.decode(data, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

}
