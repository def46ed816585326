/*
 * Builds request signatures in two steps: getMD5Signature flattens the parameters into one string,
 * and md5 hashes that string's UTF-8 bytes and turns the digest into hex.
 */
package com.valrerix.kanshijie.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the parameters in key order as "k1=v1&k2=v2&...", then "&key=" and the app key, hashed
 * with MD5 to 32 lower-case hex characters.
 */
public class MD5Utils {

    public static String getMD5Signature(TreeMap<String, Object> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap iterates in ascending key order, so the same parameters always give the same
        // string; {b=2, a=1} with app key K becomes "a=1&b=2&key=K".
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(appKey);
        return md5(sb.toString());
    }

    public static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff"; %02x pads 10 to
                // "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
