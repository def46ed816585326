/*
 * Drives a splash ad. createView builds the splash view, hooks up its clickable views and skip
 * button, and may add an interactive overlay; the first resume reports exposure and starts a
 * countdown that dismisses the ad when it ends. Activity pause and resume, relayed through the
 * lifecycle listener, unregister or register the download callback and pause or resume the
 * countdown, with resumePending carrying the paused state across. Every click path goes through
 * handleClick, which accepts clicks only while the ad is shown and the countdown runs. The
 * synchronized pause and resume methods share shown, showStarted and resumePending.
 */
package com.yd.saas.zj.adx.adview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.zj.adx.ad.DspSplashAd;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.interact.InteractiveView;
import com.yd.saas.zj.adx.interact.InteractiveViewImpl;
import com.yd.saas.zj.adx.widget.BaseAdView;
import com.yd.saas.zj.adx.widget.TaggedClickable;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.SkipTimer;
import com.yd.saas.zj.adx.view.SplashAdView;
import com.yd.saas.zj.adx.config.AdConfig;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdController extends BaseAdController implements View.OnClickListener, BaseAdController.ViewLifecycle {

    /**
     * shown tracks whether the ad is in the foreground and flips on each pause and resume;
     * showStarted flips only once, on the first resume.
     */
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final AtomicBoolean showStarted = new AtomicBoolean(false);
    /**
     * Set when a pause interrupts a running countdown, so the next resume knows it must resume it.
     */
    public boolean resumePending = false;
    /**
     * Percent chance, taken from displayConfig.orientation, that createView adds the interactive
     * overlay.
     */
    public final int interactChance;
    public TextView skipButton;
    public SkipTimer countDownTimer;
    public InteractiveView interactView;
    public final ActivityTracker.LifecycleListener lifecycleListener = new ActivityTracker.LifecycleListener() {
        @Override
        public void onPause() {
            SplashAdController.this.onPause2();
        }

        @Override
        public void onResume() {
            SplashAdController.this.onResume2();
        }
    };

    public DspSplashAd.InteractionListener splashListener;

    public SplashAdController(AdvertItem context, AdConfig reporter) {
        super(context, reporter);
        interactChance = context.displayConfig.orientation;
    }

    /**
     * Returns true only when the click was reported and forwarded. Clicks before the first resume,
     * while paused or after the countdown has finished return false, and swallowed exceptions also
     * give false.
     */
    private boolean handleClick(int position, float[] coord2, Map<String, Object> variables) {
        try {
            if (countDownTimer != null && !countDownTimer.isFinished() && shown.get()) {
                trackTouch(position, coord2, variables);
                if (splashListener != null) {
                    splashListener.onSplashAdClick();
                }
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private void skip() {
        if (view != null) {
            if (adReporter != null) {
                AdTracker.reportEvent(adReporter, AdTracker.TrackEvents.CLOSE);
            }
            try {
                // Release and the skip callback are posted to the view's queue. The listener is
                // nulled afterwards, so a later onDetachedFromWindow finds it null and does not
                // release a second time.
                view.post(() -> {
                    release();
                    if (splashListener != null) {
                        splashListener.onSplashAdSkip();
                        splashListener = null;
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public synchronized void onResume2() {
        // The download callback is registered again on each return to the foreground, then shown
        // is set so that handleClick accepts clicks.
        if (!shown.get()) {
            loadCache();
            shown.set(true);
            // Only the first resume reports exposure and starts the countdown; later resumes only
            // continue a countdown that a pause interrupted.
            if (!showStarted.getAndSet(true)) {
                if (view != null) {
                    view.post(() -> {
                        reportExposure();
                        if (splashListener != null) {
                            splashListener.onSplashAdShow();
                        }
                        startCountDown();
                    });
                }
            } else {
                if (resumePending) {
                    resumePending = false;
                    countDownTimer.resume();
                }
            }
        }
    }

    @Override
    public void createView(Context context) {
        SplashAdView splashAdView = new SplashAdView(context, this, adContext.displayConfig);
        splashAdView.bind(adContext);
        this.skipButton = splashAdView.getSkipBtn();
        for (View clickable : splashAdView.getClickableViews()) {
            clickable.setOnClickListener(this);
        }
        // The overlay is added only for a positive value when the draw falls below it; for
        // example, a value of 30 adds it when nextInt returns 0 to 29, about 30 times in 100.
        if (adContext.displayConfig.orientation > 0 && new Random().nextInt(100) < interactChance) {
            splashAdView.addView(interactView = createInteractView(context));
            // Start is delayed 500 ms and checks the field again, since release may null it in the
            // meantime.
            interactView.postDelayed(() -> {
                if (interactView != null) {
                    interactView.start();
                }
            }, 500);
        }
        view = splashAdView;
    }

    public void setSplashListener(DspSplashAd.InteractionListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public boolean onTouch(float[] pointer, boolean isEnd) {
        // The base call records a finished gesture as clicked before any mode mapping.
        super.onTouch(pointer, isEnd);

        if (shown.get() && isEnd) {
            int mode = adContext.displayConfig.mode;
            // only modes 0 and 1 turn a finished gesture into a click
            int position;
            if (mode == 0) {
                position = 3;
            } else if (mode == 1) {
                position = 4;
            } else {
                return false;
            }
            return handleClick(position, pointer, null);
        }

        return false;
    }

    public final InteractiveView createInteractView(Context context) {
        InteractiveView iView = new InteractiveViewImpl(context);
        // When the overlay stops, it removes itself from the splash view if that view still
        // exists.
        iView.setOnStopListener(() -> {
            if (view != null) {
                try {
                    view.removeView(interactView);
                } catch (Throwable ignored) {
                }
            }
        });
        iView.setOnClickListener(v -> {
            int action = 1;
            // Overlay clicks report action 1, with touch coordinates only when the clicked view is
            // a BaseAdView, then stop the overlay.
            Map<String, Object> variables = v instanceof BaseAdView ? ((BaseAdView) v).getTouchCoordsMap() : null;
            handleClick(action, null, variables);
            if (v instanceof InteractiveView) {
                try {
                    ((InteractiveView) v).stop();
                } catch (Throwable ignored) {
                }
            }
        });
        return iView;
    }

    @Override
    public synchronized void onPause2() {
        // Acts only while shown, so a second pause in a row does nothing; the countdown is paused
        // only if it is still running.
        if (shown.get()) {
            shown.set(false);
            clearCache();

            if (countDownTimer != null && !countDownTimer.isFinished()) {
                resumePending = true;
                countDownTimer.pause();
            }
        }
    }

    @Override
    public void release() {
        // Each block has its own guard so the base cleanup still runs if this part throws.
        // onPause2 pauses the countdown and unregisters the download callback; the timer is not
        // cancelled, but nulling skipButton makes its callbacks return early.
        try {
            ActivityTracker.getInstance().removeListener(lifecycleListener);
            onPause2();
            interactView = null;
            skipButton = null;
            view = null;
        } catch (Throwable ignored) {
        }
        try {
            super.release();
        } catch (Throwable ignored) {
        }
    }

    public final void startCountDown() {
        // From here on, pause and resume events from ActivityTracker reach this controller;
        // release removes the listener again.
        ActivityTracker.getInstance().addListener(lifecycleListener);
        // Any earlier timer is cancelled first, so two countdowns never update the same skip
        // button.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
                countDownTimer = null;
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
        // onTick shows whole seconds left using integer division; for example, 3999 ms shows 3.
        countDownTimer = new SkipTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipButton == null) {
                    return;
                }
                try {
                    String text = "跳过 " + millisUntilFinished / 1000 + "s";
                    skipButton.setText(text);
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }

            @Override
            public void onFinish() {
                // A null skip button means release has already run, so a finish after release does
                // not dismiss the ad.
                if (skipButton == null) {
                    return;
                }
                skipButton.setText("跳过");
                notifyDismiss();
            }
        }.start();
    }

    public final void notifyDismiss() {
        if (adReporter != null) {
            // The end of the countdown reports DEMAND_FIN with the tick parameter before the host
            // is told.
            AdTracker.reportEventWithParam(adReporter, AdTracker.TrackEvents.DEMAND_FIN, "tick");
        }
        if (splashListener != null) {
            splashListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A skip-button press cancels the countdown and reports SKIP; skip() then also reports
        // CLOSE before releasing.
        if (v == skipButton) {
            try {
                countDownTimer.cancel();
            } catch (Throwable ignored) {
            }
            if (adReporter != null) {
                AdTracker.reportEvent(adReporter, AdTracker.TrackEvents.SKIP);
            }
            skip();
            return;
        }

        // Views with a TaggedClickable tag supply their own coordinates; a second tag equal to
        // Boolean.TRUE selects action 2, and anything else selects action 1.
        Object tag = v.getTag(R.id.yd_zj_custom_key_2);
        if (tag instanceof TaggedClickable) {
            try {
                Object tagged = v.getTag(R.id.yd_zj_custom_key_1);
                int act = tagged == Boolean.TRUE ? 2 : 1;
                handleClick(act, null, ((TaggedClickable) tag).getCoordsMap());
            } catch (Throwable ignored) {
            }
        } else {
            // Untagged views report action 1 with the splash view's coordinates.
            Map<String, Object> vals = null;
            if (view != null) {
                vals = view.getTouchCoordsMap();
            }
            handleClick(1, null, vals);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching releases only while a splash listener is still set, and clears the listener
        // first so the release happens once.
        if (splashListener != null) {
            splashListener = null;
            release();
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        super.onDownloadConfirmDialogShow();
        // The countdown is held while the download confirmation dialog is visible and resumed when
        // the dialog closes.
        if (countDownTimer != null) {
            try {
                countDownTimer.pause();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        super.onDownloadConfirmDialogDismiss();
        if (countDownTimer != null) {
            try {
                countDownTimer.resume();
            } catch (Throwable ignored) {
            }
        }
    }
}
