package com.valrerix.kanshijie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.activity.message.hy_msg_detail;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Messages tab lists a camera's alarm messages of the day with their pictures; opening one shows it and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ScreenTest {
    @Test
    public void messagesTabListsAlarmsAndOpeningOneMarksItRead() throws Exception {
        GetDeviceListRes.CameraModel camera = loggedInWithCamera();
        hy_main main = Robolectric.buildActivity(hy_main.class).setup().get();
        until(() -> ((HyhomeFragment) main.fragments.get(0)).getDevList().size() == 1);
        // The tab lists the day it opens on in sections of an hour, laid out as far as the screen reaches: both alarms go
        // into the hour it opens in (two a minute apart fell into two hours, or two days, now and then).
        Calendar hour = Calendar.getInstance();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        post("alarm/add", "{\"uid\":\"" + camera.getUid() + "\",\"alarmType\":\"personsDetection\",\"alarmTime\":\"" + hour.getTimeInMillis() + "\"}");
        post("alarm/add", "{\"uid\":\"" + camera.getUid() + "\",\"alarmType\":\"motionDetect\",\"alarmTime\":\"" + (hour.getTimeInMillis() + 1000) + "\"}");
        main.findViewById(R.id.nav_msg).performClick();
        View tab = main.fragments.get(1).requireView();
        until(() -> texts(tab, R.id.tv_title).size() == 3); // the device picker's title and the two messages
        assertEquals(List.of("Motion detected", "Person detected", camera.getUid()), texts(tab, R.id.tv_title));
        // the camera sent no pictures: each message shows the server's plain one
        until(() -> views(tab, R.id.iv_pic).size() == 2 && views(tab, R.id.iv_pic).stream().allMatch(v -> ((ImageView) v).getDrawable() != null));

        views(tab, R.id.ll_itemmsg).get(1).performClick(); // the person
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(hy_msg_detail.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(hy_msg_detail.class, detail).setup();
        until(() -> read(camera.getUid()).contains("\"flagRead\":1"));
        assertTrue(read(camera.getUid()).contains("\"flagRead\":0")); // the other one stays unread
    }

    /** Deleting every message of the day leaves no empty section on the list. */
    @Test
    public void deletingEveryMessageLeavesNoEmptySection() throws Exception {
        GetDeviceListRes.CameraModel camera = loggedInWithCamera();
        hy_main main = Robolectric.buildActivity(hy_main.class).setup().get();
        until(() -> ((HyhomeFragment) main.fragments.get(0)).getDevList().size() == 1);
        post("alarm/add", "{\"uid\":\"" + camera.getUid() + "\",\"alarmType\":\"motionDetect\",\"alarmTime\":\"" + System.currentTimeMillis() + "\"}");
        main.findViewById(R.id.nav_msg).performClick();
        View tab = main.fragments.get(1).requireView();
        until(() -> views(tab, R.id.ll_itemmsg).size() == 1);
        tab.findViewById(R.id.iv_edit).performClick();
        tab.findViewById(R.id.tv_select_all).performClick();
        tab.findViewById(R.id.tv_message_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query).performClick();
        until(() -> views(tab, R.id.tv_sectioncount).isEmpty());
    }

    /** Leaving the app while the camera's daily event score is on its way: the answer comes to no screen. */
    @Test
    public void leavingBeforeTheEventScoreArrives() throws Exception {
        loggedInWithCamera();
        ActivityController<hy_main> app = Robolectric.buildActivity(hy_main.class).setup();
        until(() -> ((HyhomeFragment) app.get().fragments.get(0)).getDevList().size() == 1);
        ((HyhomeFragment) app.get().fragments.get(0)).getDevList().get(0).setCustomInfo("{\"customParamList\":[0,1]}"); // a camera with the daily event score
        app.get().findViewById(R.id.nav_msg).performClick();
        View tab = app.get().fragments.get(1).requireView();
        until(() -> tab.findViewById(R.id.rv_date).isEnabled() && views(tab, R.id.ll_selectdate).size() == 7);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app
        try {
            views(tab, R.id.ll_selectdate).get(5).performClick(); // asks for that day's score
            app.pause().stop().destroy();
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).idle(); // the answer comes
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), crashes);
    }

    /** After a day was picked, switching the camera shows the new camera's score of today, the day its list shows. */
    @Test
    public void switchingCameraShowsTheScoreOfToday() throws Exception {
        loggedInWithCamera();
        bind("cam-" + java.util.UUID.randomUUID(), "IPC-1");
        hy_main main = Robolectric.buildActivity(hy_main.class).setup().get();
        until(() -> ((HyhomeFragment) main.fragments.get(0)).getDevList().size() == 2);
        List<GetDeviceListRes.CameraModel> cameras = ((HyhomeFragment) main.fragments.get(0)).getDevList();
        cameras.forEach(c -> c.setCustomInfo("{\"customParamList\":[0,1]}"));
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.add(Calendar.DATE, -3); // a day's score counts the day before it
        post("alarm/add", "{\"uid\":\"" + cameras.get(0).getUid() + "\",\"alarmType\":\"motionDetect\",\"alarmTime\":\"" + noon.getTimeInMillis() + "\"}");
        noon.add(Calendar.DATE, 2);
        post("alarm/add", "{\"uid\":\"" + cameras.get(1).getUid() + "\",\"alarmType\":\"personsDetection\",\"alarmTime\":\"" + noon.getTimeInMillis() + "\"}");
        main.findViewById(R.id.nav_msg).performClick();
        View tab = main.fragments.get(1).requireView();
        until(() -> tab.findViewById(R.id.rv_date).isEnabled() && views(tab, R.id.ll_selectdate).size() == 7);
        views(tab, R.id.ll_selectdate).get(4).performClick(); // two days back
        TextView score = tab.findViewById(R.id.tv_today_event_desc);
        until(() -> score.getText().toString().equals(main.getString(R.string.hy_msg_eventin_score1, "95")));
        List<View> titles = views(tab, R.id.tv_title);
        titles.get(titles.size() - 1).performClick();
        until(() -> views(((HymsgFragment) main.fragments.get(1)).popWindow.getContentView(), R.id.ll_msgdev).size() == 2);
        views(((HymsgFragment) main.fragments.get(1)).popWindow.getContentView(), R.id.ll_msgdev).get(1).performClick();
        until(() -> score.getText().toString().equals(main.getString(R.string.hy_msg_eventin_score1, "90")));
    }

    /** Edit mode keeps its Cancel when the tab comes back (from another tab or from the background). */
    @Test
    public void editModeKeepsItsCancelOnReturn() throws Exception {
        GetDeviceListRes.CameraModel camera = loggedInWithCamera();
        ActivityController<hy_main> app = Robolectric.buildActivity(hy_main.class).setup();
        until(() -> ((HyhomeFragment) app.get().fragments.get(0)).getDevList().size() == 1);
        post("alarm/add", "{\"uid\":\"" + camera.getUid() + "\",\"alarmType\":\"motionDetect\"}");
        app.get().findViewById(R.id.nav_msg).performClick();
        View tab = app.get().fragments.get(1).requireView();
        until(() -> views(tab, R.id.ll_itemmsg).size() == 1);
        tab.findViewById(R.id.iv_edit).performClick();
        app.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.findViewById(R.id.tv_cancel_edit).isShown());
    }

    private String read(String uid) {
        try {
            return post("getBatchBeforeTime?uid=" + uid + "&startTime=0&endTime=" + Long.MAX_VALUE + "&limit=10", "");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        for (View t : views(v, id)) out.add(String.valueOf(((TextView) t).getText()));
        return out;
    }
}
