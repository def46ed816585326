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
    public static void reportEventCode(EventParams p, AdUnit u, int event, int code) { reportEvent(p, u, event, code); }
    public static void reportPlayStart(EventParams p, AdUnit u) { reportEvent(p, u); }
    public static void reportResult(EventParams p, AdUnit u, int code, boolean ok, String extra) { reportEvent(p, u, code, ok, extra); }
    public static void reportStringEvent(EventParams p, String slot, int type) { reportEventFailure(p, slot, type); }
    public static void reportWithCode(EventParams p, AdUnit u, int event, String msg) { reportEvent(p, u, event, msg); }
    public static void reportWithMessage(EventParams p, AdUnit u, int code, String msg) { reportFailure(p, u, code, msg); }
    public static void reportFailure(EventParams p, String slot, int type, int code, String msg) { reportFailureEvent(p, slot, type, code, msg); }

    public static void reportExposure(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 3, (String) null);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int i) {
        reportEvent(eventParams, adUnit, 1, i);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int i, int i2) {
        sendReport(eventParams, adUnit.slotId, adUnit.type, i, null, i2, null);
    }

    public static void reportFailure(EventParams eventParams, AdUnit adUnit, int i, String str) {
        reportEvent(eventParams, adUnit, 4, i + ":" + str);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int i, boolean z, String str) {
        sendReport(eventParams, adUnit.slotId, adUnit.type, 1, z ? null : "", i, str);
    }

    public static void reportError(EventParams eventParams, AdUnit adUnit, String str) {
        reportEvent(eventParams, adUnit, 11, str);
    }

    public static void reportEventFailure(EventParams eventParams, String str, int i) {
        sendReport(eventParams, str, i, 3, null, 0, null);
    }

    public static void reportFailureEvent(EventParams eventParams, String str, int i, int i2, String message) {
        sendReport(eventParams, str, i, 4, i2 + "" + message, 0, null);
    }

    public static void reportExceptionEvent(EventParams eventParams, String str, int i, int i2, String message, int i3) {
        sendReport(eventParams, str, i, i2, message, i3, null);
    }

    public static void sendReport(EventParams eventParams, String str, int i, int i2, String str2, int i3, String adnExtra) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Events 1 and 4 carry the time elapsed since the recorded start time
        if (eventParams.startTime > 0L && (i2 == 1 || i2 == 4)) {
            long diff = Math.max(0L, SystemClock.elapsedRealtime() - eventParams.startTime);
            if (diff > 0L) {
                hashMap.put("", diff);
            }
        }
        if (Codec.isNotBlank(eventParams.userId)) {
            hashMap.put("user_id", Codec.encodeXor(eventParams.userId, false));
        }
        hashMap.put("appid", SdkCore.InstanceHolder.INSTANCE.getAppId());
        hashMap.put("", eventParams.posId);
        hashMap.put("ad_type", AdConfigParser.mapAdTypeCode(eventParams.adType));
        hashMap.put("pm_type", AdConfigParser.mapPlatformCode(i));
        hashMap.put("", str);
        hashMap.put("event", i2);
        if (Codec.isNotBlank(str2)) {
            hashMap.put("message", str2);
        }
        int i4 = eventParams.adType;
        if (i4 == 1 && Codec.isNotBlank(eventParams.rewardId)) {
            hashMap.put("reward_id", eventParams.rewardId);
        }
        if (i3 >= 0) {
            hashMap.put("", i3);
        }
        hashMap.put("trade_id", eventParams.tradeId);
        hashMap.put("", ZjSdk.getSdkVersion(null));
        hashMap.put("", SdkCore.VERSION_CODE);
        if (Codec.isNotBlank(eventParams.posTemplateId)) {
            hashMap.put("pos_template_id", eventParams.posTemplateId);
        }
        if (Codec.isNotBlank(adnExtra)) {
            hashMap.put("adn_extra", adnExtra);
        } else if (Codec.isNotBlank(eventParams.adnExtra)) {
            hashMap.put("adn_extra", eventParams.adnExtra);
        }
        hashMap.putAll(DeviceInfo.SingletonHolder.getInstance().getIdentifiers());
        ThreadPoolManager.Holder.get().logAsync(hashMap);
    }

    public static void reportClosed(EventParams eventParams, String str, int i) {
        sendReport(eventParams, str, i, 6, null, 0, null);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 1, (String) null);
    }

    public static void reportCloseWithCode(EventParams eventParams, AdUnit adUnit, int i) {
        reportEvent(eventParams, adUnit, 2, i);
    }

    public static void reportEvent(EventParams eventParams, AdUnit adUnit, int i, String str) {
        sendReport(eventParams, adUnit.slotId, adUnit.type, i, str, 0, null);
    }

    public static void reportClick(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 7, (String) null);
    }

    public static void reportEvent(EventParams eventParams, String str, int i, String str2) {
        sendReport(eventParams, str, i, 2, str2, 0, null);
    }

    public static void reportClose(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 2, (String) null);
    }

    public static void reportLoad(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 9, (String) null);
    }

    public static void reportTypedEvent(EventParams eventParams, AdUnit adUnit, int i) {
        reportEvent(eventParams, adUnit, i, (String) null);
    }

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

        public static EventParams copy(EventParams eventParams) {
            EventParams eventParams2 = new EventParams();
            if (eventParams != null) {
                eventParams2.userId = eventParams.userId;
                eventParams2.posId = eventParams.posId;
                eventParams2.adType = eventParams.adType;
                eventParams2.tradeId = eventParams.tradeId;
                eventParams2.rewardId = eventParams.rewardId;
                eventParams2.posTemplateId = eventParams.posTemplateId;
            } else {
                eventParams2.userId = "";
                eventParams2.posId = "";
                eventParams2.adType = 0;
                eventParams2.tradeId = "";
                eventParams2.rewardId = "";
                eventParams2.posTemplateId = "";
            }
            eventParams2.adnExtra = "";
            return eventParams2;
        }
    }

    public static void reportShow(EventParams eventParams, AdUnit adUnit) {
        // Remember the start time so later events can report the elapsed duration
        try {
            if (adUnit.extras.isTimingEnabled()) {
                eventParams.startTime = SystemClock.elapsedRealtime();
            }
        } catch (Throwable unused) {
        }
        reportEvent(eventParams, adUnit, 6, (String) null);
    }

    public static void reportLandingShow(EventParams eventParams, AdUnit adUnit) {
        reportEvent(eventParams, adUnit, 8, (String) null);
    }

}
