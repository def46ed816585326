// Stand-in for ijkplayer's IjkMediaPlayer (its native FFmpeg player is not here): plays through
// Android's MediaPlayer like AndroidMediaPlayer. FFmpeg options are accepted and ignored, only
// slot 0 gets a surface, and no network speed is measured.
package tv.danmaku.ijk.media.player;

import android.media.PlaybackParams;
import android.view.Surface;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private float speed = 1f;

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    /** Applied at once while playing, otherwise at the next start. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void start() {
        super.start();
        if (speed != 1f) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setSurface(int slot, Surface surface) {
        if (slot == 0) {
            setSurface(surface);
        }
    }

    public void resetListeners() {
        setOnPreparedListener(null);
        setOnVideoSizeChangedListener(null);
        setOnCompletionListener(null);
        setOnErrorListener(null);
        setOnInfoListener(null);
        setOnBufferingUpdateListener(null);
    }
}
