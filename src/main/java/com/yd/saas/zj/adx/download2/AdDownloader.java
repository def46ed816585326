/*
 * Drives the download and install of one ad's APK in the app cache directory. start builds a
 * DownloadTask that writes name.tmp, with a callback that keeps the downloading flag, reports
 * start and success tracking events, renames the finished file and forwards progress to the
 * Listener. isDownloaded and install look for the final name, so they only find files that the
 * rename produced or that earlier runs left. pause and resume act only after start has created the
 * task, and release removes this downloader from AdDownloadCache only while no download is
 * running.
 */
package com.yd.saas.zj.adx.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.download.DownloadListener;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.install.ApkInstaller;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.retry.RetryException;
import com.yd.saas.zj.adx.task.DownloadTask;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.Logger;
import com.yd.saas.zj.adx.util.StringUtils;

import java.io.File;
import java.io.IOException;

public class AdDownloader {

  public final AdvertItem adData;
  public final AdConfig tracker;
  public static final String EMPTY_STRING = "";
  public DownloadTask task;
  public DownloadListener taskListener;

  /**
   * Set by start and cleared by error, cancel or completion; release acts only while it is false.
   */
  public boolean downloading;
  /**
   * Sticky once true: isDownloaded stops checking the disk, and only install failures reset it.
   */
  public boolean downloaded;

  public Listener listener;

  public AdDownloader(final AdvertItem adData, final AdConfig tracker) {
    this.downloading = false;
    this.downloaded = false;
    this.adData = adData;
    this.tracker = tracker;
  }

  /**
   * Uses the last path part of apkFileName when it is a real name, else the ad item id plus .apk.
   * For example, "apps/game.apk" gives "game.apk", while ".." or an empty value falls back to the
   * id form.
   */
  public final String getApkName() {
    if (StringUtils.isNotEmpty(adData.clickAction.apkFileName)) {
      String name = new File(adData.clickAction.apkFileName).getName();
      if (isPlainFileName(name)) {
        return name;
      }
    }
    return new File(adData.adItemId + ".apk").getName();
  }

  private static boolean isPlainFileName(String name) {
    return StringUtils.isNotEmpty(name) && !".".equals(name) && !"..".equals(name);
  }

  /**
   * Returns the cache directory path and tries to create the directory when it is absent; the
   * mkdir result is not checked.
   */
  public final String getCacheDirPath(Context context) {
    String path = context.getCacheDir() + EMPTY_STRING;
    File file = new File(path);
    if (!file.exists()) {
      file.mkdir();
    }
    return path;
  }

  public final String joinPath(String dirPath, String fileName) {
    return dirPath + "/" + fileName;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * With a null file, looks for the downloaded APK under the cache directory. A missing context or
   * file throws IOException and clears downloaded, so isDownloaded checks the disk again next
   * time.
   */
  public void install(File file) throws IOException {
    Context context = Dsp.getContext();
    if (context == null) {
      downloaded = false;
      throw new IOException("install error, context == null or file not exist.");
    }
    if (file == null) {
      String cacheDir = getCacheDirPath(context);
      String apkPath = joinPath(cacheDir, getApkName());
      file = new File(apkPath);
    }
    if (!file.exists()) {
      downloaded = false;
      throw new IOException("install error, file not exist.");
    }
    if (Dsp.isDebugLogEnable()) {
      Logger.debug(EMPTY_STRING, "install");
    }
    // Posted to the main looper so the toast is shown there whatever thread calls install; toast
    // failures are swallowed so the install still goes ahead.
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        Toast.makeText(context, EMPTY_STRING, Toast.LENGTH_SHORT).show();
      } catch (Throwable ignored) {
      }
    });

    ApkInstaller.install(context, tracker, file);
  }

  /**
   * Checks the disk only while the flag is false. A file found there sets the flag, and any error
   * while checking leaves the old value.
   */
  public boolean isDownloaded() {
    Context context = Dsp.getContext();
    if (!downloaded && context != null) {
      String cacheDir = getCacheDirPath(context);
      String apkPath = joinPath(cacheDir, getApkName());
      try {
        downloaded = new File(apkPath).exists();
      } catch (Throwable ignored) {
      }
    }
    return downloaded;
  }

  public boolean isIdle() {
    return !downloading;
  }

  /**
   * Does nothing while a download runs, so an active downloader stays in the cache and keeps its
   * listener.
   */
  public void release() {
    if (isIdle()) {
      AdDownloadCache.remove2(adData);
      listener = null;
    }
  }

  /**
   * A no-op before start; failures from stopping are logged, not thrown.
   */
  public void pause() {
    if (task != null) {
      try {
        task.stop();
      } catch (Throwable e) {
        Logger.error(EMPTY_STRING, EMPTY_STRING, e);
      }
    }
  }

  /**
   * Re-enqueues the task with the same callback, so progress and completion still reach the
   * listener; a no-op before start.
   */
  public void resume() {
    if (task != null) {
      try {
        task.enqueue(taskListener);
      } catch (Throwable e) {
        Logger.error(EMPTY_STRING, EMPTY_STRING, e);
      }
    }
  }

  /**
   * Does nothing without a context. downloading is set before the task is enqueued, so release
   * waits from here on for an end callback.
   */
  public void start() {
    Context context = Dsp.getContext();
    if (context != null) {
      try {
        Toast.makeText(context, EMPTY_STRING, Toast.LENGTH_SHORT).show();
      } catch (Throwable ignored) {
      }
      downloading = true;

      String dirPath = getCacheDirPath(context);
      // Download into a temporary file that is renamed once complete
      String tempName = getApkName() + ".tmp";
      // Allows one retry, reports progress every 1000 ms, and asks for callbacks not to be
      // delivered on the UI thread.
      task = new DownloadTask.DownloadTaskBuilder(adData.clickAction.apkUrl, dirPath, tempName)
        .setRetryTimes(1)
        .setProgressIntervalMillis(1000)
        .setCallbackOnUiThread(false).build();

      taskListener = new DownloadListener() {
        @Override
        public void onConnected(DownloadTask task, int statusCode, long currentOffset, long totalLength) {
          if (Dsp.isDebugLogEnable()) {
            Logger.debug(EMPTY_STRING, "connected");
          }

          if (listener != null) {
            listener.onStart();
          }
          AdTracker.reportEvent(tracker,
            AdTracker.TrackEvents.DL_START);
        }

        @Override
        public void onProgress(DownloadTask task, long currentOffset, long totalLength) {
          if (Dsp.isDebugLogEnable()) {
            // Logs the fraction done; for example, 512 of 2048 bytes gives 0.25. Math.max keeps a
            // negative ratio at 0.
            Logger.debug(EMPTY_STRING, "progress[" + Math.max(0, currentOffset / (float) totalLength) + "]");
          }
          if (listener != null) {
            listener.onProgress(currentOffset, totalLength);
          }
        }

        @Override
        public void onRetry(DownloadTask task, RetryException reason) {
          if (Dsp.isDebugLogEnable()) {
            Logger.debug(EMPTY_STRING, "retry:" + reason);
          }
        }

        @Override
        public void onError(DownloadTask task, Exception e) {
          // Clearing the flag here, and in onCanceled and onCompleted, is what lets release remove
          // this downloader.
          downloading = false;
          if (Dsp.isDebugLogEnable()) {
            Logger.error(EMPTY_STRING, "error", e);
          }

          if (listener != null) {
            listener.onError(Log.getStackTraceString(e));
          }
        }

        @Override
        public void onCanceled(DownloadTask task) {
          downloading = false;
          if (Dsp.isDebugLogEnable()) {
            Logger.debug(EMPTY_STRING, "canceled");
          }
        }

        @Override
        public void onCompleted(DownloadTask task) {
          downloading = false;
          if (Dsp.isDebugLogEnable()) {
            Logger.debug(EMPTY_STRING, "completed");
          }
          AdTracker.reportEvent(tracker,
            AdTracker.TrackEvents.DL_SUCC);

          // Set before the rename is attempted, so the listener still gets onSuccess when the
          // rename fails and the failure is only reported.
          downloaded = true;

          try {
            File tempFile = new File(dirPath, tempName);
            String name2 = tempName;
            // Drops the four-character .tmp suffix, so game.apk.tmp becomes game.apk, the name
            // that isDownloaded and install look for.
            File targetFile = new File(dirPath, name2.substring(0, name2.length() - 4));
            if (!tempFile.renameTo(targetFile)) {
              throw new IOException("Error renaming file " + tempFile + EMPTY_STRING + targetFile + " for completion!");
            }
          } catch (Throwable e) {
            ErrorReporter.report(e);
          }
          if (listener != null) {
            listener.onSuccess();
          }
        }

        @Override
        public void onPending(DownloadTask task) {
          if (Dsp.isDebugLogEnable()) {
            Logger.debug(EMPTY_STRING, "started");
          }
        }

        @Override
        public void onBusy(DownloadTask task) {
          if (Dsp.isDebugLogEnable()) {
            Logger.debug(EMPTY_STRING, "warn");
          }
        }
      };

      task.enqueue(taskListener);
    }
  }

  /**
   * Callbacks passed on from the download task through start's callback; set through setListener
   * and cleared by release.
   */
  public interface Listener {

    void onProgress(long currentOffset, long totalLength);

    void onError(String errorMsg);

    void onStart();

    void onSuccess();
  }
}
