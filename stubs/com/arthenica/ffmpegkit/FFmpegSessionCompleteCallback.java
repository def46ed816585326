package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's callback (see FFmpegKit).
 */
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
