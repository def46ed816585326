package com.selvenex.ipcam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the device media SDK's camera link (native P2P streaming, decoding, talk, snapshot,
 * record and TF-card playback): no device exists here, so it lets the code run. It posts to the
 * handler the status messages the manager waits for (20 connected or 21 failed after opencamera,
 * 1 playing, 23 record playback started, 27 snapshot written, 33 talk started, 38 reverse video
 * open), writes plain placeholder files where a snapshot, recording or download is asked for, and
 * answers record searches from the TF records that the platform stand-in holds for the device
 * (GET http://&lt;ddns server&gt;/standin/device and /standin/tfRecords). No picture or sound flows.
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

    public int StartRealPlay(int channel, ScaleTextureView view) {
        return ifConnected(1);
    }

    public int StartRealPlay(MultiViewParams params) {
        return ifConnected(1);
    }

    public void StopRealPlay() {
    }

    public int UpdateView(MultiViewParams params) {
        return ifConnected(0);
    }

    public int play(ScaleTextureView view, int channel) {
        return ifConnected(0);
    }

    public void stop(ScaleTextureView view) {
    }

    /** Writes a grey placeholder picture, then posts 27. */
    public int snap(int channel, String file) {
        if (status != 2) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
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

    /** file is a record path "<channel>_<start>_<end>.<ext>"; playback reports 23. */
    public void VODStartPlayRecord(String file, MultiViewParams[] params) {
        String[] parts = file.replaceAll("\\.[^.]*$", "").split("_");
        recordStart = parts.length > 2 ? Integer.parseInt(parts[1]) : 0;
        recordEnd = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        ifConnected(23);
    }

    public void VODStartPlayRecord(String file, ScaleTextureView view) {
        VODStartPlayRecord(file, new MultiViewParams[0]);
    }

    public void VODStopPlayRecord() {
    }

    public int VODPauseResumePlayRecord(int operation) {
        return ifConnected(0);
    }

    public int VODSeekPlayRecord(int second) {
        return ifConnected(0);
    }

    public int VODSeekPlayRecord(double position) {
        return ifConnected(0);
    }

    public int VODGetCurrentTimestamp() {
        return recordStart;
    }

    public int VODGetRecordTotalTime() {
        return recordEnd - recordStart;
    }

    /** Writes an empty placeholder file at savePath and reports it complete; 0 when not connected. */
    public long VODStartDownload(int startTime, int endTime, int offset, String savePath, vodDownloadCallback callback) {
        if (status != 2 || !placeholder(savePath)) {
            return 0;
        }
        new Thread(() -> {
            callback.onVODDownloadProgress(100);
            callback.onVODDownloadComplete(savePath);
        }).start();
        return nextDownload++;
    }

    public int VODStopDownload(long handle) {
        return 1;
    }
}
