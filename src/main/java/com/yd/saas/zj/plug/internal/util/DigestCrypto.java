/*
 * Provides SHA-256 hex digests, two character-scrambling digest variants, and AES encryption with
 * a 32-byte padded key and a fixed IV and transformation name kept as byte arrays. Encryption
 * output is Base64 without line wrapping. Failures are logged and reported as null or an empty
 * string, except the substring error in unscrambleString, which is thrown.
 */
package com.yd.saas.zj.plug.internal.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DigestCrypto {
    /**
     * Each char is rebuilt from its masked and shifted bits using a key that rises by 2 per
     * position, and then only chars 16 to 31 are hashed. Input shorter than 32 chars throws from
     * substring.
     */
    public static String unscrambleString(String encoded) {
        char[] chars = encoded.toCharArray();
        int key = 0xF1F2F3;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            byte masked = (byte) ((c & 0xFE) ^ key);
            byte shifted = (byte) ((c >> 4) ^ (key + 1));
            key += 2;
            chars[i] = (char) (shifted | masked << 4);
        }
        return DigestCrypto.sha256Hex(new String(chars).substring(16, 32));
    }

    public static String encryptAes(String input, String key) {
        byte[] ivBytes = DigestCrypto.getKeyBytes();
        // The fixed IV bytes are round-tripped through a String and re-encoded as UTF-8 before
        // use.
        byte[] fixedIv = new String(ivBytes).getBytes(StandardCharsets.UTF_8);
        return encryptAesWithIv(input,key,fixedIv);
    }

    public static String encryptAesWithIv(String input, String key, byte[] iv) {
        try {
            byte[] aesKey = new byte[32];
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // Same key rule as AesCrypto.decryptAes: the key is zero-padded or truncated to 32
            // bytes.
            System.arraycopy(keyBytes, 0, aesKey, 0, Math.min(32, keyBytes.length));

            Cipher cipher = Cipher.getInstance(new String(DigestCrypto.getCipherNameBytes()));
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, new String(new byte[]{65, 69, 83} /*"AES"*/));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            byte[] inputString = input.getBytes(StandardCharsets.UTF_8);
            byte[] bytes = cipher.doFinal(inputString);
            String result = Base64.encodeToString(bytes,Base64.NO_WRAP);
            return result;
        } catch (Throwable throwable) {
            SdkLog.logWarnMessageTrace("Cipher", "en error", throwable);
            return null;
        }
    }

    public static String toHex(byte[] hash) {
        StringBuilder hexStr = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xFF keeps negative bytes positive, so each byte gives exactly two
            // lowercase digits and a 32-byte digest gives 64 characters.
            hexStr.append(String.format("%02x", b & 0xFF));
        }
        return hexStr.toString();
    }

    public static byte[] getKeyBytes() {
        return new byte[]{103, 110, 105, 100, 100, 97, 80, 55, 75, 80, 82, 84, 67, 83, 69, 65};
    }

    public static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            return toHex(digest);
        } catch (Throwable throwable) {
            SdkLog.logWarnMessageTrace("Str", "SHA-256 error", throwable);
        }
        return "";
    }

    public static byte[] getCipherNameBytes() {
        return new byte[]{65, 69, 83, 47, 67, 84, 82, 47, 80, 75, 67, 83, 53, 80, 97, 100, 100, 105, 110, 103};
    }

    public static String shortDigest(String input){
        String sha256Hex = sha256Hex(input);
        // Keeps the middle 32 hex characters, indices 16 to 47. If sha256Hex failed and returned
        // an empty string, this also returns an empty string.
        if (sha256Hex.length() == 64) {
            return sha256Hex.substring(16, 48);
        }
        return "";
    }

    public static String scrambleDigest(String encoded){
        // Rebuilds each char from its low and high bytes, each xored with a key that rises by 2
        // per position, and then returns shortDigest of the result.
        char[] chars = encoded.toCharArray();
        int key = 0x8E8E8E;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            byte masked = (byte) ((c & 0xFF) ^ key);
            byte shifted = (byte) ((c >> 8) ^ (key + 1));
            key += 2;
            chars[i] = (char) (shifted | masked << 8);
        }
        return shortDigest(new String(chars));
    }
}
