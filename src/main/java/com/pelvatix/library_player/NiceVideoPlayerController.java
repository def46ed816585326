package com.pelvatix.library_player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Receives each state change of the NiceVideoPlayer it is set on (NiceVideoPlayer.STATE_*).
 */
public abstract class NiceVideoPlayerController extends FrameLayout {
    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    protected abstract void onPlayerStateChanged(int playState);
}
