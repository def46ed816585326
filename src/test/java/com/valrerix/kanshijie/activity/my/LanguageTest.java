/*
 * Drives the language screen end to end: it seeds stored launch state, starts an in-process MQTT
 * broker whose port reaches the app through a system property, taps the 简体中文 row and confirms,
 * then checks that the restarted hy_main shows its bottom tabs in simplified Chinese. The teardown
 * undoes that shared state in order: it waits for the connection, finishes every open screen,
 * disconnects MQTT, stops the broker and clears the port property.
 */
package com.valrerix.kanshijie.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttManagerTest;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.activity.ScreenTest;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.utils.SpUtils;

import io.moquette.broker.Server;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;

/** The language page: choosing 简体中文 restarts the app, whose screens then show the simplified Chinese texts. */
public class LanguageTest extends ScreenTest {
    private final Server broker = new Server();

    @Test
    public void choosingSimplifiedChineseRestartsTheAppInChinese() throws Exception {
        // an earlier start: agreement given, notifications allowed; hy_main's broker
        SpUtils.put(app, "hyislaunchAgree", true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        System.setProperty("standin.mqttPort", String.valueOf(MqttManagerTest.startBroker(broker)));
        open(hy_language.class, null);
        until(() -> true);
        ArrayList<View> row = new ArrayList<>();
        top().getWindow().getDecorView().findViewsWithText(row, "简体中文", View.FIND_VIEWS_WITH_TEXT);
        View choice = row.get(0);
        while (!choice.isClickable()) choice = (View) choice.getParent();
        choice.performClick();
        tapInDialog(app.getString(R.string.ok));
        untilOn(hy_main.class);
        BottomNavigationView tabs = top().findViewById(R.id.main_navigation);
        assertEquals("首页", tabs.getMenu().findItem(R.id.nav_home).getTitle().toString());
        assertEquals("我的", tabs.getMenu().findItem(R.id.nav_mine).getTitle().toString());
    }

    /** Closes the screens (hy_main leaves the EventBus) and hy_main's MQTT connection, which later tests would meet. */
    @After
    public void closeScreensAndMqtt() throws Exception {
        // Waiting for the connection first means the disconnect below meets an established
        // connection, not one still being opened.
        until(MqttManager.getInstance()::isConnected); // hy_main's connect
        screens.forEach(c -> c.get().finish());
        until(screens::isEmpty);
        ((SeelinkApplication) app).disConnectMqtt();
        broker.stopServer();
        // Cleared so that a later test does not pick up this broker's port.
        System.clearProperty("standin.mqttPort");
    }
}
