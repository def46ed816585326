package com.valrerix.kanshijie.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttManagerTest;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.activity.ScreenTest;
import com.valrerix.kanshijie.utils.SpUtils;

import io.moquette.broker.Server;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** A call from the live view to the camera, and a call from the camera answered and hung up. */
public class VideoCallTest extends ScreenTest {
    @Test
    public void outgoingAndIncomingCalls() throws Exception {
        bind("cam-call");
        open(hy_device_detail.class, new Intent().putExtra("devicelist", cameras()));
        until(() -> top().findViewById(R.id.player_main).isSelected());
        tap(R.id.tv_intercom);
        tapInDialog(top().getString(R.string.device_call_vedio));
        untilOn(act_device_call.class);
        act_device_call out = (act_device_call) top();
        until(() -> timesPrinted("[standin] cam-call rings") > 0); // the live view's link is reused: the camera is still rung
        // Exactly one ring, carrying the caller's phone number as its origin.
        assertEquals(1, timesPrinted("[standin] cam-call rings: a call from " + PHONE));
        tap(R.id.tv_call_end);
        untilOn(hy_device_detail.class);

        // the camera calls: the Application hears it on the app's topic and opens the call screen, ringing
        Server broker = new Server();
        // Set before the connect below, so the app's MQTT client reaches the broker started here.
        SpUtils.put(app, "hyMQTTIP", "127.0.0.1");
        // startBroker returns the port the broker listens on, stored as a string.
        SpUtils.put(app, "hyMQTTPORT", String.valueOf(MqttManagerTest.startBroker(broker)));
        // The finally disconnects and stops the broker even if the call screen never opens, so no
        // connection outlives this test.
        try {
            ((SeelinkApplication) app).connectMqttifLogin(PHONE);
            until(MqttManager.getInstance()::isConnected);
            // Published on the app's topic, the phone number, naming the camera bound above.
            MqttManager.getInstance().publish(PHONE, "{\"deviceId\":\"cam-call\",\"flag\":\"0\"}", 1);
            untilOn(act_device_call.class);
        } finally {
            ((SeelinkApplication) app).disConnectMqtt();
            broker.stopServer();
        }
        act_device_call in = (act_device_call) top();
        until(() -> in.findViewById(R.id.ll_outgo).getVisibility() == View.GONE); // ringing
        // Answering switches the screen from the ringing layout to the call controls.
        tap(R.id.tv_income_answer);
        assertEquals(View.VISIBLE, in.findViewById(R.id.ll_outgo).getVisibility());
        // Answering rings the camera again, so the count reaches 2 together with the outgoing
        // call's ring.
        until(() -> timesPrinted("[standin] cam-call rings") == 2);
        // Speaker and microphone start switched on in an answered call.
        assertTrue(in.findViewById(R.id.tv_call_speaker).isSelected());
        View mic = in.findViewById(R.id.tv_call_mic);
        assertTrue(mic.isSelected());
        tap(R.id.tv_call_mic);
        assertTrue(!mic.isSelected());
        tap(R.id.tv_call_ptz);
        assertTrue(in.findViewById(R.id.ll_joystick).isShown());
        tap(R.id.tv_call_end);
        untilOn(hy_device_detail.class);
    }

    @Test
    public void callWithTheCameraOffStopsSendingWhenItEnds() throws Exception {
        bind("cam-off");
        act_device_call call = open(act_device_call.class, new Intent().putExtra("curdevicemodel", cameras().get(0)));
        // Waits until the phone's camera is on, so the tap below switches it off.
        until(() -> call.findViewById(R.id.tv_call_camera).isSelected());
        tap(R.id.tv_call_camera); // the phone's camera off: an empty frame goes to the camera each second instead
        // At least one empty frame must be logged before the call ends.
        until(() -> !ShadowLog.getLogsForTag("msg_VideoCall").isEmpty());
        tap(R.id.tv_call_end);
        // Count of frames sent up to the end of the call.
        int sent = ShadowLog.getLogsForTag("msg_VideoCall").size();
        // 2.5 s covers more than two of the one-second sends, so any frame still sent would show.
        long end = System.currentTimeMillis() + 2500;
        until(() -> System.currentTimeMillis() > end);
        assertEquals(sent, ShadowLog.getLogsForTag("msg_VideoCall").size());
    }

    @Test
    public void outgoingCallKeepsTheMusicVolume() throws Exception {
        bind("cam-vol");
        AudioManager audio = app.getSystemService(AudioManager.class);
        // A known volume, compared after the call.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        open(act_device_call.class, new Intent().putExtra("curdevicemodel", cameras().get(0)));
        until(() -> top().findViewById(R.id.player_main).isSelected());
        tap(R.id.tv_call_end); // no ringtone has played, so no volume is to be given back
        until(screens::isEmpty);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void callFromAnUnknownDeviceCanBeLeft() throws Exception {
        // Finished at once: the extra names a device that is not bound.
        open(act_device_call.class, new Intent().putExtra("mqttmsg", "{\"deviceId\":\"cam-none\",\"flag\":\"0\"}")).finish();
        until(screens::isEmpty); // the lookup found no such device; leaving ends no call
        assertTrue(screens.isEmpty());
    }
}
