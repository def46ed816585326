/*
 * Drives the device settings pages end to end. Each test binds a camera or a C500 doorbell to the
 * account and opens the settings hub with it in the curdevicemodel extra. It walks to a page
 * through next, which taps a row and builds whatever activity the tap started, then acts on that
 * page's views or dialogs. It checks the device, the page or the account's device list. Device
 * values are read back with param, which asks getUploadParam for one key. The until and idle
 * helpers advance looper time and real time together, because answers come from other threads and
 * through delayed posts.
 */
package com.valrerix.kanshijie.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Device settings: the hub opens the info page, whose rename reaches the hub and the account's device list and whose
 * firmware update runs to done; a friend removes a device shared with them; on a
 * battery doorbell (model C500) it opens the power, motion (PIR) and schedule, AI and home picture pages, whose
 * settings reach the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingJobTest extends DeviceStandInTest {
    /**
     * A second account, separate from PHONE, that receives the shared device and then logs in as
     * itself.
     */
    private static final String FRIEND = "13900000009";

    @Test
    public void renameFromTheSettingsHubReachesTheDeviceList() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        // The hub takes the whole camera model in the curdevicemodel extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), hy_device_setting.class).putExtra("curdevicemodel", camera);
        Activity hub = Robolectric.buildActivity(hy_device_setting.class, open).setup().get();
        hub.findViewById(R.id.ll_info).performClick();
        // The info page is built from the intent the hub's row started, so it gets the same
        // camera.
        Activity info = Robolectric.buildActivity(hy_device_setting_info.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.ll_device_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_message)).setText("Garden");
        dialog.findViewById(R.id.tv_dialog_query).performClick();
        TextView name = info.findViewById(R.id.tv_name_value);
        for (int i = 0; i < 3000 && !"Garden".equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Garden", name.getText().toString());
        // The hub already on screen shows the new name too, without being reopened, and the
        // server's device list holds it as well.
        assertEquals("Garden", ((TextView) hub.findViewById(R.id.tv_devname)).getText().toString());
        assertEquals("Garden", ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0).getName());
    }

    /** Firmware: the update started from the version row runs to done; the new-version mark goes. */
    @Test
    public void firmwareUpdateEnds() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), hy_device_setting_info.class).putExtra("curdevicemodel", camera);
        Activity info = Robolectric.buildActivity(hy_device_setting_info.class, open).setup().get();
        View mark = info.findViewById(R.id.v_redbage);
        // The new-version mark has to show before the version row is tapped.
        until(() -> mark.getVisibility() == View.VISIBLE);
        info.findViewById(R.id.ll_device_version).performClick();
        // The success toast is the signal that the update finished.
        until(() -> info.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals("1.0.1", ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0).getVersion()); // the camera keeps it
    }

    /** Volume: slid to 100 % on the basic page (through the app's web API), the page opened again reads it back from the camera. */
    @Test
    public void volumeSetIsReadBack() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        Activity basic = next(hub(camera), R.id.ll_basic_set);
        TextView volume = basic.findViewById(R.id.tv_voice_value);
        // Waits for the device's volume to be shown before touching the slider.
        until(() -> volume.getText().toString().endsWith("%"));
        basic.findViewById(R.id.ll_func_voice).performClick();
        View slider = ShadowDialog.getLatestDialog().findViewById(R.id.sld_set_value1);
        // A slider not yet laid out has width 0, which would put the drag's end at its left edge.
        until(() -> slider.getWidth() > 0); // laid out
        long t = SystemClock.uptimeMillis();
        // The drag runs along the slider's middle; the down event also uses this half height as
        // its x, close to the left end.
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0)); // to its right end
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        until(() -> "100%".contentEquals(volume.getText()));
        // A fresh hub and basic page read the volume from the camera again, so 100% here comes
        // from the device and not from the earlier page.
        TextView again = next(hub(camera), R.id.ll_basic_set).findViewById(R.id.tv_voice_value);
        until(() -> "100%".contentEquals(again.getText()));
    }

    /** A friend removes a device shared with them: it leaves the friend's list. */
    @Test
    public void friendRemovesASharedDevice() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        // The share, made through the SDK directly, has to answer ok before the friend logs in.
        assertEquals("ok", run(cb -> ZtAppSdk.getInstance().getDeviceManagerManager().shareDevice(camera.getUid(), FRIEND, "Bob", 1, cb)));
        logIn(FRIEND);
        // Stores the friend as the local user, so the device list and the removal act for the
        // friend's account.
        users.updateLocalUserInfo((User) login(FRIEND, "pw"));
        // cameras() now lists the friend's devices, whose first entry is the shared camera.
        Activity hub = hub(cameras().get(0));
        hub.findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation; the hub finishes once the removal is done.
        tapInDialog(hub.getString(R.string.ok));
        until(hub::isFinishing);
        // A total of 0 shows the device left the friend's list.
        assertEquals(0, ((GetDeviceListRes.DeviceListModel) deviceList(FRIEND)).getTotal());
    }

    /** Power: picking the performance mode sets the device's battery model. */
    @Test
    public void powerModeReachesTheDevice() throws Exception {
        GetDeviceListRes.CameraModel doorbell = doorbell();
        Activity power = next(hub(doorbell), R.id.ll_basic_power);
        TextView recording = power.findViewById(R.id.tv_power_recording_value);
        // 10s in the recording row shows the device's settings have loaded before the mode is
        // changed.
        until(() -> "10s".contentEquals(recording.getText()));
        power.findViewById(R.id.ll_power_mode).performClick();
        tapInDialog(power.getString(R.string.set_basic_power_mode1));
        // After the mode change the page hides the recording row, which is the sign that the new
        // mode took effect.
        until(() -> power.findViewById(R.id.ll_power_recording).getVisibility() == View.GONE);
        // The performance mode is stored on the device as battery_model 2.
        assertEquals(2, param(doorbell, "battery_model").getBattery_model());
    }

    /** Motion detection (from the power page): switched on, then a schedule added with its time wheel and a day. */
    @Test
    public void motionDetectionAndItsScheduleReachTheDevice() throws Exception {
        GetDeviceListRes.CameraModel doorbell = doorbell();
        Activity power = next(hub(doorbell), R.id.ll_basic_power);
        Activity motion = next(power, R.id.ll_power_motion);
        TextView distance = motion.findViewById(R.id.tv_motion_distance_value);
        // A non-empty distance shows the device's PIR values have loaded.
        until(() -> distance.length() > 0);
        motion.findViewById(R.id.swb_motion).performClick();
        // The schedule row shows once detection is switched on; the device's pir_enable then reads
        // 1.
        until(() -> motion.findViewById(R.id.ll_motion_time).getVisibility() == View.VISIBLE);
        assertEquals(1, param(doorbell, "pir").getPir().getPir_enable());

        Activity schedule = next(motion, R.id.ll_motion_time);
        // The empty-state label shows the schedule list has loaded with no entries yet.
        until(() -> schedule.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        schedule.findViewById(R.id.tv_right).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        View endHour = wheels.findViewById(R.id.wv_end_hour);
        // Treats the wheel as five rows tall; max(1, …) keeps the row above zero if the wheel has
        // no height. Example: a 250 px wheel gives 50 px rows.
        float row = Math.max(1, endHour.getHeight() / 5f); // turned up by a row: 01
        long t = SystemClock.uptimeMillis();
        // Pressing two rows down and moving to 0.9 of a row lifts the wheel by 1.1 rows, which
        // settles one step on: end hour 00 becomes 01.
        endHour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 2 * row, 0));
        endHour.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1, 0.9f * row, 0));
        endHour.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 0.9f * row, 0));
        // Saturday is the day picked; the saved scheme lists it as week [6].
        wheels.findViewById(R.id.tv_saturday).performClick();
        wheels.findViewById(R.id.tv_save).performClick();
        // The list replacing the empty label shows the save went through.
        until(() -> schedule.findViewById(R.id.rv_motionsub).getVisibility() == View.VISIBLE);
        DefenseModel scheme = param(doorbell, "pir").getPir().getPir_deployed_scheme().get(0);
        // The start stays 00:00 because only the end-hour wheel was moved.
        assertEquals("00:00~01:00 [6]", scheme.getTime_start() + "~" + scheme.getTime_end() + " " + scheme.getWeek());
    }

    /** AI: the voice recognition switch turns it on at the device. */
    @Test
    public void aiVoiceReachesTheDevice() throws Exception {
        GetDeviceListRes.CameraModel doorbell = doorbell();
        Activity ai = next(hub(doorbell), R.id.ll_basic_ai);
        idle(1000); // the switches show the device's state first
        ai.findViewById(R.id.swb_aivoice).performClick();
        idle(1000);
        // SpeechRecognition 1 means the switch turned voice recognition on at the device.
        assertEquals(1, param(doorbell, "SpeechRecognition").getSpeechRecognition());
    }

    /** Home picture: a slideshow interval, then a picture picked from the server's list for the screen. */
    @Test
    public void homePictureReachesTheDevice() throws Exception {
        GetDeviceListRes.CameraModel doorbell = doorbell();
        Activity pictures = next(hub(doorbell), R.id.ll_basic_picchange);
        until(() -> pictures.findViewById(R.id.iv_ppt15_y).getVisibility() == View.VISIBLE); // the device's 15 minutes have come
        pictures.findViewById(R.id.ll_func_ppt30).performClick();
        // The 30 mark showing confirms the interval the tap set.
        until(() -> pictures.findViewById(R.id.iv_ppt30_y).getVisibility() == View.VISIBLE);
        ImageView current = pictures.findViewById(R.id.iv_static_pic);
        until(() -> current.getDrawable() != null); // the server's pictures have come
        Activity select = next(pictures, R.id.ll_func_static);
        RecyclerView grid = select.findViewById(R.id.rv_screenpic);
        // More than one child means at least two pictures are shown, so child 1 exists.
        until(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.ll_pic).performClick();
        // The select mark on the tapped picture shows the choice was taken.
        until(() -> grid.getChildAt(1).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        ScrSaverOptData screen = param(doorbell, "scrsaver_opt").getScrsaver_opt();
        // The 30 minute interval reaches the device as time 1800, 30 × 60 seconds; the tapped
        // second picture arrives as id 1.
        assertEquals("mode 1 (a still picture), time 1800, picture 1", "mode " + screen.getMode() + " (a still picture), time " + screen.getTime() + ", picture " + screen.getId());
    }

    /** Key call settings: the callers saved for keys A and B show in the keys' lists. */
    @Test
    public void callListsShowTheSavedCallers() throws Exception {
        GetDeviceListRes.CameraModel doorbell = doorbell();
        // Each pair is a keypad and the phone to call for it; both are saved through the SDK
        // before the page opens.
        for (String[] caller : new String[][]{{"A", "13800000002"}, {"B", "13800000003"}}) {
            CallSettingReq req = new CallSettingReq();
            req.setUid(doorbell.getUid());
            req.setKeypad(caller[0]);
            req.setPhone(caller[1]);
            assertEquals("ok", run(cb -> ZtAppSdk.getInstance().getDeviceControlManager(doorbell).setTheCallList(doorbell.getUid(), new ArrayList<>(List.of(req)), cb)));
        }
        Activity calls = next(hub(doorbell), R.id.ll_basic_call);
        RecyclerView a = calls.findViewById(R.id.rv_call_a), b = calls.findViewById(R.id.rv_call_b);
        // Waits until each key's list shows exactly one caller.
        until(() -> a.getChildCount() == 1 && b.getChildCount() == 1);
        assertEquals("13800000002", ((TextView) a.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("13800000003", ((TextView) b.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
    }

    /** A doorbell (model C500) bound to the account, with what it can do, as the device list hands it to the hub. */
    private GetDeviceListRes.CameraModel doorbell() throws Exception {
        boundCamera("C500");
        return cameras().get(0);
    }

    /**
     * Opens the settings hub for a camera, passing the model in the curdevicemodel extra.
     */
    private Activity hub(GetDeviceListRes.CameraModel camera) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), hy_device_setting.class).putExtra("curdevicemodel", camera);
        return Robolectric.buildActivity(hy_device_setting.class, open).setup().get();
    }

    /** Taps the row and opens the page it starts. */
    private Activity next(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        // The intent the tap started decides the page; if the tap started nothing, this is null
        // and the next line fails.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Class.forName loads the started page by name, and asSubclass rejects anything that is
        // not an Activity, so one helper serves every row.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /** The device's parameters, asked as the pages ask them. */
    private IpcTransmitForPostRes.DeviceUploadParam param(GetDeviceListRes.CameraModel camera, String key) throws Exception {
        AtomicReference<IpcTransmitForPostRes.DeviceUploadParam> answer = new AtomicReference<>();
        // Asks for a single key, so each check reads just the setting it cares about.
        ZtAppSdk.getInstance().getDeviceControlManager(camera).getUploadParam(camera.getUid(), new String[]{key}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam param) {
                answer.set(param);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        return await(answer);
    }

    private void tapInDialog(String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        until(() -> {
            // Searches the latest dialog's whole window for the text on each round; found is never
            // cleared, so matches add up and the first one found is used.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Up to 3000 rounds, each of 10 ms looper time plus 10 ms real sleep, about 30 s of each:
        // the looper clock lets delayed posts run, and the sleep gives other threads time to
        // answer.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checks the condition once more, so a timeout fails the test with an assertion instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    private static void idle(int ms) throws Exception {
        // Runs ms / 10 rounds, so idle(1000) is 100 rounds; with ms under 10 it does nothing.
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
