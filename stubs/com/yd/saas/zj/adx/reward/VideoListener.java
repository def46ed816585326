package com.yd.saas.zj.adx.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.yd.saas.zj.adx.ad.AdConfig;
import com.yd.saas.zj.adx.model.AdvertItem;

import java.util.List;

/** Stand-in: an ad's video, played with the platform VideoView; reports start, progress, end and errors. */
public class VideoListener extends FrameLayout {
    public interface VideoInteractionListener {
        void onVideoStart(int currentPosition, int duration);

        void onProgress(int position);

        void onVideoComplete();

        void onVideoError(int code, String message);
    }

    /** The card around the video: shown as a cover when the video ends. */
    public interface VideoCoverCallback {
        void bindData();

        List<View> getClickableViews();

        void release();

        void setButtonText(String text);

        void showCover();
    }

    public final AdvertItem advert;
    public final AdConfig config;
    public final boolean autoPlay;
    protected final VideoView video;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoInteractionListener listener;
    private VideoCoverCallback cover;
    private MediaPlayer player;
    private boolean mute;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null && video.isPlaying()) listener.onProgress(video.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    public VideoListener(Context context, AdvertItem advert, AdConfig config, boolean autoPlay, boolean whiteBackground) {
        super(context);
        this.advert = advert;
        this.config = config;
        this.autoPlay = autoPlay;
        setBackgroundColor(whiteBackground ? 0xFFFFFFFF : 0xFF000000);
        video = new VideoView(context);
        addView(video, new LayoutParams(-1, -1, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            player = mp;
            setMute(mute);
            if (autoPlay) resumePlay();
            if (listener != null) listener.onVideoStart(video.getCurrentPosition(), video.getDuration());
        });
        video.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            if (cover != null) cover.showCover();
            if (listener != null) listener.onVideoComplete();
        });
        video.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(tick);
            if (listener != null) listener.onVideoError(what, "video error " + extra);
            return true;
        });
    }

    public void setInteractionListener(VideoInteractionListener l) { listener = l; }
    public void setVideoCoverCallback(VideoCoverCallback c) { cover = c; }
    public void attachCoverCallback(VideoCoverCallback c, boolean show) { cover = c; }

    public void loadVideo() {
        if (advert != null && advert.video != null && advert.video.url != null && !advert.video.url.isEmpty()) {
            video.setVideoPath(advert.video.url);
        } else if (listener != null) {
            listener.onVideoError(-1, "no video");
        }
    }

    public void resumePlay() { video.start(); handler.removeCallbacks(tick); handler.post(tick); }
    public void pausePlay() { video.pause(); handler.removeCallbacks(tick); }
    public void stopPlay() { video.stopPlayback(); handler.removeCallbacks(tick); }
    public void replay() { video.seekTo(0); resumePlay(); }

    public void setMute(boolean on) {
        mute = on;
        if (player != null) {
            try {
                player.setVolume(on ? 0f : 1f, on ? 0f : 1f);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /** No frame grab from the platform view: null. */
    public Bitmap getCapture() { return null; }

    public void release() { stopPlay(); listener = null; cover = null; }
    public void destroy() { release(); removeAllViews(); }

    @Override
    public LayoutParams getLayoutParams() {
        return (LayoutParams) super.getLayoutParams();
    }
}
