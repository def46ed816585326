/*
 * Validates a recorded-video download request when its onSuccess runs. If the request passes, it
 * stops recorded playback and hands over to VodStopPlayRecordCallback, which starts the download.
 * The listener, start and end times and save path are held here and read again by that next step.
 * The listener is also stored in the manager's soft reference, so later stages and errors can
 * reach it. Each rejection reports its own negative code and ends the chain.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.logger.ZtLog;

import java.lang.ref.SoftReference;

public class VodDownloadStarter implements IResultCallback {

    public final DeviceControlManager manager;
    public final IVodDownloadCallback callback;
    public final int startTime;
    public final int endTime;
    public final String savePath;

    /**
     * 创建下载回调
     *
     * @param manager   设备控制管理器
     * @param callback  下载回调
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @param savePath  保存路径
     */
    public VodDownloadStarter(DeviceControlManager manager, IVodDownloadCallback callback, int
            startTime, int endTime, String savePath) {
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
        this.endTime = endTime;
        this.savePath = savePath;
    }

    @Override
    public void onError(int code, String error) {
        ZtLog.getInstance()
                .e(DeviceControlManager.TAG, "VODStartDownload vodStopDownload code = " + code +
                        ", error = " + error);
        // The incoming code is only logged; the listener always gets -7 and is then cleared, so it
        // hears of this failure once.
        if (manager.mVodDownloadCallbackSrf.get() != null) {
            manager.mVodDownloadCallbackSrf.get()
                    .onError(-7, "VODStartDownload vodStopDownload failed");
            manager.mVodDownloadCallbackSrf.clear();
        }
    }

    @Override
    public void onSuccess() {
        // The listener is stored before any check and replaces the previous one, so even the
        // already-downloading error goes to this new caller.
        manager.mVodDownloadCallbackSrf = new SoftReference<>(callback);
        // A download flagged as running gets -1. Otherwise the request needs a media fetch whose
        // QueryCameraStatus returns 2, or the listener gets -2.
        if (manager.isDownloadVoding) {
            if (manager.mVodDownloadCallbackSrf.get() != null) {
                manager.mVodDownloadCallbackSrf.get().onError(-1, "video downloading");
            }
        } else if (manager.mMediaFetch != null &&
                manager.mMediaFetch.QueryCameraStatus() == 2) {
            if (startTime >= endTime) { // 如果开始时间大于或者等于结束时间，则不合法
                if (manager.mVodDownloadCallbackSrf.get() != null) {
                    manager.mVodDownloadCallbackSrf.get().onError(-3, "Start time >= End time");
                }
                return;
            }
            // Duration must lie from 10 to 600 in the units given. For example, 100 to 700 gives
            // 600 and passes, 100 to 105 gives 5 and gets -4, and 100 to 701 gives 601 and gets
            // -5.
            int timeCut = endTime - startTime; // 录像时长
            if (timeCut >= 10) {
                if (timeCut <= 600) {
                    // Only a non-empty path ending in .mp4 passes; a path ending in .avi, for
                    // example, gets -6.
                    if (savePath == null || savePath.isEmpty() || !savePath.endsWith(".mp4")) {
                        if (manager.mVodDownloadCallbackSrf.get() != null) {
                            manager.mVodDownloadCallbackSrf.get()
                                    .onError(-6, "The storage path format is incorrect");
                        }
                        return;
                    }

                    ZtLog.getInstance()
                            .e(DeviceControlManager.TAG,
                                    "Video recording download startTime = " + startTime + ", " +
                                            "endTime = " + endTime + ", offset = 0 , savePath = " +
                                            savePath);
                    // A new empty StringBuilder replaces any earlier one on the manager before the
                    // stop-playback step begins.
                    manager.resultSavePathBuilder = new StringBuilder();
                    manager.vodStopPlayRecord(new VodStopPlayRecordCallback(this));
                } else {
                    if (manager.mVodDownloadCallbackSrf.get() != null) {
                        manager.mVodDownloadCallbackSrf.get()
                                .onError(-5, "Select a video recording duration longer than 10 " +
                                        "minutes");
                    }
                }
            } else {
                if (manager.mVodDownloadCallbackSrf.get() != null) {
                    manager.mVodDownloadCallbackSrf.get()
                            .onError(-4, "Select a recording time less than 10 seconds");
                }
            }
        } else {
            if (manager.mVodDownloadCallbackSrf.get() != null) {
                manager.mVodDownloadCallbackSrf.get().onError(-2, "The camera is null or not connected");
            }
        }
    }
}
