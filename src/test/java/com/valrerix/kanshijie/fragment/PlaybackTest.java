package com.valrerix.kanshijie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.customView.timershaft.View_timeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;


/** The Playback tab plays a camera's cloud records (with their events) and its TF-card records, a part of which downloads, and snapshots one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the event list has room below the timeline
public class PlaybackTest extends ScreenTest {
    @Test
    public void playbackTabPlaysCloudAndTfRecords() throws Exception {
        GetDeviceListRes.CameraModel camera = loggedInWithCamera();
        // the camera, recording after it was bound: a TF card holding records, the same records in the cloud
        post("standin/device/param", "{\"uid\":\"" + camera.getUid() + "\",\"sd_status\":1}");
        long now = System.currentTimeMillis();
        for (long begin : new long[]{now, now + 120_000}) {
            String clip = "{\"uid\":\"" + camera.getUid() + "\",\"beginTime\":" + begin + ",\"endTime\":" + (begin + 60_000) + "}";
            post("standin/device/tfRecord", clip);
            post("standin/device/cloudRecord", clip);
        }
        hy_main main = Robolectric.buildActivity(hy_main.class).setup().get();
        until(() -> ((HyhomeFragment) main.fragments.get(0)).getDevList().size() == 1);
        main.findViewById(R.id.nav_back).performClick();
        until(() -> ((HybackFragment) main.fragments.get(2)).getChildFragmentManager().getFragments().size() == 2);
        Fragment cloud = ((HybackFragment) main.fragments.get(2)).getChildFragmentManager().getFragments().get(0);
        Fragment tf = ((HybackFragment) main.fragments.get(2)).getChildFragmentManager().getFragments().get(1);

        // cloud: the day's records are on the timeline and in the event list; the newest plays
        RecyclerView events = cloud.requireView().findViewById(R.id.rv_event);
        until(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 2);
        assertTrue(cloud.requireView().findViewById(R.id.img_player_status).isSelected());
        // a record deleted from the list (its swipe menu's Delete) leaves the timeline too
        ArrayList<View> delete = new ArrayList<>();
        until(() -> events.getChildCount() > 0);
        events.getChildAt(0).findViewsWithText(delete, cloud.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        View_timeline timeline = cloud.requireView().findViewById(R.id.tb_timeline);
        until(() -> timeline.getmTimeShaftItems().size() == 1);

        // TF: the month marks today, the day's records are found and played; pause stops the player
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        View status = tf.requireView().findViewById(R.id.img_player_status);
        until(status::isSelected);
        RecyclerView days = tf.requireView().findViewById(R.id.rv_date);
        assertEquals(View.VISIBLE, days.getChildAt(6).findViewById(R.id.v_reddot).getVisibility());
        // the record plays on (its position moves within it), and a part of it downloads
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(tf.requireView().findViewById(R.id.player_main).isSelected());
        tf.requireView().findViewById(R.id.iv_download).performClick();
        tf.requireView().findViewById(R.id.tv_download_ok).performClick();
        until(() -> tf.getString(R.string.save_to_gallery).equals(ShadowToast.getTextOfLatestToast()));
        // a snapshot of the playing record: its picture
        tf.requireView().findViewById(R.id.ll_player_photo).performClick();
        until(() -> snapshots(camera.getUid()).length == 1);
        assertEquals("1280x720", size(snapshots(camera.getUid())[0]));
        tf.requireView().findViewById(R.id.ll_player_status).performClick();
        until(() -> !status.isSelected());
        assertFalse(status.isSelected());
    }
}
