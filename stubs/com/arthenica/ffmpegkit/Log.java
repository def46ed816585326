package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's log line (see FFmpegKit).
 */
public class Log {
    private final String message;

    Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
