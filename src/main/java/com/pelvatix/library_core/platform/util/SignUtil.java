package com.pelvatix.library_core.platform.util;

import com.pelvatix.library_core.utils.SignUtils;

/**
 * Sign of the device upgrade requests, over the device id and the Unix-seconds timestamp.
 */
public class SignUtil {
    public static String getNewSign(String deviceId, String timestamp) {
        return SignUtils.sign("deviceId", deviceId, "timestamp", timestamp);
    }
}
