/*
 * Handles camera messages, keyed on msg.what, after CameraStatusCallback asked the manager to
 * preload the camera. Each outcome is written back into the shared DeviceControlManager: mIsPlay,
 * mMode, and the start-real-play and reverse-video listeners. Message 20 passes control on to the
 * manager's _startRealPlay. Message 4 starts the whole startRealPlay sequence again unless
 * mStopPlay is set. Every listener is fetched fresh with get(), because it may be gone by the time
 * a message arrives.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;

public class PreLoadCameraMessageCallback implements IpcCameraCallback {

    public final CameraStatusCallback statusCallback;

    /**
     * 创建回调
     */
    public PreLoadCameraMessageCallback(CameraStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");

                // The play is still marked as running below even when no listener is left to hear
                // of the success.
                if (statusCallback.manager.mStartRealPlayCallbackSrf.get() != null) {
                    statusCallback.manager.mStartRealPlayCallbackSrf.get()
                            .onSuccess(1);
                } else {
                    ZtLog.getInstance()
                            .e(DeviceControlManager.TAG, "startRealPlay --> successful null " +
                                    "== startRealPlayCallbackWrf.get() ");
                }
                statusCallback.manager.mIsPlay = true;
                break;
            case 4:
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> failed");

                statusCallback.manager.mIsPlay = false;

                // Each failure message retries with the same channel and the stored window and
                // listener; only mStopPlay ends the retries, and the listener passed may by now be
                // null.
                if (!statusCallback.manager.mStopPlay) {
                    statusCallback.manager.startRealPlay(statusCallback.channel,
                            statusCallback.manager.mVideoWindow, statusCallback.manager
                                    .mStartRealPlayCallbackSrf.get());
                }
                break;
            // Recording mode 20 lets the next status 1 in CameraStatusCallback skip the preload
            // and only set a message handler.
            case 20:
                //主动连接服务器成功
                statusCallback.manager.mMode = 20;
                if (statusCallback.manager.mStartRealPlayCallbackSrf.get() != null) {
                    statusCallback.manager.mStartRealPlayCallbackSrf.get()
                            .onSuccess(20);
                }
                ZtLog.getInstance().e(DeviceControlManager.TAG,
                        "startRealPlay preLoadIpcCamera connect success");
                // The listener hears 20 before _startRealPlay is called, so it learns of the
                // connection before playback is requested.
                statusCallback.manager._startRealPlay(statusCallback.channel, statusCallback
                        .manager.mVideoWindow);
                break;
            // Codes 21 and 63 both set mode 21, which is not 20, so the next online status goes
            // through the preload again; the listener gets -5.
            case 21:
            case 63:
                //连接服务器失败
                statusCallback.manager.mMode = 21;
                ZtLog.getInstance().e(DeviceControlManager.TAG,
                        "startRealPlay preLoadIpcCamera connect error");
                statusCallback.manager.mIsPlay = false;
                if (statusCallback.manager.mStartRealPlayCallbackSrf.get() != null) {
                    statusCallback.manager.mStartRealPlayCallbackSrf.get()
                            .onError(-5, "Camera connection failed");
                }
                break;
            case 38:
                // Messages 38 and 39 answer the reverse-video request through its own listener,
                // not the real-play one, and change no play state.
                if (statusCallback.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    statusCallback.manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                }
                break;
            case 39:
                if (statusCallback.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    statusCallback.manager.mStartReverseVideoResultCallbackSrf.get()
                            .onError(-3, "Failed to open the reverse video");
                }
                break;
            default:
                break;
        }
    }
}
