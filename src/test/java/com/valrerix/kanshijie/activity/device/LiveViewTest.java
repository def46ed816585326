package com.valrerix.kanshijie.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.ScreenTest;
import com.valrerix.kanshijie.activity.setting.hy_device_setting_alarm;
import com.valrerix.kanshijie.customView.View_switchButton;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.stream.Stream;

/** Live view: play, sound, talk, HD/SD and PTZ on a two-lens camera; the drawer, presets; the play-time limit. */
public class LiveViewTest extends ScreenTest {
    @Test
    public void playsBothLensesAndRunsTheControls() throws Exception {
        bind("cam-live", "IPC-2");
        hy_device_detail live = open(hy_device_detail.class, new Intent().putExtra("devicelist", cameras()).putExtra("curdevlistposition", 0));
        until(() -> live.findViewById(R.id.player_main).isSelected());
        assertEquals(View.VISIBLE, live.findViewById(R.id.v_container_sub1).getVisibility());

        View sound = live.findViewById(R.id.tv_audio);
        boolean muted = sound.isSelected();
        tap(R.id.tv_audio);
        until(() -> sound.isSelected() != muted);

        View talk = live.findViewById(R.id.tv_intercom);
        tap(R.id.tv_intercom);
        tapInDialog(live.getString(R.string.device_call_audio));
        until(talk::isSelected);
        tap(R.id.tv_intercom);
        until(() -> !talk.isSelected());

        View quality = live.findViewById(R.id.tv_definition);
        boolean hd = quality.isSelected();
        tap(R.id.tv_definition);
        until(() -> quality.isSelected() != hd);
        assertTrue(params("cam-live").contains("\"change_resolution\":1")); // the device was asked for its other quality

        tap(R.id.tv_ptz);
        assertTrue(live.findViewById(R.id.ll_joystick).isShown());
    }

    /** A single-lens pan-tilt camera shows its stick; the eye-protection limit stops the play and its tip offers to go on. */
    @Test
    public void playTimeLimitStopsThePlay() throws Exception {
        SpUtils.put(app, "hyProtectEyeTime", 2);
        bind("cam-limit");
        hy_device_detail live = open(hy_device_detail.class, new Intent().putExtra("devicelist", cameras()));
        View tip = live.findViewById(R.id.tv_hyrealplayTime);
        assertTrue(live.findViewById(R.id.v_joystick).isShown()); // a single lens: its stick stands beside the player
        until(tip::isShown);
        assertFalse(live.findViewById(R.id.player_main).isSelected());
        tap(R.id.tv_hyrealplayTime);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The drawer: a snapshot lands in the device's folder; a recording starts and stops. */
    @Test
    public void drawerSnapshotAndRecording() throws Exception {
        bind("cam-drawer");
        hy_device_detail live = play("cam-drawer");
        assertEquals("1280x720", snapshot("cam-drawer")); // the stream's picture
        RecyclerView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_device_func);
        View recording = live.findViewById(R.id.ll_recording_time);
        item(items, 1).performClick();
        until(recording::isShown);
        item(items, 1).performClick();
        until(() -> !recording.isShown());
    }

    /** SD: the camera then streams its low quality, so a snapshot is 640x480. */
    @Test
    public void sdSnapshotIsOfTheSmallerStream() throws Exception {
        bind("cam-sd");
        hy_device_detail live = play("cam-sd");
        tap(R.id.tv_definition);
        until(() -> live.findViewById(R.id.tv_definition).isSelected() && live.findViewById(R.id.player_main).isSelected());
        assertEquals("640x480", snapshot("cam-sd"));
    }

    /** A mains camera (C100): the drawer's alarm, light, motion, person and indicator toggles reach it; its alarm page shows its rows and state. */
    @Test
    public void mainsCameraAlarmAndLightsReachTheCamera() throws Exception {
        bind("cam-c100", "C100");
        play("cam-c100");
        tap(R.id.tv_drawer);
        RecyclerView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_device_func);
        for (int toggle : new int[]{2, 3, 8, 9, 10}) {
            assertEquals(1f, item(items, toggle).findViewById(R.id.tv_func).getAlpha(), 0f); // not dimmed
            item(items, toggle).performClick();
        }
        String[] on = {"\"siren\":1", "\"white_light\":1", "\"motion_detect\":1", "\"person_detect\":1", "\"dev_indicator\":1"};
        until(() -> Stream.of(on).allMatch(params("cam-c100")::contains));
        assertTrue(Stream.of(on).allMatch(params("cam-c100")::contains));
        Activity alarm = open(hy_device_setting_alarm.class, new Intent().putExtra("curdevicemodel", cameras().get(0)));
        for (int row : new int[]{R.id.ll_func_move, R.id.ll_func_people, R.id.ll_func2}) assertTrue(alarm.findViewById(row).isShown());
        View_switchButton motion = alarm.findViewById(R.id.swb_func_move);
        until(motion::isChecked);
        assertTrue(motion.isChecked()); // the camera answers its motion detection: on
    }

    /** Presets: one saved under a name, gone to, then deleted. */
    @Test
    public void presetsSaveGoDelete() throws Exception {
        bind("cam-preset");
        hy_device_detail live = open(hy_device_detail.class, new Intent().putExtra("devicelist", cameras()));
        until(() -> live.findViewById(R.id.player_main).isSelected());
        tap(R.id.tv_drawer);
        item(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_device_func), 11).performClick();
        Dialog presets = ShadowDialog.getLatestDialog();
        RecyclerView slots = presets.findViewById(R.id.rv_presetloc);
        item(slots, 0).findViewById(R.id.ll_preset).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_message)).setText("Gate");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query).performClick();
        until(() -> "Gate".equals(((TextView) item(slots, 0).findViewById(R.id.tv_preset_name)).getText().toString()));
        assertEquals("Gate", ((TextView) item(slots, 0).findViewById(R.id.tv_preset_name)).getText().toString());
        item(slots, 0).findViewById(R.id.ll_preset).performClick();
        until(() -> !presets.isShowing());
        item(slots, 0).findViewById(R.id.iv_preset_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query).performClick();
        until(() -> !"Gate".equals(((TextView) item(slots, 0).findViewById(R.id.tv_preset_name)).getText().toString()));
    }

    /** The camera's parameters, as it answers a get of them all. */
    private String params(String uid) {
        try {
            return post("ipcTransmitForGet?uid=" + uid + "&transData=" + URLEncoder.encode("{\"method\":\"get\",\"type\":\"all\"}", "UTF-8"), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the live view of the account's cameras: it plays, and takes its cover 2 s into the play. */
    private hy_device_detail play(String uid) throws Exception {
        hy_device_detail live = open(hy_device_detail.class, new Intent().putExtra("devicelist", cameras()));
        until(() -> new File(Constant.APP_PATH + uid, "cover.jpg").exists());
        return live;
    }

    /** Takes a snapshot from the drawer of the live view on top: its picture's size. */
    private String snapshot(String uid) throws Exception {
        tap(R.id.tv_drawer);
        item(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_device_func), 0).performClick();
        until(() -> snapshots(uid).length > 0);
        return size(snapshots(uid)[0]);
    }

    /** The drawer's entry at this position, as its list shows it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView items, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) items.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(items, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
