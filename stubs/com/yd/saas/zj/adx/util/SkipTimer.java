package com.yd.saas.zj.adx.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Stand-in: a pausable countdown on the main looper. */
public abstract class SkipTimer {
    private final long total, interval;
    private long remaining;
    private long end;
    private boolean running, finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            remaining = end - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                running = false;
                finished = true;
                onFinish();
            } else {
                onTick(remaining);
                handler.postDelayed(this, Math.min(interval, remaining));
            }
        }
    };

    public SkipTimer(long totalMs, long intervalMs) {
        total = totalMs;
        interval = intervalMs;
        remaining = totalMs;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public SkipTimer start() {
        remaining = total;
        resume();
        return this;
    }

    public void pause() {
        if (!running) return;
        running = false;
        remaining = end - SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running || finished) return;
        running = true;
        end = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isFinished() {
        return finished;
    }
}
