/*
 * Holds the SDK's static entry points. init starts AdManager on the application context, asks it
 * for an AdApi and passes the config to that API. It marks the SDK initialized only when an API
 * was obtained. start checks readiness and the current process, then delegates to the same API,
 * and reports the outcome through OnStartListener. The static flags are shared by all callers, and
 * almost every method that touches them is synchronized on the class.
 */
package com.yd.saas.zj;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.sdk.manager.AdManager;
import com.yd.saas.zj.sdk.process.LogUtil;
import com.yd.saas.zj.sdk.process.ProcessNameProvider;
import com.yd.saas.zj.sdk.process.ProcessUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class ZjSdk {

  public static final String TAG = "ZjSdk";
  /**
   * Set only after a successful initWithoutStart on a non-null API. It makes every later init call
   * a no-op.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Read by start to skip straight to success.
   */
  private static final AtomicBoolean ready = new AtomicBoolean(false);
  private static int sdkInt = 0;

  /**
   * Get the device API level
   */
  public static synchronized int getSdkInt() {
    // Zero means the value is not cached yet, so the first call stores Build.VERSION.SDK_INT and
    // later calls reuse it.
    if (0 == sdkInt) {
      sdkInt = Build.VERSION.SDK_INT;
    }
    return sdkInt;
  }

  /**
   * Get the sdk version number
   */
  public static String getSdkVersion(Context context) {
    // Returns a fixed string; the context argument is not read.
    return "2.5.90.0";
  }

  /**
   * init sdk.
   *
   * @param context context
   * @param config  init config
   */
  public static synchronized void init(Context context, ZJConfig config) {
    if (initialized.get()) {
      // After a successful init, later calls log "ignore" and return, so their config is never
      // applied.
      Log.e(TAG, "ignore");
      return;
    }
    try {
      // The manager is started on the application context while holding a lock on the AdManager
      // class.
      synchronized (AdManager.class) {
        AdManager.getInstance().startIfAllowed(context.getApplicationContext());
      }
      AdApi api = AdManager.getInstance().getAdApi(context);
      // If no API is returned or anything throws, initialized stays false, so a later init call
      // tries again from the start.
      if (api != null) {
        api.initWithoutStart(context, config);
        initialized.set(true);
      }
    } catch (Throwable e) {
      try {
        // If the first log call throws, the second catch logs that error instead.
        LogUtil.error(TAG, "init error", e);
      } catch (Throwable logError) {
        LogUtil.error(TAG, "init error", logError);
      }
    }
  }

  public static synchronized void initWithoutStart(Context context, ZJConfig config) {
    // Delegates entirely to init, including its guard against running twice.
    init(context, config);
  }

  /**
   * @return true if the sdk is ready
   */
  public static synchronized boolean isReady() {
    return ready.get();
  }

  private static synchronized void ready() {
    ready.set(true);
  }

  private static synchronized void reset() {
    initialized.set(false);
    ready.set(false);
  }

  /**
   * 主动设置当前进程名称
   */
  public static void setCurrProcessName(String currentProcessName) {
    ProcessUtil.setProcessName(currentProcessName);
  }

  public static boolean setPersonalizedState(int state) {
    return AdManager.getInstance().applyPersonalizedState(state);
  }

  public static void setProgrammaticState(int state) {
    AdManager.getInstance().applyProgrammaticState(state);
  }

  /**
   * kick off
   */
  public static synchronized void start(OnStartListener listener) {
    // The ready path calls onStartSuccess immediately, without resolving the process name or
    // asking for an API.
    if (isReady()) {
      if (listener != null) {
        listener.onStartSuccess();
      }
    } else {

      String currentProcess = ProcessNameProvider.getCurrentProcessName(null);
      // Secondary processes fail with code 999001 before any API lookup.
      if (ProcessUtil.isSecondaryProcess(currentProcess)) {
        if (listener != null) {
          listener.onStartFailed(999001, "Sub-process not supported");
        }
      } else {

        AdApi api = AdManager.getInstance().getAdApi(null);
        // A null API means init has not produced one. The listener then gets code 999002 with a
        // message directing the caller to initWithoutStart.
        if (api != null) {
          api.start(listener);
        } else {
          if (listener != null) {
            listener.onStartFailed(999002, "请先调用initWithoutStart方法");
          }
        }

      }
    }
  }

  /**
   * start calls exactly one method of this listener on each of its own paths, and accepts a null
   * listener. On the API path the callbacks come from AdApi.start.
   */
  public interface OnStartListener {

    void onStartFailed(int code, String msg);

    void onStartSuccess();
  }
}
