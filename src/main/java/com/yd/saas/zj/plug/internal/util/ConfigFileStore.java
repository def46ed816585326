/*
 * Stores config strings as encrypted files in a yd_zj_conf folder under the app's files directory,
 * using each file name as the encryption key. writeConfig encrypts through DigestCrypto.encryptAes
 * and readConfig decrypts through AesCrypto.decryptWithKey, so a value only reads back when those
 * two helpers match.
 */
package com.yd.saas.zj.plug.internal.util;

import android.content.Context;

import com.yd.saas.zj.plug.internal.core.SdkCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConfigFileStore {

    public final static String CONFIG_DIR_NAME = "yd_zj_conf";

    /**
     * With isCreate false, nothing is created and a File is returned even if it is absent. With
     * isCreate true, null means the folder or file could not be made.
     */
    public static File getConfigFile(String name, boolean isCreate) {
        Context context = SdkCore.InstanceHolder.INSTANCE.getContext();
        File dir = new File(context.getFilesDir(), CONFIG_DIR_NAME);
        if (!dir.exists() && isCreate) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) return null;
        }
        File file = new File(dir, name);
        if (!file.exists() && isCreate) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                SdkLog.warnWithTrace("File", "Create file error", e);
                return null;
            }
        }
        return file;
    }

    public static String readConfig(String name) {
        File file = getConfigFile(name, false);
        if (file == null || !file.exists() || (file.length() == 0)) {
            return null;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The whole file is read with a single read call into a buffer sized from
            // file.length().
            int length = (int) file.length();
            byte[] bytes = new byte[length];
            int read = fileInputStream.read(bytes);
            if (read <= 0) {
                return null;
            }
            if (length > 2) {
                int validLength = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                if (validLength == length - 2)
                    return null;
            }
            String strBytes = new String(bytes);
            String returnValue = AesCrypto.decryptWithKey(strBytes, name);
            return returnValue;
        } catch (Exception e) {
            SdkLog.warnWithTrace("File", "Read config error", e);
            return null;
        }
    }

    public static boolean writeConfig(String name, String date) {
        File file = getConfigFile(name, true);
        if (file == null) return false;
        // Opening the stream truncates the file before encryption runs, so a null encryption
        // result leaves an empty file, which readConfig then reports as null.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)){
            String encryptTotal = DigestCrypto.encryptAes(date, name);
            if (encryptTotal == null) return false;
            byte[] bytes = encryptTotal.getBytes();
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (IOException e){
            SdkLog.warnWithTrace("File", "Write config error", e);
            return false;
        }
        return true;
    }
}
