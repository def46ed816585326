package com.yd.saas.zj.plug.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Codec {

    /**
     * Key bytes are cycled by index modulo the key length in both directions, so changing this
     * literal makes every value encoded with the old key decode to different bytes.
     */
    public static final byte[] XOR_KEY = "XOR_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    /**
     * Uses the standard Base64 alphabet, with no line wrapping.
     */
    public static String decodeXorBase64(String encryptedStr) {
        return decodeXor(encryptedStr, false);
    }

    public static String orDefault(String loc, String s) {
        return loc != null ? loc:s;
    }

    /**
     * Entries are sorted by key, blank keys are dropped, and null or empty values become "". Only
     * String values are URL-encoded; other types are appended through their toString. Keys are
     * never encoded. Example: {b:"x y", a:1} gives "a=1&b=x%20y". A null map throws inside the try
     * block, so the error is logged and "" is returned.
     */
    public static String buildQuery(String tag, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(params.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            for (Map.Entry<String, Object> entry : entries) {
                String k = entry.getKey();
                Object v = entry.getValue();
                if (isNotBlank(k)) {
                    // Both null and a value whose string form is empty produce "k=" rather than
                    // skipping the key.
                    if (v == null || TextUtils.isEmpty(String.valueOf(v))) {
                        v = "";
                    } else {
                        if (v instanceof String) {
                            // URLEncoder writes spaces as '+', so they are rewritten to %20.
                            v = URLEncoder.encode((String) v, "utf-8").replaceAll("\\+", "%20");
                        }
                    }
                    sb.append(k).append("=").append(v).append("&");
                }
            }
            // Every appended pair ends with '&', so the last '&' is always the trailing separator.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.lastIndexOf("&"));
            }
        } catch (Throwable t) {
            SdkLog.logWarnMessageTrace(tag, "sb error", t);
        }
        return sb.toString();
    }

    /**
     * 轻量级的 XOR 解密 Base64，主要用于混淆而非安全加密。
     *
     * @param encryptedStr 加密后的Base64字符串
     * @param urlSafe      是否为 URL 安全的 Base64 字符串
     * @return 解密后的字符串
     */
    public static String decodeXor(String encryptedStr, boolean urlSafe) {
        if (isNotBlank(encryptedStr)) {
            // Android Base64 flag 11 is URL_SAFE|NO_WRAP|NO_PADDING (8+2+1), and 2 is NO_WRAP. The
            // flags must match those used in encodeXor for a round trip.
            try {
                // 解码Base64字符串
                byte[] decodedEncryptedBytes = urlSafe ? Base64.decode(encryptedStr, 11) : Base64.decode(encryptedStr, 2);

                // 与密钥进行 XOR 解密
                byte[] decryptedBytes = new byte[decodedEncryptedBytes.length];
                for (int i = 0; i < decodedEncryptedBytes.length; i++) {
                    // XOR with the same key byte at the same index undoes encodeXor's step, so one
                    // loop serves both directions.
                    decryptedBytes[i] = (byte) (decodedEncryptedBytes[i] ^ XOR_KEY[i % XOR_KEY.length]);
                }
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Throwable ignore) {
            }
            // Input that is not valid Base64 comes back as is, so callers cannot tell a failed
            // decode from plain text.
            return encryptedStr;
        }
        return "";
    }

    /**
     * 将 Map 对象转换为 JSON 字符串
     *
     * @param map 要转换的 Map 对象
     * @return JSON 字符串
     */
    public static String toJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (null != map) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    // putOpt skips entries whose key or value is null. A value JSONObject rejects,
                    // such as a NaN number, throws JSONException and is dropped silently. The
                    // output key order follows the map's iteration order.
                    json.putOpt(entry.getKey(), entry.getValue());
                } catch (JSONException ignore) {
                }
            }
        }
        return json.toString();
    }

    /**
     * 轻量级的 XOR 加密 Base64，主要用于混淆而非安全加密。
     *
     * @param plainText JSON 字符串或其他文本
     * @param urlSafe   是否输出 URL 安全的 Base64 字符串
     * @return Base64 字符串
     */
    public static String encodeXor(String plainText, boolean urlSafe) {
        if (isNotBlank(plainText)) {
            try {
                // 将文本转换为字节数组
                byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);

                // 与密钥进行 XOR 加密
                byte[] encryptedBytes = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    encryptedBytes[i] = (byte) (bytes[i] ^ XOR_KEY[i % XOR_KEY.length]);
                }
                // Base64 编码
                return urlSafe ? Base64.encodeToString(encryptedBytes, 11) : Base64.encodeToString(encryptedBytes, 2);
            } catch (Throwable ignore) {
            }
            return plainText;
        }
        return "";
    }

    /**
     * 轻量级的 XOR 加密 Base64，主要用于混淆而非安全加密。
     *
     * @param plainText JSON 字符串或其他文本
     * @return 普通（非 URL 安全）的 Base64 字符串
     */
    public static String encodeXorUrlSafeBase64(String plainText) {
        // Passes false, so the output uses the standard alphabet with no wrapping.
        return encodeXor(plainText, false);
    }

    /**
     * 检查字符串是否非空且不仅仅包含空白字符
     *
     * @param str 要检查的字符串
     * @return 如果字符串非空且不仅仅包含空白字符，则返回 true；否则返回 false
     */
     public static boolean isNotBlank(String str) {
        // trim strips characters up to U+0020, so a string of only spaces, tabs or newlines counts
        // as blank.
        return str != null && !str.trim().isEmpty();
    }

    /**
     * 如果输入的字符串为 null，则返回空字符串；否则返回原字符串
     *
     * @param str 要检查和处理的字符串
     * @return 如果 str 为 null，则返回 ""；否则返回 str
     */
    public static String emptyIfNull(String str) {
        return str != null ? str : "";
    }
}
