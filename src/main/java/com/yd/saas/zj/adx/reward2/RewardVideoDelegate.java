/*
 * Hosts a full-screen reward video ad in a proxy activity, showing it in a WebPageView and
 * relaying events between the page, tracking reports and an app listener. The app registers an
 * InteractionListener in the static LISTENERS map and passes the returned uuid in the launch
 * intent, and every callback looks the listener up by that uuid. onCreate reads the intent, builds
 * the AdConfig and web view, and arms a 5-second timeout that goes to finishWithError unless
 * onPageShown cancels it. Page commands drive a RenderController created after a click.
 * onPageReady reports close, notifies and unregisters the listener, releases resources and
 * finishes the activity.
 */
package com.yd.saas.zj.adx.reward2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.download2.AdDownloader;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.render.RenderController;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.IdGenerator;
import com.yd.saas.zj.adx.util.Logger;
import com.yd.saas.zj.adx.util.StringUtils;
import com.yd.saas.zj.adx.error.AdCache;
import com.yd.saas.zj.adx.view.WebPageView;
import com.yd.saas.zj.adx.report.AdConfig;
import com.yd.saas.zj.adx.report.AdShowParams;
import com.yd.saas.zj.adx.report.PlayProgress;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
* 全屏激励视频代理
*/
public class RewardVideoDelegate extends ActivityDelegate implements WebPageView.AdEventListener {

  /**
   * Static map shared by all instances, from uuid to app listener. Within this class entries leave
   * only through onPageReady, so a listener stays referenced until its ad closes.
   */
  static public final HashMap<String, DspRewardVideoAd.InteractionListener> LISTENERS = new HashMap<>();

  /**
   * Main-looper handler holding the pending show timeout; onPageShown and finishWithError clear it
   * and set it to null.
   */
  public Handler handler;
  public WebPageView webView;
  public AdConfig config;
  public AdvertItem advert;
  /**
   * Created in onPageShown and shared with config; onProgress ignores every event until it exists.
   */
  public PlayProgress progress;

  /**
   * Built by initRender from a click callback; onJsonEvent ignores all commands while it is null.
   */
  public RenderController render;
  public RenderController.Callback renderCallback;

  public String uuid;
  public int scene;
  /**
   * shown gates close reporting and messages to the page. rewarded makes the reward fire once.
   * configFlag is copied from advert.displayConfig.interactive in onCreate.
   */
  public boolean shown, stopped = false, resumed = false, rewarded = false, configFlag;
  /**
   * Registered on API 33+ in onCreate to route the system back gesture to onKeyBack, and
   * unregistered in onDestroy.
   */
  public OnBackInvokedCallback backCallback;

  /**
   * Armed by onJsonEvent when play arrives after the reward was granted with configFlag set. On
   * the next resume it removes itself and closes the screen through onPageReady.
   */
  public final ActivityTracker.LifecycleListener lifecycleListener = new ActivityTracker.LifecycleListener() {
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
      ActivityTracker.getInstance().removeListener(lifecycleListener);
      onPageReady();
    }
  };
  /**
   * Each flag flips once through getAndSet, so each quartile event is reported at most once even
   * though progress updates repeat; replay (type 8) leaves the flags set.
   */
  public final AtomicBoolean progress25Sent = new AtomicBoolean(false);
  public final AtomicBoolean progress50Sent = new AtomicBoolean(false);
  public final AtomicBoolean progress75Sent = new AtomicBoolean(false);

  /**
   * 注册一个监听器
   */
  static public String registerListener(DspRewardVideoAd.InteractionListener listener) {
    // containsValue compares with equals but the loop matches by identity. The same instance gets
    // its existing key back, while an equal but distinct instance falls through and gets a fresh
    // id.
    if (LISTENERS.containsValue(listener)) {
      for (Map.Entry<String, DspRewardVideoAd.InteractionListener> entry : LISTENERS.entrySet()) {
        if (entry.getValue() == listener) {
          return entry.getKey();
        }
      }
    }
    String uuid = IdGenerator.nextId();
    LISTENERS.put(uuid, listener);
    return uuid;
  }

  /**
   * 注销一个监听器
   */
  static public void unregisterListener(String uuid) {
    // Ids without text are ignored rather than removed.
    if (StringUtils.hasText(uuid)) {
      LISTENERS.remove(uuid);
    }
  }

  @Override
  public void onPageReady() {
    // 关闭上报
    if (advert != null && shown && config != null) {
      AdTracker.reportEvent(config, AdTracker.TrackEvents.CLOSE);
    }

    // 关闭回调
    DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
    if (listener != null) {
      listener.onRewardVideoClose();
      // Unregistering right after the close callback makes later lookups by this uuid return null,
      // so no further callbacks reach the app.
      unregisterListener(uuid);
    }

    // 清理Handler
    if (handler != null) {
      try {
        handler.removeCallbacksAndMessages(null);
      } catch (Throwable ignored) {
        ErrorReporter.report(ignored);
      }
    }

    // 清理WebView
    if (webView != null) {
      try {
        webView.release();
        webView.removeAllViews();
      } catch (Throwable ignored) {
      }
      // With webView null, sendEvent, onPause3 and onResume3 skip it, and onKeyBack returns true.
      webView = null;
    }

    // 清理Renderer
    if (render != null) {
      try {
        render.release();
      } catch (Throwable ignored) {
      }
      render = null;
      renderCallback = null;
    }

    // 关闭页面
    getActivity().finish();
  }

  @Override
  public void onProgress(int type, int data) {
    if (progress == null) {
      return;
    }
    switch (type) {
      case 0: // 全屏
        AdTracker.reportEvent(config, AdTracker.TrackEvents.FULLSCREEN);
        break;
      case 1: // 开始
        progress.setDuration(data);
        AdTracker.reportEvent(config, AdTracker.TrackEvents.START);
        break;
      case 2: // 进度
        progress.update(data);
        AdTracker.reportVpp(config);
        // The comparisons are strict, so a ratio of exactly 0.25 sends nothing yet. If the first
        // update gives 0.8, all three checks pass and the three events go out in order within this
        // one call.
        if (progress.ratio() > 0.25f && !progress25Sent.getAndSet(true)) {
          AdTracker.reportEvent(config, AdTracker.TrackEvents.FIRST_QUARTILE);
        }
        if (progress.ratio() > 0.5f && !progress50Sent.getAndSet(true)) {
          AdTracker.reportEvent(config, AdTracker.TrackEvents.MID_POINT);
        }
        if (progress.ratio() > 0.75f && !progress75Sent.getAndSet(true)) {
          AdTracker.reportEvent(config, AdTracker.TrackEvents.THIRD_QUARTILE);
        }
        break;
      case 3: // 暂停
        AdTracker.reportEvent(config, AdTracker.TrackEvents.PAUSE);
        break;
      case 4: // 恢复
        progress.resume();
        AdTracker.reportEvent(config, AdTracker.TrackEvents.RESUME);
        break;
      case 5: // 跳过
        // Type 5 only records the skip in progress; the SKIP event itself is reported on type 6.
        progress.skip();
        break;
      case 6: // 已跳过
        AdTracker.reportEvent(config, AdTracker.TrackEvents.SKIP);
        break;
      case 7: // 完成
        progress.finish();
        AdTracker.reportEvent(config, AdTracker.TrackEvents.COMPLETE);
        break;
      case 8: // 重播
        progress.restart();
        AdTracker.reportEvent(config, AdTracker.TrackEvents.REPLAY);
        break;
      case 9: // 点关闭按钮
        AdTracker.reportEvent(config, AdTracker.TrackEvents.CLOSE_LINEAR);
        break;
      case 10: // 静音
        AdTracker.reportEvent(config, AdTracker.TrackEvents.MUTE);
        break;
      case 11: // 取消静音
        AdTracker.reportEvent(config, AdTracker.TrackEvents.UNMUTE);
        break;
    }
  }

  @Override
  public void onStringEvent(int code, String message) {
    DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
    if (config != null) {
      AdTracker.reportEventWithParam(config, AdTracker.TrackEvents.SHOW_FAIL, AdCache.create(code, message));
    }
    if (listener != null) {
      listener.onRewardVideoError(code, message);
    }
    onPageReady();
  }

  @Override
  public void onJsonEvent(int code, JSONObject data) {
    if (render == null) {
      return;
    }
    switch (code) {
      case 1:
        // Removing before adding keeps the close-on-return listener from being stacked when play
        // is sent repeatedly.
        if (rewarded && configFlag) {
          // 回到页面时关闭
          ActivityTracker.getInstance().removeListener(lifecycleListener);
          ActivityTracker.getInstance().addListener(lifecycleListener);
        }
        render.start(renderCallback);
        break;
      case 2:
        render.pause(renderCallback);
        break;
      case 3:
        render.prepare(renderCallback, getActivity());
        break;
      case 4:
        render.stop(renderCallback);
        break;
      case 5:
        sendEvent(5, true, 0, String.valueOf(render.getDuration()));
        break;
      case 6:
        sendEvent(6, true, 0, String.valueOf(render.getPosition()));
        break;
      case 7:
        render.seekToStart(renderCallback);
        break;
      case 8:
        render.replay(renderCallback);
        break;
      case 9:
        render.complete(renderCallback);
        break;
      case 11:
        sendEvent(11, true, 0, String.valueOf(render.getVolume()));
        break;
      case 12:
        sendEvent(12, true, 0, String.valueOf(render.getProgress()));
        break;
      case 15:
        render.requestSkip(renderCallback);
        break;
    }
  }

  /**
   * Drops messages until onPageShown has run and after onPageReady has released the web view.
   */
  public final void sendEvent(int code, boolean success, int data, String message) {
    if (shown && webView != null) {
      webView.sendToWeb(code, success, data, message);
    }
  }

  @Override
  public void onAction(AdTracker.TrackEvent event, JSONObject params) {
    if (config != null) {
      AdTracker.reportEvent(config, event);
    }
  }

  @Override
  public void onUrlStart(String url) {
    // Grants the reward only once. rewarded is set before reporting, so an exception from the
    // report or the listener cannot cause a second grant; such errors are logged, not rethrown.
    if (!rewarded) {
      rewarded = true;
      try {
        if (config != null) {
          AdTracker.reportEvent(config, AdTracker.TrackEvents.DEMAND_FIN);
        }
        DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
        if (listener != null) {
          listener.onRewardVideoVerify();
        }
      } catch (Throwable e) {
        Logger.error("IAP", e);
      }
    }
  }

  @Override
  public void onDataEvent(JSONObject data) {
    if (config != null) {
      int action = data != null ? data.optInt("click_action", 1) : 1;
      AdTracker.reportClick(config, scene, action, null, webView.getTouchCoordsMap(), url -> {
        if (advert == null) {
          return;
        }
        if (render == null) {
          initRender();
        }
        try {
          if (!TextUtils.isEmpty(url)) {
            advert.clickAction.clickUrl = url;
          }
        } catch (Throwable e) {
          ErrorReporter.report(e);
        }
        sendEvent(0, true, 0, null);
      });
    }

    DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
    if (listener != null) {
      listener.onRewardVideoClick();
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the activity started with request code 9529 returns cancelled, playback restarts after
    // 100 ms. The restart happens only if the screen is still resumed, not stopped, and has a
    // renderer.
    if (requestCode == 9529 && resultCode == Activity.RESULT_CANCELED) {
      new Handler(Looper.getMainLooper()).postDelayed(() -> {
        if (resumed && !stopped && render != null) {
          render.start(null);
        }
      }, 100);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Activity activity = getActivity();
    // Here's where we can intercept the back gesture.
    if (Build.VERSION.SDK_INT >= 33) {
      try {
        backCallback = () -> onKeyBack(KeyEvent.KEYCODE_BACK);
        activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
          backCallback);
      } catch (Throwable e) {
        ErrorReporter.report(e);
      }
    }

    // 页面全屏
    try {
      activity.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
    } catch (Throwable e) {
      ErrorReporter.report(e);
    }

    // 参数赋值
    Intent intent = activity.getIntent();
    scene = intent.getIntExtra("be", 0);
    uuid = intent.getStringExtra("uuid");
    // A missing "data" extra yields null here, which takes the error path below.
    advert = (AdvertItem) intent.getSerializableExtra("data");
    if (advert == null) {
      finishWithError();
      return;
    }
    configFlag = advert.displayConfig.interactive;
    config = new AdConfig(advert);
    // webView容器
    webView = new WebPageView(activity,
      advert,
      intent.getBooleanExtra("isVolumeOn", true),
      this);
    activity.setContentView(webView);

    if (webView != null) {
      webView.resumeWebView();
    }
    handler = new Handler(Looper.getMainLooper());
    // 5秒内未展示则报错
    handler.postDelayed(() -> finishWithError(), 5000);
  }

  @Override
  public void onUrlLoad(String url) {
    // Before the reward is granted, each url load reports SKIP; after onUrlStart sets rewarded,
    // loads report nothing.
    if (!rewarded && config != null) {
      AdTracker.reportEvent(config, AdTracker.TrackEvents.SKIP);
    }
  }

  @Override
  public void onError(Throwable e) {
    DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
    if (listener != null) {
      AdCache cache = AdCache.fromThrowable(e);
      if (config != null) {
        AdTracker.reportEventWithParam(config, AdTracker.TrackEvents.SHOW_FAIL, cache.toString());
      }
      listener.onRewardVideoError(cache.code, cache.message);
    }
  }

  @Override
  public boolean onKeyBack(int keyCode) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView != null) {
        return webView.onBackPressed();
      }
      return true;
    }
    return super.onKeyBack(keyCode);
  }

  @Override
  public void onPageShown() {
    shown = true;
    if (config != null) {
      config.setShowParams(new AdShowParams(webView));
      config.setProgress(progress = new PlayProgress());
      AdTracker.reportShowAndExposure(config, scene);
    }
    DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
    if (listener != null) {
      listener.onRewardVideoShow();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  @Override
  public void onDestroy() {
    ActivityTracker.getInstance().removeListener(lifecycleListener);
    if (Build.VERSION.SDK_INT >= 33) {
      try {
        if (backCallback != null) {
          Activity activity = getActivity();
          if (activity != null) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
          }
        }
      } catch (Throwable e) {
        ErrorReporter.report(e);
      }
    }
    super.onDestroy();
  }

  @Override
  public void onPause3() {
    resumed = false;
    if (shown && webView != null) {
      webView.pauseWebView();
    }
    super.onPause3();
  }

  @Override
  public void onResume3() {
    resumed = true;
    if (shown && webView != null) {
      webView.resumeWebView();
    }
    super.onResume3();
  }

  @Override
  public void onStart2() {
    super.onStart2();
    stopped = false;
  }

  /**
   * Builds the renderer and forwards its download progress to the page: 10 with progress, 14 with
   * the error message, 13 on success. For example, curr 512 and total 2048 are sent as
   * {\"curr\":512,\"total\":2048}, with the quotes backslash-escaped in the text.
   */
  public final void initRender() {
    render = new RenderController(advert, config);
    render.setListener(new AdDownloader.Listener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onProgress(long curr, long total) {
        sendEvent(10, true, 0,
          String.format(Locale.getDefault(), "{\\\"curr\\\":%d,\\\"total\\\":%d}", curr, total));
      }

      @Override
      public void onError(String message) {
        sendEvent(14, true, 0, message);
      }

      @Override
      public void onSuccess() {
        sendEvent(13, true, 0, null);
      }
    });
    renderCallback = this::onJsonEvent;
  }

  /**
   * Cancels the timeout. If a listener exists, it builds the error from the web view's current
   * url, or a fixed network-error text when there is none, reports SHOW_FAIL and passes code and
   * message on. The web view then enters its error state with the title bar hidden, and the
   * activity is not finished here.
   */
  public final void finishWithError() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
    if (listener != null) {
      String url = null;
      try {
        if (webView != null) {
          url = webView.getCurrUrl();
        }
      } catch (Throwable ignored) {
      }
      AdCache cache = AdCache.fromUrl(TextUtils.isEmpty(url) ? "网络错误" : url);
      if (config != null) {
        AdTracker.reportEventWithParam(config, AdTracker.TrackEvents.SHOW_FAIL, cache.toString());
      }
      listener.onRewardVideoError(cache.code, cache.message);
    }
    if (webView != null) {
      webView.setErrorState(true);
      webView.hideTitleBar();
    }
  }

}
