/*
 * Runs after recorded playback has stopped, and starts the actual download using the times and
 * path kept in its VodDownloadStarter, with offset 0 and the manager's mVodDownloadCallback. The
 * returned handle is kept on the manager. isDownloadVoding records whether a download is running,
 * and VodDownloadStarter checks it before accepting another request.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;

public class VodStopPlayRecordCallback implements IResultCallback {

    public final VodDownloadStarter starter;

    /**
     * 停止录像播放后开始下载的回调
     *
     * @param starter 下载参数所在的回调
     */
    public VodStopPlayRecordCallback(VodDownloadStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onError(int code, String error) {
        ZtLog.getInstance()
                .e(DeviceControlManager.TAG, "VODStartDownload vodStopPlayRecord onError code = " + code +
                        ", error = " + error);
        // Whatever code arrives, the listener gets -8 and is then cleared so it is not told again.
        if (starter.manager.mVodDownloadCallbackSrf.get() != null) {
            starter.manager.mVodDownloadCallbackSrf.get()
                    .onError(-8, "Camera VODStartDownload vodStopPlayRecord failed");
            starter.manager.mVodDownloadCallbackSrf.clear();
        }
    }

    @Override
    public void onSuccess() {
        starter.manager.downloadHandle = starter.manager.mMediaFetch.VODStartDownload
                (starter.startTime, starter.endTime, 0, starter.savePath,
                        starter.manager.mVodDownloadCallback);
        // A handle of 0 means the start failed: the running flag is cleared, and the listener gets
        // -9 and is then released.
        if (starter.manager.downloadHandle == 0) {
            starter.manager.isDownloadVoding = false;
            ZtLog.getInstance()
                    .e(DeviceControlManager.TAG, "Camera VODStartDownload failed");
            if (starter.manager.mVodDownloadCallbackSrf.get() != null) {
                starter.manager.mVodDownloadCallbackSrf.get().onError(-9, "Camera VODStartDownload failed");
                starter.manager.mVodDownloadCallbackSrf.clear();
            }
        } else {
            ZtLog.getInstance()
                    .e(DeviceControlManager.TAG,
                            "Camera VODStartDownload successful downloadHandle = " + starter
                                    .manager.downloadHandle);
            // Only a non-zero handle sets the flag, and while it is set, new requests are refused
            // with -1.
            starter.manager.isDownloadVoding = true;
        }
    }
}
