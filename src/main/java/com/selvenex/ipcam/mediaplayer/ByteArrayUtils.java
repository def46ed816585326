package com.selvenex.ipcam.mediaplayer;

public class ByteArrayUtils {
    /**
     * Index of the first occurrence of pattern in data at or after from, or -1. E.g. the start code
     * 00 00 00 01 in 65 00 00 00 01 67 from 0 is at 1.
     */
    public static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
