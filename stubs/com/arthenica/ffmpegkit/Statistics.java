package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's progress statistics (see FFmpegKit): the stand-in writes no media, so
 * the processed time stays 0.
 */
public class Statistics {
    public double getTime() {
        return 0;
    }
}
