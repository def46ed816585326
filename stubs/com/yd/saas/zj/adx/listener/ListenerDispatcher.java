package com.yd.saas.zj.adx.listener;

import com.yd.saas.zj.adx.cause.EndCause;
import com.yd.saas.zj.adx.info.DownloadInfo;
import com.yd.saas.zj.adx.retry.RetryException;
import com.yd.saas.zj.adx.task.DownloadTask;

/** Stand-in: turns raw download events into start / connected / progress / retry / end with a progress model. */
public class ListenerDispatcher {
    public interface Callback {
        void taskStarted(DownloadTask task, Model model);
        void onConnected(DownloadTask task, int blockCount, long currentOffset, long totalLength);
        void onProgress(DownloadTask task, long currentOffset, long totalLength);
        void onRetry(DownloadTask task, RetryException reason);
        void taskEnded(DownloadTask task, EndCause cause, Exception realCause, Model model);
    }

    /** Progress of one run. */
    public static class Model {
        public long currentOffset, totalLength;
    }

    private Callback callback;
    private Boolean recover;
    private Model model = new Model();

    public void setCallback(Callback callback) { this.callback = callback; }
    public boolean isRecoverModel() { return recover != null && recover; }
    public void setRecoverModel(boolean r) { recover = r; }
    public void setRecoverModelIfUnset(boolean r) { if (recover == null) recover = r; }

    public void taskStart(DownloadTask task) {
        if (!isRecoverModel()) model = new Model();
        if (callback != null) callback.taskStarted(task, model);
    }

    public void resumeFromBreakpoint(DownloadTask task, DownloadInfo info) {
        model.currentOffset = info.currentOffset;
        model.totalLength = info.totalLength;
    }

    public void startFromBeginning(DownloadTask task, DownloadInfo info, RetryException cause) {
        model.currentOffset = 0;
        model.totalLength = info != null ? info.totalLength : 0;
        if (callback != null && cause != null) callback.onRetry(task, cause);
    }

    public void connectEnd(DownloadTask task) {
        model.totalLength = task.totalLength;
        if (callback != null) callback.onConnected(task, 1, model.currentOffset, model.totalLength);
    }

    public void fetchProgress(DownloadTask task, long increaseBytes) {
        model.currentOffset += increaseBytes;
        if (callback != null) callback.onProgress(task, model.currentOffset, model.totalLength);
    }

    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        if (callback != null) callback.taskEnded(task, cause, realCause, model);
    }
}
