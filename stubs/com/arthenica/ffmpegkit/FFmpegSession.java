package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's session (see FFmpegKit): the outcome of one run.
 */
public class FFmpegSession {
    ReturnCode returnCode;
    String failStackTrace;

    public String getState() {
        return returnCode == null ? "RUNNING" : "COMPLETED";
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
