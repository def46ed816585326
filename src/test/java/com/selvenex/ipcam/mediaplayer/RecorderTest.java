/*
 * Checks that Recorder drops frames until the first key frame, then writes that frame and the
 * frames after it to the file. It must report RECORDING_STARTED with the file path exactly once.
 * The file is read back only after close.
 */
package com.selvenex.ipcam.mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordingStartsAtTheFirstKeyFrame() throws Exception {
        byte[] pFrame = {0, 0, 0, 1, 0x41, (byte) 0x9A, 0x02};
        byte[] keyFrame = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1F, 0, 0, 0, 1, 0x68, (byte) 0xCE, 0, 0, 0, 1, 0x65, (byte) 0x88};
        String path = new File(folder.getRoot(), "ABC123_record.mp4").getPath();
        List<String> events = new ArrayList<>();
        Recorder recorder = Recorder.create(0, 1280, 720, 8000, 1, path, false, new Recorder.eventCallback() {
            @Override
            public void onEvent(int event, String recorderPath) {
                events.add(event + " " + recorderPath);
            }
        });

        // This P frame comes before any key frame, so it raises no event and nothing is written
        // for it.
        recorder.push(0, 0, pFrame, 0, true);
        assertEquals(0, events.size());
        recorder.push(0, 0, keyFrame, 40, true);
        recorder.push(0, 0, pFrame, 80, true);
        recorder.close();

        assertEquals(List.of(Recorder.RECORDING_STARTED + " " + path), events);
        // The file must be exactly the key frame bytes followed by the later P frame, as pushed,
        // without the leading P frame.
        byte[] expected = new byte[keyFrame.length + pFrame.length];
        System.arraycopy(keyFrame, 0, expected, 0, keyFrame.length);
        System.arraycopy(pFrame, 0, expected, keyFrame.length, pFrame.length);
        assertArrayEquals(expected, Files.readAllBytes(new File(path).toPath()));
    }
}
