package com.valrerix.kanshijie.utils;

import android.util.Base64;

import com.pelvatix.library_core.ZtAppSdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what the app server encrypts for the app (the cloud-record serverInfo): Base64 of AES/ECB/PKCS5Padding,
 * the AES-128 key being the MD5 digest of the app key (manifest meta-data APPKEY).
 */
public class AesUtils {

    public static String decryptAes(String content) {
        return decryptAes(content, SysUtils.getMetaValue(ZtAppSdk.getInstance().getContext(), "APPKEY"));
    }

    /** The plain text, or null when content is empty or does not decrypt with this key. */
    public static String decryptAes(String content, String appKey) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
