/*
 * An Android view that plays one URL through an IjkMediaPlayer, or through the platform
 * AndroidMediaPlayer when TYPE_NATIVE is chosen, and draws it into a TextureView inside a black
 * container. Decoder callbacks drive an integer state machine that is reported to the controller,
 * so setController must be called before playback opens. The player can bind up to two other
 * NiceVideoPlayer views as extra render targets; their Surfaces are fed to this decoder by slot
 * number. A bound view then forwards state queries to its parent and ignores playback calls.
 * Opening waits in openWhenReady until the URL, the decoder, this view's texture and every bound
 * view's texture exist. The playback position is saved per URL through NiceUtil on pause and
 * release, and it is restored after prepare.
 */
package com.pelvatix.library_player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NiceVideoPlayer extends FrameLayout
        implements INiceVideoPlayer, TextureView.SurfaceTextureListener {

    /**
     * Screen-mode values. screenMode starts as MODE_NORMAL, release() sets it back to MODE_NORMAL,
     * and isNormal reports it.
     */
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_NORMAL = 10;
    public static final int MODE_TINY_WINDOW = 12;
    /**
     * State values passed to the controller. takeScreenshot depends on their numeric order,
     * because it accepts only the range PREPARED 2 through BUFFERING_PAUSED 6.
     */
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PREPARING = 1;
    /**
     * Decoder choice read by initMediaPlayer. Any value other than TYPE_NATIVE builds an
     * IjkMediaPlayer.
     */
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    /**
     * The string goes to ijk as the "input_mode" player option. MULTI_STREAM is the only mode that
     * also gets the first option set in configureIjkOptions.
     */
    public enum InputMode {
        SINGLE("single"),
        MULTI_STREAM("multi_stream"),
        STITCHED("stitched");

        private final String optionValue;

        InputMode(String optionValue) {
            this.optionValue = optionValue;
        }

        public String optionValue() {
            return optionValue;
        }
    }

    /**
     * Sent as "stitched_direction", and only when the input mode is STITCHED.
     */
    public enum StitchedDirection {
        VERTICAL("vertical"),
        HORIZONTAL("horizontal");

        private final String optionValue;

        StitchedDirection(String optionValue) {
            this.optionValue = optionValue;
        }

        public String optionValue() {
            return optionValue;
        }
    }

    /**
     * Sent as the integer "stitched_count", and only when the input mode is STITCHED.
     */
    public enum StitchedCount {
        ONE(1),
        TWO(2),
        THREE(3);

        private final int optionValue;

        StitchedCount(int optionValue) {
            this.optionValue = optionValue;
        }

        public int optionValue() {
            return optionValue;
        }
    }

    /**
     * Used to build the container and texture views, for NiceUtil position storage, and to supply
     * the application context to setDataSource.
     */
    private Context context;

    /**
     * Created by start() from IDLE together with a focus request. It is nulled on release and
     * stop, so the next start asks for focus again.
     */
    private AudioManager audioManager;
    /**
     * The decoder. It is null until start() runs from IDLE and null again after releasePlayer or
     * stopPlay. A view bound to a parent never creates one.
     */
    private IMediaPlayer mediaPlayer;
    /**
     * Created once and reused across releases. It is detached from the container on release and
     * added back on the next start.
     */
    private ScaleNiceTextureView textureView;

    /**
     * Wraps surfaceTexture. getOrCreateSurface creates it lazily, and it is released together with
     * the texture.
     */
    private Surface surface;
    /**
     * The first texture this view receives. It is kept while the view is detached and reattached,
     * and onSurfaceTextureDestroyed returns false while it is held so that it survives.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * A full-size child created in the constructor. It holds the texture view at index 0 and
     * carries the keep-screen-on flag during playback.
     */
    private FrameLayout containerLayout;

    private int playerType = TYPE_IJK;
    private String url;
    /**
     * Passed unchanged to setDataSource along with the URL.
     */
    private Map headers;
    private int bufferPercentage;
    /**
     * One of the STATE_* values. pause, restart, start and openWhenReady each act only in
     * particular states.
     */
    private int currentState = STATE_IDLE;
    private int screenMode = MODE_NORMAL;

    private NiceVideoPlayerController controller;
    /**
     * When true, onPrepared seeks to the position NiceUtil stored for the URL.
     */
    private boolean resumeFromLastPosition = true;
    /**
     * A one-shot target set by start(long). It overrides the saved position and is cleared once
     * onPrepared uses it.
     */
    private long seekPosition;
    /**
     * Stored even when no decoder exists, so that new ijk players and onPrepared can apply it.
     */
    private float speed = 1f;
    private InputMode inputMode = InputMode.SINGLE;
    private StitchedDirection stitchedDirection = StitchedDirection.VERTICAL;
    private StitchedCount stitchedCount = StitchedCount.TWO;
    private String stitchedCrop;
    /**
     * Other player views whose Surfaces this decoder renders into, as slots 1 and 2.
     */
    private NiceVideoPlayer renderPlayer1;
    private NiceVideoPlayer renderPlayer2;
    /**
     * Set by attachToParent when this view is another player's render target. While parentPlayer
     * is set and parentSlot is above 0, this view decodes nothing.
     */
    private NiceVideoPlayer parentPlayer;
    private int parentSlot;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    /**
     * After prepare, sets PREPARED, starts playback, then seeks. The target is the saved position
     * when resuming is on, but a pending seekPosition wins. Example: the saved value is 30000 and
     * start(5000) was called, so the player seeks to 5000 and resets seekPosition to 0, and the
     * next prepare falls back to the saved value. A target of 0 or less plays from the beginning.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtil.logDebug("onPrepared -> STATE_PREPARED");
            currentState = STATE_PREPARED;
            controller.onPlayerStateChanged(currentState);
            logEvent("onPrepared()", "callbackPlayer=" + describeMediaPlayer(mp));
            // A float speed within 0.00001 of 1 counts as normal and is not re-applied.
            // initMediaPlayer already set the speed on the new player.
            if (mp instanceof IjkMediaPlayer && Math.abs(speed - 1) > 0.00001f) {
                ((IjkMediaPlayer) mp).setSpeed(speed);
            }
            logEvent("mp.start()", "callbackPlayer=" + describeMediaPlayer(mp));
            mp.start();
            long targetPosition = 0;
            if (resumeFromLastPosition) {
                long savedPlayPosition = NiceUtil.getPosition(context, url);
                targetPosition = savedPlayPosition;
            }
            // The explicit position is copied and then zeroed, so it applies to exactly one
            // prepare.
            if (seekPosition > 0) {
                long tem = seekPosition;
                targetPosition = tem;
                seekPosition = 0;
            }
            if (targetPosition > 0) {
                logEvent("autoSeekAfterPrepared()", "target=" + targetPosition + " callbackPlayer=" + describeMediaPlayer(mp));
                mp.seekTo(targetPosition);
            } else {
                logEvent("autoSeekAfterPrepared()", "skip targetPosition=0");
            }
        }
    };
    /**
     * Sends the decoded frame size to this view and to both bound views, so every surface scales
     * the same frame. The aspect-ratio numerator and denominator are ignored.
     */
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            updateVideoSize(width, height);
            LogUtil.logDebug("onVideoSizeChanged -> width: " + width + ", height: " + height);
        }
    };
    /**
     * On completion, resets the stored position for the URL to 0 so the next play starts from the
     * beginning, and lets the screen sleep again.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtil.logDebug("onCompletion -> STATE_COMPLETED");
            currentState = STATE_COMPLETED;
            clearSavedPosition();
            controller.onPlayerStateChanged(currentState);
            containerLayout.setKeepScreenOn(false);
        }
    };
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Codes -38 and Integer.MIN_VALUE, in either argument, are swallowed without changing
            // state. All other codes move to ERROR. Both paths return true.
            if (what == -38 || what == Integer.MIN_VALUE || extra == -38 || extra == Integer.MIN_VALUE) {
                return true;
            }
            currentState = STATE_ERROR;
            controller.onPlayerStateChanged(currentState);
            LogUtil.logDebug("onError -> STATE_ERROR ---- what: " + what + ", extra: " + extra);
            return true;
        }
    };
    /**
     * Maps info codes to states. Buffering start keeps a paused player paused: PAUSED or
     * BUFFERING_PAUSED becomes BUFFERING_PAUSED, and anything else becomes BUFFERING_PLAYING.
     * Buffering end reverses that mapping. Both rendering-start codes set PLAYING whatever the
     * previous state was.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogUtil.logDebug("onInfo -> what: " + what);
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                LogUtil.logDebug("onInfo -> MEDIA_INFO_VIDEO_RENDERING_START: STATE_PLAYING");
                currentState = STATE_PLAYING;
                controller.onPlayerStateChanged(currentState);
                logEvent("MEDIA_INFO_VIDEO_RENDERING_START", "extra=" + extra + " callbackPlayer=" + describeMediaPlayer(mp));
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
                    currentState = STATE_BUFFERING_PAUSED;
                    LogUtil.logDebug("onInfo -> MEDIA_INFO_BUFFERING_START: STATE_BUFFERING_PAUSED");
                } else {
                    currentState = STATE_BUFFERING_PLAYING;
                    LogUtil.logDebug("onInfo -> MEDIA_INFO_BUFFERING_START: STATE_BUFFERING_PLAYING");
                }
                controller.onPlayerStateChanged(currentState);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // These two checks run in sequence, but the first sets PLAYING, so at most one of
                // them fires.
                if (currentState == STATE_BUFFERING_PLAYING) {
                    currentState = STATE_PLAYING;
                    controller.onPlayerStateChanged(currentState);
                    LogUtil.logDebug("onInfo -> MEDIA_INFO_BUFFERING_END: STATE_PLAYING");
                }
                if (currentState == STATE_BUFFERING_PAUSED) {
                    currentState = STATE_PAUSED;
                    controller.onPlayerStateChanged(currentState);
                    LogUtil.logDebug("onInfo -> MEDIA_INFO_BUFFERING_END: STATE_PAUSED");
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                // extra carries the rotation in degrees. It goes to View.setRotation on this view
                // and on both bound views.
                applyRotation(extra);
                LogUtil.logDebug("Video rotation angle: " + extra);
            } else if (what == 801) {
                LogUtil.logDebug("Video cannot be seekTo, it is a live video.");
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START) {
                LogUtil.logDebug("onInfo: Seek complete and rendering started.");
                currentState = STATE_PLAYING;
                controller.onPlayerStateChanged(currentState);
                logEvent("MEDIA_INFO_VIDEO_SEEK_RENDERING_START", "extra=" + extra + " callbackPlayer=" + describeMediaPlayer(mp));
            } else {
                LogUtil.logDebug("onInfo -> what: " + what);
            }
            return true;
        }
    };
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Stored so getBufferPercentage can answer without querying the decoder.
            bufferPercentage = percent;
        }
    };

    /**
     * 是否启用纹理视图的缩放与平移功能
     */
    private boolean zoomAndPanEnabled = false;

    /**
     * 设置是否启用视频画面的缩放与平移
     *
     * @param enabled true=启用缩放与平移，false=禁用
     */
    public void setZoomAndPanEnabled(boolean enabled) {
        // Stored so that a texture view created later receives the setting in initTextureView. If
        // the view already exists, the setting is applied to it immediately.
        this.zoomAndPanEnabled = enabled;
        if (textureView != null) {
            textureView.setZoomAndPanEnabled(enabled);
        }
    }

    /**
     * 重置缩放与平移到初始状态
     */
    public void resetZoomAndPan() {
        // Does nothing before start() has created the texture view.
        if (textureView != null) {
            textureView.resetZoom();
        }
    }

    /**
     * Binds slot 1 and then slot 2. Passing null for a slot unbinds it.
     */
    public void bindExtraRenderPlayers(NiceVideoPlayer player1, NiceVideoPlayer player2) {
        bindRenderPlayer(1, player1);
        bindRenderPlayer(2, player2);
    }

    /**
     * Accepts only slots 1 and 2, and refuses to bind this view to itself. Binding the same player
     * again just re-adds its texture view. Otherwise the previous occupant is unlinked, but only
     * if it still points at this slot. The new player is then linked and its view attached, every
     * slot's Surface is pushed to the decoder again, and opening is retried. Example: binding null
     * to slot 2 clears the old link, and refreshSurface(2) passes a null Surface to ijk slot 2.
     */
    public void bindRenderPlayer(int slot, NiceVideoPlayer player) {
        if (slot < 1 || slot > 2) {
            throw new IllegalArgumentException("Render slot must be 1 or 2.");
        }
        if (player == this) {
            throw new IllegalArgumentException("Render target cannot be the player itself.");
        }

        NiceVideoPlayer oldPlayer = slot == 1 ? renderPlayer1 : renderPlayer2;
        if (oldPlayer == player) {
            if (player != null) {
                player.attachSurfaceView();
            }
            return;
        }
        if (oldPlayer != null) {
            oldPlayer.detachChild(this, slot);
        }
        if (slot == 1) {
            renderPlayer1 = player;
        } else {
            renderPlayer2 = player;
        }
        if (player != null) {
            player.attachToParent(this, slot);
        }
        refreshAllSurfaces();
        openWhenReady();
    }

    /**
     * A null mode becomes SINGLE. The stitched settings are stored only in STITCHED mode;
     * otherwise their earlier values stay. These options reach ijk only when initMediaPlayer
     * builds a new decoder, so set them before start() runs from IDLE.
     */
    public void configInputMode(InputMode inputMode, StitchedDirection stitchedDirection,
                                StitchedCount stitchedCount, String stitchedCrop) {
        setInputMode(inputMode);
        if (this.inputMode == InputMode.STITCHED) {
            setStitchedDirection(stitchedDirection);
            setStitchedCount(stitchedCount);
            setStitchedCrop(stitchedCrop);
        }
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        resumeFromLastPosition = continueFromLastPosition;
    }

    /**
     * A bound view reports its parent's values. Position and duration are 0 while no decoder
     * exists.
     */
    @Override
    public int getBufferPercentage() {
        if (isRenderingViaParent()) {
            return parentPlayer.getBufferPercentage();
        }
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        if (isRenderingViaParent()) {
            return parentPlayer.getCurrentPosition();
        }
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        if (isRenderingViaParent()) {
            return parentPlayer.getDuration();
        }
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getMaxVolume() {
        // Reads the system music stream. It returns 0 before start(), because audioManager is
        // created there.
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public float getSpeed(float speed) {
        // Returns 0 for the native player or when no decoder exists.
        return mediaPlayer instanceof IjkMediaPlayer ? ((IjkMediaPlayer) mediaPlayer).getSpeed(speed) : 0f;
    }

    public long getTcpSpeed() {
        return mediaPlayer instanceof IjkMediaPlayer ? ((IjkMediaPlayer) mediaPlayer).getTcpSpeed() : 0;
    }

    @Override
    public int getVolume() {
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * Each state query forwards to the parent while this view is bound, so controllers on child
     * views see the parent's playback state.
     */
    @Override
    public boolean isBufferingPaused() {
        if (isRenderingViaParent()) {
            return parentPlayer.isBufferingPaused();
        }
        return currentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isBufferingPlaying() {
        if (isRenderingViaParent()) {
            return parentPlayer.isBufferingPlaying();
        }
        return currentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isCompleted() {
        if (isRenderingViaParent()) {
            return parentPlayer.isCompleted();
        }
        return currentState == STATE_COMPLETED;
    }

    @Override
    public boolean isError() {
        if (isRenderingViaParent()) {
            return parentPlayer.isError();
        }
        return currentState == STATE_ERROR;
    }

    @Override
    public boolean isIdle() {
        if (isRenderingViaParent()) {
            return parentPlayer.isIdle();
        }
        return currentState == STATE_IDLE;
    }

    @Override
    public boolean isNormal() {
        // Screen mode is not forwarded to the parent; each view keeps its own.
        return screenMode == MODE_NORMAL;
    }

    @Override
    public boolean isPaused() {
        if (isRenderingViaParent()) {
            return parentPlayer.isPaused();
        }
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        if (isRenderingViaParent()) {
            return parentPlayer.isPlaying();
        }
        return currentState == STATE_PLAYING;
    }

    @Override
    public boolean isPrepared() {
        if (isRenderingViaParent()) {
            return parentPlayer.isPrepared();
        }
        return currentState == STATE_PREPARED;
    }

    @Override
    public boolean isPreparing() {
        if (isRenderingViaParent()) {
            return parentPlayer.isPreparing();
        }
        return currentState == STATE_PREPARING;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surface;
            if (isRenderingViaParent()) {
                detachFromParent();
            } else {
                openWhenReady();
            }
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
            if (isRenderingViaParent()) {
                detachFromParent();
            } else {
                openWhenReady();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the TextureView from releasing the texture while this player still
        // holds it. It returns true only after release or stop has cleared the field.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Ignored while bound to a parent. The position is saved before pausing. PLAYING becomes
     * PAUSED and BUFFERING_PLAYING becomes BUFFERING_PAUSED; other states are left alone. The
     * first branch sets PAUSED, so the second cannot also fire.
     */
    public void pause() {
        if (isRenderingViaParent()) {
            return;
        }
        if (currentState == STATE_PLAYING) {
            savePlaybackPosition();
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            controller.onPlayerStateChanged(currentState);
            LogUtil.logDebug("STATE_PAUSED");
        }
        if (currentState == STATE_BUFFERING_PLAYING) {
            savePlaybackPosition();
            mediaPlayer.pause();
            currentState = STATE_BUFFERING_PAUSED;
            controller.onPlayerStateChanged(currentState);
            LogUtil.logDebug("STATE_BUFFERING_PAUSED");
        }
    }

    @Deprecated
    public void release() {
        // Resets the screen mode and zoom, tears down the player, then requests a garbage
        // collection.
        screenMode = MODE_NORMAL;
        if (textureView != null) {
            textureView.resetZoom();
        }
        releasePlayer();
        Runtime.getRuntime().gc();
    }

    @Deprecated
    public void releasePlayer() {
        // Skipped after completion, because the completion listener already reset the stored
        // position to 0.
        if (currentState != STATE_COMPLETED) {
            savePlaybackPosition();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (mediaPlayer != null) {
            // Ijk listeners are dropped before stop, reset and release. After this the field is
            // nulled, so the next start builds a fresh decoder.
            if (mediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mediaPlayer).resetListeners();
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (containerLayout != null) {
            // The texture view is detached while the texture and Surface are released and nulled.
            // When start() re-adds the view it receives a new texture, and
            // onSurfaceTextureAvailable takes the first branch.
            containerLayout.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // A bound view asks its parent to rebind its slot. The parent then finds no Surface here
        // and passes null to ijk for that slot.
        if (isRenderingViaParent()) {
            detachFromParent();
        }
        currentState = STATE_IDLE;
    }

    /**
     * Ignored while bound to a parent. IDLE runs start(). PAUSED resumes to PLAYING, and
     * BUFFERING_PAUSED resumes to BUFFERING_PLAYING. COMPLETED, ERROR and PLAYING reset the same
     * decoder and reopen the current URL, so onPrepared seeks again. PREPARING, PREPARED and
     * BUFFERING_PLAYING are only logged.
     */
    public void restart() {
        if (isRenderingViaParent()) {
            return;
        }
        if (currentState == STATE_IDLE) {
            start();
        } else if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            controller.onPlayerStateChanged(currentState);
            LogUtil.logDebug("STATE_PLAYING");
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            currentState = STATE_BUFFERING_PLAYING;
            controller.onPlayerStateChanged(currentState);
            LogUtil.logDebug("STATE_BUFFERING_PLAYING");
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR || currentState == STATE_PLAYING) {
            LogUtil.logDebug("restart  mMediaPlayer.reset(); openMediaPlayer();");
            mediaPlayer.reset();
            openMediaPlayer();
        } else {
            LogUtil.logDebug("NiceVideoPlayer cannot call restart() when mCurrentState is " + currentState);
        }
    }

    /**
     * Ignored while bound to a parent or before start(). The state is not changed here; the
     * seek-rendering info code later sets PLAYING.
     */
    public void seekTo(long time) {
        if (isRenderingViaParent()) {
            return;
        }
        if (mediaPlayer != null) {
            logEvent("seekTo()", "target=" + time + " current=" + mediaPlayer.getCurrentPosition() + " duration=" + mediaPlayer.getDuration());
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public void setController(NiceVideoPlayerController controller) {
        // Must be set before the first state change, because every listener calls it without a
        // null check.
        this.controller = controller;
    }

    @Override
    public void setMute(boolean isMute) {
        // Mutes the system music stream, not only this player. It does nothing before start().
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
        }
    }

    /**
     * 设置播放类型
     *
     * @param playerType TYPE_NATIVE or TYPE_IJK
     */
    public void setPlayerType(int playerType) {
        // Read only when initMediaPlayer builds a decoder, so a change takes effect after release
        // or stop followed by start.
        this.playerType = playerType;
    }

    /**
     * 设置播放速度
     */
    public void setSpeed(float speed) {
        // Stored even when bound or when the decoder is native, so a later ijk player picks it up.
        this.speed = speed;
        if (isRenderingViaParent()) {
            return;
        }
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
        } else {
            LogUtil.logDebug("Only IjkPlayer can set the playback speed.");
        }
    }

    @Override
    public void setUp(String url, Map<String, String> headers) {
        // Only stores the source and resets zoom; nothing is opened here. openWhenReady needs
        // IDLE, so a new URL plays after stop or release followed by start, or after restart from
        // COMPLETED, ERROR or PLAYING.
        if (textureView != null) {
            textureView.resetZoom();
        }
        this.url = url;
        this.headers = headers;
        logEvent("setUp()", "newUrl=" + abbreviateUrl(url) + " headers=" + (headers == null ? 0 : headers.size()));
    }

    @Override
    public void setVolume(int volume) {
        if (audioManager != null) {
            // Flag 0 changes the stream volume without showing system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void start() {
        // From IDLE, this builds audio focus, the decoder and the texture view, then adds the
        // view. Opening happens later, when onSurfaceTextureAvailable delivers the texture and
        // calls openWhenReady. In other states it only logs.
        logStep("start()");
        // 子屏由主播放器驱动时，不再启动本地解码器，仅绑定 Surface
        if (isRenderingViaParent()) {
            attachSurfaceView();
            return;
        }
        if (currentState == STATE_IDLE) {
            initAudioManager();
            initMediaPlayer();
            initTextureView();
            addTextureToContainer();
        } else {
            LogUtil.logDebug("NiceVideoPlayer can only call start() when mCurrentState is STATE_IDLE.");
        }
    }

    /**
     * The position is applied once, by onPrepared, after the asynchronous prepare finishes.
     */
    public void start(long seekPosition) {
        this.seekPosition = seekPosition;
        logEvent("start(position)", "position=" + seekPosition);
        start();
    }

    /**
     * 停止播放并释放播放器，同时清除保存的播放位置
     */
    public void stopPlay(boolean needReset) {
        logEvent("stopPlay.begin", "needReset=" + needReset);
        // Unlike releasePlayer, this discards the stored position and any pending seek, so the
        // next play of this URL starts at 0. The rest of the teardown follows the same order as
        // releasePlayer.
        clearSavedPosition();
        seekPosition = 0;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mediaPlayer).resetListeners();
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (containerLayout != null) {
            containerLayout.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (isRenderingViaParent()) {
            detachFromParent();
        }
        currentState = STATE_IDLE;
        logEvent("stopPlay.end", "needReset=" + needReset);
    }

    /**
     * 初始化AudioManager
     * <p>
     * initialize AudioManager
     */
    private void initAudioManager() {
        // Focus is requested with a null listener. The matching abandonAudioFocus(null) calls are
        // in releasePlayer and stopPlay.
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 初始化MediaPlayer
     * <p>
     * Initialize MediaPlayer
     */
    private void initMediaPlayer() {
        // Only builds a decoder when none exists. For ijk, speed and options are set before
        // setDataSource runs in openMediaPlayer. The native player gets no options.
        if (mediaPlayer == null) {
            if (playerType != TYPE_NATIVE) {
                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                mediaPlayer = ijkMediaPlayer;
                ijkMediaPlayer.setSpeed(speed);
                configureIjkOptions((IjkMediaPlayer) mediaPlayer);
            } else {
                mediaPlayer = new AndroidMediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    private void configureIjkOptions(IjkMediaPlayer ijkMediaPlayer) {
        // MULTI_STREAM takes the first branch and SINGLE and STITCHED take the second. The two
        // differ in framedrop (0 against 1), and the first adds reconnect, packet buffering,
        // min-frames, a 1 MiB (1048576-byte) max buffer and start-on-prepared. Both use a
        // probesize of 2 * 1024 * 1024 = 2097152 bytes. Input-mode options are appended last.
        if (inputMode != InputMode.SINGLE && inputMode != InputMode.STITCHED) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-_es2");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "hls_flags", "skip_seg_err");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "seek_flags", "backward");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 10000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 10000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 2 * 1024 * 1024);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 2000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rw_timeout", 2000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 5);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1 * 1024 * 1024);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-_es2");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "hls_flags", "skip_seg_err");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "seek_flags", "backward");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 10000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 10000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 2 * 1024 * 1024);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 2000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rw_timeout", 2000000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        }
        applyPlayerOptions(ijkMediaPlayer);
    }

    /**
     * 应用视频旋转角度
     * <p>
     * Apply the video rotation angle
     */
    private void applyRotation(int rotation) {
        // Rotates this view and both bound views by the same angle, so every slot shows the frame
        // the same way up.
        if (textureView != null) {
            textureView.setRotation(rotation);
        }
        if (renderPlayer1 != null) {
            renderPlayer1.applyTextureRotation(rotation);
        }
        if (renderPlayer2 != null) {
            renderPlayer2.applyTextureRotation(rotation);
        }
    }

    /**
     * 初始化ScaleNiceTextureView
     */
    private void initTextureView() {
        // Created only once; later calls reuse the same view and its listener.
        if (textureView == null) {
            textureView = new ScaleNiceTextureView(context);
            // 将外部配置的缩放平移开关传递给纹理视图
            textureView.setZoomAndPanEnabled(zoomAndPanEnabled);
            textureView.setSurfaceTextureListener(this);
        }
    }

    /**
     * Used by bound views instead of start(). They only need a texture for the parent's decoder to
     * draw into.
     */
    private void attachSurfaceView() {
        initTextureView();
        addTextureToContainer();
    }

    private void attachToParent(NiceVideoPlayer parentPlayer, int slot) {
        // Once linked, this view's texture callbacks notify the parent instead of opening a
        // decoder of its own.
        this.parentPlayer = parentPlayer;
        this.parentSlot = slot;
        attachSurfaceView();
    }

    private void detachChild(NiceVideoPlayer player, int slot) {
        // The link is cleared only if it still names this player and slot, so a view already
        // rebound elsewhere keeps its new link.
        if (parentPlayer == player && parentSlot == slot) {
            parentPlayer = null;
            parentSlot = 0;
        }
    }

    /**
     * 通知主播放器重新绑定本视图所在槽位的 Surface
     */
    private void detachFromParent() {
        // Keeps the link and only asks the parent to push this slot's current Surface again, which
        // may be null.
        if (parentPlayer != null) {
            parentPlayer.onRenderSurfaceChanged(parentSlot);
        }
    }

    /**
     * A bound view's texture may be the last missing piece, so opening is retried after the
     * rebind.
     */
    private void onRenderSurfaceChanged(int slot) {
        refreshSurface(slot);
        openWhenReady();
    }

    private boolean isRenderingViaParent() {
        // Both fields must be set. detachChild zeroes the slot, which ends forwarding.
        return parentPlayer != null && parentSlot > 0;
    }

    private boolean hasSurfaceTexture() {
        return surfaceTexture != null;
    }

    /**
     * Runs from both constructors, so the container exists before any other method.
     */
    private void initContainer() {
        containerLayout = new FrameLayout(context);
        containerLayout.setBackgroundColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(containerLayout, params);
    }

    private void addTextureToContainer() {
        if (textureView == null) return;

        // A View with a parent cannot be added again, so it is removed first. Index 0 keeps it
        // beneath any children added later.
        containerLayout.removeView(textureView);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        containerLayout.addView(textureView, 0, params);
    }

    private void openWhenReady() {
        // Opens only for an independent, IDLE player that has a decoder, a URL and its own
        // texture. Example: the main texture is ready, but the view in slot 1 has none yet, so
        // opening is deferred. When slot 1's texture arrives, onRenderSurfaceChanged(1) calls back
        // here and opening proceeds.
        if (!isRenderingViaParent() && currentState == STATE_IDLE && mediaPlayer != null && url != null && hasSurfaceTexture()) {
            if (!areRenderPlayersReady()) {
                LogUtil.logDebug("Defer openMediaPlayer until all bound render surfaces are ready.");
                return;
            }
            openMediaPlayer();
        }
    }

    /**
     * 打开播放器
     * <p>
     * Open the player
     */
    private void openMediaPlayer() {
        // Installs the listeners, sets the data source, and attaches all Surfaces before
        // prepareAsync, so the first frame has a target. If an IOException occurs, it is logged
        // and the state is not changed.
        logStep("openMediaPlayer()");
        // 保持屏幕常亮
        containerLayout.setKeepScreenOn(true);
        // 设置监听
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url), headers);
            LogUtil.logDebug("STATE_PREPARING --> " + Uri.parse(url));
            refreshAllSurfaces();
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            controller.onPlayerStateChanged(currentState);
            LogUtil.logDebug("STATE_PREPARING");
            logStep("prepareAsync()");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logError("Error opening media player", e);
        }
    }

    /**
     * 应用视频尺寸到本视图及绑定的子屏
     *
     * @param videoWidth  视频原始宽度
     * @param videoHeight 视频原始高度
     */
    private void updateVideoSize(int videoWidth, int videoHeight) {
        // Sizes this view and both bound views to the decoder's frame dimensions.
        if (textureView != null) {
            textureView.setVideoSize(videoWidth, videoHeight);
        }
        if (renderPlayer1 != null) {
            renderPlayer1.setTextureSize(videoWidth, videoHeight);
        }
        if (renderPlayer2 != null) {
            renderPlayer2.setTextureSize(videoWidth, videoHeight);
        }
    }

    /**
     * Called on a bound view by its parent. It resizes only this view's texture.
     */
    private void setTextureSize(int videoWidth, int videoHeight) {
        if (textureView != null) {
            textureView.setVideoSize(videoWidth, videoHeight);
        }
    }

    private void applyTextureRotation(int rotation) {
        if (textureView != null) {
            textureView.setRotation(rotation);
        }
    }

    private void setInputMode(InputMode inputMode) {
        // Null falls back to SINGLE. The setters below default a null direction to VERTICAL and a
        // null count to TWO.
        this.inputMode = inputMode == null ? InputMode.SINGLE : inputMode;
    }

    private void setStitchedDirection(StitchedDirection stitchedDirection) {
        this.stitchedDirection = stitchedDirection == null ? StitchedDirection.VERTICAL : stitchedDirection;
    }

    private void setStitchedCount(StitchedCount stitchedCount) {
        this.stitchedCount = stitchedCount == null ? StitchedCount.TWO : stitchedCount;
    }

    private void setStitchedCrop(String stitchedCrop) {
        // Null or empty values are stored as given; applyPlayerOptions skips them.
        this.stitchedCrop = stitchedCrop;
    }

    private void applyPlayerOptions(IjkMediaPlayer ijkMediaPlayer) {
        // input_mode is always set. The stitched values are added only for STITCHED, and the crop
        // only when it is non-empty.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "input_mode", inputMode.optionValue());
        if (inputMode == InputMode.STITCHED) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "stitched_direction", stitchedDirection.optionValue());
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "stitched_count", stitchedCount.optionValue());
            if (!TextUtils.isEmpty(stitchedCrop)) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "stitched_crop", stitchedCrop);
            }
        }
    }

    private boolean areRenderPlayersReady() {
        // An empty slot counts as ready, so with nothing bound only this view's own texture
        // matters.
        return isSurfaceReady(renderPlayer1) && isSurfaceReady(renderPlayer2);
    }

    private boolean isSurfaceReady(NiceVideoPlayer player) {
        return player == null || player.hasSurfaceTexture();
    }

    /**
     * Slot 0 is this view; slots 1 and 2 are the bound views.
     */
    private void refreshAllSurfaces() {
        refreshSurface(0);
        refreshSurface(1);
        refreshSurface(2);
    }

    /**
     * 重新绑定 Surface 到播放器。
     *
     * @param slot 0=主屏，1=子屏1，2=子屏2
     */
    private void refreshSurface(int slot) {
        // Does nothing before a decoder exists. A missing Surface clears ijk slots 1 and 2, but
        // slot 0 is left as it was. The native player only ever receives slot 0.
        if (mediaPlayer == null) return;
        Surface targetSurface = getSurfaceForSlot(slot);
        if (targetSurface == null) {
            if (slot > 0 && mediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mediaPlayer).setSurface(slot, null);
            }
            return;
        }
        if (slot == 0) {
            if (mediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mediaPlayer).setSurface(0, targetSurface);
            } else {
                mediaPlayer.setSurface(targetSurface);
            }
        } else if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setSurface(slot, targetSurface);
        }
    }

    /**
     * Creates the Surface once per texture and reuses it. It returns null while no texture exists.
     */
    private Surface getOrCreateSurface() {
        if (surface == null && surfaceTexture != null) {
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    /**
     * A bound view supplies its own Surface, so that view owns and releases it.
     */
    private Surface getSurfaceForSlot(int slot) {
        if (slot == 0) {
            return getOrCreateSurface();
        }
        NiceVideoPlayer target = slot == 1 ? renderPlayer1 : renderPlayer2;
        return target != null ? target.getOrCreateSurface() : null;
    }

    /**
     * 保存播放位置
     * <p>
     * Save playback position
     */
    private void savePlaybackPosition() {
        // Nothing is saved for bound views, without a URL, or before start(). A position of 0 is
        // not written, so an earlier stored value stays.
        if (isRenderingViaParent() || url == null || mediaPlayer == null) {
            return;
        }
        long position = mediaPlayer.getCurrentPosition();
        if (position > 0) {
            NiceUtil.savePosition(context, url, position);
        }
    }

    /**
     * 清除播放位置
     * <p>
     * Clear playback position
     */
    private void clearSavedPosition() {
        if (url != null) {
            // A stored 0 makes onPrepared skip the seek.
            NiceUtil.savePosition(context, url, 0);
        }
    }

    /**
     * 拍摄当前视频帧并保存为 JPEG 文件。
     *
     * <p>实现原理：
     * <ol>
     *   <li>通过 getBitmap() 从纹理视图读取当前帧；</li>
     *   <li>再通过 {@link FileOutputStream} 将帧图片落盘；</li>
     *   <li>两个子屏暂不参与本方法。</li>
     * </ol>
     * </p>
     *
     * @param fileName 输出文件路径
     * @return true=保存成功，false=失败
     */
    public boolean takeScreenshot(String fileName) {
        // ① 检查视图和播放器状态
        if (textureView == null || currentState < STATE_PREPARED || currentState > STATE_BUFFERING_PAUSED) {
            // Reached with no texture view, or in IDLE 0, PREPARING 1, COMPLETED 7 or ERROR -1.
            // For example, PAUSED 4 passes and COMPLETED 7 does not.
            LogUtil.logDebug("Unable to take screenshot, player is not ready or has stopped.");
            return false;
        }

        // ② 从纹理读取当前帧位图
        Bitmap bitmap = textureView.getBitmap();
        // The frame comes from this view's texture only; bound views are not captured.
        if (bitmap == null) {
            LogUtil.logDebug("Failed to get Bitmap.");
            return false;
        }

        // ③ 将位图压缩并保存到文件
        File file = new File(fileName);
        // JPEG at quality 100, written through a FileOutputStream that replaces any existing file.
        // Any exception returns false.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            LogUtil.logDebug("Screenshot saved to: " + fileName);
            return true;
        } catch (Exception e) {
            LogUtil.logError("Failed to save screenshot", e);
            e.printStackTrace();
            return false;
        } finally {
            // 回收位图
            if (!bitmap.isRecycled()) {
                // Runs on both the success path and the failure path once a bitmap was obtained,
                // so the bitmap is recycled either way.
                bitmap.recycle();
            }
        }
    }

    /**
     * Empty or null gives "null". Longer than 120 characters keeps the first 40 and last 60.
     * Example: a 200-character URL becomes characters 0-39, then "...", then characters 140-199,
     * 103 characters in all.
     */
    private static String abbreviateUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "null";
        }
        if (url.length() <= 120) {
            return url;
        }
        return url.substring(0, 40) + "..." + url.substring(url.length() - 60);
    }

    private static String describeMediaPlayer(IMediaPlayer player) {
        if (player == null) {
            return "null";
        }
        // The identity hash tells decoder instances apart even if the class overrides hashCode.
        return player.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(player));
    }

    private String getTracePrefix() {
        return "PLAY_TRACE player@" + Integer.toHexString(System.identityHashCode(this));
    }

    private void logEvent(String event, String detail) {
    }

    private void logStep(String event) {
        // Forwards to logEvent with an empty detail string.
        logEvent(event, "");
    }
}
