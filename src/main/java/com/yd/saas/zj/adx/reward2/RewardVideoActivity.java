/*
 * Runs a reward ad page: it reads the advert from the launching intent, builds a renderer, an
 * end-card shell and one of seven content layouts chosen by layoutType, then runs a countdown that
 * marks the reward verified and reveals the close button. A main-looper Handler carries the
 * countdown ticks, the close-button fallback, the release step and the autoplay retry. Video
 * layouts feed it playback positions, while the other layouts tick once a second. The close
 * button, end card and retain dialog all lead to handleVideoEnd and closeActivity. Show, click,
 * reward, error and close events go to AdTracker and to the listener stored in the static
 * LISTENERS map under the intent's uuid.
 */
package com.yd.saas.zj.adx.reward2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.cache.AdCache;
import com.yd.saas.zj.adx.card.AdContentView;
import com.yd.saas.zj.adx.card.HorizontalAdView;
import com.yd.saas.zj.adx.card.HorizontalVideoAdView;
import com.yd.saas.zj.adx.card.ImmersiveAdView;
import com.yd.saas.zj.adx.card.RewardCardViewVideoEndA;
import com.yd.saas.zj.adx.card.RewardEndCardView;
import com.yd.saas.zj.adx.card.RewardVideoContentViewB;
import com.yd.saas.zj.adx.card.VerticalAdView;
import com.yd.saas.zj.adx.card.VerticalVideoAdView;
import com.yd.saas.zj.adx.card.VideoAdApi;
import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.config.AdShowParams;
import com.yd.saas.zj.adx.download.AdDownloadManager;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.interact.InteractiveView;
import com.yd.saas.zj.adx.interact.InteractiveViewImpl;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.render.AdRenderer;
import com.yd.saas.zj.adx.reward.RewardDialogView;
import com.yd.saas.zj.adx.reward.VideoListener;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.CallbackHolder;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.IdGenerator;
import com.yd.saas.zj.adx.util.Logger;
import com.yd.saas.zj.adx.util.StringUtils;
import com.yd.saas.zj.adx.widget.BaseAdView;
import com.yd.saas.zj.adx.widget.TaggedClickable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Receives render errors and download progress from the renderer through renderer.callback, and
 * download-dialog events when the renderer is a video presenter.
 */
public class RewardVideoActivity extends ActivityDelegate
        implements AdRenderer.RenderCallback, AdRenderer.RenderEventListener {

	// ── 静态存储 ──────────────────────────────────────────────────────────────────

	public static final HashMap<String, DspRewardVideoAd.InteractionListener> LISTENERS =
			new HashMap<>();

	// ── 常量 ──────────────────────────────────────────────────────────────────────

	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;

	// ── Handler 消息 ──────────────────────────────────────────────────────────────

	private static final int MSG_COUNTDOWN_TICK = 1;
	/**
	 * Shows the close button. It is queued 10 seconds after a video layout is set up as a
	 * fallback, cancelled when the video starts, and sent at once on a video error.
	 */
	private static final int MSG_ENSURE_EXPOSED = 2;
	/**
	 * Clears the countdown text, drops every pending message and nulls the handler field, so later
	 * ticks and fallbacks are skipped.
	 */
	private static final int MSG_RELEASE        = 3;
	/**
	 * Replays the video after a canceled result comes back, but only while the page is resumed and
	 * has been started.
	 */
	private static final int MSG_RETRY_AUTOPLAY = 4;

	// ── 核心字段 ──────────────────────────────────────────────────────────────────

	public AdvertItem     advert;
	public AdConfig       adConfig;
	public AdRenderer renderer;
	public Handler    handler;
	public AdContentView  contentView;
	public InteractiveView interactiveView;

	// ── 广告配置字段 ──────────────────────────────────────────────────────────────

	public int     layoutType;
	public boolean isVideoLayout;
	public boolean fullScreen;
	public boolean rewardable;   // 是否有激励（award 字段）
	public boolean showRetainPage;  // 是否展示挽留页
	public boolean showEndPage;   // 是否展示结束页
	public boolean interactive;
	public boolean closeOnDismiss;  // 点击后是否关闭页面
	public boolean volumeOn;
	public boolean directClick;

	// ── 状态字段 ──────────────────────────────────────────────────────────────────

	/** 是否已发放激励 */
	public boolean verified;
	/**
	 * Set when video playback fails; it keeps the retain dialog from opening, so close goes
	 * straight to the end flow.
	 */
	public boolean finishRequested;
	public boolean resumed = false;
	public boolean started = false;
	/**
	 * Makes sure only the first triggered download-tracking click is reported.
	 */
	public boolean clickHandled;
	/** 下载确认弹窗是否正在显示，为 true 时暂停倒计时和点击响应 */
	public boolean downloadDialogShowing;
	/** 是否已上报曝光 */
	public boolean endCardShown;

	/**
	 * Taken from validDuration when the ad is rewardable, otherwise from skipDuration; it is
	 * shortened to duration - 1 once the video starts.
	 */
	public int countdownTotal;  // 倒计时总秒数
	public int elapsedSeconds;  // 已过秒数
	/**
	 * Taken from skipDuration; 0 shows the close button at once.
	 */
	public int endAtSeconds;  // 结束时间秒数
	/** 广告入口来源 */
	public int entrySource;

	/** 监听器在 LISTENERS 中的键 */
	public String uuid;

	/** 是否已展示结束页 */
	public boolean endPageShown;
	// ── 模块字段 ──────────────────────────────────────────────────────────────────

	public RewardEndCardView endCardView;

	/**
	 * Set only when displayConfig.mode >= 0 and durationLimit > 0; while it is null,
	 * start/stopDownloadTracking do nothing.
	 */
	public CallbackHolder.Callback<float[], Boolean, Boolean> trackCallback;
	/**
	 * Token returned by AdDownloadManager.register and passed back to unregister.
	 */
	public String          downloadToken;
	// ─── 静态工具 ─────────────────────────────────────────────────────────────────

	public static String registerListener(DspRewardVideoAd.InteractionListener listener) {
		// Compares by identity, so registering the same listener instance again returns its
		// existing key instead of adding a second entry; a new key comes from IdGenerator.
		if (LISTENERS.containsValue(listener)) {
			for (Map.Entry<String, DspRewardVideoAd.InteractionListener> entry : LISTENERS.entrySet()) {
				if (entry.getValue() == listener) {
					return entry.getKey();
				}
			}
		}
		String id = IdGenerator.generate();
		LISTENERS.put(id, listener);
		return id;
	}

	public static void unregisterListener(String id) {
		// Empty or null ids are ignored; called from onDestroy so the static map does not keep the
		// listener after the page is gone.
		if (StringUtils.isNotEmpty(id)) LISTENERS.remove(id);
	}

	// ── 抽象方法实现 ──────────────────────────────────────────────────────────────

	@Override
	public boolean isFullScreen() {
		return fullScreen;
	}

	// ── 生命周期 ──────────────────────────────────────────────────────────────────

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Activity activity = getActivity();

		// On Android 13 and later, the system back gesture is routed through onKeyBack so it
		// follows the same close rules as the key; a failure is only reported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			try {
                backCallback = (OnBackInvokedCallback) () -> {
					onKeyBack(KeyEvent.KEYCODE_BACK);
				};
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
						OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        (OnBackInvokedCallback) backCallback);
			} catch (Throwable e) {
				ErrorReporter.report(e);
			}
		}

		// Must run first: the renderer, handler and views below all read advert, adConfig and the
		// layout flags it fills.
		initFromIntent(activity);

		renderer = AdRenderer.create(advert, adConfig);
		// Only the video presenter gets this page as its event listener and is bound to the
		// activity.
		if (renderer instanceof AdRenderer.RewardPresenterVideo) {
			((AdRenderer.RewardPresenterVideo) renderer).setEventListener(this);
            renderer.bindActivity(getActivity());
		}
		renderer.callback = this;

		// The handler is created before initEndCard so that the initial zero tick for video
		// layouts can be posted.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Stops all work after onDestroy or MSG_RELEASE has nulled these fields.
				if (endCardView == null || handler == null) return;
				switch (msg.what) {
					case MSG_ENSURE_EXPOSED:
						endCardView.showCloseButton();
						break;
					case MSG_COUNTDOWN_TICK: {
						int remaining;
						// For video layouts, msg.obj is the playback position, used as elapsed
						// seconds. The reward is granted once it reaches a non-zero
						// countdownTotal; a tick without an Integer is dropped.
						if (isVideoLayout) {
							if (!(msg.obj instanceof Integer)) return;
							elapsedSeconds = (int) msg.obj;
							remaining = countdownTotal - elapsedSeconds;
							if (elapsedSeconds >= countdownTotal && countdownTotal != 0) {
								verifyReward();
							}
						} else {
							// Self-timed path: each tick adds one second and requeues itself while
							// remaining >= 0. For countdownTotal 3, the ticks leave 2, 1, 0 and
							// then -1, and on that last tick the reward is verified and the end
							// flow runs.
							remaining = countdownTotal - ++elapsedSeconds;
							if (remaining >= 0) {
								handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
							} else {
								verifyReward();
								// With a zero countdown, the reward is still marked verified, but
								// the end page is not opened from here.
								if (countdownTotal > 0) {
									handleVideoEnd(false);
								}
							}
						}
						// Reveals the close button once the skip time is reached, independent of
						// the reward countdown.
						if (endAtSeconds > 0 && elapsedSeconds >= endAtSeconds) {
							endCardView.showCloseButton();
						}
						endCardView.setCountdown(remaining);
						break;
					}
					case MSG_RELEASE:
						endCardView.setCountdown(-1);
						handler.removeCallbacksAndMessages(null);
						handler = null;
						break;
					case MSG_RETRY_AUTOPLAY:
						// Skips the retry if the page was paused again in the 100 ms delay.
						if (!resumed) break;
						if (renderer instanceof AdRenderer.RewardPresenterVideo && started) {
							((AdRenderer.RewardPresenterVideo) renderer).retry();
						}
						break;
				}
			}
		};
		// Builds endCardView, which buildContentView needs as the parent of the content view.
		initEndCard(activity);
		activity.setContentView(endCardView);

		// 始终创建内容视图
		buildContentView();
	}

	@Override
	public void onStart2() {
		super.onStart2();
		started = true;
	}

	@Override
	public void onPause3() {
		super.onPause3();
		resumed = false;
		// Pausing playback or removing the pending tick stops the countdown while the page is
		// hidden.
		pauseCountdown();
	}

	@Override
	public void onResume3() {
		super.onResume3();
		resumed = true;
		// Also where the non-video countdown first starts; each call posts an immediate tick,
		// which itself adds one to elapsedSeconds.
		resumeCountdown();
	}

	@Override
	public void onDestroy() {
		// 清理返回键回调
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			try {
				if (backCallback != null) {
					Activity activity = getActivity();
					if (activity != null) {
                        // Unregisters the same callback instance registered in onCreate.
                        activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback((OnBackInvokedCallback) backCallback);
					}
				}
			} catch (Throwable e) {
				ErrorReporter.report(e);
			}
		}

		unregisterListener(uuid);
		// Drops the listener that reportClick may have added, so it cannot close a destroyed page.
		ActivityTracker.getInstance().removeListener(lifecycleListener);
		advert = null;
		adConfig = null;
		if (endCardView != null) {
			endCardView.removeAllViews();
			endCardView = null;
		}
		if (renderer != null) {
			renderer.destroy();
			renderer = null;
		}
		if (contentView instanceof ViewGroup) {
			((ViewGroup) contentView).removeAllViews();
			contentView = null;
		}
		if (interactiveView != null) {
			interactiveView.setOnClickListener(null);
			interactiveView.stop();
			interactiveView = null;
		}
		// Removing pending messages keeps queued ticks from running after the views are released.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		trackCallback = null;
		super.onDestroy();
	}

	// ── 返回键处理 ────────────────────────────────────────────────────────────────

	public Object backCallback;

	@Override
	public boolean onKeyBack(int keyCode) {
		// The back key is always consumed; it closes the page only when the advert allows it and
		// the close button is already enabled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (advert != null && advert.canUseBackKey) {
				if (endCardView != null && endCardView.isCloseEnabled()) {
					endCardView.performClose();
				}
			}
			return true;
		}
		return super.onKeyBack(keyCode);
	}

	// ── Activity 回调 ─────────────────────────────────────────────────────────────

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled result for request code 9529 retries autoplay after 100 ms through
		// MSG_RETRY_AUTOPLAY.
		if (handler != null && requestCode == 9529
				&& resultCode == Activity.RESULT_CANCELED) {
			handler.sendEmptyMessageDelayed(MSG_RETRY_AUTOPLAY, 100L);
		}
	}

	@Override
	public void onDownloadConfirmDialogShow() {
		// While this flag is set, clicks are ignored and resumeCountdown will not restart the
		// countdown.
		downloadDialogShowing = true;
		pauseCountdown();
	}

	@Override
	public void onDownloadConfirmDialogDismiss() {
		downloadDialogShowing = false;
		resumeCountdown();
		// When closeOnDismiss is set, dismissing the dialog closes the whole page.
		if (closeOnDismiss) {
			closeActivity();
		}
	}

	// ── 广告渲染回调 ──────────────────────────────────────────────────────────────

	@Override
	public void onDownloadProgress(long downloaded, long total) {
		// Progress text goes to the end-card button once the end page is up, and to the content
		// view's action text before that.
		if (endCardView != null && endPageShown) {
			endCardView.setEndCardCTABtnText(StringUtils.formatProgress(downloaded, total));
		} else if (contentView != null && !endPageShown) {
			contentView.setActionText(StringUtils.formatProgress(downloaded, total));
		}
	}

	@Override
	public void onDownloadTextChanged(String text) {
		if (endCardView != null && endPageShown) {
			endCardView.setEndCardCTABtnText(text);
		} else if (contentView != null && !endPageShown) {
			contentView.setActionText(text);
		}
	}

	@Override
	public void onError(Throwable error) {
		// Nothing is tracked when no listener is registered under uuid; otherwise the error is
		// wrapped by AdCache for both the SHOW_FAIL report and the callback.
		DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
		if (listener != null) {
			AdCache cache = AdCache.of(error);
			if (adConfig != null) {
				AdTracker.reportEventWithParam(adConfig, AdTracker.TrackEvents.SHOW_FAIL, cache.toString());
			}
			listener.onRewardVideoError(cache.code, cache.message);
		}
	}

	// ── 内部方法 ──────────────────────────────────────────────────────────────────

	public final void initFromIntent(Activity activity) {
		Intent intent = activity.getIntent();
		advert = (AdvertItem) intent.getSerializableExtra("data");
		adConfig = new AdConfig(advert);
		entrySource = intent.getIntExtra("be", 0);
		uuid = intent.getStringExtra("uuid");

		rewardable = advert.award;
		showRetainPage = advert.showRetainPage;
		showEndPage = advert.showEndPage;
		fullScreen = advert.fullScreen;
		layoutType = advert.layout.layoutType;
		// Layout types above 3 (4 to 7) are the video layouts that get their timing from playback
		// progress.
		isVideoLayout = layoutType > MODE_3;
		// When the intent has no isVolumeOn extra, sound starts on only for rewardable ads.
		volumeOn = intent.getBooleanExtra("isVolumeOn", rewardable);
		countdownTotal = rewardable ? advert.video.validDuration : advert.video.skipDuration;
		interactive = advert.displayConfig.interactive;
		// closeOnDismiss is read from displayConfig.muted.
		closeOnDismiss = advert.displayConfig.muted;
		directClick = advert.clickAction.isDirectClick();
		// Only with this config does onDownloadClick become the callback registered by
		// startDownloadTracking.
		if (advert.displayConfig.mode >= 0 && advert.displayConfig.durationLimit > 0) {
			trackCallback = this::onDownloadClick;
		}
		// 全屏适配
		if (fullScreen) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// On Android P and later, content is also drawn into the display cutout and behind the
			// system bars.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				activity.getWindow().setAttributes(lp);
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		}
	}

	public final void initEndCard(Activity activity) {
		// Layouts 3 and 7 use a 1.25 aspect ratio; all others use 1.78.
		float aspectRatio = (layoutType == MODE_3 || layoutType == 7) ? 1.25f: 1.78f;
		endCardView = new RewardEndCardView(activity, fullScreen, aspectRatio, isVideoLayout, volumeOn, rewardable, advert.adSource);
		endCardView.setOnClickListener(new RewardEndCardView.OnEndCardClickListener() {
			@Override
			public void onCloseClick() {
				// A rewardable ad closed before it is verified opens the retain dialog once; after
				// a video error, with the retain page off, or once the end page is shown, close
				// goes straight to the end flow.
				if (rewardable && !verified && !finishRequested && showRetainPage && !endPageShown) {
					showEndCardView();
				} else {
					handleVideoEnd(true);
				}
			}

			@Override
			public void onAdClick(Map<String, Object> m2) {
				handleClick(MODE_1, null, m2);
			}

			@Override
			public void onVolumeChanged(boolean volumeOn) {
				if (contentView instanceof VideoAdApi) {
					((VideoAdApi) contentView).setMuted(volumeOn);
				}
			}
		});
		endAtSeconds = advert.video.skipDuration;

		// Without a skip time, the close button is available from the start.
		if (endAtSeconds == 0) {
			endCardView.showCloseButton();
		}
		if (handler != null && isVideoLayout) {
			// Sends position 0 so the countdown text shows the full total before playback reports
			// progress.
			handler.sendMessage(Message.obtain(handler, MSG_COUNTDOWN_TICK, 0));
		}
	}

	public final void buildContentView() {
		contentView = null;
		// Any layoutType outside 1 to 7 leaves contentView null, which shows a toast and finishes
		// the activity below.
		switch (layoutType) {
			case MODE_1:
				contentView = new ImmersiveAdView(getActivity(), advert, fullScreen, directClick);
				break;
			case MODE_2:
				contentView = new VerticalAdView(getActivity(), advert, fullScreen, directClick);
				break;
			case MODE_3:
				contentView = new HorizontalAdView(getActivity(), advert, fullScreen, directClick);
				break;
			case 4:
				contentView = new RewardCardViewVideoEndA(getActivity(), advert, adConfig, fullScreen, directClick, volumeOn);
				break;
			case 5:
				contentView = new RewardVideoContentViewB(getActivity(), advert, adConfig, fullScreen, directClick, volumeOn);
				break;
			case 6:
				contentView = new VerticalVideoAdView(getActivity(), advert, adConfig, fullScreen, directClick, volumeOn);
				break;
			case 7:
				contentView = new HorizontalVideoAdView(getActivity(), advert, adConfig, fullScreen, directClick, volumeOn);
				break;
		}

		if (contentView != null) {
			endCardView.contentContainer.addView((View) contentView);

			if (directClick) {
				endCardView.setLandingPageUrl(advert.clickAction.page);
			}
			contentView.bindData();

			List<View> clickView = contentView.getClickableViews();
			// Picks click parameters in order of preference: a TaggedClickable tag, where a TRUE
			// yd_zj_custom_key_1 tag selects MODE_2; then the touch map of a BaseAdView; and
			// finally the content view's own touch map. An exception moves on to the next option.
			View.OnClickListener listener = view -> {
				Object obj = view.getTag(R.id.yd_zj_custom_key_2);
				if (obj instanceof TaggedClickable) {
					try {
						boolean high = view.getTag(R.id.yd_zj_custom_key_1) == Boolean.TRUE;
						handleClick(high ? MODE_2 : MODE_1, null, ((TaggedClickable) obj).getClickParams());
						return;
					} catch (Throwable ignored) {
					}
				}
				if (view instanceof BaseAdView) {
					try {
						handleClick(MODE_1, null, ((BaseAdView) view).getTouchCoordsMap());
						return;
					} catch (Throwable ignored) {
					}
				}
				handleClick(MODE_1, null, contentView.getTouchCoordsMap());
			};
			for (View view : clickView) {
				view.setOnClickListener(listener);
			}

			// 交互广告
			if (advert != null && advert.displayConfig.orientation > 0 &&
					(new Random().nextInt(100)) < advert.displayConfig.orientation) {
				// Adds the interactive overlay with a chance of orientation percent: nextInt(100)
				// returns 0 to 99, so an orientation of 30 shows it when the value is 0 to 29, 30
				// times in 100.
				interactiveView = new InteractiveViewImpl(getActivity());
				// When the overlay stops, it detaches its click listener, removes itself from the
				// content view and clears the field, so later stop calls are skipped.
				interactiveView.setOnStopListener(() -> {
					try {
						interactiveView.setOnClickListener(null);
					} catch (Throwable e) {
						ErrorReporter.report(e);
					}
					if (contentView instanceof ViewGroup) {
						try {
							((ViewGroup) contentView).removeView(interactiveView);
						} catch (Throwable ignored) {
						}
					}
					interactiveView = null;
				});
				interactiveView.setOnClickListener(view -> {
					handleClick(MODE_1, null, view instanceof BaseAdView ? ((BaseAdView) view).getTouchCoordsMap() : null);
					if (view instanceof InteractiveView) {
						try {
							((InteractiveView) view).stop();
						} catch (Throwable ignored) {
						}
					}
				});
				((ViewGroup) contentView).addView(interactiveView);
				// Starts the overlay after 500 ms; the null check covers a stop that happened
				// during the delay.
				interactiveView.postDelayed(() -> {
					if (interactiveView != null) interactiveView.start();
				}, 500L);
			}

			if (isVideoLayout && contentView instanceof VideoAdApi) {
				((VideoAdApi) contentView).setVideoListener(new VideoListener.VideoInteractionListener() {
					@Override
					public void onVideoError(int status, String message) {
						markFinished();
					}

					@Override
					public void onVideoComplete() {
						if (endCardView != null) {
							endCardView.setVolumeBtnVisibility(false);
							endCardView.showCloseButton();
						}
						handleVideoEnd(false);
					}

					@Override
					public void onProgress(int position) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(MSG_COUNTDOWN_TICK, position));
						}
					}

					@Override
					public void onVideoStart(int currentPosition, int duration) {
						if (handler != null) {
							handler.removeMessages(MSG_ENSURE_EXPOSED);
							handler.sendMessage(handler.obtainMessage(MSG_COUNTDOWN_TICK, currentPosition));
						}
						// Caps the reward time at one less than the video duration: a total of 30
						// with a duration of 15 becomes 14, so the reward can fire before playback
						// ends.
						countdownTotal = Math.min(countdownTotal, duration - 1);
						// For video layouts, exposure is reported when playback starts; reportShow
						// sends it only once.
						reportShow();
					}
				});
				handler.sendEmptyMessageDelayed(MSG_ENSURE_EXPOSED, 10000L);
			} else if (!isVideoLayout) {
				// Non-video layouts report exposure on a post to the container, after the current
				// setup has finished.
				endCardView.contentContainer.post(this::reportShow);
			}
		} else {
            Toast.makeText(getActivity(), "版本错误", Toast.LENGTH_SHORT).show();
            getActivity().finish();
		}
	}

	public final void handleVideoEnd(boolean fromCloseButton) {
		// 被关闭的时候，停止倒计时
		if (endCardView != null) {
			endCardView.setCountdown(-1);
		}
		// Releasing the handler stops any further countdown or fallback messages.
		if (handler != null) handler.sendEmptyMessage(MSG_RELEASE);

		// The end page is shown at most once; if it is disabled or already shown, only a
		// close-button request closes the page.
		if (endPageShown || !showEndPage || endCardView == null) {
			if (fromCloseButton) closeActivity();
			return;
		}

		endPageShown = true;
		// 结束页展示，停止下载追踪轮询
		stopDownloadTracking();
		if (interactiveView != null) interactiveView.stop();

		if (contentView != null) contentView.release();

		Bitmap frame = null;
		// A frame from the video is captured only when the advert has no image for the end card to
		// show.
		if (isVideoLayout && contentView instanceof VideoAdApi && TextUtils.isEmpty(advert.image)) {
			frame = ((VideoAdApi) contentView).getVideoCapture();
		}

		endCardView.showEndCard(advert, frame);
	}

	public final void showEndCardView() {
		if (endCardView == null || advert == null) return;
		// The countdown is paused while the dialog is open. Viewing details or closing the dialog
		// resumes it, while giving up runs the end flow as a close.
		endCardView.showRetainDialog(advert.logo, advert.desc, new RewardDialogView.Listener() {
			@Override
			public void onDetailClick(Map<String, Object> moreParam) {
				handleClick(MODE_1, null, moreParam);
				resumeCountdown();
			}

			@Override
			public void onClose() {
				resumeCountdown();
			}

			@Override
			public void onGiveUp() {
				handleVideoEnd(true);
			}
		});
		pauseCountdown();
	}

	public final boolean handleClick(int type, float[] cxy, Map<String, Object> moreParam){
		// Clicks are dropped while the download dialog is up or after destroy; true means the
		// click was reported.
		if (downloadDialogShowing || endCardView == null) {
			return false;
		}
		reportClick(type, cxy, moreParam);
		DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
		if (listener != null) {
			listener.onRewardVideoClick();
		}
		return true;
	}

	public boolean onDownloadClick(float[] cxy, boolean triggered) {
		// Only the first triggered call counts, and it is reported as click type 3 with the given
		// coordinates.
		if (!clickHandled && triggered) {
			clickHandled = true;
			return handleClick(3, cxy, null);
		}
		return false;
	}

	private void reportClick(int type, float[] cxy, Map<String, Object> moreParam) {
		if (adConfig == null) return;
		// The callback receives the click URL and saves it on the clickAction field that matches
		// the renderer type before the click is performed.
		AdTracker.reportClick(adConfig, entrySource, type, cxy, moreParam, clickUrl -> {
			if (advert == null) return;
			try {
				if (!TextUtils.isEmpty(clickUrl) && renderer != null) {
					if (renderer instanceof AdRenderer.RewardPresenterVideo) {
						advert.clickAction.videoClickUrl = clickUrl;
					} else if (renderer instanceof AdRenderer.RewardPresenterPlayable) {
						advert.clickAction.playableClickUrl = clickUrl;
					}
				}
				// 非激励或已发放激励时，返回本页后关闭页面
				if ((!rewardable || verified) && !closeOnDismiss && interactive && renderer instanceof AdRenderer.RewardPresenterPlayable) {
					// For a playable renderer, the page closes when the app returns here after the
					// click, but only for interactive ads that are not rewardable or are already
					// verified.
					ActivityTracker.getInstance().addListener(lifecycleListener);
				}

				if (renderer != null) {
					if (closeOnDismiss) {
						// With closeOnDismiss, the renderer is given closeActivity to run after
						// its click handling.
						renderer.performClick(() -> closeActivity());
					} else {
						renderer.performClick();
					}
				}
			} catch (Throwable e) {
				ErrorReporter.report(e);
			}
		});
	}

	public final void verifyReward() {
		// Runs only once; verified is set even for non-rewardable ads, which lets close skip the
		// retain dialog.
		if (verified) return;
		verified = true;
		if (rewardable) {
			try {
				AdTracker.reportEvent(adConfig, AdTracker.TrackEvents.REWARD_VERIFY);
				DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
				if (listener != null) {
					listener.onRewardVideoVerify();
				}
			} catch (Throwable e) {
				Logger.error("IAP", e);
			}
		}
	}

	public final void reportShow() {
		// Guards against a second exposure report from repeated video starts or posts.
		if (endCardShown) return;
		endCardShown = true;
		AdShowParams params = new AdShowParams(endCardView != null ? endCardView.contentContainer : null);
		adConfig.setShowParams(params);
		AdTracker.reportShowAndExposure(adConfig, entrySource);
		DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
		if (listener != null) {
			listener.onRewardVideoShow();
		}
	}

	private void markFinished() {
		finishRequested = true;
		// Shows the close button at once so a failed video can still be closed.
		if (handler != null) handler.sendEmptyMessage(MSG_ENSURE_EXPOSED);
	}

	public final void pauseCountdown() {
		// After the end page is shown, pause and resume do nothing, so playback and download
		// tracking stay stopped.
		if (endPageShown) return;
		// Video layouts pause playback, which halts the progress ticks; other layouts remove the
		// pending tick.
		if (contentView instanceof VideoAdApi) {
			((VideoAdApi) contentView).pausePlay();
		} else {
			if (handler != null) handler.removeMessages(MSG_COUNTDOWN_TICK);
		}
		stopDownloadTracking();
	}

	public final void resumeCountdown() {
		if (endPageShown) return;
		// Nothing restarts while the download dialog is showing, but download tracking is
		// registered again in either case.
		if (contentView instanceof VideoAdApi && !downloadDialogShowing) {
			((VideoAdApi) contentView).replay();
		} else {
			if (handler != null && !downloadDialogShowing) {
				handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
			}
		}
		startDownloadTracking();
	}

	public final ActivityTracker.LifecycleListener lifecycleListener = new ActivityTracker.LifecycleListener() {
		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
			// Removes itself first so it closes the page only once.
			ActivityTracker.getInstance().removeListener(lifecycleListener);
			closeActivity();
		}
	};

	public final void closeActivity() {
		try {
			// Leaving a rewardable ad before it is verified pauses the video, or reports SKIP for
			// non-video layouts.
			if (rewardable && !verified) {
				if (contentView instanceof VideoAdApi) {
					((VideoAdApi) contentView).pausePlay();
				} else {
					AdTracker.reportEvent(adConfig, AdTracker.TrackEvents.SKIP);
				}
			}

			if (contentView instanceof VideoAdApi) {
				((VideoAdApi) contentView).stopPlay();
			}

			if (adConfig != null) {
				AdTracker.reportEvent(adConfig, AdTracker.TrackEvents.CLOSE);
			}
			DspRewardVideoAd.InteractionListener listener = LISTENERS.get(uuid);
			if (listener != null) {
				listener.onRewardVideoClose();
			}
		} catch (Throwable e) {
			Logger.error("IAP", e);
		}
		// Skips finish when the activity is already finishing, for example after a repeated close.
		if (!getActivity().isFinishing()) {
			getActivity().finish();
		}
	}

	// ── 下载追踪 ──────────────────────────────────────────────────────────────────

	/**
	 * 向 AdDownloadManager 注册回调
	 */
	public void startDownloadTracking() {
		if (trackCallback != null && getActivity() != null) {
			try {
				// Each call stores a new token, which stopDownloadTracking passes back to
				// unregister.
				downloadToken = AdDownloadManager.getInstance().register(advert.displayConfig, trackCallback);
			} catch (Throwable e) {
				ErrorReporter.report(e);
			}
		}
	}

	/**
	 * 从 AdDownloadManager 注销回调
	 */
	public void stopDownloadTracking() {
		if (trackCallback != null && getActivity() != null) {
			try {
				// Uses the last token from startDownloadTracking, which may be null if tracking
				// was never started.
				AdDownloadManager.getInstance().unregister(downloadToken);
			} catch (Throwable e) {
				ErrorReporter.report(e);
			}
		}
	}
}
