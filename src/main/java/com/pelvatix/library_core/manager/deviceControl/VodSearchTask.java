/*
 * Runs a recording search once the camera is reachable. A camera state query reports offline (0)
 * or waking (2), and on state 1 a message handler is installed, either on the existing session or
 * through preLoadIpcCamera. When that handler sees a connect (20), it records the connected mode
 * and calls _vodSearch with the parameters held by this task. Connection failures go to the
 * record-list listener, while playback messages (1, 4, 23, 24) go to the start-play-record
 * listener and update mIsPlayRecord. Errors from the state query itself are forwarded to the
 * record-list listener.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.logger.ZtLog;

/**
 * One instance is made per search, and the search parameters stay in final fields until the
 * connection is confirmed, because the search itself runs only from the connect message.
 */
public class VodSearchTask implements IIntCallback {
    /**
     * Boxed, so it may be null, and it is passed to _vodSearch as it is.
     */
    private final Long recordId;
    private final short channel;
    private final String startTime;
    private final String endTime;
    private final short type;
    private final short stream;
    private final DeviceControlManager manager;

    public VodSearchTask(DeviceControlManager manager, short channel, String startTime, String endTime, short type, short stream, Long recordId) {
        this.manager = manager;
        this.channel = channel;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.stream = stream;
        this.recordId = recordId;
    }

    @Override
    public void onSuccess(int msg) {
        // State 0 ends the request with onError(-2) on the record-list listener, and no connection
        // is tried.
        if (msg == 0 && null != manager.mVodRecordListCallbackSrf.get()) {
            manager.mVodRecordListCallbackSrf.get().onError(-2, "Camera offline");
        }
        // Waking (2) and connecting (-4) go through onProcess, leaving onError for offline and
        // connection failure.
        if (msg == 2 && null != manager.mVodRecordListCallbackSrf.get()) {
            manager.mVodRecordListCallbackSrf.get().onProcess(-3, "Camera is waking up");
        }
        // Only state 1 leads to a connection and search, and values other than 0, 1 and 2 produce
        // no callback.
        if (msg == 1) {
            if (null != manager.mVodRecordListCallbackSrf.get()) {
                manager.mVodRecordListCallbackSrf.get().onProcess(-4, "Camera connecting");
            }
            // 20 = session already connected
            if (null != manager.mMediaFetch && manager.mMode == 20) {
                // Reuses the connected session by swapping in this handler; otherwise the camera
                // is preloaded with an equivalent handler.
                manager.setIpcCameraCallback(new IpcCameraCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        int tMsg = msg.what;
                        switch (tMsg) {
                            case 20: // connected
                                // Mode 20 lets the next request on this manager skip preloading.
                                manager.mMode = 20;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord setIpcCameraCallback connect success");
                                // The search is issued only here, after connection, using the
                                // values captured at construction.
                                manager._vodSearch(channel, startTime, endTime, type, stream, recordId);
                                break;
                            case 21: // connection failed
                            case 63:
                                // 21 and 63 both drop the mode to 21 and report -5 to the
                                // record-list listener, so the next request preloads the camera
                                // again.
                                manager.mMode = 21;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord setIpcCameraCallback connect error");
                                if (null != manager.mVodRecordListCallbackSrf.get()) {
                                    manager.mVodRecordListCallbackSrf.get().onError(-5, "Camera connection failed");
                                }
                                break;
                            case 1: // playing
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> \u64ad\u653e\u6210\u529f");
                                // Playback messages go to the start-play-record listener, not the
                                // record-list listener; 1 also sets mIsPlayRecord, while 23 only
                                // reports.
                                manager.mIsPlayRecord = true;
                                if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                    manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                                }
                                break;
                            case 4: // play failed
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> failed");
                                // Failure clears mIsPlayRecord and, unlike the live-view task,
                                // starts no retry.
                                manager.mIsPlayRecord = false;
                                if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                    manager.mVodStartPlayRecordCallbackSrf.get().onError(-5, "Camera play failed");
                                }
                                break;
                            case 23: // record playback started
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> successful");
                                if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                    manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                                }
                                break;
                            case 24: // record playback failed, reason in arg1
                                // arg1 selects the error code: 1 gives -7, 2 gives -8, and any
                                // other value, for example 5, gives -9.
                                switch (msg.arg1) {
                                    case 1:
                                        // The log call sits inside the null check, so with no
                                        // listener nothing is logged either.
                                        if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                            ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> Video file exception");
                                            manager.mVodStartPlayRecordCallbackSrf.get().onError(-7, "Video file exception");
                                        }
                                        break;
                                    case 2:
                                        if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                            ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> SD card playback is in use");
                                            manager.mVodStartPlayRecordCallbackSrf.get().onError(-8, "SD card playback is in use");
                                        }
                                        break;
                                    default:
                                        if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                            ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> failed");
                                            manager.mVodStartPlayRecordCallbackSrf.get().onError(-9, "Card video playback failed");
                                        }
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                // Handles messages the same way as the handler above. This switch has no default,
                // which changes nothing, because unmatched messages are ignored either way. Keep
                // both handlers in step when editing either one.
                manager.preLoadIpcCamera(new IpcCameraCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        int tMsg = msg.what;
                        switch (tMsg) {
                            case 20: // connected
                                manager.mMode = 20;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord preLoadIpcCamera connect success");
                                // Uses the same captured search parameters as the other branch.
                                manager._vodSearch(channel, startTime, endTime, type, stream, recordId);
                                break;
                            case 21: // connection failed
                            case 63:
                                manager.mMode = 21;
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord preLoadIpcCamera connect error");
                                if (null != manager.mVodRecordListCallbackSrf.get()) {
                                    manager.mVodRecordListCallbackSrf.get().onError(-5, "Camera connection failed");
                                }
                                break;
                            case 1: // playing
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> successful");
                                manager.mIsPlayRecord = true;
                                if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                    manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                                }
                                break;
                            case 4: // play failed
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> failed");
                                // Same as above, failure clears mIsPlayRecord and is not retried.
                                manager.mIsPlayRecord = false;
                                if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                    manager.mVodStartPlayRecordCallbackSrf.get().onError(-5, "Camera play failed");
                                }
                                break;
                            case 23: // record playback started
                                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> successful");
                                if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                    manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                                }
                                break;
                            case 24: // record playback failed, reason in arg1
                                // Same arg1 mapping as above: 1 gives -7, 2 gives -8, anything
                                // else gives -9.
                                switch (msg.arg1) {
                                    case 1:
                                        if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                            ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> Video file exception");
                                            manager.mVodStartPlayRecordCallbackSrf.get().onError(-7, "Video file exception");
                                        }
                                        break;
                                    case 2:
                                        if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                            ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> SD card playback is in use");
                                            manager.mVodStartPlayRecordCallbackSrf.get().onError(-8, "SD card playback is in use");
                                        }
                                        break;
                                    default:
                                        if (null != manager.mVodStartPlayRecordCallbackSrf.get()) {
                                            ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> failed");
                                            manager.mVodStartPlayRecordCallbackSrf.get().onError(-9, "Card video playback failed");
                                        }
                                        break;
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Errors from the state query are passed on to the record-list listener.
     */
    @Override
    public void onError(int code, String message) {
        // The code and message are passed on unchanged, and with no listener the error is dropped.
        if (null != manager.mVodRecordListCallbackSrf.get()) {
            manager.mVodRecordListCallbackSrf.get().onError(code, message);
        }
    }
}
