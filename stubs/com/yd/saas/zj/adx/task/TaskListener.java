package com.yd.saas.zj.adx.task;

import com.yd.saas.zj.adx.cause.EndCause;
import com.yd.saas.zj.adx.cause.RetryException;
import com.yd.saas.zj.adx.info.DownloadInfo;

import java.util.List;
import java.util.Map;

/** Stand-in: the downloader's raw events. */
public interface TaskListener {
    void onTaskStart(DownloadTask task);
    void onTrialConnectStart(DownloadTask task, Map<String, List<String>> requestHeaders);
    void onTrialConnectEnd(DownloadTask task, int code, Map<String, List<String>> headers);
    void onResumeFromBreakpoint(DownloadTask task, DownloadInfo info);
    void onStartFromBeginning(DownloadTask task, DownloadInfo info, RetryException cause);
    void onConnectStart(DownloadTask task, int block, Map<String, List<String>> headers);
    void onConnectEnd(DownloadTask task, int block, int code, Map<String, List<String>> headers);
    void onFetchStart(DownloadTask task, int block, long contentLength);
    void onFetchProgress(DownloadTask task, int block, long increaseBytes);
    void onFetchEnd(DownloadTask task, int block, long contentLength);
    void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause);
}
