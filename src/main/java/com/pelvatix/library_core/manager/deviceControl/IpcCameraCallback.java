package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

/**
 * Receives the camera link's handler messages (msg.what is the status code).
 */
public interface IpcCameraCallback {
    void onMessage(Message msg);
}
