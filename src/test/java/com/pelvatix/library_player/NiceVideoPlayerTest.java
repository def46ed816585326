/*
 * Drives NiceVideoPlayer of the IJK type over Robolectric's ShadowMediaPlayer. A clip of a chosen
 * length is registered for the URL, and the controller's callbacks are recorded in order in
 * events. Time passes only when a test idles the main looper, so every state check follows an idle
 * of chosen length. The checks cover the player states, the event order and the position NiceUtil
 * keeps per URL. Pausing saves that position; completion, and release after completion, leave it
 * at 0.
 */
package com.pelvatix.library_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NiceVideoPlayerTest {
    /**
     * The same string is both the data source the shadow player matches and the key NiceUtil
     * stores positions under.
     */
    private static final String URL = "/sdcard/cloud/ABC123/20260101_1.m3u8";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /** Robolectric's MediaPlayer reports rendering start twice: repeats are counted once. */
    private void add(String event) {
        // Adds an event only if it differs from the last one, e.g. prepared, play, play is
        // recorded as prepared, play.
        if (events.isEmpty() || !events.get(events.size() - 1).equals(event)) {
            events.add(event);
        }
    }

    private NiceVideoPlayer playClip(int durationMs) throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 10);
        // Rendering start comes 50 ms into playback, so idling 100 ms is enough to reach the
        // playing state.
        info.scheduleInfoAtOffset(50, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(URL), null), info);
        NiceVideoPlayer player = new NiceVideoPlayer(app);
        player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        player.setUp(URL, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(app);
        controller.setScreenChangeListener(new IScreenChangeListener() {
            public void onPrepared() { add("prepared"); }
            public void onPlay() { add("play"); }
            public void onPause() { add("pause"); }
            public void onError() { add("error"); }
            public void onComplete() { add("complete"); }
        });
        player.setController(controller);
        player.start();
        // The texture arrives from the view system; opening waits for it.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return player;
    }

    @Test
    public void cloudClipPlaysThroughToCompletion() throws Exception {
        NiceVideoPlayer player = playClip(1000);
        // Before any looper time has passed the player is still preparing.
        assertTrue(player.isPreparing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertTrue(player.isPlaying());
        // 2000 ms covers the 1000 ms clip with room to spare, so completion has happened.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertTrue(player.isCompleted());
        assertEquals(List.of("prepared", "play", "complete"), events);
    }

    @Test
    public void pausedPositionIsSavedAndCompletionClearsIt() throws Exception {
        NiceVideoPlayer player = playClip(5000);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        player.pause();
        // After one second of play, the pause has stored a position above 0 for this URL.
        assertTrue(NiceUtil.getPosition(app, URL) > 0);
        player.restart();
        ShadowLooper.idleMainLooper(6000, MILLISECONDS);
        // The position saved during the pause is cleared to 0 once the clip completes.
        assertEquals(0, NiceUtil.getPosition(app, URL));
        assertEquals(List.of("prepared", "play", "pause", "play", "complete"), events);
    }

    /** Leaving the player after the clip ended: the next open starts from 0, not near the end. */
    @Test
    public void releaseAfterCompletionKeepsTheStartPosition() throws Exception {
        NiceVideoPlayer player = playClip(1000);
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertTrue(player.isCompleted());
        // Releasing a completed player must not store the end position, so the next open starts
        // from 0.
        player.releasePlayer();
        assertEquals(0, NiceUtil.getPosition(app, URL));
    }
}
