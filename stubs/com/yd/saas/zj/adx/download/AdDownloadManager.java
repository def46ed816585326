package com.yd.saas.zj.adx.download;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.util.CallbackHolder;
import com.yd.saas.zj.adx.util.IdGenerator;

import java.util.HashMap;

/**
 * Stand-in: the "shake to open" trigger of an ad. With a sensor mode set (mode >= 0) and a
 * threshold (durationLimit, m/s^2 above gravity), a shake calls the ad's click callback.
 */
public class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    private final HashMap<String, SensorEventListener> listeners = new HashMap<>();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized String register(final AdDisplayConfig config, final CallbackHolder.Callback<float[], Boolean, Boolean> callback) {
        Context context = Dsp.getContext();
        if (config == null || callback == null || config.mode < 0 || config.durationLimit <= 0 || context == null) return null;
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm != null ? sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor == null) return null;
        SensorEventListener l = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent e) {
                float[] v = e.values;
                double g = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH;
                if (g > config.durationLimit) callback.call(v.clone(), true);
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        sm.registerListener(l, sensor, SensorManager.SENSOR_DELAY_UI);
        String key = IdGenerator.generate();
        listeners.put(key, l);
        return key;
    }

    public synchronized void unregister(String key) {
        SensorEventListener l = key != null ? listeners.remove(key) : null;
        Context context = Dsp.getContext();
        if (l != null && context != null) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(l);
        }
    }
}
