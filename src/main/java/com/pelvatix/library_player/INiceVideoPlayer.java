/*
 * A controller is attached with setController and a source is given with setUp before start. The
 * is* queries let callers test the player's state without knowing its state codes.
 */
package com.pelvatix.library_player;

import java.util.Map;

/**
 * What a NiceVideoPlayer offers its controller and screens: source, start, volume and state.
 */
public interface INiceVideoPlayer {
    void setUp(String url, Map<String, String> headers);

    void start();

    void setController(NiceVideoPlayerController controller);

    void setMute(boolean isMute);

    void setVolume(int volume);

    int getVolume();

    int getMaxVolume();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isNormal();
}
