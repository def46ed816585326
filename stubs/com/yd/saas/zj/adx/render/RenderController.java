package com.yd.saas.zj.adx.render;

import android.app.Activity;

import com.yd.saas.zj.adx.ad.AdConfig;
import com.yd.saas.zj.adx.download2.AdDownloader;
import com.yd.saas.zj.adx.model.AdvertItem;

import org.json.JSONObject;

/**
 * Stand-in: the native player behind a web reward page. No native player is rebuilt: it keeps the
 * page's play state (position, volume) and answers its queries.
 */
public class RenderController {
    public interface Callback {
        void onJsonEvent(int code, JSONObject data);
    }

    public final AdvertItem advert;
    public final AdConfig config;
    private AdDownloader.Listener listener;
    private boolean playing;
    private int position;
    private float volume = 1f;

    public RenderController(AdvertItem advert, AdConfig config) {
        this.advert = advert;
        this.config = config;
    }

    public void setListener(AdDownloader.Listener l) { listener = l; }
    public void prepare(Callback cb, Activity activity) { position = 0; }
    public void start(Callback cb) { playing = true; }
    public void pause(Callback cb) { playing = false; }
    public void stop(Callback cb) { playing = false; }
    public void seekToStart(Callback cb) { position = 0; }
    public void replay(Callback cb) { position = 0; playing = true; }
    public void complete(Callback cb) { playing = false; position = getDuration(); }
    public void requestSkip(Callback cb) { complete(cb); }
    public int getDuration() { return advert != null && advert.video != null ? advert.video.validDuration * 1000 : 0; }
    public int getPosition() { return position; }
    public float getVolume() { return volume; }
    public float getProgress() { return getDuration() > 0 ? position / (float) getDuration() : 0f; }
    public boolean isPlaying() { return playing; }
    public void release() { listener = null; playing = false; }
}
