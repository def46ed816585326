/*
 * Turns a camera status value into results for the manager's start-real-play listener. Status 0
 * and 2 become errors -2 and -3. Status 1 is reported as -4 and then starts connecting. For status
 * 1 it hands this object, with its manager and channel, to one of two message handlers, chosen by
 * whether the manager already has a media fetch in mode 20. Because the listener reference can be
 * empty, get() is checked before each report.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.logger.ZtLog;

public class CameraStatusCallback implements IIntCallback {

    public final DeviceControlManager manager;
    public final int channel;

    /**
     * 开始播放回调入口
     *
     * <pre>
     * 	摄像机状态 0 : 离线
     * 	1 : 在线
     * 	2 : 正在唤醒
     * </pre>
     */
    public CameraStatusCallback(DeviceControlManager manager, int channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void onSuccess(int value) {
        if (value == 0 && manager.mStartRealPlayCallbackSrf.get() != null) {
            manager.mStartRealPlayCallbackSrf.get().onError(-2, "Camera offline");
        }
        if (value == 2 && manager.mStartRealPlayCallbackSrf.get() != null) {
            manager.mStartRealPlayCallbackSrf.get().onError(-3, "Camera is waking up");
        }
        if (value == 1) {
            ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful value == 1");
            if (manager.mStartRealPlayCallbackSrf.get() != null) {
                manager.mStartRealPlayCallbackSrf.get().onError(-4, "Camera connecting");
                ZtLog.getInstance().e(DeviceControlManager.TAG,
                        "startRealPlay --> successful value == 11111111111111111");
            }
            // With no media fetch, or in any mode but 20, the camera is preloaded. Otherwise only
            // a message handler is set, so a mode 20 left by an earlier message 20 skips the
            // preload.
            if (manager.mMediaFetch == null || manager.mMode != 20) {
                manager.preLoadIpcCamera(new PreLoadCameraMessageCallback(this));
                return;
            }
            manager.setIpcCameraCallback(new SetCallbackMessageCallback(this));
        }
    }

    @Override
    public void onError(int code, String error) {
        // A failed status query reaches the listener with its own code and text unchanged.
        if (manager.mStartRealPlayCallbackSrf.get() != null) {
            manager.mStartRealPlayCallbackSrf.get().onError(code, error);
        }
    }
}
