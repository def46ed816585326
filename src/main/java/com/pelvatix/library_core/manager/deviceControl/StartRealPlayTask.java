/*
 * Drives the live view of a camera from one start request. An incoming camera state of 0 (offline)
 * or 2 (waking) is reported as an error, and state 1 installs a message handler, either on the
 * already connected session or through preLoadIpcCamera. That handler runs the rest of the request
 * on the shared DeviceControlManager: on connect it reports 20 and starts the streams, and on
 * connect failure it resets mMode and mIsPlay. On play failure it restarts the whole sequence
 * unless mStopPlay is set, and on each per-stream report it counts in manager.playNum until every
 * stream of the camera model is playing. Reverse-video results that reach the same handler are
 * passed to a separate listener.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.utils.CameraModelHelp;

/**
 * One instance is made per start request, and its fields fix the stream choice, so every reconnect
 * and retry issued from the handlers uses the same choice as the first attempt.
 */
public class StartRealPlayTask implements IIntCallback {
    /**
     * Passed unchanged to _startRealPlay and to the retry call, so a reconnect keeps the same
     * stream selection.
     */
    private final boolean useMainStream;
    /**
     * Holds all the state this task reads and writes: the listener holders, mMode, mIsPlay,
     * mStopPlay, playNum and the three video windows.
     */
    private final DeviceControlManager manager;

    public StartRealPlayTask(DeviceControlManager manager, boolean useMainStream) {
        this.manager = manager;
        this.useMainStream = useMainStream;
    }

    @Override
    public void onSuccess(int msg) {
        // msg is a camera state, not a result, and the three checks are independent ifs, so any
        // value other than 0, 1 or 2 produces no callback. State 0 ends the request here with code
        // -2, and nothing is connected or retried.
        if (msg == 0 && null != manager.mStartRealPlayCallbackSrf.get()) {
            manager.mStartRealPlayCallbackSrf.get().onError(-2, "Camera offline");
        }
        // State 2 only reports -3, and this task makes no connection attempt after it.
        if (msg == 2 && null != manager.mStartRealPlayCallbackSrf.get()) {
            manager.mStartRealPlayCallbackSrf.get().onError(-3, "Camera is waking up");
        }
        // State 1 is the only state that leads to a connection attempt.
        if (msg == 1) {
            ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful value == 1");
            if (null != manager.mStartRealPlayCallbackSrf.get()) {
                // The -4 is delivered through onError even though the attempt goes on, so the same
                // listener may later receive onSuccess(20) and onSuccess(1), or onError(-5), for
                // this request.
                manager.mStartRealPlayCallbackSrf.get().onError(-4, "Camera connecting");
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful value == 11111111111111111");
            }
            // 20 = session already connected
            if (null != manager.mMediaFetch && manager.mMode == 20) {
                // A session is reused only when a media fetcher exists and the mode is already 20.
                // In that case just the message handler is replaced; otherwise preLoadIpcCamera
                // loads the camera with an equivalent handler.
                manager.setIpcCameraCallback(new IpcCameraCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        int tMsg = msg.what;
                        switch (tMsg) {
                            case 20: // connected
                                // Recording mode 20 makes the next request on this manager take
                                // the handler-replacement branch instead of preloading again.
                                manager.mMode = 20;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay setIpcCameraCallback connect success");
                                if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                    // 20 is passed on as a connected notice before any stream is
                                    // started; the playing notice comes later as onSuccess(1).
                                    manager.mStartRealPlayCallbackSrf.get().onSuccess(20);
                                }
                                // The windows are read from the manager when the message arrives,
                                // not when this task was built.
                                manager._startRealPlay(useMainStream, manager.mVideoWindow, manager.mVideoWindow2, manager.mVideoWindow3);
                                break;
                            case 21: // connection failed
                            // 63 is handled exactly like 21.
                            case 63:
                                // Setting 21 takes the session out of the connected mode, so the
                                // next request goes through preLoadIpcCamera.
                                manager.mMode = 21;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay setIpcCameraCallback connect error");
                                // mIsPlay is cleared even if it was never set, so a connect
                                // failure always leaves the manager marked as not playing.
                                manager.mIsPlay = false;
                                if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                    manager.mStartRealPlayCallbackSrf.get().onError(-5, "Camera connection failed");
                                }
                                break;
                            case 38: // reverse video opened
                                // Reverse-video outcomes arrive on the same handler as live-view
                                // messages, so they are routed to the reverse-video listener, not
                                // the play listener.
                                if (null != manager.mStartReverseVideoResultCallbackSrf.get()) {
                                    manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                                }
                                break;
                            case 39: // reverse video failed
                                if (null != manager.mStartReverseVideoResultCallbackSrf.get()) {
                                    manager.mStartReverseVideoResultCallbackSrf.get().onError(-3, "Failed to open the reverse video");
                                }
                                break;
                            case 4: // play failed, retry unless stopped
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> failed");
                                manager.mIsPlay = false;
                                // Each failure restarts the full sequence with the current
                                // listener. The code keeps no retry count, so retries go on as
                                // long as 4 keeps arriving and mStopPlay stays false.
                                if (!manager.mStopPlay) {
                                    manager.startRealPlay(useMainStream, manager.mVideoWindow, manager.mVideoWindow2, manager.mVideoWindow3, manager.mStartRealPlayCallbackSrf.get());
                                }
                                break;
                            case 1: // one stream playing; multi-camera devices wait for all streams
                                // Each 1 is one stream reporting. The checks run in order, so a
                                // model that matches isRealThreeScreen is counted as three streams
                                // even if isThreeScreen also matches. Example: a true three-camera
                                // model gets playNum 1, 2, then 3, and only the third report
                                // resets it to 0, sends onSuccess(1) and sets mIsPlay.
                                if (CameraModelHelp.isRealThreeScreen(manager.mCameraModel)) {
                                    // playNum lives on the manager and is shared by both handler
                                    // branches and every retry. It returns to 0 only when the
                                    // target count is reached or on a single-stream report.
                                    manager.playNum++;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "True Three-Camera Device play playNum = " + manager.playNum);
                                    if (manager.playNum == 3) {
                                        manager.playNum = 0;
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                        if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                            manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                        }
                                        manager.mIsPlay = true;
                                    }
                                } else if (CameraModelHelp.isThreeScreen(manager.mCameraModel)) {
                                    // This model type waits for two reports, not three.
                                    manager.playNum++;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "Fake Three-Camera Device play playNum = " + manager.playNum);
                                    if (manager.playNum == 2) {
                                        manager.playNum = 0;
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                        if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                            manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                        }
                                        manager.mIsPlay = true;
                                    }
                                } else if (CameraModelHelp.isDoubleScreenWithFlow(manager.mCameraModel)) {
                                    // Two reports complete a double-screen model, and the first
                                    // report, with playNum at 1, is only logged.
                                    manager.playNum++;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "Two-Camera Device play playNum = " + manager.playNum);
                                    if (manager.playNum == 2) {
                                        manager.playNum = 0;
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                        if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                            manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                        }
                                        manager.mIsPlay = true;
                                    }
                                } else {
                                    // Single-stream models succeed on the first report, and
                                    // resetting playNum here clears any count left over from an
                                    // earlier request.
                                    manager.playNum = 0;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                    if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                        manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                    } else {
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful null == startRealPlayCallbackWrf.get() ");
                                    }
                                    // mIsPlay is set even when no listener remains to be told.
                                    manager.mIsPlay = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                // This fresh-load handler repeats the branch above case for case, with the same
                // mode updates, callback codes, retry and stream counting. A change to either
                // handler has to be copied to the other to keep both paths alike.
                manager.preLoadIpcCamera(new IpcCameraCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        int tMsg = msg.what;
                        switch (tMsg) {
                            case 20: // connected
                                // Same as the reuse branch, the listener hears onSuccess(20)
                                // before the streams are started.
                                manager.mMode = 20;
                                if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                    manager.mStartRealPlayCallbackSrf.get().onSuccess(20);
                                }
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay preLoadIpcCamera connect success");
                                manager._startRealPlay(useMainStream, manager.mVideoWindow, manager.mVideoWindow2, manager.mVideoWindow3);
                                break;
                            case 21: // connection failed
                            case 63:
                                manager.mMode = 21;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay preLoadIpcCamera connect error");
                                manager.mIsPlay = false;
                                if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                    manager.mStartRealPlayCallbackSrf.get().onError(-5, "Camera connection failed");
                                }
                                break;
                            case 38: // reverse video opened
                                if (null != manager.mStartReverseVideoResultCallbackSrf.get()) {
                                    manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                                }
                                break;
                            case 39: // reverse video failed
                                if (null != manager.mStartReverseVideoResultCallbackSrf.get()) {
                                    manager.mStartReverseVideoResultCallbackSrf.get().onError(-3, "Failed to open the reverse video");
                                }
                                break;
                            case 4: // play failed, retry unless stopped
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> failed");
                                manager.mIsPlay = false;
                                // Same retry as above: startRealPlay is called again each time
                                // while mStopPlay is false.
                                if (!manager.mStopPlay) {
                                    manager.startRealPlay(useMainStream, manager.mVideoWindow, manager.mVideoWindow2, manager.mVideoWindow3, manager.mStartRealPlayCallbackSrf.get());
                                }
                                break;
                            case 1: // one stream playing; multi-camera devices wait for all streams
                                // Same per-model counting against the shared playNum as the branch
                                // above.
                                if (CameraModelHelp.isRealThreeScreen(manager.mCameraModel)) {
                                    manager.playNum++;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "True Three-Camera Device play playNum = " + manager.playNum);
                                    if (manager.playNum == 3) {
                                        manager.playNum = 0;
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                        if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                            manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                        }
                                        manager.mIsPlay = true;
                                    }
                                } else if (CameraModelHelp.isThreeScreen(manager.mCameraModel)) {
                                    manager.playNum++;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "Fake Three-Camera Device play playNum = " + manager.playNum);
                                    if (manager.playNum == 2) {
                                        manager.playNum = 0;
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                        if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                            manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                        }
                                        manager.mIsPlay = true;
                                    }
                                } else if (CameraModelHelp.isDoubleScreenWithFlow(manager.mCameraModel)) {
                                    manager.playNum++;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "Two-Camera Device play playNum = " + manager.playNum);
                                    if (manager.playNum == 2) {
                                        manager.playNum = 0;
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                        if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                            manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                        }
                                        manager.mIsPlay = true;
                                    }
                                } else {
                                    // Single-stream models complete on the first report here as
                                    // well.
                                    manager.playNum = 0;
                                    ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful");
                                    if (null != manager.mStartRealPlayCallbackSrf.get()) {
                                        manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                                    } else {
                                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> successful null == startRealPlayCallbackWrf.get() ");
                                    }
                                    manager.mIsPlay = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
