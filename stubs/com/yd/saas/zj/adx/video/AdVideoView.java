package com.yd.saas.zj.adx.video;

import android.content.Context;

import com.yd.saas.zj.adx.ad.AdConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.reward.VideoListener;

/** Stand-in: a native ad's video (the VideoView player of com.yd.saas.zj.adx.reward.VideoListener). */
public class AdVideoView extends VideoListener {
    public interface VideoInteractionListener {
        void onVideoStart(int progress, int duration);

        void onVideoProgress(int part);

        void onVideoComplete();

        void onVideoError(int code, String message);
    }

    public AdVideoView(Context context, AdvertItem advert, AdConfig config, boolean autoPlay) {
        super(context, advert, config, autoPlay, false);
    }

    public void setInteractionListener(final VideoInteractionListener l) {
        super.setInteractionListener(l == null ? null : new VideoListener.VideoInteractionListener() {
            @Override public void onVideoStart(int p, int d) { l.onVideoStart(p, d); }
            @Override public void onProgress(int p) { l.onVideoProgress(p); }
            @Override public void onVideoComplete() { l.onVideoComplete(); }
            @Override public void onVideoError(int c, String m) { l.onVideoError(c, m); }
        });
    }

    /** Whether the video takes the click itself (not when a click must go through). */
    public boolean interceptClick(boolean forced) { return !forced && !hasOnClickListeners(); }
    public void prepare() { loadVideo(); }
    public void pause() { pausePlay(); }
    public void resume() { resumePlay(); }
    public void stop() { stopPlay(); }
}
