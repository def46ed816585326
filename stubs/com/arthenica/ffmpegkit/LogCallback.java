package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's callback (see FFmpegKit).
 */
public interface LogCallback {
    void apply(Log log);
}
