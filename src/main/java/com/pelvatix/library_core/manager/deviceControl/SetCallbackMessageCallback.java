/*
 * Handles camera messages after CameraStatusCallback found a media fetch already in mode 20 and
 * only set a handler. It updates the same manager fields and listeners as the preload path.
 * Success sets mIsPlay. Failure message 4 clears it and retries startRealPlay unless a stop was
 * requested. Message 20 records the mode and calls _startRealPlay. Messages 21 and 63 drop the
 * mode to 21, so the next online status is routed back through the preload.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;

/**
 * Message handler used when a media fetch exists and the mode is 20. It takes the same codes as
 * PreLoadCameraMessageCallback, but message 1 also resets playNum.
 */
public class SetCallbackMessageCallback implements IpcCameraCallback {

    public final CameraStatusCallback statusCallback;

    /**
     * 创建回调
     */
    public SetCallbackMessageCallback(CameraStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // playNum is zeroed before the listener is told, so it is already reset when
                // onSuccess(1) runs.
                statusCallback.manager.playNum = 0;

                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");

                if (statusCallback.manager.mStartRealPlayCallbackSrf.get() != null) {
                    statusCallback.manager.mStartRealPlayCallbackSrf.get()
                            .onSuccess(1);
                } else {
                    ZtLog.getInstance()
                            .e(DeviceControlManager.TAG, "startRealPlay --> successful null " +
                                    "== startRealPlayCallbackWrf.get() ");
                }
                // mIsPlay is set whether or not a listener was still present to hear of the
                // success.
                statusCallback.manager.mIsPlay = true;
                break;
            case 4:
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> failed");

                statusCallback.manager.mIsPlay = false;

                // While mStopPlay is false, every failure restarts the full startRealPlay with the
                // stored channel, window and current listener, and the listener may be null.
                if (!statusCallback.manager.mStopPlay) {
                    statusCallback.manager.startRealPlay(statusCallback.channel,
                            statusCallback.manager.mVideoWindow, statusCallback.manager
                                    .mStartRealPlayCallbackSrf.get());
                }
                break;
            case 38:
                // Reverse-video results go to their own listener; if that listener is gone, the
                // result is dropped.
                if (statusCallback.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    statusCallback.manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                }
                break;
            case 20:
                //主动连接服务器成功
                statusCallback.manager.mMode = 20;

                ZtLog.getInstance().e(DeviceControlManager.TAG,
                        "startRealPlay setIpcCameraCallback connect success");
                // The listener is told of code 20 before _startRealPlay runs with the stored
                // channel and window.
                if (statusCallback.manager.mStartRealPlayCallbackSrf.get() != null) {
                    statusCallback.manager.mStartRealPlayCallbackSrf.get()
                            .onSuccess(20);
                }
                statusCallback.manager._startRealPlay(statusCallback.channel, statusCallback
                        .manager.mVideoWindow);
                break;
            // Mode 21 is anything but 20, so CameraStatusCallback preloads again on the next
            // online status; the listener gets -5 and mIsPlay is cleared.
            case 21:
            case 63:
                //连接服务器失败
                statusCallback.manager.mMode = 21;
                ZtLog.getInstance().e(DeviceControlManager.TAG,
                        "startRealPlay setIpcCameraCallback connect error");
                statusCallback.manager.mIsPlay = false;
                if (statusCallback.manager.mStartRealPlayCallbackSrf.get() != null) {
                    statusCallback.manager.mStartRealPlayCallbackSrf.get()
                            .onError(-5, "Camera connection failed");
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
