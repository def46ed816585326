package com.pelvatix.library_core.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: the lower-case MD5 hex of "name=value" pairs joined in a fixed order, null
 * values left out, the secret key last.
 */
public class SignUtils {

    /**
     * Sign of a device tunnel request: data, timestamp, from and uid with the transfer key.
     */
    public static String getTransDataSign(String transData, String timestamp, String from, String uid, String secretKey) {
        return sign("data", transData, "timestamp", timestamp, "from", from, "uid", uid, "secretkey", secretKey);
    }

    /**
     * Sign of a cloud record request.
     */
    public static String getCloudSign(String uid, String date, String time, String endTime, String next, String masterKey) {
        return sign("uid", uid, "date", date, "time", time, "endtime", endTime, "next", next, "secretkey", masterKey);
    }

    /**
     * Sign of an alarm message request.
     */
    public static String getAlarmSign(String uid, String startTime, String endTime, String limit, String appId, String secretKey) {
        return sign("uid", uid, "starttime", startTime, "endtime", endTime, "limit", limit, "appid", appId, "secretkey", secretKey);
    }

    /**
     * MD5 of the pairs given as name, value, name, value...
     */
    public static String sign(String... pairs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                text.append(pairs[i]).append('=').append(pairs[i + 1]);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
