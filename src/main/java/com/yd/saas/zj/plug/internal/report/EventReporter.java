/*
 * Builds analytics event reports for ad units and hands them to the log executor for asynchronous
 * sending. The many overloads and aliases each fix an event number, a message or a code, and all
 * of them end in sendReport. sendReport fills a field map from the shared EventParams context, the
 * slot and platform, the event data and the device identifiers. EventParams is per-request state.
 * reportShow may stamp its startTime, and later reports for event 1 or 4 on the same params then
 * carry the elapsed time, so the show has to be reported first for durations to appear.
 */
package com.yd.saas.zj.plug.internal.report;

import android.os.SystemClock;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.deviceinfo.DeviceInfo;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Codec;

import java.util.HashMap;

public class EventReporter {
    /**
     * These aliases only forward to the overloads below. reportEventCode, for example, reaches
     * reportEvent(p, u, event, code), so it sends a code with no message.
     */
    public static void reportEventCode(EventParams p, AdUnit u, int event, int code) { reportEvent(p, u, event, code); }
    public static void reportPlayStart(EventParams p, AdUnit u) { reportEvent(p, u); }
    public static void reportResult(EventParams p, AdUnit u, int code, boolean ok, String extra) { reportEvent(p, u, code, ok, extra); }
    /**
     * The int argument is used as the platform, and the report goes out as event 3 with code 0.
     */
    public static void reportStringEvent(EventParams p, String slot, int type) { reportEventFailure(p, slot, type); }
    public static void reportWithCode(EventParams p, AdUnit u, int event, String msg) { reportEvent(p, u, event, msg); }
    public static void reportWithMessage(EventParams p, AdUnit u, int code, String msg) { reportFailure(p, u, code, msg); }
    public static void reportFailure(EventParams p, String slot, int type, int code, String msg) { reportFailureEvent(p, slot, type, code, msg); }

    public static void reportExposure(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 3, null);
    }

    /**
     * Sends event 1 with the given code.
     */
    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int code) {
        reportEvent(eventParams, adUnit, 1, code);
    }

    /**
     * The code is passed through unchanged, so a negative value such as -1 leaves the code field
     * out of the report.
     */
    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int event, int code) {
        sendReport(eventParams, adUnit.slotId, adUnit.type, event, null, code, null);
    }

    /**
     * Code and message are joined with a colon and sent as event 4. For example, 5 and "timeout"
     * give "5:timeout", and the code field is 0.
     */
    public static void reportFailure(EventParams eventParams, AdUnit adUnit, int code, String message) {
        reportEvent(eventParams, adUnit, 4, code + ":" + message);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int code, boolean ok, String adnExtra) {
        // Always event 1. ok only chooses between a null and an empty message, the code goes into
        // the code field, and a non-blank adnExtra here takes precedence over the one in the
        // params.
        sendReport(eventParams, adUnit.slotId, adUnit.type, 1, ok ? null : "", code, adnExtra);
    }

    public static void reportError(EventParams eventParams, AdUnit adUnit, String message) {
        reportEvent(eventParams, adUnit, 11, message);
    }

    public static void reportEventFailure(EventParams eventParams, String slotId, int platform) {
        sendReport(eventParams, slotId, platform, 3, null, 0, null);
    }

    public static void reportFailureEvent(EventParams eventParams, String slotId, int platform, int code, String message) {
        // Code and message are concatenated with no separator, so 5 and "x" give "5x". The code
        // field is 0.
        sendReport(eventParams, slotId, platform, 4, code + "" + message, 0, null);
    }

    public static void reportExceptionEvent(EventParams eventParams, String slotId, int platform, int event, String message, int code) {
        sendReport(eventParams, slotId, platform, event, message, code, null);
    }

    /**
     * Every report ends here: the field map is built on the calling thread and sent on the log
     * executor.
     */
    public static void sendReport(EventParams eventParams, String slotId, int platform, int event, String message, int code, String adnExtra) {
        HashMap<String, Object> fields = new HashMap<>();
        // Events 1 and 4 carry the time elapsed since the recorded start time
        if (eventParams.startTime > 0L && (event == 1 || event == 4)) {
            // Math.max clamps a negative difference to 0, and a zero difference is not added at
            // all.
            long diff = Math.max(0L, SystemClock.elapsedRealtime() - eventParams.startTime);
            if (diff > 0L) {
                fields.put("", diff);
            }
        }
        if (Codec.isNotBlank(eventParams.userId)) {
            // The user id is sent only in encoded form, and only when it is not blank.
            fields.put("user_id", Codec.encodeXor(eventParams.userId, false));
        }
        fields.put("appid", SdkCore.InstanceHolder.INSTANCE.getAppId());
        fields.put("", eventParams.posId);
        fields.put("ad_type", AdConfigParser.mapAdTypeCode(eventParams.adType));
        fields.put("pm_type", AdConfigParser.mapPlatformCode(platform));
        fields.put("", slotId);
        fields.put("event", event);
        if (Codec.isNotBlank(message)) {
            fields.put("message", message);
        }
        // The reward id is attached only for ad type 1.
        if (eventParams.adType == 1 && Codec.isNotBlank(eventParams.rewardId)) {
            fields.put("reward_id", eventParams.rewardId);
        }
        // Only negative codes are dropped. The 0 that most callers pass is still sent.
        if (code >= 0) {
            fields.put("", code);
        }
        fields.put("trade_id", eventParams.tradeId);
        fields.put("", ZjSdk.getSdkVersion(null));
        fields.put("", SdkCore.VERSION_CODE);
        if (Codec.isNotBlank(eventParams.posTemplateId)) {
            fields.put("pos_template_id", eventParams.posTemplateId);
        }
        // The per-call adnExtra wins, and the params' adnExtra is only a fallback.
        if (Codec.isNotBlank(adnExtra)) {
            fields.put("adn_extra", adnExtra);
        } else if (Codec.isNotBlank(eventParams.adnExtra)) {
            fields.put("adn_extra", eventParams.adnExtra);
        }
        // Device identifiers are merged last, so they overwrite any earlier entry with the same
        // key.
        fields.putAll(DeviceInfo.SingletonHolder.getInstance().getIdentifiers());
        // The log executor discards tasks when it is saturated, so a report can be lost without
        // any error.
        ThreadPoolManager.Holder.get().logAsync(fields);
    }

    public static void reportClosed(EventParams eventParams, String slotId, int platform) {
        sendReport(eventParams, slotId, platform, 6, null, 0, null);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 1, null);
    }

    public static void reportCloseWithCode(EventParams eventParams, AdUnit adUnit, int code) {
        reportEvent(eventParams, adUnit, 2, code);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int event, String message) {
        sendReport(eventParams, adUnit.slotId, adUnit.type, event, message, 0, null);
    }

    public static void reportClick(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 7, null);
    }

    public static void reportEvent(EventParams eventParams, String slotId, int platform, String message) {
        sendReport(eventParams, slotId, platform, 2, message, 0, null);
    }

    public static void reportClose(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 2, null);
    }

    public static void reportLoad(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 9, null);
    }

    public static void reportTypedEvent(EventParams eventParams, AdUnit adUnit, int event) {
        reportEvent(eventParams, adUnit, event, null);
    }

    /**
     * Per-request report context shared by the reporting calls. startTime is volatile so that a
     * value written by reportShow on one thread is visible to sendReport on another.
     */
    public static class EventParams {
        public String userId;
        public String posId;
        public int adType;
        public String tradeId;
        public volatile long startTime;
        public String rewardId;
        public String posTemplateId;
        public String adnExtra;

        public EventParams() {
        }

        /**
         * The copy never carries startTime, so timing starts at 0 until reportShow runs on the
         * copy, and adnExtra is always reset to "". A null source yields empty strings and ad type
         * 0.
         */
        public static EventParams copy(EventParams eventParams) {
            EventParams result = new EventParams();
            if (eventParams != null) {
                result.userId = eventParams.userId;
                result.posId = eventParams.posId;
                result.adType = eventParams.adType;
                result.tradeId = eventParams.tradeId;
                result.rewardId = eventParams.rewardId;
                result.posTemplateId = eventParams.posTemplateId;
            } else {
                result.userId = "";
                result.posId = "";
                result.adType = 0;
                result.tradeId = "";
                result.rewardId = "";
                result.posTemplateId = "";
            }
            result.adnExtra = "";
            return result;
        }
    }

    /**
     * Sends event 6. The start time is stamped only when the unit's extras enable timing. Any
     * exception while reading that flag is swallowed so that the show event is still sent.
     */
    public static void reportShow(EventParams eventParams, AdUnit adUnit) {
        // Remember the start time so later events can report the elapsed duration
        try {
            if (adUnit.extras.isTimingEnabled()) {
                eventParams.startTime = SystemClock.elapsedRealtime();
            }
        } catch (Throwable unused) {
        }
        reportEvent(eventParams, adUnit, 6, null);
    }

    /**
     * Sends event 8 with no message.
     */
    public static void reportLandingShow(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 8, null);
    }

}
