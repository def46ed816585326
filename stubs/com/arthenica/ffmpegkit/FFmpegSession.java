package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's session (see FFmpegKit): the outcome of one run.
 */
public class FFmpegSession {
    ReturnCode returnCode;
    String failStackTrace;

    public SessionState getState() {
        return returnCode == null ? SessionState.RUNNING : SessionState.COMPLETED;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
