package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's exit code (see FFmpegKit): 0 is success.
 */
public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isValueSuccess() {
        return value == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
