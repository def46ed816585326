package com.selvenex.ipcam;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.selvenex.ipcam.mediaplayer.JNIDecoder;
import com.selvenex.ipcam.mediaplayer.VideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device media SDK's camera link (native P2P streaming, decoding, talk, snapshot,
 * record and TF-card playback): no device exists here, so it lets the code run. It posts to the
 * handler the status messages the manager waits for (20 connected or 21 failed after opencamera,
 * 1 playing, 23 record playback started, 27 snapshot written, 33 talk started, 38 reverse video
 * open), writes plain placeholder files where a recording or download is asked for, and answers
 * record searches from the TF records that the platform stand-in holds for the device (GET
 * http://&lt;ddns server&gt;/standin/device and /standin/tfRecords); a record plays on from its start,
 * its position moving with the clock while it is not paused. Live play and record playback send each
 * channel's stream (an H.264 key frame of 1280x720 on a main channel, or 640x480 when the camera's
 * change_resolution is 1, its low quality; 640x480 on a sub channel; at once, then twice a second) to a
 * software player on its view, whose decoder stand-in gives a plain picture of that size; a snapshot
 * of a playing channel is that picture, written as JPEG. A view with no surface yet gets one, as the
 * phone's renderer gives it. No sound flows.
 */
public class MediaFetch {
    public static final int CHANNEL_ZERO = 0;
    public static final int CHANNEL_ONE = 1;
    public static final int CHANNEL_TWO = 2;
    public static final int CHANNEL_THREE = 3;
    private static final String TAG = "MediaFetch";

    /** Receives one page of a record search as JSON, or null when the device did not answer. */
    public interface vodSearchCallback {
        void onVODSearchData(String json);
    }

    /** Progress of a record download. */
    public interface vodDownloadCallback {
        void onVODDownloadComplete(String file);

        void onVODDownloadData(int size);

        void onVODDownloadData(int size, int total);

        void onVODDownloadProgress(double percent);
    }

    private final Handler handler;
    private final VideoInfo info;
    private volatile int status;
    private vodSearchCallback searchCallback;
    private long nextDownload = 1;
    private int recordStart;
    private int recordEnd;
    /** The play position in the record (ms) when it last started, paused or sought, and since when it has run (0: paused). */
    private long playedMs;
    private long playingSince;

    MediaFetch(Handler handler, VideoInfo info) {
        this.handler = handler;
        this.info = info;
    }

    private void post(int what) {
        handler.sendEmptyMessage(what);
    }

    private String get(String path) throws IOException {
        String server = info.ddnsServer.startsWith("http") ? info.ddnsServer : "http://" + info.ddnsServer;
        HttpURLConnection c = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        if (c.getResponseCode() != 200) {
            throw new IOException("HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Connects in the background: 20 when the platform knows the device, else 21. */
    public int opencamera() {
        status = 1;
        new Thread(() -> {
            try {
                get("/standin/device?uid=" + enc(info.ddnsname));
                status = 2;
                post(20);
            } catch (IOException e) {
                Log.w(TAG, "connect failed: " + e);
                status = 0;
                post(21);
            }
        }).start();
        return 1;
    }

    public int closecamera() {
        status = 0;
        return 1;
    }

    /** 0 closed, 1 connecting, 2 connected. */
    public int QueryCameraStatus() {
        return status;
    }

    private int ifConnected(int message) {
        if (status != 2) {
            return -1;
        }
        if (message > 0) {
            post(message);
        }
        return 1;
    }

    /** The players of the channels playing, by channel. */
    private final Map<Integer, VideoPlayer> players = new ConcurrentHashMap<>();
    private final Map<Integer, ScaleTextureView> views = new ConcurrentHashMap<>();
    private Thread stream;
    /** The camera streams its low quality on the main channels (its change_resolution is 1). */
    private volatile boolean low;

    /** Plays the channel on the views: a software player there, fed by the stream. */
    private int show(int channel, ScaleTextureView view1, ScaleTextureView view2, RectF rect1, RectF rect2) {
        if (status != 2 || view1 == null) {
            return -1;
        }
        for (ScaleTextureView v : new ScaleTextureView[]{view1, view2}) {
            if (v != null && !v.isAvailable()) v.setSurfaceTexture(new SurfaceTexture(false));
        }
        try {
            low = new JSONObject(get("/standin/device?uid=" + enc(info.ddnsname))).getJSONObject("data").optInt("change_resolution") == 1;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "no stream quality: " + e);
        }
        VideoPlayer player = VideoPlayer.create(channel, 1, 0, view1, view2, rect1, rect2, null);
        push(channel, player);
        VideoPlayer old = players.put(channel, player);
        if (old != null) old.close();
        views.put(channel, view1);
        synchronized (players) {
            if (stream == null) {
                stream = new Thread(this::stream);
                stream.setDaemon(true);
                stream.start();
            }
        }
        return 1;
    }

    /** Twice a second, each playing channel's key frame, until no channel plays. */
    private void stream() {
        while (!players.isEmpty()) {
            players.forEach(this::push);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        synchronized (players) {
            stream = null;
        }
    }

    /** One key frame of the channel's stream: 1280x720 on a main channel of the high quality, else 640x480. */
    private void push(int channel, VideoPlayer player) {
        boolean high = channel % 2 == 0 && !low;
        player.push(0, keyFrame(high ? 1280 : 640, high ? 720 : 480), System.currentTimeMillis(), true);
    }

    /** An H.264 key frame: SPS (baseline, the size in macroblocks), PPS, then an IDR slice. */
    static byte[] keyFrame(int width, int height) {
        StringBuilder sps = new StringBuilder("01000010" + "11000000" + "00011110"); // profile 66, constraints, level 3.0
        for (int v : new int[]{0, 0, 0, 0, 1}) sps.append(ue(v)); // ids, frame num, poc type 0 and its lsb, one reference
        sps.append('0').append(ue(width / 16 - 1)).append(ue(height / 16 - 1)).append("1100").append('1'); // frame mbs only, direct 8x8, no crop, no vui; stop bit
        while (sps.length() % 8 != 0) sps.append('0');
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 1, 0x67}, 0, 5);
        for (int i = 0; i < sps.length(); i += 8) out.write(Integer.parseInt(sps.substring(i, i + 8), 2));
        out.write(new byte[]{0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80, 0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33}, 0, 17);
        return out.toByteArray();
    }

    /** Exp-Golomb, unsigned, as bits. */
    private static String ue(int v) {
        String b = Integer.toBinaryString(v + 1);
        return "0".repeat(b.length() - 1) + b;
    }

    public int StartRealPlay(int channel, ScaleTextureView view) {
        return show(channel, view, null, null, null) == 1 ? ifConnected(1) : -1;
    }

    public int StartRealPlay(MultiViewParams params) {
        return show(params.mChannelID, params.mView1, params.mView2, params.mRect1, params.mRect2) == 1 ? ifConnected(1) : -1;
    }

    public void StopRealPlay() {
        players.values().forEach(VideoPlayer::close);
        players.clear();
        views.clear();
    }

    public int UpdateView(MultiViewParams params) {
        VideoPlayer player = players.get(params.mChannelID);
        if (player != null) player.updateView(params.mView1, params.mView2, params.mRect1, params.mRect2);
        return ifConnected(0);
    }

    public int play(ScaleTextureView view, int channel) {
        return show(channel, view, null, null, null) == 1 ? ifConnected(0) : -1;
    }

    public void stop(ScaleTextureView view) {
        views.forEach((channel, v) -> {
            VideoPlayer player = v == view ? players.remove(channel) : null;
            if (player != null) player.close();
        });
        views.values().removeIf(v -> v == view);
    }

    /** Writes the playing channel's picture (the decoder's size and colour) as JPEG, then posts 27 (28 when it cannot be written). */
    public int snap(int channel, String file) {
        VideoPlayer player = players.get(channel);
        if (status != 2 || player == null || player.getWidth() == 0) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(player.getWidth(), player.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(JNIDecoder.COLOUR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            post(28);
            return 1;
        }
        post(27);
        return 1;
    }

    public int startRecord(int channel, String file) {
        return status == 2 && placeholder(file) ? 1 : -1;
    }

    public int stopRecord() {
        return 1;
    }

    private static boolean placeholder(String file) {
        try {
            File f = new File(file);
            return f.exists() || f.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public int startAudio() {
        return ifConnected(0);
    }

    public int endAudio() {
        return 1;
    }

    public void amplifyAudio(float amplify) {
    }

    public void startTalk() {
        ifConnected(33);
    }

    public int endTalk() {
        return 1;
    }

    public void setTalkAgc(boolean agc) {
    }

    public void setTalkMicFlag(int flag) {
    }

    public void amplifyTalk(float amplify) {
    }

    public int startReverVideo(int show, int channel, int streamType, int filePkgDataLen, int bPlayBack) {
        return ifConnected(38);
    }

    public int endReverVideo() {
        return 1;
    }

    public void sendReverVideoData(byte[] data, int length, long timestamp) {
    }

    public void ptzGo(int direction) {
    }

    public int preSet(int index) {
        return ifConnected(0);
    }

    public int preGo(int index) {
        return ifConnected(0);
    }

    public int preDel(int index) {
        return ifConnected(0);
    }

    public int GetOSDTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public void PrintInfomation() {
        Log.i(TAG, info.ddnsname + " status " + status);
    }

    public void PrintNetInfomation(int channel) {
        Log.i(TAG, info.ddnsname + " server " + info.ddnsServer);
    }

    public void PrintStreamInfomation(int channel) {
        Log.i(TAG, info.ddnsname + " channel " + channel + " (no stream in the stand-in)");
    }

    public void setVodSearchCallback(vodSearchCallback callback) {
        searchCallback = callback;
    }

    /** Asks the platform stand-in for one page of the device's TF records between start and end (yyyyMMddHHmmss). */
    public int VODSearch(short channel, String startTime, String endTime, short offset, short count) {
        return search(startTime, endTime, offset, count, false);
    }

    /** A face search: the stand-in holds no face events, so no record matches. */
    public int VODSearchEx(short channel, String startTime, String endTime, short offset, short count, Long faceId) {
        return search(startTime, endTime, offset, count, true);
    }

    private int search(String startTime, String endTime, int offset, int count, boolean face) {
        if (status != 2) {
            return -1;
        }
        vodSearchCallback callback = searchCallback;
        new Thread(() -> {
            String json;
            try {
                json = face ? "{\"recFileNum\":0,\"recFileList\":[]}" : get("/standin/tfRecords?uid=" + enc(info.ddnsname)
                        + "&start=" + enc(startTime) + "&end=" + enc(endTime) + "&offset=" + offset + "&count=" + count);
            } catch (IOException e) {
                json = null;
            }
            if (callback != null) {
                callback.onVODSearchData(json);
            }
        }).start();
        return 1;
    }

    /** file is a record path "<channel>_<start>_<end>.<ext>", played on the views given; playback reports 23. */
    public void VODStartPlayRecord(String file, MultiViewParams[] params) {
        String[] parts = file.replaceAll("\\.[^.]*$", "").split("_");
        recordStart = parts.length > 2 ? Integer.parseInt(parts[1]) : 0;
        recordEnd = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        for (MultiViewParams p : params) show(p.mChannelID, p.mView1, p.mView2, p.mRect1, p.mRect2);
        moveTo(0, true);
        ifConnected(23);
    }

    public void VODStartPlayRecord(String file, ScaleTextureView view) {
        MultiViewParams main = new MultiViewParams();
        main.mView1 = view;
        VODStartPlayRecord(file, new MultiViewParams[]{main});
    }

    public void VODStopPlayRecord() {
        moveTo(VODGetCurrentTimestamp() * 1000L, false);
        StopRealPlay();
    }

    /** 1 pauses, 0 resumes. */
    public int VODPauseResumePlayRecord(int operation) {
        moveTo(VODGetCurrentTimestamp() * 1000L, operation == 0);
        return ifConnected(0);
    }

    /** To this second of the record. */
    public int VODSeekPlayRecord(int second) {
        moveTo(second * 1000L, playingSince != 0);
        return ifConnected(0);
    }

    /** To this percentage of the record. */
    public int VODSeekPlayRecord(double position) {
        moveTo((long) (VODGetRecordTotalTime() * 10 * position), playingSince != 0);
        return ifConnected(0);
    }

    private synchronized void moveTo(long ms, boolean playing) {
        playedMs = ms;
        playingSince = playing ? System.currentTimeMillis() : 0;
    }

    private synchronized long position() {
        return playedMs + (playingSince == 0 ? 0 : System.currentTimeMillis() - playingSince);
    }

    /** The play position in the record, in seconds from its start: it moves while the record plays, up to its end. */
    public int VODGetCurrentTimestamp() {
        return (int) Math.min(position() / 1000, VODGetRecordTotalTime());
    }

    public int VODGetRecordTotalTime() {
        return recordEnd - recordStart;
    }

    /**
     * Writes an empty placeholder file at savePath and, as a camera sends the file over about a second after the
     * call has returned, reports its progress and then its completion; 0 when not connected.
     */
    public long VODStartDownload(int startTime, int endTime, int offset, String savePath, vodDownloadCallback callback) {
        if (status != 2 || !placeholder(savePath)) {
            return 0;
        }
        new Thread(() -> {
            for (int percent = 10; percent <= 100; percent += 10) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                callback.onVODDownloadProgress(percent);
            }
            callback.onVODDownloadComplete(savePath);
        }).start();
        return nextDownload++;
    }

    public int VODStopDownload(long handle) {
        return 1;
    }
}
