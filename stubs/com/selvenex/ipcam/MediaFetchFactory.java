package com.selvenex.ipcam;

import android.os.Handler;

/**
 * Stand-in for the device media SDK's factory (no device exists here): makes the stand-in link
 * that posts its status messages to the given handler.
 */
public class MediaFetchFactory {
    public static MediaFetch makeMeidaFetch(Handler handler, VideoInfo videoInfo) {
        return new MediaFetch(handler, videoInfo);
    }
}
