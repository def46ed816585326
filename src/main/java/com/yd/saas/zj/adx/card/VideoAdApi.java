/*
 * Playback controls a video ad card adds to AdContentView; the horizontal and vertical cards
 * forward them to their player.
 */
package com.yd.saas.zj.adx.card;

import android.graphics.Bitmap;

import com.yd.saas.zj.adx.reward.VideoListener;

public interface VideoAdApi extends AdContentView {
    void setMuted(boolean mute);

    void resumePlay();

    void pausePlay();

    void stopPlay();

    void replay();

    Bitmap getVideoCapture();

    void setVideoListener(VideoListener.VideoInteractionListener listener);
}
