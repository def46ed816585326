package com.pelvatix.library_core.manager.deviceControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceControlManagerTest extends DeviceStandInTest {

    @Test
    public void setThenGetParameter() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        IDeviceControlManager control = ZtAppSdk.getInstance().getDeviceControlManager(camera);
        // Turning the indicator on, through the camera's ddns host and uid, must answer "ok"
        // before the status is read.
        assertEquals("ok", run(cb -> control.switchIndicatorEnable(camera.getDdnsHost(), camera.getUid(), true, cb)));
        AtomicReference<Object> answer = new AtomicReference<>();
        control.getBasicFunctionsStatus(camera.getUid(), new IBaseicFunctonsStatusCallback() {
            @Override
            public void onSuccess(BasicFunctionsStatusModel model) {
                answer.set(model);
            }

            @Override
            public void onError(int code, String error) {
                answer.set(code + " " + error);
            }
        });
        // After the switch to true, the indicator must read 1 in the status model.
        assertEquals(1, ((BasicFunctionsStatusModel) await(answer)).getDevIndicator());
    }

    @Test
    public void saveAndListPreset() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        IDeviceControlManager control = ZtAppSdk.getInstance().getDeviceControlManager(camera);
        AtomicReference<Integer> connected = new AtomicReference<>();
        // compareAndSet keeps only the what of the first message, so later messages cannot
        // overwrite it; the test expects 20 first.
        control.preLoadIpcCamera(msg -> connected.compareAndSet(null, msg.what));
        assertEquals(20, (int) await(connected));
        // the picture of the live view, which no camera draws here
        ScaleTextureView view = new ScaleTextureView(RuntimeEnvironment.getApplication()) {
            @Override
            public Bitmap getBitmap() {
                // A 320x180 frame filled with red, so the saved picture has a known size and
                // colour.
                Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.RED);
                return frame;
            }
        };
        // The file path handed to saveDevicePreset for the preset's picture.
        String picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preset2.jpg").getPath();
        // Saves preset index 2 under the name "Door", taking the picture from the view above.
        assertEquals("ok", run(cb -> control.saveDevicePreset(view, 2, "Door", picture, cb)));
        AtomicReference<Object> answer = new AtomicReference<>();
        control.getDevicePresetList(new IDevicePresetListCallback() {
            @Override
            public void onSuccess(GetPresetPointListRes.PresetPointInfo info) {
                answer.set(info);
            }

            @Override
            public void onError(int code, String error) {
                answer.set(code + " " + error);
            }
        });
        // The first record of the list must be the preset that was just saved.
        GetPresetPointListRes.CollectionModel preset = ((GetPresetPointListRes.PresetPointInfo) await(answer)).getRecords().get(0);
        assertEquals(2, preset.getPresetIndex());
        assertEquals("Door", preset.getName());
        // its picture, served at the URL the list gives: the frame at 160 pixels wide
        try (InputStream in = new URL(preset.getPicPath()).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // Halving 320x180 keeps the 16:9 shape and gives 160x90.
            assertEquals("160x90", served.getWidth() + "x" + served.getHeight());
            // The centre pixel (80, 45) must stay red within 8 of 255, which allows for JPEG loss.
            assertEquals(255, Color.red(served.getPixel(80, 45)), 8);
        }
    }

    /**
     * Searches one day, from "day000000" to "day235959", with day given as yyyyMMdd. A plain list,
     * an SdRecordInfo or "code message" ends the wait. onProcess stores nothing, so await keeps
     * waiting past progress calls.
     */
    private Object search(IDeviceControlManager control, String day) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        control.vodSearch(day + "000000", day + "235959", new IVodRecordListCallback() {
            @Override
            public void onSuccess(ArrayList<Record> records) {
                answer.set(records);
            }

            @Override
            public void onSuccessWidthFace(SdRecordInfo recordInfo) {
                answer.set(recordInfo);
            }

            @Override
            public void onProcess(int code, String msg) {
            }

            @Override
            public void onError(int code, String error) {
                answer.set(code + " " + error);
            }
        });
        return await(answer);
    }

    private void record(String uid, String day, int count) throws Exception {
        // Local midnight of the day, in the yyyyMMdd form that search also uses.
        long start = new SimpleDateFormat("yyyyMMdd").parse(day).getTime();
        for (int i = 0; i < count; i++) {
            // One record starts each minute, and each lasts 50 s. For example, i = 2 begins at
            // midnight + 120000 ms and ends 50000 ms later.
            long begin = start + i * 60_000L;
            post("standin/device/tfRecord", "{\"uid\":\"" + uid + "\",\"beginTime\":" + begin + ",\"endTime\":" + (begin + 50_000) + "}");
        }
    }

    /** Pages of 30 are asked for until one comes short (75 = 30 + 30 + 15) or empty (60 = 30 + 30 + 0). */
    @SuppressWarnings("unchecked")
    @Test
    public void searchTfRecordsOfDayInPagesOf30() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        record(camera.getUid(), "20240301", 75);
        record(camera.getUid(), "20240302", 60);
        IDeviceControlManager control = ZtAppSdk.getInstance().getDeviceControlManager(camera);
        ArrayList<Record> first = (ArrayList<Record>) search(control, "20240301");
        assertEquals(75, first.size());
        // A record's time must equal the second "_"-separated field of its path.
        assertEquals(first.get(0).time, first.get(0).path.split("_")[1]);
        // 60 records come as pages of 30, 30 and then an empty page, which ends the search.
        assertEquals(60, ((ArrayList<Record>) search(control, "20240302")).size());
    }

    /** A pinch whose spread grows 200 -> 300 -> 400 px on a view 1000 px wide zooms to 1.2, not 1.3. */
    @Test
    public void pinchZoomFollowsTheSpread() {
        ScaleTextureView view = new ScaleTextureView(RuntimeEnvironment.getApplication());
        // Gives the view the 1000 px width that the zoom figures in the comment above assume.
        view.layout(0, 0, 1000, 500);
        view.setIsCanTouch(true);
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, 1, 0));
        // The second finger comes down with pointer index 1 set in the action's pointer-index
        // bits, which opens the pinch at a spread of 200.
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200));
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 300));
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 400));
        assertEquals(1.2f, view.getScaleX(), 0.001f);
    }

    /**
     * Builds an event whose fingers sit on the line y = 250, placed evenly around x = 500 and
     * spread px apart. With one finger and spread 0, that finger sits at 500.
     */
    private static MotionEvent pinch(int action, int fingers, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // For a spread of 200, finger 0 sits at 400 and finger 1 at 600.
            coords[i].x = 500 + (i == 0 ? -spread / 2 : spread / 2);
            coords[i].y = 250;
        }
        // Down time and event time are 0, with no meta state, buttons, device, edge flags, source
        // or flags; both precisions are 1.
        return MotionEvent.obtain(0, 0, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void getDeviceControlManagerKeepsOneManagerPerUid() {
        GetDeviceListRes.CameraModel a = new GetDeviceListRes.CameraModel();
        a.setUid("per-uid-a");
        GetDeviceListRes.CameraModel sameCamera = new GetDeviceListRes.CameraModel();
        sameCamera.setUid("per-uid-a");
        GetDeviceListRes.CameraModel b = new GetDeviceListRes.CameraModel();
        b.setUid("per-uid-b");
        IDeviceControlManager manager = ZtAppSdk.getInstance().getDeviceControlManager(a);
        // A second model object with the same uid must get back the very same manager.
        assertSame(manager, ZtAppSdk.getInstance().getDeviceControlManager(sameCamera));
        // The manager must now hold the second model object, so asking again with a new model
        // replaces the stored one.
        assertSame(sameCamera, manager.getCameraModel());
        // A different uid must get a manager of its own.
        assertNotSame(manager, ZtAppSdk.getInstance().getDeviceControlManager(b));
    }

    /** A play failure (message 4) while a reverse video is being opened is no report that the reverse video opened. */
    @Test
    public void playFailureIsNotReportedAsReverseVideoOpened() {
        GetDeviceListRes.CameraModel camera = new GetDeviceListRes.CameraModel();
        camera.setUid("play-fails");
        // The cast to DeviceControlManager reaches its fields mStopPlay and the soft-referenced
        // reverse-video callback directly.
        DeviceControlManager manager = (DeviceControlManager) ZtAppSdk.getInstance().getDeviceControlManager(camera);
        manager.mStopPlay = true;
        AtomicBoolean opened = new AtomicBoolean();
        // The callback is held through a SoftReference. Its onSuccess sets opened, which the test
        // then checks.
        manager.mStartReverseVideoResultCallbackSrf = new SoftReference<>(new IResultCallback() {
            @Override public void onSuccess() { opened.set(true); }
            @Override public void onError(int code, String msg) { }
        });
        Message playFailed = Message.obtain();
        playFailed.what = 4;
        // The message is handed straight to onMessage of a SetCallbackMessageCallback that wraps a
        // CameraStatusCallback for this manager, with no looper in between.
        new SetCallbackMessageCallback(new CameraStatusCallback(manager, 0)).onMessage(playFailed);
        assertFalse(opened.get());
    }
}
