/*
 * Stores string values in per-key files under the app cache directory. Values are encrypted on
 * write and decrypted on read with CipherUtils, using the key as the seed. Each nested store wraps
 * one fixed key, and AlphaStore also reads its value as a millisecond timestamp to detect a new
 * calendar day. Every operation needs IpdDsp to hold a context; without one, reads return null and
 * writes fail.
 */
package com.yd.saas.zj.adx.util;

import android.content.Context;

import com.yd.saas.zj.adx.ipd.IpdDsp;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileCache {

    public static final String TAG = "File";

    /**
     * Creates an empty file when none exists, so a first read finds a zero-length file. Returns
     * null when there is no context or when creation throws.
     */
    public static File getCacheFile(String key) {
        Context context = IpdDsp.getInstance().getContext();
        if (context == null) return null;
        File file = new File(context.getCacheDir(), key);
        if (!file.exists()) {
            try {
                file.createNewFile();
                return file;
            } catch (Throwable e) {
                return null;
            }
        }
        return file;
    }

    public static boolean writeCache(String key, String value) {
        File file = getCacheFile(key);
        if (file == null) return false;

        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Truncating first keeps a shorter new value from leaving old bytes behind. writeUTF
            // adds a two-byte length, so an encoded value over 65535 bytes throws and the method
            // returns false.
            raf.setLength(0);
            raf.writeUTF(Encryptor.encrypt(value, key));

            return true;
        } catch (IOException ignored) {
            if (IpdDsp.getInstance().isDebug()) {
                Logger.error(TAG, "RandomAccessFile error");
            }
            return false;
        }
    }

    public static String readCache(String key) {
        File file = getCacheFile(key);
        if (file == null) return null;

        // readUTF on an empty file throws EOFException, which gives null.
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {

            return CipherUtils.decrypt(raf.readUTF(), key);
        } catch (IOException ignored) {
            if (IpdDsp.getInstance().isDebug()) {
                Logger.error(TAG, "RandomAccessFile error");
            }
        }
        return null;
    }
    
    public static class GammaStore {
        public static final String KEY = "YD_ZJ_DSP_GAMMA";

        public static String getGamma() {
            return readCache(KEY);
        }

        public static void setGamma(String value) {
            if (!writeCache(KEY, value)) {
                if (IpdDsp.getInstance().isDebug()) {
                    Logger.debug(KEY, "write file failed");
                }
            }
        }
    }

    public static class BetaStore {
        public static final String KEY = "YD_ZJ_DSP_BETA";

        public static String getBeta() {
            return readCache(KEY);
        }

        public static void setBeta(String value) {
            if (!writeCache(KEY, value)) {
                if (IpdDsp.getInstance().isDebug()) {
                    Logger.debug(KEY, "write file failed");
                }
            }
        }
    }

    public static class AlphaStore {
        public static final String KEY = "YD_ZJ_DSP_ALPHA";

        public static String getAlpha() {
            return readCache(KEY);
        }

        public static void setAlpha(String value) {
            if (!writeCache(KEY, value)) {
                if (IpdDsp.getInstance().isDebug()) {
                    Logger.debug(KEY, "write file failed");
                }
            }
        }

        public static boolean isDateChanged() {
            // Both dates are formatted in the device time zone. A missing or non-numeric value
            // makes parseLong throw, which counts as a change.
            try {

                // 定义时间格式化器
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

                // 比较格式化后的日期字符串（兼容毫秒级时间戳）
                return !sdf.format(new Date(System.currentTimeMillis())).equals(
                        sdf.format(new Date(Long.parseLong(getAlpha())))
                );

            }catch (Throwable ignored){}
            return true;
        }
    }
}
