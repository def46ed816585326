/*
 * Decrypts Base64 text with a symmetric cipher whose transformation name, key algorithm and
 * default IV are kept as encoded tables and rebuilt at call time by decodeCodes. The key is the
 * seed's UTF-8 bytes fitted to 32 bytes, and every failure yields null.
 */
package com.yd.saas.zj.adx.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.yd.saas.zj.adx.ipd.IpdDsp;

public class CipherUtils {

    public static String decrypt(String encrypted, String seed) {
        return decryptWithIv(encrypted, seed, decodeCodes(getKeyCodes()).getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptWithIv(String encrypted, String seed, byte[] iv) {
        try {
            // Shorter seeds are zero-padded and longer ones are cut to 32 bytes; a 15-byte seed
            // gives its 15 bytes followed by 17 zeros.
            byte[] key = new byte[32];
            byte[] seedBytes = seed.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(seedBytes, 0, key, 0, Math.min(32, seedBytes.length));

            Cipher cipher = Cipher.getInstance(decodeCodes(getIvCodes()));
            SecretKeySpec keySpec = new SecretKeySpec(key, new String(new byte[]{65, 69, 83}));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return new String(cipher.doFinal(Base64Codec.decodeBase64(encrypted)));
        } catch (Throwable ignored) {

            if (IpdDsp.getInstance().isDebug()) {
                Logger.error("Cipher", "de error");
            }
        }
        return null;
    }


    /**
     * 解码字符串
     * @param codes 编码数组
     * @return 字符串
     */
    public static String decodeCodes(int[] codes) {
        byte[] bytes = new byte[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Each code is shifted right by 1, 2 or 3 in turn by index, and only the low byte is
            // kept; for example, code 8 gives 4, 2 or 1 at index 0, 1 or 2.
            bytes[i] = (byte) (codes[i] >> (i % 3 + 1));
        }
        return new String(bytes);
    }

    /**
     * 获取 IV 的编码数组
     * @return 编码数组
     */
    public static int[] getKeyCodes(){
        return new int[]{204, 436, 832, 198, 396, 768, 158, 216, 592, 158, 324, 664, 132, 328, 544, 128};
    }

    /**
     * 获取 Cipher 转换名的编码数组
     * @return 编码数组
     */
    public static int[] getIvCodes(){
        return new int[]{130, 276, 664, 94, 268, 672, 164, 188, 640, 150, 268, 664, 106, 320, 776, 200, 400, 840, 220, 412};
    }
}
