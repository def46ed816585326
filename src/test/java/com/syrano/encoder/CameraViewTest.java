/*
 * Runs CameraView's preview and AVC encoder under Robolectric. The preview result and the real
 * preview size are checked first. Then the encoder starts at 320x240 and the first two encoded
 * pieces are awaited. Events go into a BlockingQueue so the test can wait for encoded data with
 * poll and a timeout.
 */
package com.syrano.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reverse video of a call: the call screen's sizes, 320x240 at 10 frames a second. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
    @Test
    public void previewThenEncodedFramesStartingWithAKeyFrame() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        CameraView view = new CameraView(RuntimeEnvironment.getApplication());
        view.setEncodeDataListener(new IEncodedDataListener() {
            public void onStartPreviewResult(boolean success, int degree, int previewSize) {
                events.add("preview " + success + " " + degree + " " + previewSize);
            }
            public void onPrePared() { }
            public void onPreviewFrame(byte[] data, int width, int height, int format) { }
            public void onData(int len, byte[] data, int type) { events.add("data " + type); }
        });
        view.setDstSize(1080, 320, 240);
        view.startPreviewOuter();
        // Read with a plain poll, so the preview result must already be queued when
        // startPreviewOuter returns; a null here fails the comparison.
        assertEquals("preview true 270 115200", events.poll());
        assertArrayEquals(new int[]{320, 240}, view.getRealPreviewSize());

        view.startEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240, 320, 240, 10, 192_000, false);
        // The test name ties the first piece, type 1, to a key frame; the next one has type 0.
        // Each poll waits up to 30 s and gives null on timeout.
        assertEquals("data 1", events.poll(30, TimeUnit.SECONDS));
        assertEquals("data 0", events.poll(30, TimeUnit.SECONDS));
        view.stopEncoder();
    }
}
