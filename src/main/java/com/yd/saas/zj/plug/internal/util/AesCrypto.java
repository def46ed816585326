/*
 * Holds fixed numeric tables and turns them into strings at run time, using those strings as keys,
 * IVs and cipher transformation names for decryption. Each table getter feeds one of four
 * decoders, and each decoder maps every element to one byte. The decrypt methods share one shape:
 * pad or cut the key to 32 bytes, build the cipher from a decoded name, Base64-decode the input,
 * and return null on any failure. The request classes also read table O directly to build their
 * sign suffix.
 */
package com.yd.saas.zj.plug.internal.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Every getter builds a new array on each call, so a caller may change the result without
     * affecting later calls.
     */
    public static int[] getTableH() {
        return new int[]{230, 400, 856, 736, 3392, 230, 444, 880};
    }

    public static int[] getKeyTable() {
        return new int[]{18422234, 36844532, 73689072, 147377408, 294755968, 589511936, 1179022080, -1936920064, 421132800, 842261504};
    }

    public static int[] getCipherKeyTable() {
        return new int[]{18422170, 36844320, 73688808, 147376640, 294754912, 589509824, 1179019392, -1936933888, 421103616, 842233856, 1684449280, -926138368, -1852465152, 590495744, 1182629888, -1929445376, 435159040, 869269504, 1736441856, -813694976};
    }

    public static int[] getCipherNameTable() {
        return new int[]{130, 276, 664, 752, 2144, 168, 328, 376, 1280, 2400, 134, 332, 424, 1280, 3104, 200, 400, 840, 1760, 3296};
    }

    public static int[] getSizeTable() {
        return new int[]{206, 440, 840, 1600, 3200, 194, 320, 440, 1200, 2560, 164, 336, 536, 1328, 2208, 130};
    }

    public static int[] getOffsetTable() {
        return new int[]{208, 444, 928, 1632, 3360, 240};
    }

    public static int[] getLengthTable() {
        return new int[]{194, 400, 920};
    }

    public static int[] getIntTableK() {
        return new int[]{18422264, 36844420, 73688952, 147378096, 294756032, 589512576, 1179021312, -1936916992, 421121536};
    }

    public static int[] getTableM() {
        return new int[]{110, 204, 776, 1584, 1824, 104, 212, 456, 800, 3104, 110, 392, 432, 800, 3136, 108};
    }

    public static int[] getTableN() {
        return new int[]{18422128, 36844284, 73688536, 147377056, 294753344, 589511872, 1179023744, -1936940032, 421129728, 842258432, 1684340736, -926224384, -1852497920, 591380480, 1182760960, -1929445376};
    }

    public static long[] getLongTableE() {
        return new long[]{8158424, 16316880, 32633008, 65267472, 130535232, 261063936, 522125952, 1044253184, 2088507392, 4177007616L, 8354234368L, 16708034560L, 33416118272L, 66832531456L, 133664407552L, 267336286208L, 534671785984L, 1069318668288L, 2138634190848L, 4277253701632L, 8554706632704L, 17109107081216L, 34218188996608L, 68436327661568L, 136872420442112L, 273745377755136L, 547491023945728L, 1094980974149632L, 2189957653331968L, 4379905642987520L, 8759849940680704L, 17520073543516160L};
    }

    public static long[] getLongTableF() {
        return new long[]{8158462, 16316904, 32632984, 65267424, 130531552, 261062656, 522126080, 1044277760, 2088512512, 4177014784L, 8354027520L, 16708116480L, 33417060352L, 66832482304L, 133665554432L, 267330846720L, 534661824512L, 1069322600448L, 2138657783808L, 4277307179008L};
    }

    public static long[] getLongTableJ() {
        return new long[]{8158234, 16316452, 32633096, 65266208, 130532352, 261069952, 522139776, 1044260352, 2088520192, 4177037312L, 8354250752L, 16708526080L, 33416953856L, 66834104320L, 133668077568L, 267336155136L, 534672965632L, 1069344096256L, 2138653589504L, 4277359607808L, 8554712924160L, 17109451014144L, 34218918805504L, 68436864532480L, 136875708776448L, 273750947790848L, 547502029799424L, 1095004059598848L, 2189984496877568L, 4379970067496960L, 8760047509176320L, 17520047773712384L};
    }

    public static long[] getLongTableL() {
        return new long[]{8158364, 16316736, 32633240, 65266304, 130533056, 261065344, 522130816, 1044261632, 2088528384, 4177110016L, 8354074624L, 16708247552L, 33416323072L, 66832646144L};
    }

    public static long[] getLongTableO() {
        return new long[]{8158462, 16316880, 32633128, 65265888, 130531584, 261064256, 522128128, 1044263680, 2088523264, 4177122304L, 8354064384L, 16708055040L, 33416478720L, 66833072128L, 133665390592L, 267331829760L, 534671917056L, 1069326532608L, 2138637860864L, 4277354364928L, 8554591289344L, 17109182578688L, 34218214162432L, 68436461879296L, 136875440340992L, 273747927891968L, 547500956057600L, 1094983390068736L, 2190004897972224L, 4380010869686272L, 8759918660157440L, 17519790075674624L};
    }

    /**
     * The key comes from all 32 entries of table E and the IV from its first 16. Both use the same
     * shift-and-xor rule, so the IV bytes are computed exactly like the key's first 16 bytes.
     */
    public static String decryptDefault(String content) {
        long[] LONG_TABLE_E = getLongTableE();
        String key = longsToString(LONG_TABLE_E);
        String iv = longsRangeToString(LONG_TABLE_E,0,16);
        return decryptAes(content,key,iv.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The IV is fixed and built from the 16-entry size table, so only the key varies;
     * ConfigFileStore passes the file name as that key.
     */
    public static String decryptWithKey(String content,String key){
        int[] SIZE_TABLE = getSizeTable();
        String ivString = intsToStringAdd(SIZE_TABLE);
        return decryptFixedKey(content, key,ivString.getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptWithIv(String input, String key, String iv) {
        return decryptAes(input, key, iv.getBytes(StandardCharsets.UTF_8));
    }


    /**
     * Returns null after a debug warning when any step throws, such as bad Base64, an unknown
     * transformation, an IV of the wrong length or a doFinal failure.
     */
    public static String decryptAes(String input, String key, byte[] iv){
        try {
            byte[] aesKey = new byte[32];
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // The key bytes go into a zeroed 32-byte buffer. A 5-byte key gets 27 trailing zeros,
            // and a 40-byte key is cut to its first 32 bytes.
            System.arraycopy(keyBytes, 0, aesKey, 0, Math.min(32, keyBytes.length));

            int[] cipher_key_table_manual = getCipherKeyTable();
            Cipher cipher = Cipher.getInstance(AesCrypto.intsToStringXor(cipher_key_table_manual));
            // The key algorithm name is the first two characters of the same decoded
            // transformation string.
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, intsToStringXor(cipher_key_table_manual).substring(0,2));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decodedBytes = Base64.decode(input, Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            // The plaintext bytes are read with the platform default charset, not explicitly as
            // UTF-8.
            return new String(decryptedBytes);
        } catch (Throwable throwable) {
            SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage("Cipher", "de error"));
        }
        return null;
    }

    public static String decryptFixedKey(String input, String key, byte[] fixedIv){
        try {
            byte[] aesKey = new byte[32];
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyBytes, 0, aesKey, 0, Math.min(32, keyBytes.length));

            // This follows the same flow as decryptAes, except the transformation comes from the
            // add-decoder over the name table and the key algorithm from three fixed bytes.
            int[] cipher_key_table_manual = getCipherNameTable();
            Cipher cipher = Cipher.getInstance(AesCrypto.intsToStringAdd(cipher_key_table_manual));
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, new String(new byte[]{65, 69, 83}));
            IvParameterSpec ivSpec = new IvParameterSpec(fixedIv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decodedBytes = Base64.decode(input, Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes);
        } catch (Throwable throwable) {
            SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage("Cipher", "de error"));
        }
        return null;
    }

    /**
     * Base64-decodes the input, splits it at the first "::" and returns three parts: the text
     * before it, the string decoded from table J, then the rest. Example: a decoded "a::b::c"
     * gives "a", the table-J string, "b::c". Input with no "::" makes split[1] throw, which is
     * caught and yields null.
     */
    public static LinkedList<String> decryptToParts(String input){
        try {
            String sk1 = longsToString(getLongTableJ());
            String decodeToString = Base64Utils.decodeToString(input);
            String[] split = decodeToString.split("::",2);
            LinkedList<String> re = new LinkedList<>();
            re.add(split[0]);
            re.add(sk1);
            re.add(split[1]);
            return re;
        } catch (Throwable throwable) {
            SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage("Cipher", "unknown error"));
        }
        return null;
    }

    public static String intsToStringAdd(int[] ints) {
        byte[] result = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            // Each element is shifted right by 1 to 5 bits, cycling with its index (index 7 shifts
            // by 3), and only its low byte is kept.
            int shifted = ints[i] >> (i % 5 + 1);
            result[i] = (byte) shifted;
        }
        return new String(result); //默认用utf
    }

    public static String longsToString(long[] longs) {
        byte[] result = new byte[longs.length];
        int base = 0x3E3E3E;
        for (int i = 0; i < longs.length; i++) {
            // Element i is shifted right by i+1 bits and xored with 0x3E3E3E+i. The byte cast
            // keeps only the low 8 bits, so only the low byte of base+i affects the result.
            long shifted = longs[i] >> (i + 1);
            int xor = (int) (shifted ^ (base + i));
            byte b = (byte) xor;
            result[i] = b;
        }
        return new String(result); //默认用utf
    }

    public static String longsRangeToString(long[] longs,int start,int end) {
        byte[] result = new byte[end - start];
        int base = 0x3E3E3E;
        // decryptDefault calls this with start 0, where it matches longsToString over the first
        // end entries.
        for (int i = start; i < Math.min(longs.length, end); i++) {
            long shifted = longs[i] >> (i + 1);
            int xor = (int) (shifted ^ (base + i - start));
            byte b = (byte) xor;
            result[i] = b;
        }
        return new String(result); //默认用utf
    }

    public static String intsToStringXor(int[] ints) {
        byte[] result = new byte[ints.length];
        int base = 0x8C8C8C;
        for (int i = 0; i < ints.length; i++) {
            int shifted = ints[i]  >> (i + 1);
            // Java's + binds tighter than ^, so this is (base+i) xor shifted, the same rule as
            // longsToString but with base 0x8C8C8C and int input.
            int xor = base + i ^ shifted;
            result[i] = (byte) xor;
        }
        return new String(result);
    }
}
