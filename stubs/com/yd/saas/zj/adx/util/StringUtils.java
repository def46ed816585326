package com.yd.saas.zj.adx.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Stand-in: string helpers of the DSP code. */
public class StringUtils {
    public static boolean isNotEmpty(String s) { return s != null && !s.isEmpty(); }
    public static boolean hasText(String s) { return s != null && !s.trim().isEmpty(); }
    public static boolean isValid(String s) { return hasText(s) && !"null".equalsIgnoreCase(s.trim()); }
    public static String emptyIfNull(String s) { return s == null ? "" : s; }
    public static String safe(String s) { return emptyIfNull(s); }

    /** Url-safe Base64 of the UTF-8 text (request parameters *_o). */
    public static String encode(String s) {
        return s == null ? "" : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** Download progress as a percentage, for a button label. */
    public static String formatProgress(long done, long total) {
        return String.format(Locale.ROOT, "%d%%", total > 0 ? done * 100 / total : 0);
    }
}
