package com.yd.saas.zj.plug.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yd.saas.zj.plug.internal.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences封装，key和value均加密存储，读取到未加密的旧数据时会加密后重新保存
 */
public class PrefsUtil {

    /**
     * 从SharedPreferences中读取int类型数据
     * @param sp                SharedPreferences对象
     * @param key               key值
     * @param defaultValue      默认值
     * @return                  读取到的int值
     */
    public static int getInt(SharedPreferences sp, String key, int defaultValue) {
        // The encoded key is read first. Only if it yields nothing does this fall back to the
        // plain key, rewrite the value encoded and drop the plain key. An encoded value that fails
        // to parse returns defaultValue and leaves storage as it is.
        int result = defaultValue;
        if (sp != null) {
            String encryptedValue = getDecodedString(sp, key);

            // 如果解码后的值不为 null
            if (encryptedValue != null) {
                try {
                    // 解析为 int
                    result = Integer.parseInt(encryptedValue);
                } catch (NumberFormatException ignore) {
                    // 解析失败，返回默认值
                    return defaultValue;
                }
            } else {
                // A value stored under the plain key as another type makes getInt throw
                // ClassCastException. That is swallowed and the default kept.
                try {
                    // 如果 SharedPreferences 中包含该 key 值
                    if (sp.contains(key)) {
                        // 从 SharedPreferences 中读取值
                        result = sp.getInt(key, defaultValue);
                        // 将读取到的值加密后重新保存到 SharedPreferences
                        putValue(sp, key, result);
                    }
                } catch (Throwable ignore) {

                }
            }
        }
        return result;
    }

    /**
     * 从SharedPreferences中读取long类型数据
     * @param sp                SharedPreferences对象
     * @param key               key值
     * @param defaultValue      默认值
     * @return                  读取到的long值
     */
    public static long getLong(SharedPreferences sp, String key, long defaultValue) {
        // Same lookup and migration order as getInt.
        long result = defaultValue;
        if (sp != null) {
            String encryptedValue = getDecodedString(sp, key);

            // 如果解码后的值不为 null
            if (encryptedValue != null) {
                try {
                    // 解析为 long
                    result = Long.parseLong(encryptedValue);
                } catch (NumberFormatException ignore) {
                    // 解析失败，返回默认值
                    return defaultValue;
                }
            } else {
                try {
                    // 如果 SharedPreferences 中包含该 key 值
                    if (sp.contains(key)) {
                        // 从 SharedPreferences 中读取值
                        result = sp.getLong(key, defaultValue);
                        // 将读取到的值加密后重新保存到 SharedPreferences
                        putValue(sp, key, result);
                    }
                } catch (Throwable ignore) {

                }
            }
        }
        return result;
    }

    /**
     * 根据名称获取SharedPreferences对象
     * @param name              SharedPreferences名称
     * @return                  SharedPreferences对象，获取失败时为null
     */
    public static SharedPreferences getPreferences(String name) {
        // Returns null when SdkCore has no context or the call throws. Every reader here then
        // returns its default and every writer does nothing.
        SharedPreferences sp = null;
        try {
            Context context = SdkCore.InstanceHolder.INSTANCE.getContext();
            if (context != null) {
                sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        } catch (Throwable ignore) {
        }
        return sp;
    }

    /**
     * 从SharedPreferences对象中读取解码后的字符串值
     * @param sp                SharedPreferences对象
     * @param key               key值
     * @return                  解码后的字符串值
     */
    public static String getDecodedString(SharedPreferences sp, String key) {
        try {
            // 加密后的key
            String decryptedKey = Codec.encodeXor(key, false);
            // Returns null, not "", when the encoded key is missing, its value is blank or reading
            // fails; that null tells callers to try the plain key. If the stored text is not valid
            // Base64, decodeXor returns it unchanged.
            if (sp.contains(decryptedKey)) {
                String decryptedValue = sp.getString(decryptedKey, null);
                if (Codec.isNotBlank(decryptedValue)) {
                    return Codec.decodeXor(decryptedValue, false);
                }
            }
        } catch (Throwable ignore) {

        }
        return null;
    }

    /**
     * 从SharedPreferences中读取字符串值
     * @param sp                SharedPreferences对象
     * @param key               key值
     * @param defaultValue      默认值
     * @return                  读取到的字符串值
     */
    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        String result = defaultValue;
        if (sp != null) {
            String decodedString = getDecodedString(sp, key);
            // A value found under the encoded key wins over any plain-key value.
            if (decodedString != null) {
                return decodedString;
            }
            try {
                // 如果 SharedPreferences 中包含该 key 值
                if (sp.contains(key)) {
                    // 从 SharedPreferences 中读取值
                    result = sp.getString(key, defaultValue);
                    // 将读取到的值加密后重新保存到 SharedPreferences
                    putValue(sp, key, result);
                }
            } catch (Throwable ignore) {

            }
        }
        return result;
    }

    public static String getStringByName(String name, String key, String defaultValue) {
        return getString(getPreferences(name), key, defaultValue);
    }

    /**
     * 将加密后的 key 值和 value 值存入 SharedPreferences 中，
     * @param edit                                                  SharedPreferences.Editor对象
     * @param key                                                   key值
     * @param value                                                 value值
     */
    public static void putEncoded(SharedPreferences.Editor edit, String key, Object value) {
        // 对 key 进行加密
        String encryptedKey = Codec.encodeXor(key, false);
        // 对 value 进行加密
        String encryptedValue = Codec.encodeXor(value != null ? String.valueOf(value) : "", false);
        // 将加密后的 key 和 value 存入 SharedPreferences 中
        edit.putString(encryptedKey, encryptedValue);
        // 删除原始的 key
        edit.remove(key);
    }

    /**
     * 将加密后的 key 值和 value 值存入 SharedPreferences 中
     */
    public static void putValue(SharedPreferences sp, String key, Object value) {
        // Null keys are ignored. A null value is stored as the encoding of "", which readers treat
        // as missing, so it later reads back as the default. apply writes to disk asynchronously.
        if (sp != null && key != null) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                putEncoded(editor, key, value);
                editor.apply();
            } catch (Throwable ignore) {
            }
        }
    }

    public static void putAllValues(SharedPreferences sp, HashMap<String, Object> editData) {
        if (sp != null && editData != null && !editData.isEmpty()) {
            // All entries share one editor and a single apply, so a throw anywhere drops the whole
            // batch. Null keys are skipped.
            try {
                // 获取 SharedPreferences.Editor，用于修改 SharedPreferences 中的数据
                SharedPreferences.Editor editor = sp.edit();
                // 遍历传入的 key-value 对
                for (Map.Entry<String, Object> entry : editData.entrySet()) {
                    String key = entry.getKey();
                    // 如果 key 为空，跳过该元素
                    if (key == null) {
                        continue;
                    }
                    // 使用自定义的 putEncoded 方法将 key-value 对存入 SharedPreferences 中
                    putEncoded(editor, key, entry.getValue());
                }
                editor.apply();
            } catch (Throwable ignore) {

            }
        }
    }

    public static void putAllByName(String name, HashMap<String, Object> editData) {
        putAllValues(getPreferences(name), editData);
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (sp != null) {
            String encryptedValue = getDecodedString(sp, key);

            // 如果解码后的值不为 null
            if (encryptedValue != null) {
                // Boolean.parseBoolean never throws, so this catch is never reached. Any text
                // other than "true", ignoring case, reads as false.
                try {
                    // 解析为 boolean
                    result = Boolean.parseBoolean(encryptedValue);
                } catch (NumberFormatException ignore) {
                    // 解析失败，返回默认值
                    return defaultValue;
                }
            } else {
                // Same fallback-and-migrate path as getInt.
                try {
                    // 如果 SharedPreferences 中包含该 key 值
                    if (sp.contains(key)) {
                        // 从 SharedPreferences 中读取值
                        result = sp.getBoolean(key, defaultValue);
                        // 将读取到的值加密后重新保存到 SharedPreferences
                        putValue(sp, key, result);
                    }
                } catch (Throwable ignore) {

                }
            }
        }
        return result;
    }
}
