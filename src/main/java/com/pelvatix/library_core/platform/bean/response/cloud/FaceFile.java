/*
 * Pairs a long time with a file path string; both are fixed after construction and read through
 * getters.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

/**
 * A face snapshot within the cloud records.
 */
public class FaceFile {
    private long time;
    private String filePath;

    public FaceFile() {
    }

    public FaceFile(long time, String filePath) {
        this.time = time;
        this.filePath = filePath;
    }

    public long getTime() {
        return time;
    }

    public String getFilePath() {
        return filePath;
    }
}
