/*
 * The player calls onPlayerStateChanged with each state, and this controller maps five of those
 * states to the listener given through setScreenChangeListener.
 */
package com.pelvatix.library_player;

import android.content.Context;

/**
 * Turns player states into IScreenChangeListener calls. Preparing and buffering states are not
 * passed on.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    /**
     * Null until set; states that arrive before then are dropped, not queued.
     */
    private IScreenChangeListener screenChangeListener;

    public TxVideoPlayerController(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null stops all calls.
     */
    public void setScreenChangeListener(IScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    @Override
    protected void onPlayerStateChanged(int playState) {
        if (screenChangeListener == null) {
            // Without a listener every state is ignored.
            return;
        }
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARED:
                screenChangeListener.onPrepared();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                screenChangeListener.onPlay();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                screenChangeListener.onPause();
                break;
            case NiceVideoPlayer.STATE_ERROR:
                screenChangeListener.onError();
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                screenChangeListener.onComplete();
                break;
            // Any state code not listed above reaches no listener method.
            default:
                break;
        }
    }
}
