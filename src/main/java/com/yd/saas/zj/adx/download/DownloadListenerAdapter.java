/*
 * Receives TaskListener callbacks and forwards start, end, breakpoint resume,
 * restart-from-beginning, connect-end and fetch-progress events to a ListenerDispatcher. The
 * trial-connect, connect-start and fetch start/end callbacks are left empty. The constructor
 * registers this object as the dispatcher's callback, so the dispatcher's results come back
 * through the callback interface that subclasses implement. Recover-model settings are delegated
 * to that same dispatcher.
 */
package com.yd.saas.zj.adx.download;

import com.yd.saas.zj.adx.cause.EndCause;
import com.yd.saas.zj.adx.cause.RetryException;
import com.yd.saas.zj.adx.info.DownloadInfo;
import com.yd.saas.zj.adx.listener.ListenerDispatcher;
import com.yd.saas.zj.adx.listener.RecoverModelAssist;
import com.yd.saas.zj.adx.task.DownloadTask;
import com.yd.saas.zj.adx.task.TaskListener;

import java.util.List;
import java.util.Map;

public abstract class DownloadListenerAdapter implements TaskListener, ListenerDispatcher.Callback, RecoverModelAssist {
    /**
     * There is one dispatcher per listener, fixed at construction. Every forwarded event and every
     * recover-model setting goes through it.
     */
    public final ListenerDispatcher dispatcher;

    @Override
    public void setRecoverModel(boolean recover) {
        dispatcher.setRecoverModel(recover);
    }

    @Override
    public boolean isRecoverModel() {
        return dispatcher.isRecoverModel();
    }

    @Override
    public void setRecoverModelIfUnset(boolean recover) {
        dispatcher.setRecoverModelIfUnset(recover);
    }

    public DownloadListenerAdapter() {
        // The no-argument form gives each listener its own new dispatcher.
        this(new ListenerDispatcher());
    }

    public DownloadListenerAdapter(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        // This registers the listener so that the dispatcher's processed events are routed back to
        // this instance.
        dispatcher.setCallback(this);
    }

    @Override
    public final void onTaskStart(DownloadTask task) {
        dispatcher.taskStart(task);
    }

    @Override
    public final void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        dispatcher.taskEnd(task, cause, realCause);
    }

    @Override
    public void onResumeFromBreakpoint(DownloadTask task, DownloadInfo info) {
        dispatcher.resumeFromBreakpoint(task, info);
    }

    @Override
    public void onStartFromBeginning(DownloadTask task, DownloadInfo info, RetryException retryException) {
        dispatcher.startFromBeginning(task, info, retryException);
    }

    @Override
    public void onConnectEnd(DownloadTask task, int blockIndex, int code, Map<String, List<String>> headFields) {
        // Only the task is forwarded. The block index, response code and header fields are dropped
        // here.
        dispatcher.connectEnd(task);
    }

    @Override
    public void onTrialConnectStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void onFetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        // The per-block byte increase is forwarded without its block index.
        dispatcher.fetchProgress(task, increaseBytes);
    }

    @Override
    public void onConnectStart(DownloadTask task, int blockIndex, Map<String, List<String>> headFields) {
    }

    @Override
    public void onTrialConnectEnd(DownloadTask task, int code, Map<String, List<String>> headFields) {
    }

    @Override
    public void onFetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void onFetchStart(DownloadTask task, int blockIndex, long contentLength) {
    }
}
