package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's session states (see FFmpegKit).
 */
public enum SessionState {
    RUNNING, COMPLETED
}
