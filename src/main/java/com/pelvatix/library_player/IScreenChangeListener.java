package com.pelvatix.library_player;

/**
 * Playback events that TxVideoPlayerController passes on to a screen.
 */
public interface IScreenChangeListener {
    void onPrepared();

    void onPlay();

    void onPause();

    void onError();

    void onComplete();
}
