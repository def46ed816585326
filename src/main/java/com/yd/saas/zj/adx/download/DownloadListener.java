/*
 * Turns the adapter's callbacks into five simple events for subclasses. A task start becomes
 * onPending, and each end is sorted by its EndCause into completed, canceled, error or busy.
 */
package com.yd.saas.zj.adx.download;

import com.yd.saas.zj.adx.cause.EndCause;
import com.yd.saas.zj.adx.listener.ListenerDispatcher;
import com.yd.saas.zj.adx.log.DownloadLog;
import com.yd.saas.zj.adx.task.DownloadTask;

public abstract class DownloadListener extends DownloadListenerAdapter {

    @Override
    public final void taskStarted(DownloadTask task, ListenerDispatcher.Model taskVersion) {
        this.onPending(task);
    }

    @Override
    public void taskEnded(DownloadTask task, EndCause cause, Exception realCause, ListenerDispatcher.Model taskVersion) {
        // ERROR and PRE_ALLOCATE_FAILED both go to onError with the underlying exception, and both
        // busy causes go to onBusy. Any other cause is only logged as a warning, so no subclass
        // callback runs for it.
        switch (cause) {
            case COMPLETED:
                this.onCompleted(task);
                break;
            case CANCELED:
                this.onCanceled(task);
                break;
            case ERROR:
            case PRE_ALLOCATE_FAILED: {
                this.onError(task, realCause);
                break;
            }
            case FILE_BUSY:
            case SAME_TASK_BUSY:
                this.onBusy(task);
                break;
            default:
                DownloadLog.warn("DownloadListener3", "Don't support " + cause);
        }
    }

    public abstract void onPending(DownloadTask task);

    public abstract void onCompleted(DownloadTask task);

    public abstract void onError(DownloadTask task, Exception e);

    public abstract void onBusy(DownloadTask task);

    public abstract void onCanceled(DownloadTask task);

}
