/*
 * Wraps a native offline exporter handle that the constructor creates and close frees. Each setter
 * and each blocking step (probeManifest, download, probeStreams, run) locks the instance and
 * checks that the handle is live. The setters turn a negative native status into an
 * IllegalStateException carrying the native last-error text, while the blocking steps return the
 * raw status. cancel takes only the read lock and not the instance monitor, so another thread can
 * call it while a step is running. close takes the monitor and the write lock, so it waits for a
 * running step and any cancel in progress before freeing the handle. Native code reports progress
 * through postEventFromNative, which wraps each report in an immutable Event for the current
 * listener. A static helper splits a local MP4 without needing an instance.
 */
package tv.danmaku.ijk.media.offline;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Java wrapper for the native offline exporter.
 *
 * <p>Call {@link #close()} when the exporter is no longer needed.</p>
 */
public final class IjkOfflineExport implements AutoCloseable {
    public static final int OUTPUT_MP4 = 0;

    /**
     * Values for the audioMode argument of setOutput.
     */
    public static final int AUDIO_NONE = 0;
    public static final int AUDIO_COPY_IF_POSSIBLE = 1;
    public static final int AUDIO_TRANSCODE_AAC = 2;

    public static final int EVENT_LOG = 0;
    public static final int EVENT_STATE_CHANGED = 1;
    public static final int EVENT_PROGRESS = 2;
    public static final int EVENT_SEGMENT_DOWNLOADED = 3;
    public static final int EVENT_VIDEO_EXPORT_STARTED = 4;
    public static final int EVENT_VIDEO_EXPORT_FINISHED = 5;
    public static final int EVENT_ERROR = 6;

    /**
     * The only split modes splitLocalMp4 accepts; it rejects any other value before reaching
     * native code.
     */
    public static final int SPLIT_HORIZONTAL = 0;
    public static final int SPLIT_VERTICAL = 1;

    public interface Listener {
        void onEvent(Event event);
    }

    /**
     * Immutable snapshot of one native report; the private constructor means only
     * postEventFromNative creates them.
     */
    public static final class Event {
        public final int type;
        public final int phase;
        public final int state;
        public final int segmentIndex;
        public final int downloadedSegmentCount;
        public final int outputSlot;
        public final long downloadedBytes;
        public final long totalBytes;
        public final long exportedDurationMs;
        public final long totalDurationMs;
        public final String url;
        public final String path;
        public final String message;

        private Event(int type, int phase, int state, int segmentIndex, int downloadedSegmentCount,
                      int outputSlot, long downloadedBytes, long totalBytes, long exportedDurationMs,
                      long totalDurationMs, String url, String path, String message) {
            this.type = type;
            this.phase = phase;
            this.state = state;
            this.segmentIndex = segmentIndex;
            this.downloadedSegmentCount = downloadedSegmentCount;
            this.outputSlot = outputSlot;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
            this.exportedDurationMs = exportedDurationMs;
            this.totalDurationMs = totalDurationMs;
            this.url = url;
            this.path = path;
            this.message = message;
        }
    }

    private static native String[] nativeSplitLocalMp4(String inputPath, int splitMode, int splitCount);

    /**
     * Checks all arguments before the native call, then requires exactly splitCount paths back;
     * for example splitCount 2 with a null array or one path throws IllegalStateException.
     */
    public static String[] splitLocalMp4(String inputPath, int splitMode, int splitCount) {
        if (inputPath == null || inputPath.isEmpty()) {
            throw new IllegalArgumentException("inputPath is required");
        }
        if (splitMode != SPLIT_HORIZONTAL && splitMode != SPLIT_VERTICAL) {
            throw new IllegalArgumentException("unsupported splitMode: " + splitMode);
        }
        if (splitCount < 1 || splitCount > 3) {
            throw new IllegalArgumentException("splitCount must be 1, 2, or 3");
        }
        String[] paths = nativeSplitLocalMp4(inputPath, splitMode, splitCount);
        if (paths == null || paths.length != splitCount) {
            throw new IllegalStateException("failed to split local MP4");
        }
        return paths;
    }

    static {
        // Runs when the class is initialised, before any native method can be called; if the
        // library cannot be loaded, class initialisation fails.
        System.loadLibrary("ijkplayer");
    }

    /**
     * cancel takes the read side and close the write side, so the handle cannot be freed while a
     * cancel is using it.
     */
    private final ReentrantReadWriteLock nativeHandleLock = new ReentrantReadWriteLock();
    /**
     * Zero means released; volatile because cancel reads it without the instance monitor.
     */
    private volatile long nativeHandle;
    /**
     * Volatile so each event sees the latest listener without taking any lock.
     */
    private volatile Listener listener;

    /**
     * If creation returns zero the constructor throws, so no object exists that would need
     * closing.
     */
    public IjkOfflineExport(String inputUrl, String tempDir, String artifactBaseUrl, int mode) {
        nativeHandle = nativeCreate(inputUrl, tempDir, artifactBaseUrl, mode);
        if (nativeHandle == 0) {
            throw new IllegalStateException("Unable to create native offline exporter");
        }
    }

    /**
     * Not synchronized, so it can change the target during a running step; later events go to the
     * new listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Same pattern as every setter below: the handle check first, then the native status through
     * check, which throws on a negative value.
     */
    public synchronized void setOutput(int slot, String path, boolean overwrite, int audioMode) {
        requireHandle();
        check(nativeSetOutput(nativeHandle, slot, path, overwrite, audioMode));
    }

    public synchronized void setOverwriteOutput(boolean overwrite) {
        requireHandle();
        check(nativeSetOverwriteOutput(nativeHandle, overwrite));
    }

    public synchronized void setTranscodeMultiStreamHEVCVideo(boolean enabled) {
        requireHandle();
        check(nativeSetTranscodeMultiStreamHEVCVideo(nativeHandle, enabled));
    }

    public synchronized void setExpectedVideoStreamCount(int count) {
        requireHandle();
        check(nativeSetExpectedVideoStreamCount(nativeHandle, count));
    }

    public synchronized void setRequestHeaders(String headers) {
        requireHandle();
        check(nativeSetRequestHeaders(nativeHandle, headers));
    }

    public synchronized void setUserAgent(String userAgent) {
        requireHandle();
        check(nativeSetUserAgent(nativeHandle, userAgent));
    }

    public synchronized void setTimeouts(int connectTimeoutMs, int readTimeoutMs) {
        requireHandle();
        check(nativeSetTimeouts(nativeHandle, connectTimeoutMs, readTimeoutMs));
    }

    public synchronized void setDirectInput(String rawUrl, long durationMs) {
        requireHandle();
        check(nativeSetDirectInput(nativeHandle, rawUrl, durationMs));
    }

    /**
     * Returns the native status unchecked; the caller must treat negatives as failure and read
     * getLastError for the text.
     */
    public synchronized int probeManifest() {
        requireHandle();
        return nativeProbeManifest(nativeHandle);
    }

    public synchronized int download() {
        requireHandle();
        return nativeDownload(nativeHandle);
    }

    public synchronized int probeStreams() {
        requireHandle();
        return nativeProbeStreams(nativeHandle);
    }

    public synchronized int run() {
        requireHandle();
        return nativeRun(nativeHandle);
    }

    /**
     * Deliberately not synchronized: run and the other steps hold the monitor while they block, so
     * a synchronized cancel would wait for them to finish.
     */
    public void cancel() {
        nativeHandleLock.readLock().lock();
        try {
            if (nativeHandle != 0) {
                nativeCancel(nativeHandle);
            }
        } finally {
            nativeHandleLock.readLock().unlock();
        }
    }

    /**
     * After close this returns "released" instead of passing a zero handle to native code.
     */
    public synchronized String getLastError() {
        return nativeHandle == 0 ? "released" : nativeGetLastError(nativeHandle);
    }

    @Override
    public synchronized void close() {
        // The write lock waits for any cancel still holding the read lock; zeroing inside the lock
        // makes later cancels skip the native call.
        nativeHandleLock.writeLock().lock();
        try {
            if (nativeHandle != 0) {
                nativeRelease(nativeHandle);
                nativeHandle = 0;
            }
        } finally {
            nativeHandleLock.writeLock().unlock();
        }
    }

    /**
     * Private and never called from Java, so it is reached from native code.
     */
    private void postEventFromNative(int type, int phase, int state, int segmentIndex,
                                     int downloadedSegmentCount, int outputSlot,
                                     long downloadedBytes, long totalBytes,
                                     long exportedDurationMs, long totalDurationMs,
                                     String url, String path, String message) {
        // Copied to a local so a concurrent setListener(null) between the test and the call cannot
        // cause a NullPointerException.
        Listener target = listener;
        if (target != null) {
            target.onEvent(new Event(type, phase, state, segmentIndex,
                    downloadedSegmentCount, outputSlot, downloadedBytes, totalBytes,
                    exportedDurationMs, totalDurationMs, url, path, message));
        }
    }

    private void requireHandle() {
        if (nativeHandle == 0) {
            throw new IllegalStateException("IjkOfflineExport is released");
        }
    }

    /**
     * Zero and positive statuses pass; getLastError is synchronized, and the monitor is reentrant,
     * so callers here keep it held and the handle cannot be closed before the error text is read.
     */
    private void check(int status) {
        if (status < 0) {
            throw new IllegalStateException(getLastError());
        }
    }

    private native long nativeCreate(String inputUrl, String tempDir, String artifactBaseUrl, int mode);
    private native void nativeRelease(long handle);
    private native int nativeSetOutput(long handle, int slot, String path, boolean overwrite, int audioMode);
    private native int nativeSetOverwriteOutput(long handle, boolean overwrite);
    private native int nativeSetTranscodeMultiStreamHEVCVideo(long handle, boolean enabled);
    private native int nativeSetExpectedVideoStreamCount(long handle, int count);
    private native int nativeSetRequestHeaders(long handle, String headers);
    private native int nativeSetUserAgent(long handle, String userAgent);
    private native int nativeSetTimeouts(long handle, int connectTimeoutMs, int readTimeoutMs);
    private native int nativeSetDirectInput(long handle, String rawUrl, long durationMs);
    private native int nativeProbeManifest(long handle);
    private native int nativeDownload(long handle);
    private native int nativeProbeStreams(long handle);
    private native int nativeRun(long handle);
    private native int nativeCancel(long handle);
    private native String nativeGetLastError(long handle);
}
