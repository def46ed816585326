package com.valrerix.kanshijie.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.utils.CameraModelHelp;

/**
 * The app's device checks: the library's CameraModelHelp (inherited, so HyCameraModelCheck.isOnline and the
 * rest name the same rules) plus the checks the screens add. The app-specific settings of a device travel in
 * its customInfo JSON: "customCapbit" (an int of feature bits), "customParamList" (ints), "investPath" (the
 * 4G recharge page, joined with the ICCID) and "shareUser" (who shared the device).
 */
public class HyCameraModelCheck extends CameraModelHelp {

    private static JSONObject customInfo(GetDeviceListRes.CameraModel model) {
        try {
            JSONObject info = JSONObject.parseObject(model.getCustomInfo());
            return info == null ? new JSONObject() : info;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    /** Bit number bit of customCapbit: 1 or 0. Bit 0: the volume dialog has a microphone slider too. */
    public static int getCustomCapbit(GetDeviceListRes.CameraModel model, int bit) {
        return (customInfo(model).getIntValue("customCapbit") >> bit) & 1;
    }

    /** Entry index of customParamList, 0 when absent. Entry 0: AI messages; entry 1: the daily event score. */
    public static int getcustomParamList(GetDeviceListRes.CameraModel model, int index) {
        JSONArray list = customInfo(model).getJSONArray("customParamList");
        return list == null || index < 0 || index >= list.size() ? 0 : list.getIntValue(index);
    }

    public static String getInvestPath(GetDeviceListRes.CameraModel model) {
        String path = customInfo(model).getString("investPath");
        return path == null ? "" : path;
    }

    public static String getSharedUser(GetDeviceListRes.CameraModel model) {
        String user = customInfo(model).getString("shareUser");
        return user == null ? "" : user;
    }

    private static int camNum(GetDeviceListRes.CameraModel model) {
        if (model.getDeviceCapabilitySet() != null
                && model.getDeviceCapabilitySet().getCap() != null
                && model.getDeviceCapabilitySet().getCap().getVideo() != null) {
            return model.getDeviceCapabilitySet().getCap().getVideo().getCamNum();
        }
        return 0;
    }

    /** Exactly two cameras reported (no model-name fallback, unlike isDoubleScreen). */
    public static boolean isDoubleScreenNum(GetDeviceListRes.CameraModel model) {
        return camNum(model) == 2;
    }

    /** The number of camera streams: 3 for a real three-camera device, 2 for two, else 1. */
    public static int getRealScreenCount(GetDeviceListRes.CameraModel model) {
        if (isRealThreeScreen(model)) {
            return 3;
        }
        return isDoubleScreenNum(model) ? 2 : 1;
    }

    public static boolean isLowPower(GetDeviceListRes.CameraModel model) {
        return isLowPowerConsumption(model);
    }

    /** A mains device that still reports a battery (customCapbit bit 1). */
    public static boolean isShowBattery(GetDeviceListRes.CameraModel model) {
        return getCustomCapbit(model, 1) == 1;
    }

    public static boolean isNewTrackMotionTrack(GetDeviceListRes.CameraModel model) {
        return isMotionTrack(model);
    }

    /** A device with a screen (video out). */
    public static boolean isSupporVedioOut(GetDeviceListRes.CameraModel model) {
        return isSmartCameraWithScreen(model);
    }

    /** The device can call the app. */
    public static boolean isSupportCallDev(GetDeviceListRes.CameraModel model) {
        return isDevVoiceCall(model);
    }

    /** The device calls several keypads (keypad B too). */
    public static boolean isSupportCallMulti(GetDeviceListRes.CameraModel model) {
        return model.getDeviceCapabilitySet() != null
                && model.getDeviceCapabilitySet().getCap() != null
                && model.getDeviceCapabilitySet().getCap().getVideo() != null
                && model.getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null
                && model.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isMultiCall();
    }

    /** A speaker is reported, so the app can talk to the device. */
    public static boolean isSupportAudioOut(GetDeviceListRes.CameraModel model) {
        return model.getDeviceCapabilitySet() != null
                && model.getDeviceCapabilitySet().getCap() != null
                && model.getDeviceCapabilitySet().getCap().getAudio() != null
                && model.getDeviceCapabilitySet().getCap().getAudio().getAudioOut() != null;
    }

    public static boolean isC661(GetDeviceListRes.CameraModel model) {
        return model.getModel() != null && model.getModel().contains("C661");
    }

    /** T301 family (another chip): no preset points, and a TF-card prompt before a firmware update. */
    public static boolean isTaixin(GetDeviceListRes.CameraModel model) {
        return model.getModel() != null && model.getModel().contains("T301");
    }
}
