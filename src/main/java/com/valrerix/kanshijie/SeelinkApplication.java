package com.valrerix.kanshijie;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelvatix.library_core.ZtAppSdk;
import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttMessageCallback;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

/**
 * The app process: starts the core SDK, picks the push vendor, keeps the MQTT connection of the signed-in user
 * (messages go out as MqttMsgBean events; an incoming call opens act_device_call), and tells the screens when
 * the app comes back to the foreground (event 17).
 */
public class SeelinkApplication extends Application {
    private static SeelinkApplication instance;
    /** Set by act_device_call while it is open, so an incoming call does not open it twice. */
    public boolean isInCallAct;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int startedActivities;
    private boolean wasInBackground;

    public static SeelinkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZtAppSdk.getInstance().init(this);
        String site = SpUtils.get(this, "hydomainurl", "");
        if (TextUtils.isEmpty(site)) { // a fresh install: the host of the phone's country, as hy_login sets it
            site = SysUtils.getMetaValue(this, "APIPRE") + SpUtils.getCountry(this).getServer().toLowerCase() + "-" + SysUtils.getMetaValue(this, "APIURL");
            SpUtils.put(this, "hydomainurl", site);
        }
        ZtAppSdk.getInstance().changeHost(site);
        initPush();
        registerActivityLifecycleCallbacks(new ForegroundWatcher());
    }

    /** Storage root for snapshots, recordings and logs. */
    public String getExternalPath() {
        File dir = getExternalFilesDir(null);
        return (dir != null ? dir : getFilesDir()).getAbsolutePath();
    }

    /**
     * The push vendor follows the phone's maker (PushCode 1 Huawei, 2 Honor, 3 Xiaomi, 4 OPPO, 5 vivo, 6 Firebase);
     * the vendor's service stores the token under hyPushToken. Firebase is asked for its token here.
     */
    private void initPush() {
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        int code;
        if (maker.contains("huawei")) {
            code = 1;
        } else if (maker.contains("honor")) {
            code = 2;
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            code = 3;
        } else if (maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme")) {
            code = 4;
        } else if (maker.contains("vivo")) {
            code = 5;
        } else {
            code = 6;
        }
        SpUtils.put(this, "PushCode", code);
        // Only where the Firebase messaging component is registered (the merged manifest of a phone build).
        FirebaseApp firebase = code == 6 ? FirebaseApp.initializeApp(this) : null;
        if (firebase != null && firebase.get(FirebaseMessaging.class) != null) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                if (!TextUtils.isEmpty(token)) {
                    SpUtils.put(this, "hyPushToken", token);
                }
            });
        }
    }

    /**
     * Connects to the broker stored by the main screen (hyMQTTIP, hyMQTTPORT, hyMQTTUSER, hyMQTTPASS) and listens
     * on the topic named by the client id. Nothing happens while no broker is stored.
     */
    public void connectMqttifLogin(String clientId) {
        String ip = SpUtils.get(this, "hyMQTTIP", "");
        String port = SpUtils.get(this, "hyMQTTPORT", "");
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(clientId)) {
            return;
        }
        if (MqttManager.getInstance().isConnected()) {
            return;
        }
        MqttManager.getInstance().startMqtt(this, clientId, "tcp://" + ip + ":" + port,
                SpUtils.get(this, "hyMQTTUSER", ""), SpUtils.get(this, "hyMQTTPASS", ""), new MqttMessageCallback() {
                    @Override
                    public void onConnectSuccess() {
                        MqttManager.getInstance().subscribe(clientId, 1);
                    }

                    @Override
                    public void onConnectFailed() {
                    }

                    @Override
                    public void onMessage(String message) {
                        main.post(() -> onMqttMessage(message));
                    }

                    @Override
                    public void onPublishComplete() {
                    }
                });
    }

    public void disConnectMqtt() {
        if (MqttManager.getInstance().isConnected()) {
            MqttManager.getInstance().disconnect();
        }
    }

    /** Each message goes to the screens; an incoming call (flag 0) also opens the call screen unless it is open. */
    void onMqttMessage(String message) {
        MqttMsgBean bean;
        try {
            bean = JSONObject.parseObject(message, MqttMsgBean.class);
        } catch (RuntimeException e) {
            return;
        }
        if (bean == null) {
            return;
        }
        EventBus.getDefault().post(bean);
        if (ConvertUtils.safeParseInt(bean.getFlag(), -1) == 0 && !isInCallAct) {
            // By name: the call screen is one of the screens built after this class.
            Intent intent = new Intent().setClassName(this, "com.valrerix.kanshijie.activity.device.act_device_call");
            intent.putExtra("mqttmsg", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /** Counts started screens; the first start after all were stopped is a return to the foreground. */
    private class ForegroundWatcher implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0 && wasInBackground) {
                wasInBackground = false;
                EventBus.getDefault().post(new eventBusEntity(17, "17event_foregroundMqtt", null, null));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                wasInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
