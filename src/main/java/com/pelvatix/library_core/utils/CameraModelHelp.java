/*
 * Answers feature and state questions about one camera by reading a GetDeviceListRes.CameraModel,
 * mostly its nested capability set (device, video, audio, storage, alarm, ptz, network, ai). Every
 * method is static and stateless, so callers can use them in any order. Most checks walk the
 * capability chain with short-circuit null tests and answer false or a default list or number when
 * any link is missing. A few fall back to substring matches on the model name, and the rest
 * compare plain numeric fields such as share, online or flow status. Some methods build on others,
 * for example getMoveDirection uses isThreeScreen and isDoubleScreen, and isSingleScreen uses
 * isC302OrC401.
 */
package com.pelvatix.library_core.utils;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.PtzMoveDirection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

/**
 * Utility holder with only static methods; it keeps no fields, so results depend only on the
 * CameraModel passed in at the time of the call.
 */
public class CameraModelHelp {

    /**
     * Non-shared cameras always allow operation; a shared camera allows it only when its purview
     * field is exactly 1, so purview 0 or 2 on a shared camera gives false.
     */
    public static boolean isEnableOperation(GetDeviceListRes.CameraModel cameraModel) {
        // The share check comes first because purview is only consulted for shared cameras; an
        // owned camera with any purview value still returns true.
        if (CameraModelHelp.isShare(cameraModel)) {
            return cameraModel.getPurview() == 1;
        }
        return true;
    }

    /**
     * True only when isRemind equals 1; any other value, including 0 or negative, gives false.
     */
    public static boolean isRemindCountDown(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getIsRemind() == 1;
    }

    /**
     * The capability flag wins whenever the chain down to the low-power block is present, even if
     * it reports false for a model that the name list would match.
     */
    public static boolean isLowPowerConsumption(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap() != null) {
            // Returns the low-power block's enable flag directly, so a present block with enable
            // false means not low-power.
            return cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isEnable();
        }
        // Fallback when no low-power capability is reported: substring match on the model name,
        // guarded against a null model, so "XC401A" matches because it contains "C401", while a
        // null model gives false.
        return cameraModel.getModel() != null
                && (cameraModel.getModel().contains("C09")
                || cameraModel.getModel().contains("C500")
                || cameraModel.getModel().contains("C401")
                || cameraModel.getModel().contains("C341"));
    }

    /**
     * False when the video block is missing; otherwise the answer is the video block's WDR flag.
     */
    public static boolean isSupportWDR(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null) {
            return cameraModel.getDeviceCapabilitySet().getCap().getVideo().isSupportWDR();
        }
        return false;
    }

    /**
     * Reads the person-track flag from the low-power block, not from the alarm track block that
     * isPersonTrack reads; any missing link gives false.
     */
    public static boolean isSupportPersonTrack(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportPersonTrack();
    }

    /**
     * Same low-power chain as isSupportPersonTrack, ending at the human-filter flag.
     */
    public static boolean isSupportHumanFilterEnable(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportHumanFilterEnable();
    }

    /**
     * Same low-power chain, ending at the PIR-interval flag; false if any link is null.
     */
    public static boolean isSupportPirIntervalEnable(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportPirIntervalEnable();
    }

    /**
     * Same low-power chain, ending at the record-parameter flag.
     */
    public static boolean isSupportRecordParamEnable(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isSupportRecordParamEnable();
    }

    /**
     * Continuous recording is answered by the low-power block's record-strategy flag, so a device
     * without a low-power block always reports false here.
     */
    public static boolean isSupportContinuousRecording(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLowPowerCap().isRecordStrategy();
    }

    /**
     * All conditions must hold: exactly one camera, isVideoSplit equal to 1, exactly one split
     * item, and that item holding exactly two points; for example camNum 1, split 1, one item with
     * points of size 2 gives true, but points of size 3 gives false.
     */
    public static boolean isSupportCloudStitched(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 1
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getIsVideoSplit() == 1
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().size() == 1
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getPoints() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getPoints().size() == 2;
    }

    /**
     * False unless the storage block is present and reports the cloud multiplex flag.
     */
    public static boolean isSupportCloudMultiplex(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isCloudVideoMultiplex();
    }

    /**
     * False unless the storage block is present and reports the cloud record cover flag.
     */
    public static boolean isSupportCloudRecordWithCover(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isCloudRecordWithCover();
    }

    /**
     * Plain substring test on the model name with no null guard, so the caller must hold a
     * non-null model; "C302B" and "AC401" both give true.
     */
    public static boolean isC302OrC401(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getModel().contains("C302") || cameraModel.getModel().contains("C401");
    }

    /**
     * Reads the alarm block's new-track flag; any missing link gives false.
     */
    public static boolean isUseNewTrack(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().isUseNewTrack();
    }

    /**
     * Person tracking here comes from the alarm track block; both the alarm and track objects must
     * be present.
     */
    public static boolean isPersonTrack(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getTrack() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getTrack().isPersonTrack();
    }

    /**
     * Same alarm track chain as isPersonTrack, ending at the face-track flag.
     */
    public static boolean isFaceTrack(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getTrack() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getTrack().isFaceTrack();
    }

    /**
     * Same alarm track chain, ending at the motion-track flag.
     */
    public static boolean isMotionTrack(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getTrack() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getTrack().isMotionTrack();
    }

    /**
     * Returns the alarm ROI camera ids with duplicates removed and first-seen order kept, or the
     * single-element default [0] when the list or any link above it is missing.
     */
    public static ArrayList<Integer> supportAlarmRoiCamId(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi().getCamid() != null) {
            ArrayList<Integer> camid = cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi().getCamid();
            // Passing the list through a LinkedHashSet drops repeats but keeps insertion order:
            // [1, 0, 1] becomes [1, 0].
            LinkedHashSet<Integer> linkedHashSet = new LinkedHashSet<>(camid);
            // A fresh ArrayList is returned, so callers can change the result without touching the
            // capability data's own list.
            return new ArrayList<>(linkedHashSet);
        }
        // Double-brace initialisation builds an anonymous ArrayList subclass holding 0; a new
        // instance is made on every call, so callers never share it.
        return new ArrayList<Integer>() {
            {
                add(0);
            }
        };
    }

    /**
     * Same pattern as supportAlarmRoiCamId but for the alert alarm mode list; when it is absent
     * the default is [0, 1, 2].
     */
    public static ArrayList<Integer> supportAlarmModels(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm().getMode() != null) {
            ArrayList<Integer> model = cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm().getMode();
            // De-duplicates modes in first-seen order: [2, 0, 2, 1] becomes [2, 0, 1].
            LinkedHashSet<Integer> linkedHashSet = new LinkedHashSet<>(model);
            return new ArrayList<>(linkedHashSet);
        }
        // Default mode list used when the capability set does not report modes; each call returns
        // a new list.
        return new ArrayList<Integer>() {
            {
                add(0);
                add(1);
                add(2);
            }
        };
    }

    /**
     * A reported call-key count of 0 is treated the same as a missing video-out block, so both
     * fall through to the default of 2.
     */
    public static int getCallkeyNum(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().getCallkeyNum() != 0) {
            // Any non-zero value is passed through unchanged, including negative ones.
            return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().getCallkeyNum();
        }
        // Default call-key count when nothing usable is reported.
        return 2;
    }

    /**
     * Unlike getCallkeyNum there is no zero check: a present cruise block reporting maxPresets 0
     * returns 0 rather than the default.
     */
    public static int getCruiseMaxNum(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz().getCruise() != null) {
            return cameraModel.getDeviceCapabilitySet().getCap().getPtz().getCruise().getMaxPresets();
        }
        // Default preset count when the ptz or cruise block is missing.
        return 6;
    }

    /**
     * Quality levels come from the first stream only; the result is de-duplicated and sorted
     * ascending, or [0] when the streams list is null, empty, or its first entry or quality list
     * is missing.
     */
    public static ArrayList<Integer> supportQuality(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getStreams() != null
                && !cameraModel.getDeviceCapabilitySet().getCap().getVideo().getStreams().isEmpty()
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getStreams().get(0) != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getStreams().get(0).getQuality() != null) {
            ArrayList<Integer> quality = cameraModel.getDeviceCapabilitySet().getCap().getVideo().getStreams().get(0).getQuality();
            // For model names containing C302 or C401 the reported qualities are replaced by the
            // single level 2, so those models always get [2] whatever the stream reports.
            if (cameraModel.getModel().contains("C302") || cameraModel.getModel().contains("C401")) {
                quality.clear();
                quality.add(2);
            }
            // De-duplicate before sorting: [3, 1, 3, 2] becomes {3, 1, 2} and then [1, 2, 3] after
            // the sort.
            LinkedHashSet<Integer> linkedHashSet = new LinkedHashSet<>(quality);
            // The sort uses Integer natural order, so the lowest level is first.
            return (ArrayList<Integer>) new ArrayList<>(linkedHashSet).stream().sorted(Integer::compareTo).collect(Collectors.toList());
        }
        // Default quality list when no stream quality is reported; a new list on each call.
        return new ArrayList<Integer>() {
            {
                add(0);
            }
        };
    }

    /**
     * No null checks at all: the caller must first confirm the video block and a first split item
     * with points exist, as isSupportCloudStitched or isFakeThreeScreen do, or a
     * NullPointerException or IndexOutOfBoundsException results.
     */
    public static ArrayList<ArrayList<Integer>> getSplitPoints(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getPoints();
    }

    /**
     * Reads the camera id of the first split item; it has the same precondition as getSplitPoints.
     */
    public static int getSplitCameraId(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getCamid();
    }

    /**
     * Returns the raw isVideoSplit value from the video block; the capability set, cap and video
     * objects must be non-null.
     */
    public static int getSplitType(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getIsVideoSplit();
    }

    /**
     * Two exact model names are excluded before any capability is read, so they report no pan-tilt
     * even if their ptz block says otherwise.
     */
    public static boolean isSupportPanTitle(GetDeviceListRes.CameraModel cameraModel) {
        // Uses the constant's equals so a null model simply fails the match instead of throwing.
        if ("C361C2L_CV0ZB".equals(cameraModel.getModel()) || "C361C2M_CV0ZB".equals(cameraModel.getModel())) {
            return false;
        }
        // For all other models the answer is the ptz block's pan-tilt flag, or false if that block
        // is missing.
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz().isPanTilt();
    }

    /**
     * When the video block exists the answer is strictly channelNum == 2, so channelNum 0 gives
     * false with no name fallback.
     */
    public static boolean isDoubleChannelNum(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null) {
            return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getChannelNum() == 2;
        }
        // Name fallback only when the video block is missing; it calls contains directly, so the
        // model must be non-null in that case.
        return cameraModel.getModel().contains("C101")
                || cameraModel.getModel().contains("C102")
                || cameraModel.getModel().contains("C341");
    }

    /**
     * camNum 0 is treated as unreported, which sends the decision to the model-name fallback
     * instead of answering false.
     */
    public static boolean isDoubleScreen(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0) {
            // Only a reported camNum of exactly 2 counts; camNum 1 or 3 gives false.
            return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2;
        }
        // Fallback for devices without a usable camNum: model names containing C302 or C401 count
        // as double-screen.
        return cameraModel.getModel().contains("C302")
                || cameraModel.getModel().contains("C401");
    }

    /**
     * A present video-out block decides the answer through its enable flag; only when it is
     * missing do model names decide.
     */
    public static boolean isSmartCameraWithScreen(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null) {
            return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isEnable();
        }
        // Name fallback: names containing C101, C102 or C131 count as having a screen; the model
        // must be non-null here.
        return cameraModel.getModel().contains("C101")
                || cameraModel.getModel().contains("C102")
                || cameraModel.getModel().contains("C131");
    }

    /**
     * Reads the storage block's TF card flag; any missing link gives false.
     */
    public static boolean isSupportTFStorage(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isSupportTFCard();
    }

    /**
     * Reads the storage block's cloud flag; isWithinTheValidityOfCloudWithStatus combines this
     * same flag with the camera's isCloud status.
     */
    public static boolean isSupportCloudStorage(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isSupportCloud();
    }

    /**
     * Reads the storage block's multi-client SD recording flag.
     */
    public static boolean isSupportSdRecordMultiClient(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().issDRecordMultiCilent();
    }

    /**
     * Answered by the storage block's SD thumbnail flag.
     */
    public static boolean isSupportSdRecordCoverPath(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().issDThumbnail();
    }

    /**
     * Reads the storage block's SD record download flag.
     */
    public static boolean isSupportRecordDownload(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isSDRecordDownload();
    }

    /**
     * Answered by the device block's screen operation icon flag, not by the video-out screen-off
     * flag that isSupportScreenOff reads.
     */
    public static boolean isSupportScreenTurnOff(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isScreenOpIcon();
    }

    /**
     * Reads the network block's Wi-Fi switching flag; false if the network block is missing.
     */
    public static boolean isSupportSwitchWifi(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getNetwork() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getNetwork().isSupportSwitchWifi();
    }

    /**
     * Reads the storage block's SD info report flag.
     */
    public static boolean isSupportSDInfoReport(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isSDInfoReport();
    }

    /**
     * Answered by the storage block's SD record event query flag.
     */
    public static boolean isSupportRecordFace(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().issDRecordEventQuery();
    }

    /**
     * Reads the storage block's SD record speed flag.
     */
    public static boolean isSupportRecordSpeed(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isSDRecordSpeed();
    }

    /**
     * Returns the device-reported move directions when that list is non-empty; otherwise builds a
     * default list whose size follows the screen count: three entries for three-screen, two for
     * double-screen, one otherwise.
     */
    public static ArrayList<PtzMoveDirection> getMoveDirection(GetDeviceListRes.CameraModel cameraModel) {
        ArrayList<PtzMoveDirection> array = new ArrayList<>();
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz().getMoveDirection() != null
                && !cameraModel.getDeviceCapabilitySet().getCap().getPtz().getMoveDirection().isEmpty()) {
            // The reported list is returned itself, not a copy, so changes by the caller reach the
            // capability data; the default branch returns a fresh list.
            return cameraModel.getDeviceCapabilitySet().getCap().getPtz().getMoveDirection();
        } else {
            // The three-screen check must come before the double-screen one: a fake three-screen
            // device reports camNum 2, so isDoubleScreen would also be true and would otherwise
            // yield only two entries.
            if (CameraModelHelp.isThreeScreen(cameraModel)) {
                // Default entries carry the index 0, 1, 2 in both of the first two constructor
                // arguments and 0 in the third.
                array.add(new PtzMoveDirection(0, 0, 0));
                array.add(new PtzMoveDirection(1, 1, 0));
                array.add(new PtzMoveDirection(2, 2, 0));
            } else if (CameraModelHelp.isDoubleScreen(cameraModel)) {
                array.add(new PtzMoveDirection(0, 0, 0));
                array.add(new PtzMoveDirection(1, 1, 0));
            } else {
                // Single default entry for every other device, including those with no capability
                // set.
                array.add(new PtzMoveDirection(0, 0, 0));
            }
        }
        return array;
    }

    /**
     * True for a device that reports three cameras, or for one that reports two cameras plus a
     * single split item with two points.
     */
    public static boolean isThreeScreen(GetDeviceListRes.CameraModel cameraModel) {
        if (isRealThreeScreen(cameraModel)) {
            return true;
        } else {
            return isFakeThreeScreen(cameraModel);
        }
    }

    /**
     * True only when the video block reports camNum equal to 3.
     */
    public static boolean isRealThreeScreen(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 3;
    }

    /**
     * Two physical cameras where one image is split: camNum 2, exactly one split item, and that
     * item holding exactly two points; for example camNum 2 with one item of two points gives
     * true, and two split items give false.
     */
    public static boolean isFakeThreeScreen(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().size() == 1
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getPoints() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getSplitItems().get(0).getPoints().size() == 2;
    }

    /**
     * True only when the video block reports camNum 1 and the model name contains neither C302 nor
     * C401; a missing or zero camNum gives false with no name fallback.
     */
    public static boolean isSingleScreen(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0) {
            if (cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 1) {
                // These two names are excluded even when one camera is reported, matching the
                // double-screen treatment isDoubleScreen and supportQuality give them.
                if (CameraModelHelp.isC302OrC401(cameraModel)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // In this branch camNum is not 1, so the result here is always false.
                if (cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 1) {
                    return true;
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the alert alarm block's enable flag; supportAlarmModels reads the mode list from the
     * same block.
     */
    public static boolean isSupportVisualAlarm(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlertAlarm().isEnable();
    }

    /**
     * Reads the device block's full-colour flag.
     */
    public static boolean isSupportFullColor(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isSupportFullColor();
    }

    /**
     * Reads the device block's physical shield flag.
     */
    public static boolean isSupportPhysShield(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isSupportPhysShield();
    }

    /**
     * The white LED flag is an int here, and only the value 1 counts as true.
     */
    public static boolean isShowWhiteLed(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getIsShowWhiteLed() == 1;
    }

    /**
     * Reads the video-out block's screen-off flag; both the video and video-out blocks must be
     * present.
     */
    public static boolean isSupportScreenOff(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isScreenOff();
    }

    /**
     * Same result shape as the other ptz checks: false when the ptz block is missing, otherwise
     * its home-position flag.
     */
    public static boolean isSupportHomePosition(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz() != null)
            return cameraModel.getDeviceCapabilitySet().getCap().getPtz().isHomePosition();
        else
            return false;
    }

    /**
     * Home-screen support is answered by the video-out block's background-picture-changeable flag.
     */
    public static boolean isSupportHomeScreen(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isBgPicChangeable();
    }

    /**
     * Reads the cruise block's enable flag; getCruiseMaxNum reads the preset limit from the same
     * block.
     */
    public static boolean isSupportCruise(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz().getCruise() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getPtz().getCruise().isEnable();
    }

    /**
     * Only the first entry of the AI support list is consulted; a null or empty list, or a null
     * first entry, gives false.
     */
    public static boolean isSupportAiGestures(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport() != null
                && !cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().isEmpty()
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0) != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0).getGestureRecognition() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0).getGestureRecognition().isEnable();
    }

    /**
     * Same first-entry rule as isSupportAiGestures, ending at the speech recognition flag.
     */
    public static boolean isSupportAiVoice(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport() != null
                && !cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().isEmpty()
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0) != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0).getSpeechRecognition() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAi().getAiSupport().get(0).getSpeechRecognition().isEnable();
    }

    /**
     * Reads the alarm block's sound-times flag.
     */
    public static boolean isSupportAlarmSoundTimes(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().isAlarmSoundTimes();
    }

    /**
     * Reads the alarm ROI block's enable flag; supportAlarmRoiCamId reads that block's camera ids.
     */
    public static boolean isSupportAlarmRoi(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().getAlarmRoi().isEnable();
    }

    /**
     * Call setup support is answered by the video-out block's multi-call flag.
     */
    public static boolean isSupportCallSetUp(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut() != null &&
                cameraModel.getDeviceCapabilitySet().getCap().getVideo().getVideoOut().isMultiCall();
    }

    /**
     * Reads the device block's alarm volume level flag.
     */
    public static boolean isSupportAlarmVolLevel(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isSupportAlarmVolLevel();
    }

    /**
     * Reads the alarm block's face detection flag, separate from the face track flag read by
     * isFaceTrack.
     */
    public static boolean isSupportFaceDetect(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().isFaceDetect();
    }

    /**
     * Reads the alarm block's motion detection flag.
     */
    public static boolean isSupportMotionDetect(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().isMotionDetect();
    }

    /**
     * Reads the alarm block's person detection flag.
     */
    public static boolean isSupportPersonDetect(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().isPersonDetect();
    }

    /**
     * Reads the alarm block's custom alarm tone flag.
     */
    public static boolean isSupportCustomAlarmTone(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAlarm().isCustomAlarmTone();
    }

    /**
     * Reads the soft AGC flag from the audio-out block; both the audio and audio-out blocks must
     * be present.
     */
    public static boolean isSupportSoftAgc(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAudio() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAudio().getAudioOut() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getAudio().getAudioOut().isSoft_Agc();
    }

    /**
     * Reads the device block's mute icon flag.
     */
    public static boolean isMuteIcon(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isMuteIcon();
    }

    /**
     * Reads the device block's push-to-talk flag.
     */
    public static boolean isPushToTalkEnable(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isPushToTalkEnable();
    }

    /**
     * Reads the device block's device voice call flag.
     */
    public static boolean isDevVoiceCall(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isDevVoiceCall();
    }

    /**
     * Reads the device block's DST flag.
     */
    public static boolean isDstEnable(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isDstEnable();
    }

    /**
     * The siren flag sits in the device block's io object, so both must be present.
     */
    public static boolean isSupportSiren(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getIo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getIo().isSupportSiren();
    }

    /**
     * Reads the LED object's enable flag inside the device block.
     */
    public static boolean isSupportLed(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLed() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().getLed().isEnable();
    }

    /**
     * Reads the device block's auto brightness flag.
     */
    public static boolean isAutoBrightness(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getDevice().isAutoBrightness();
    }

    /**
     * Takes a raw status code rather than a camera; only codes 1 and 4 count as usable, and every
     * other value gives false.
     */
    public static boolean TFStorageIsCanUse(int status) {
        return status == 1 || status == 4;
    }

    /**
     * All three bounds must hold: cloudPolicy at most 7 and cloudDay in 1 to 30 inclusive, so
     * policy 5 with 30 days gives true, and 31 days or 0 days gives false.
     */
    public static boolean isCloudPackageCanUpgrade(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getCloudPolicy() <= 7 && cameraModel.getCloudDay() > 0 && cameraModel.getCloudDay() <= 30;
    }

    /**
     * Any positive ddnsStatus counts as online, so status 2, which isStandby matches, is also
     * online.
     */
    public static boolean isOnline(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDdnsStatus() > 0;
    }

    /**
     * Only status 0 is offline; a negative status is neither online nor offline under these two
     * checks.
     */
    public static boolean isOffline(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDdnsStatus() == 0;
    }

    /**
     * Standby is the single status value 2, a subset of what isOnline accepts.
     */
    public static boolean isStandby(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDdnsStatus() == 2;
    }

    /**
     * True only when promoType equals 1 more than 1, that is exactly 2.
     */
    public static boolean isCardLessPromotion(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getPromoType() == 2;
    }

    /**
     * isFlowNotOpen, isFlowExpires and isFlowUseUp split the one flowExpires field into the values
     * 1, 2 and 3, so at most one of them is true for a camera.
     */
    public static boolean isFlowNotOpen(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getFlowExpires() == 1;
    }

    /**
     * Matches only flowExpires value 2.
     */
    public static boolean isFlowExpires(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getFlowExpires() == 2;
    }

    /**
     * Matches only flowExpires value 3.
     */
    public static boolean isFlowUseUp(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getFlowExpires() == 3;
    }

    /**
     * Same camNum logic as isDoubleScreen, including treating camNum 0 as unreported; only the
     * fallback model names differ (C631, C601, C661).
     */
    public static boolean isDoubleScreenWithFlow(GetDeviceListRes.CameraModel cameraModel) {
        if (cameraModel.getDeviceCapabilitySet() != null
                && cameraModel.getDeviceCapabilitySet().getCap() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo() != null
                && cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() != 0) {
            return cameraModel.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2;
        }
        // Name fallback with no null guard, so the model must be non-null when camNum is missing
        // or 0.
        return cameraModel.getModel().contains("C631")
                || cameraModel.getModel().contains("C601")
                || cameraModel.getModel().contains("C661");
    }

    /**
     * Locked when any one of three conditions holds: enable is 0, isWhite is not 1, or directCard
     * is not 1; for example enable 1, isWhite 1, directCard 0 gives true.
     */
    public static boolean isDeviceLock(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getEnable() == 0
                || cameraModel.getIsWhite() != 1
                || cameraModel.getDirectCard() != 1;
    }

    /**
     * Camera types 2, 3 and 4 count as Wi-Fi devices.
     */
    public static boolean isWifiDevice(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getCameraType() == 2
                || cameraModel.getCameraType() == 3
                || cameraModel.getCameraType() == 4;
    }

    /**
     * Wired when devNetType is 1 or cameraType is 5; cameraType 5 is outside the Wi-Fi set, but
     * devNetType 1 can coincide with a Wi-Fi cameraType, making both checks true.
     */
    public static boolean isWireDevice(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDevNetType() == 1
                || cameraModel.getCameraType() == 5;
    }

    /**
     * Only devDormancy value 1 counts as dormant.
     */
    public static boolean isDeviceDormancy(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDevDormancy() == 1;
    }

    /**
     * A null password and an empty one are both treated as needing a new password; a password of
     * only spaces does not.
     */
    public static boolean isNeedSetNewPassword(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getPassword() == null || cameraModel.getPassword().isEmpty();
    }

    /**
     * Combines the storage cloud flag with the camera's isCloud status; only the capability set
     * itself is null-checked, so cap and storage must be present whenever it is.
     */
    public static boolean isWithinTheValidityOfCloudWithStatus(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getDeviceCapabilitySet() != null && cameraModel.getDeviceCapabilitySet().getCap().getStorage().isSupportCloud() && cameraModel.getIsCloud() == 1;//本地有云存配置信息，并且云存状态为正常状态
    }

    /**
     * Shared means isShare equals 1; isEnableOperation depends on this to decide whether purview
     * applies.
     */
    public static boolean isShare(GetDeviceListRes.CameraModel cameraModel) {
        return cameraModel.getIsShare() == 1;
    }
}
