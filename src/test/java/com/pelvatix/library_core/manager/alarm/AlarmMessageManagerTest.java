package com.pelvatix.library_core.manager.alarm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.StandInTest;
import com.pelvatix.library_core.callback.ILocalMessageListCallback;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmMessageManagerTest extends StandInTest {
    private final AlarmMessageManager alarms = new AlarmMessageManager();

    private String list() throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        // The end is a second past now, so alarms posted just before, with times up to now, fall
        // in the range that starts at "0".
        String end = String.valueOf(System.currentTimeMillis() + 1000);
        alarms.getAlarmMsg(server.url(), "cam1", "0", end, "all", 10, 0, "app", "", new ILocalMessageListCallback() {
            @Override
            public void onSuccess(List<MessageModel> messages) {
                StringBuilder ids = new StringBuilder();
                for (MessageModel m : messages) ids.append(m.getRemoteId()).append(' ');
                // trim drops the trailing space; an empty list gives "".
                answer.set(ids.toString().trim());
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        return await(answer);
    }

    @Test
    public void storeListAndDeleteAlarmMessages() throws Exception {
        long now = System.currentTimeMillis();
        // a1 is two seconds old and a2 one second old, so newest first reads "a2 a1".
        post("alarm/add", "{\"id\":\"a1\",\"uid\":\"cam1\",\"alarmType\":\"motion\",\"alarmTime\":\"" + (now - 2000) + "\"}");
        post("alarm/add", "{\"id\":\"a2\",\"uid\":\"cam1\",\"alarmType\":\"motion\",\"alarmTime\":\"" + (now - 1000) + "\"}");
        assertEquals("a2 a1", list());
        // After a2 is deleted by its id, only a1 may remain in the list.
        assertEquals("ok", run(cb -> alarms.deleteMsgById(server.url(), Collections.singletonList("a2"), cb)));
        assertEquals("a1", list());
    }

    @Test
    public void laterAlarmsAreSyncedAfterTheFirstLoad() throws Exception {
        post("alarm/add", "{\"id\":\"a1\",\"uid\":\"cam1\",\"alarmTime\":\"" + (System.currentTimeMillis() - 1000) + "\"}");
        assertEquals("a1", list());
        // The sleep puts a3's alarmTime after the moment the first list ran, so the second list
        // must pick up an alarm newer than what the first load stored.
        Thread.sleep(5);
        post("alarm/add", "{\"id\":\"a3\",\"uid\":\"cam1\",\"alarmTime\":\"" + System.currentTimeMillis() + "\"}");
        // The second list must hold both a3 and the a1 it had already loaded, with a3 first.
        assertEquals("a3 a1", list());
    }
}
