/*
 * Tests LeaveAMessageManager's message plans and family members against the server of StandInTest.
 * Two plans are added for the current month. They are read back by getMonthPlan for one member and
 * by getMonthBroadcast. Each callback turns its list into one string with names(), so a single
 * assertEquals checks both content and order. A family member is added with a small temporary
 * picture, then renamed and listed.
 */
package com.pelvatix.library_core.manager.leaveamessage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.StandInTest;
import com.pelvatix.library_core.callback.IFamilyMemberListCallback;
import com.pelvatix.library_core.callback.IMonthBroadcastCallback;
import com.pelvatix.library_core.callback.IMonthPlanCallback;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthPlanRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaveAMessageManagerTest extends StandInTest {
    private final LeaveAMessageManager leave = new LeaveAMessageManager();

    /**
     * Appends each plan's content and a semicolon, e.g. contents "a" and "b" give "a;b;", and an
     * empty list gives "".
     */
    private static String names(ArrayList<GetMonthPlanRes.MsgPlan> plans) {
        StringBuilder s = new StringBuilder();
        for (GetMonthPlanRes.MsgPlan p : plans) s.append(p.getContent()).append(';');
        return s.toString();
    }

    @Test
    public void leaveThenListMessages() throws Exception {
        // Using the current month keeps both plans inside the month queried below, one at its
        // first minute and one at "-31 23:59".
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals("ok", run(cb -> leave.addMsgPlan(new AddMsgPlanReq("Mum", "played", month + "-01 00:00"), cb)));
        assertEquals("ok", run(cb -> leave.addMsgPlan(new AddMsgPlanReq("Mum", "later", month + "-31 23:59"), cb)));
        AtomicReference<String> plans = new AtomicReference<>();
        leave.getMonthPlan("Mum", month, new IMonthPlanCallback() {
            @Override
            public void onSuccess(ArrayList<GetMonthPlanRes.MsgPlan> list) {
                plans.set(names(list));
            }

            @Override
            public void onError(int code, String msg) {
                plans.set(code + " " + msg);
            }
        });
        assertEquals("played;later;", await(plans));
        AtomicReference<String> played = new AtomicReference<>();
        // The member is passed as an empty string. The expected result holds only the plan dated
        // at the month's start, not the one at its end.
        leave.getMonthBroadcast("", month, new IMonthBroadcastCallback() {
            @Override
            public void onSuccess(ArrayList<GetMonthPlanRes.MsgPlan> list) {
                played.set(names(list));
            }

            @Override
            public void onError(int code, String msg) {
                played.set(code + " " + msg);
            }
        });
        assertEquals("played;", await(played));
    }

    @Test
    public void addAndRenameFamilyMember() throws Exception {
        File picture = File.createTempFile("mum", ".jpg");
        // Three bytes are enough content; the test later checks only that the member's file name
        // equals this temp file's name.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        assertEquals("ok", run(cb -> leave.addFamilyMember("Mum", picture.getPath(), cb)));
        // Id "1" is expected to be the member just added. A null picture path renames it and keeps
        // the first picture, as the final check still finds the original file name.
        assertEquals("ok", run(cb -> leave.updateFamilyMember("1", "Mother", null, cb)));
        AtomicReference<String> members = new AtomicReference<>();
        leave.getFamilyMemberList(new IFamilyMemberListCallback() {
            @Override
            public void onSuccess(ArrayList<GetFamilyMemberListRes.FamilyMember> list) {
                members.set(list.get(0).getName() + " " + list.get(0).getFileName());
            }

            @Override
            public void onError(int code, String msg) {
                members.set(code + " " + msg);
            }
        });
        assertEquals("Mother " + picture.getName(), await(members));
    }
}
