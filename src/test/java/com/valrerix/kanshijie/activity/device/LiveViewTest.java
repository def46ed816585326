package com.valrerix.kanshijie.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.ScreenTest;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;

/** Job 5: live view: play, sound, talk, HD/SD and PTZ on a two-lens camera; the drawer, presets; the play-time limit. */
public class LiveViewTest extends ScreenTest {
    @Test
    public void playsBothLensesAndRunsTheControls() throws Exception {
        System.setProperty("standin.deviceModel", "IPC-2");
        try {
            bind("cam-live");
        } finally {
            System.clearProperty("standin.deviceModel");
        }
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
        assertTrue(post("ipcTransmitForGet?uid=cam-live&transData=" + URLEncoder.encode("{\"method\":\"get\",\"type\":\"all\"}", "UTF-8"), "")
                .contains("\"change_resolution\":1")); // the device was asked for its other quality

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
        hy_device_detail live = open(hy_device_detail.class, new Intent().putExtra("devicelist", cameras()));
        until(() -> live.findViewById(R.id.player_main).isSelected());
        tap(R.id.tv_drawer);
        RecyclerView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_device_func);
        File folder = new File(Constant.APP_PATH + "cam-drawer");
        item(items, 0).performClick();
        until(() -> folder.list() != null && folder.list().length > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(folder.listFiles()[0].getPath(), size);
        assertEquals("1280x720", size.outWidth + "x" + size.outHeight); // the stream's picture
        View recording = live.findViewById(R.id.ll_recording_time);
        item(items, 1).performClick();
        until(recording::isShown);
        item(items, 1).performClick();
        until(() -> !recording.isShown());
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

    /** The drawer's entry at this position, as its list shows it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView items, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) items.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(items, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
