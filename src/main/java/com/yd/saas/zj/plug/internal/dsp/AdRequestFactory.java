/*
 * Builds a DSP ad request of a caller-chosen subclass from an ad unit's extras, and derives a
 * sensor type and shake strength from the same extras.
 */
package com.yd.saas.zj.plug.internal.dsp;

import android.util.Pair;

import com.yd.saas.zj.adx.request.DspAdRequest;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.util.Codec;

public class AdRequestFactory {

    @SuppressWarnings("unchecked")
    public static <T extends DspAdRequest> T createRequest(AdUnit adUnit, String extraInfo, Class<T> cls) {
        // createRequest returns null when adUnit or its extras are null, when the slot id is
        // blank, or when cls has no public constructor that takes a single String.
        String slotId = null;
        int floor = 0;

        if (adUnit != null && adUnit.extras != null) {
            // The pos_id extra wins, and the unit's own slotId is passed as the fallback.
            slotId = adUnit.extras.getString("pos_id", adUnit.slotId);
            floor = adUnit.extras.getBidFloor();
        }

        DspAdRequest request = null;
        if (Codec.isNotBlank(slotId)) {
            // 基本参数设置
            try {
                request = cls.getConstructor(String.class).newInstance(slotId);
            } catch (Throwable ignore) {
            }

            if (request != null) {
                // slotId can only be non-blank if the block above ran, so adUnit.extras is
                // non-null here.
                String appId = adUnit.extras.getString2("app_id");
                if (Codec.isNotBlank(appId)) {
                    request.setAppId(appId);
                }
                if (Codec.isNotBlank(extraInfo)) {
                    request.setUserId(extraInfo);
                }

                try {
                    // A missing download_confirm defaults to 1, which turns confirmation on.
                    request.isDownloadConfirm(adUnit.extras.getInt("download_confirm", 1) == 1);
                } catch (Throwable ignore) {
                }
            }
        }

        // floor
        if (floor > 0) {
            if (request != null) {
                try {
                    request.setBidFloor(floor);
                } catch (Throwable ignore) {
                }
            }
        }

        return (T) request;
    }

    public static Pair<Integer, Integer> getSensorConfig(AdUnit adUnit) {
        int sensorType = 0;
        int power = 15;

        int min = 0, max = 0;
        if (adUnit != null && adUnit.extras != null) {
            // Worked cases: type 1 with shake_power 10 is raised to 25, and with 200 it is cut to
            // 180; type 0 with 5 is raised to 10. Any other type gives -1 and uses shake_power
            // unclamped. A null adUnit or null extras gives (0, 15).
            int st = adUnit.extras.getInt("sensor_type", 0);
            if (st == 0) {
                sensorType = 0;
                min = 10;
                power = 15;
            } else if (st == 1) {
                sensorType = 1;
                min = 25;
                max = 180;
                power = 35;
            } else {
                sensorType = -1;
                power = 0;
            }

            power = adUnit.extras.getInt("shake_power", power);
            // Zero or negative strengths skip clamping and pass through unchanged.
            if (power > 0) {
                if (min > 0) {
                    power = Math.max(min, power);
                }

                if (max > 0) {
                    power = Math.min(max, power);
                }
            }
        }

        return new Pair<>(sensorType, power);
    }
}
