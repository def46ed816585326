/*
 * Models a response whose payload is a DeviceUploadParam, a flat bag of device settings with int
 * flags, int levels and String values. The int and plain String fields are read and written
 * through simple accessors. Six String fields hold JSON text that their getters parse on every
 * call: getAuto_maintenance, getCamRoiData, getCruise, getPir, getScrsaver_opt and
 * getSoundAlertsConfig each unescape the text with StringEscapeUtils.unescapeJson and then map it
 * with Gson into a typed data object. Their setters store raw text only, so a bad value is found
 * when it is read, not when it is set. toString prints every field raw, with no parsing.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.google.gson.Gson;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The type argument names the inner payload class, so BaseRes is typed to carry a
 * DeviceUploadParam; the qualified name is needed because the payload class is nested here.
 */
public class IpcTransmitForPostRes extends BaseRes<IpcTransmitForPostRes.DeviceUploadParam> {

    /**
     * Declared as a non-static inner class, so creating one with new needs an enclosing
     * IpcTransmitForPostRes instance, such as outer.new DeviceUploadParam().
     */
    public class DeviceUploadParam {
        /**
         * Every int field starts at Java's default 0 and keeps it until it is set, so a stored 0
         * looks the same whether the value was sent as 0 or never set.
         */
        private int dev_indicator;
        private int wifi_strength;
        private int nightvision_mode;
        private int white_light;
        private int siren;
        private int dev_volume;
        private int anti_flicker;
        private int change_resolution;
        private int signal_strength;
        private int person_detect;
        private int person_detect_sensitivity;
        private int motion_track;
        private int person_track;
        private int face_track;
        private int facetrack_id;
        /**
         * Accessors for this field and iFaceLevel keep the field's lowercase first letter in their
         * names (getbFaceEnable, setbFaceEnable).
         */
        private int bFaceEnable;
        private int iFaceLevel;
        private int alerts_interval;
        private int battery_level;
        private int battery_status;
        private int low_power_threshold;
        private int high_power_threshold;
        private int dev_dormancy;
        private int dev_dormancy_timeout;
        private int video_flip;
        private int video_watermark;
        private int motion_detect;
        private int motion_sensitivity;
        private int battery_model;
        private int normal_rec_mode;
        private int network_reconnect_time;
        private int sd_storage_mode;
        private int sd_status;
        private int sd_total_size_mb;
        private int sd_free_size_mb;
        private int sound_light_alerts_enable;
        private int sound_light_alerts_mode;
        private int pir_sound_alerts_enable;
        private int pir_sound_alerts_volume;
        private int pir_light_alerts_enable;
        private int record_audio;
        private int playback_channel;
        private int dst_enable;
        private int dst_offset;
        private int off_screen_cd;
        private int screen_status;
        /**
         * This field and GestureRecognition start with a capital letter, so their setters assign
         * without this because the parameter name differs in case.
         */
        private int SpeechRecognition;
        private int GestureRecognition;
        private int humanfilter_enable;
        private int soft_agc;
        private int recordmode_high_threshold;
        private int recordmode_low_threshold;
        private int dev_mute;
        /**
         * String fields start as null. Five of them (timelapse_duration, parkingrecord_sen,
         * timewakeup_interval, hit_sen, tiltangle_sen) are returned as stored, while the six below
         * are JSON text parsed by their getters.
         */
        private String timelapse_duration;
        private String parkingrecord_sen;
        private String timewakeup_interval;
        private String hit_sen;
        private String tiltangle_sen;
        /**
         * From here to the last field, each String holds JSON text that is parsed only when its
         * getter is called. The stored text may contain escape sequences such as \" because the
         * getters unescape it before parsing.
         */
        private String cruise;
        private String pir;
        private String cam_roi;
        private String auto_maintenance;
        private String scrsaver_opt;
        private String sound_alerts_config;

        public int getAlerts_interval() {
            return alerts_interval;
        }

        public int getAnti_flicker() {
            return anti_flicker;
        }

        /**
         * Gets its result in two steps. unescapeJson turns escape sequences into plain characters,
         * for example the stored text {\"x\":1} becomes {"x":1}. Gson then maps that text onto
         * AutoMaintenanceData. A null field passes through both steps as null. Malformed text
         * makes Gson throw at this call. Each call builds a new Gson and a new object, so changing
         * the returned object does not change the stored string.
         */
        public AutoMaintenanceData getAuto_maintenance() {
            AutoMaintenanceData data =new Gson().fromJson(StringEscapeUtils.unescapeJson(auto_maintenance), AutoMaintenanceData.class);
            return data;
        }

        public int getBattery_level() {
            return battery_level;
        }

        public int getBattery_model() {
            return battery_model;
        }

        public int getBattery_status() {
            return battery_status;
        }

        /**
         * Parses cam_roi the same way as getAuto_maintenance, by unescaping and then mapping with
         * Gson. The getter name does not match the field name, and its setter takes raw String
         * text while this returns a CamRoiData, so the pair is not one property of a single type.
         */
        public CamRoiData getCamRoiData() {
            CamRoiData data =new Gson().fromJson(StringEscapeUtils.unescapeJson(cam_roi), CamRoiData.class);
            return data;
        }

        public int getChange_resolution() {
            return change_resolution;
        }

        /**
         * Unescapes and parses the cruise text into a fresh CruiseData on each call. A null field
         * gives null, and malformed text makes Gson throw here.
         */
        public CruiseData getCruise() {
            CruiseData data =new Gson().fromJson(StringEscapeUtils.unescapeJson(cruise), CruiseData.class);
            return data;
        }

        /**
         * Reads dev_mute, although the accessor name uses camel case instead of the field's
         * underscore form.
         */
        public int getDevMute() {
            return dev_mute;
        }

        public int getDev_dormancy() {
            return dev_dormancy;
        }

        public int getDev_dormancy_timeout() {
            return dev_dormancy_timeout;
        }

        public int getDev_indicator() {
            return dev_indicator;
        }

        public int getDev_volume() {
            return dev_volume;
        }

        public int getDst_enable() {
            return dst_enable;
        }

        public int getDst_offset() {
            return dst_offset;
        }

        public int getFace_track() {
            return face_track;
        }

        public int getFacetrack_id() {
            return facetrack_id;
        }

        public int getGestureRecognition() {
            return GestureRecognition;
        }

        public int getHigh_power_threshold() {
            return high_power_threshold;
        }

        /**
         * Returns hit_sen as raw text with no parsing, unlike the JSON-backed getters. The
         * accessor name drops the _sen part of the field name.
         */
        public String getHit() {
            return hit_sen;
        }

        /**
         * Reads humanfilter_enable under a camel-case accessor name.
         */
        public int getHumanFilterEnable() {
            return humanfilter_enable;
        }

        public int getLow_power_threshold() {
            return low_power_threshold;
        }

        public int getMotion_detect() {
            return motion_detect;
        }

        public int getMotion_sensitivity() {
            return motion_sensitivity;
        }

        public int getMotion_track() {
            return motion_track;
        }

        public int getNetwork_reconnect_time() {
            return network_reconnect_time;
        }

        public int getNightvision_mode() {
            return nightvision_mode;
        }

        public int getNormal_rec_mode() {
            return normal_rec_mode;
        }

        public int getOff_screen_cd() {
            return off_screen_cd;
        }

        /**
         * Returns the stored text unchanged, which is null until set.
         */
        public String getParkingrecord_sen() {
            return parkingrecord_sen;
        }

        public int getPerson_detect() {
            return person_detect;
        }

        public int getPerson_detect_sensitivity() {
            return person_detect_sensitivity;
        }

        public int getPerson_track() {
            return person_track;
        }

        /**
         * Unescapes and parses the pir text into a new PirData each call. A null field gives null,
         * and bad JSON makes Gson throw here, not in setPir.
         */
        public PirData getPir() {
            PirData data =new Gson().fromJson(StringEscapeUtils.unescapeJson(pir), PirData.class);
            return data;
        }

        public int getPir_light_alerts_enable() {
            return pir_light_alerts_enable;
        }

        public int getPir_sound_alerts_enable() {
            return pir_sound_alerts_enable;
        }

        public int getPir_sound_alerts_volume() {
            return pir_sound_alerts_volume;
        }

        public int getPlayback_channel() {
            return playback_channel;
        }

        public int getRecord_audio() {
            return record_audio;
        }

        public int getRecordmode_high_threshold() {
            return recordmode_high_threshold;
        }

        public int getRecordmode_low_threshold() {
            return recordmode_low_threshold;
        }

        public int getScreen_status() {
            return screen_status;
        }

        /**
         * Parses scrsaver_opt with the same unescape-then-Gson steps and returns a fresh
         * ScrSaverOptData. Repeated calls parse the stored text again each time.
         */
        public ScrSaverOptData getScrsaver_opt() {
            ScrSaverOptData data =new Gson().fromJson(StringEscapeUtils.unescapeJson(scrsaver_opt), ScrSaverOptData.class);
            return data;
        }

        public int getSd_free_size_mb() {
            return sd_free_size_mb;
        }

        public int getSd_status() {
            return sd_status;
        }

        public int getSd_storage_mode() {
            return sd_storage_mode;
        }

        public int getSd_total_size_mb() {
            return sd_total_size_mb;
        }

        public int getSignal_strength() {
            return signal_strength;
        }

        public int getSiren() {
            return siren;
        }

        /**
         * Reads soft_agc under a camel-case accessor name.
         */
        public int getSoftAgc() {
            return soft_agc;
        }

        /**
         * Unescapes sound_alerts_config and maps it with Gson into a new SoundAlertsConfigData. A
         * null field gives null.
         */
        public SoundAlertsConfigData getSoundAlertsConfig() {
            SoundAlertsConfigData data =new Gson().fromJson(StringEscapeUtils.unescapeJson(sound_alerts_config), SoundAlertsConfigData.class);
            return data;
        }

        public int getSound_light_alerts_enable() {
            return sound_light_alerts_enable;
        }

        public int getSound_light_alerts_mode() {
            return sound_light_alerts_mode;
        }

        public int getSpeechRecognition() {
            return SpeechRecognition;
        }

        /**
         * Returns the stored text unchanged. This field and the two getters below are raw Strings
         * that are never parsed.
         */
        public String getTiltangle_sen() {
            return tiltangle_sen;
        }

        public String getTimelapse_duration() {
            return timelapse_duration;
        }

        public String getTimewakeup_interval() {
            return timewakeup_interval;
        }

        public int getVideo_flip() {
            return video_flip;
        }

        public int getVideo_watermark() {
            return video_watermark;
        }

        public int getWhite_light() {
            return white_light;
        }

        public int getWifi_strength() {
            return wifi_strength;
        }

        public int getbFaceEnable() {
            return bFaceEnable;
        }

        public int getiFaceLevel() {
            return iFaceLevel;
        }

        public void setAlerts_interval(int alerts_interval) {
            this.alerts_interval = alerts_interval;
        }

        public void setAnti_flicker(int anti_flicker) {
            this.anti_flicker = anti_flicker;
        }

        /**
         * Stores raw JSON text with no check. Escaped or unescaped text both work, because
         * getAuto_maintenance unescapes before parsing, but errors only show up on that later
         * read.
         */
        public void setAuto_maintenance(String auto_maintenance) {
            this.auto_maintenance = auto_maintenance;
        }

        public void setBattery_level(int battery_level) {
            this.battery_level = battery_level;
        }

        public void setBattery_model(int battery_model) {
            this.battery_model = battery_model;
        }

        public void setBattery_status(int battery_status) {
            this.battery_status = battery_status;
        }

        /**
         * Takes raw text even though getCamRoiData returns a parsed CamRoiData. Callers that hold
         * a CamRoiData must turn it into JSON text themselves before storing it.
         */
        public void setCamRoiData(String cam_roi) {
            this.cam_roi = cam_roi;
        }

        public void setChange_resolution(int change_resolution) {
            this.change_resolution = change_resolution;
        }

        /**
         * Stores the raw text that getCruise will later unescape and parse. The text is not
         * validated here.
         */
        public void setCruise(String cruise) {
            this.cruise = cruise;
        }

        /**
         * Writes dev_mute, the counterpart of getDevMute.
         */
        public void setDevMute(int dev_mute) {
            this.dev_mute = dev_mute;
        }

        public void setDev_dormancy(int dev_dormancy) {
            this.dev_dormancy = dev_dormancy;
        }

        public void setDev_dormancy_timeout(int dev_dormancy_timeout) {
            this.dev_dormancy_timeout = dev_dormancy_timeout;
        }

        public void setDev_indicator(int dev_indicator) {
            this.dev_indicator = dev_indicator;
        }

        public void setDev_volume(int dev_volume) {
            this.dev_volume = dev_volume;
        }

        public void setDst_enable(int dst_enable) {
            this.dst_enable = dst_enable;
        }

        public void setDst_offset(int dst_offset) {
            this.dst_offset = dst_offset;
        }

        public void setFace_track(int face_track) {
            this.face_track = face_track;
        }

        public void setFacetrack_id(int facetrack_id) {
            this.facetrack_id = facetrack_id;
        }

        /**
         * The field is capitalized and the parameter is not, so the plain assignment reaches the
         * field without this.
         */
        public void setGestureRecognition(int gestureRecognition) {
            GestureRecognition = gestureRecognition;
        }

        public void setHigh_power_threshold(int high_power_threshold) {
            this.high_power_threshold = high_power_threshold;
        }

        /**
         * Writes hit_sen, the counterpart of getHit. The value is kept as raw text.
         */
        public void setHit(String hit_sen) {
            this.hit_sen = hit_sen;
        }

        public void setHumanFilterEnable(int humanfilter_enable) {
            this.humanfilter_enable = humanfilter_enable;
        }

        public void setLow_power_threshold(int low_power_threshold) {
            this.low_power_threshold = low_power_threshold;
        }

        public void setMotion_detect(int motion_detect) {
            this.motion_detect = motion_detect;
        }

        public void setMotion_sensitivity(int motion_sensitivity) {
            this.motion_sensitivity = motion_sensitivity;
        }

        public void setMotion_track(int motion_track) {
            this.motion_track = motion_track;
        }

        public void setNetwork_reconnect_time(int network_reconnect_time) {
            this.network_reconnect_time = network_reconnect_time;
        }

        public void setNightvision_mode(int nightvision_mode) {
            this.nightvision_mode = nightvision_mode;
        }

        public void setNormal_rec_mode(int normal_rec_mode) {
            this.normal_rec_mode = normal_rec_mode;
        }

        public void setOff_screen_cd(int off_screen_cd) {
            this.off_screen_cd = off_screen_cd;
        }

        public void setParkingrecord_sen(String parkingrecord_sen) {
            this.parkingrecord_sen = parkingrecord_sen;
        }

        public void setPerson_detect(int person_detect) {
            this.person_detect = person_detect;
        }

        public void setPerson_detect_sensitivity(int person_detect_sensitivity) {
            this.person_detect_sensitivity = person_detect_sensitivity;
        }

        public void setPerson_track(int person_track) {
            this.person_track = person_track;
        }

        /**
         * Stores raw text for getPir. A malformed value is accepted here and fails only when
         * getPir parses it.
         */
        public void setPir(String pir) {
            this.pir = pir;
        }

        public void setPir_light_alerts_enable(int pir_light_alerts_enable) {
            this.pir_light_alerts_enable = pir_light_alerts_enable;
        }

        public void setPir_sound_alerts_enable(int pir_sound_alerts_enable) {
            this.pir_sound_alerts_enable = pir_sound_alerts_enable;
        }

        public void setPir_sound_alerts_volume(int pir_sound_alerts_volume) {
            this.pir_sound_alerts_volume = pir_sound_alerts_volume;
        }

        public void setPlayback_channel(int playback_channel) {
            this.playback_channel = playback_channel;
        }

        public void setRecord_audio(int record_audio) {
            this.record_audio = record_audio;
        }

        public void setRecordmode_high_threshold(int recordmode_high_threshold) {
            this.recordmode_high_threshold = recordmode_high_threshold;
        }

        public void setRecordmode_low_threshold(int recordmode_low_threshold) {
            this.recordmode_low_threshold = recordmode_low_threshold;
        }

        public void setScreen_status(int screen_status) {
            this.screen_status = screen_status;
        }

        /**
         * Stores raw text that getScrsaver_opt parses on each read.
         */
        public void setScrsaver_opt(String scrsaver_opt) {
            this.scrsaver_opt = scrsaver_opt;
        }

        public void setSd_free_size_mb(int sd_free_size_mb) {
            this.sd_free_size_mb = sd_free_size_mb;
        }

        public void setSd_status(int sd_status) {
            this.sd_status = sd_status;
        }

        public void setSd_storage_mode(int sd_storage_mode) {
            this.sd_storage_mode = sd_storage_mode;
        }

        public void setSd_total_size_mb(int sd_total_size_mb) {
            this.sd_total_size_mb = sd_total_size_mb;
        }

        public void setSignal_strength(int signal_strength) {
            this.signal_strength = signal_strength;
        }

        public void setSiren(int siren) {
            this.siren = siren;
        }

        public void setSoftAgc(int soft_agc) {
            this.soft_agc = soft_agc;
        }

        /**
         * Stores raw JSON text for getSoundAlertsConfig. Nothing is checked until that getter
         * runs.
         */
        public void setSoundAlertsConfig(String sound_alerts_config) {
            this.sound_alerts_config = sound_alerts_config;
        }

        public void setSound_light_alerts_enable(int sound_light_alerts_enable) {
            this.sound_light_alerts_enable = sound_light_alerts_enable;
        }

        public void setSound_light_alerts_mode(int sound_light_alerts_mode) {
            this.sound_light_alerts_mode = sound_light_alerts_mode;
        }

        /**
         * Assigns to the capitalized field directly, because the lowercase parameter does not
         * shadow it.
         */
        public void setSpeechRecognition(int speechRecognition) {
            SpeechRecognition = speechRecognition;
        }

        public void setTiltangle_sen(String tiltangle_sen) {
            this.tiltangle_sen = tiltangle_sen;
        }

        public void setTimelapse_duration(String timelapse_duration) {
            this.timelapse_duration = timelapse_duration;
        }

        public void setTimewakeup_interval(String timewakeup_interval) {
            this.timewakeup_interval = timewakeup_interval;
        }

        public void setVideo_flip(int video_flip) {
            this.video_flip = video_flip;
        }

        public void setVideo_watermark(int video_watermark) {
            this.video_watermark = video_watermark;
        }

        public void setWhite_light(int white_light) {
            this.white_light = white_light;
        }

        public void setWifi_strength(int wifi_strength) {
            this.wifi_strength = wifi_strength;
        }

        public void setbFaceEnable(int bFaceEnable) {
            this.bFaceEnable = bFaceEnable;
        }

        public void setiFaceLevel(int iFaceLevel) {
            this.iFaceLevel = iFaceLevel;
        }

        @Override
        public String toString() {
            // Builds a debug string from every field in one pass. JSON-backed fields are printed
            // as stored text and never parsed, so this cannot fail the way their getters can. A
            // null String field appends the text null, because StringBuffer does that for a null
            // String.
            final StringBuffer sb = new StringBuffer("DeviceUploadParam{");
            sb.append("dev_indicator=").append(dev_indicator).append('\'');
            sb.append(", wifi_strength=").append(wifi_strength).append('\'');
            sb.append(", nightvision_mode=").append(nightvision_mode).append('\'');
            sb.append(", white_light=").append(white_light).append('\'');
            sb.append(", siren=").append(siren).append('\'');
            sb.append(", dev_volume=").append(dev_volume).append('\'');
            sb.append(", anti_flicker=").append(anti_flicker).append('\'');
            sb.append(", change_resolution=").append(change_resolution).append('\'');
            sb.append(", signal_strength=").append(signal_strength).append('\'');
            sb.append(", person_detect=").append(person_detect).append('\'');
            sb.append(", person_detect_sensitivity=").append(person_detect_sensitivity).append('\'');
            sb.append(", motion_track=").append(motion_track).append('\'');
            sb.append(", person_track=").append(person_track).append('\'');
            sb.append(", face_track=").append(face_track).append('\'');
            sb.append(", facetrack_id=").append(facetrack_id).append('\'');
            sb.append(", bFaceEnable=").append(bFaceEnable).append('\'');
            sb.append(", iFaceLevel=").append(iFaceLevel).append('\'');
            sb.append(", alerts_interval=").append(alerts_interval).append('\'');
            sb.append(", battery_level=").append(battery_level).append('\'');
            sb.append(", battery_status=").append(battery_status).append('\'');
            sb.append(", low_power_threshold=").append(low_power_threshold).append('\'');
            sb.append(", high_power_threshold=").append(high_power_threshold).append('\'');
            sb.append(", dev_dormancy=").append(dev_dormancy).append('\'');
            sb.append(", dev_dormancy_timeout=").append(dev_dormancy_timeout).append('\'');
            sb.append(", video_flip=").append(video_flip).append('\'');
            sb.append(", video_watermark=").append(video_watermark).append('\'');
            sb.append(", motion_detect=").append(motion_detect).append('\'');
            sb.append(", motion_sensitivity=").append(motion_sensitivity).append('\'');
            sb.append(", battery_model=").append(battery_model).append('\'');
            sb.append(", normal_rec_mode=").append(normal_rec_mode).append('\'');
            sb.append(", network_reconnect_time=").append(network_reconnect_time).append('\'');
            sb.append(", sd_storage_mode=").append(sd_storage_mode).append('\'');
            sb.append(", sd_status=").append(sd_status).append('\'');
            sb.append(", sd_total_size_mb=").append(sd_total_size_mb).append('\'');
            sb.append(", sd_free_size_mb=").append(sd_free_size_mb).append('\'');
            sb.append(", sound_light_alerts_enable=").append(sound_light_alerts_enable).append('\'');
            sb.append(", sound_light_alerts_mode=").append(sound_light_alerts_mode).append('\'');
            sb.append(", pir_sound_alerts_enable=").append(pir_sound_alerts_enable).append('\'');
            sb.append(", pir_sound_alerts_volume=").append(pir_sound_alerts_volume).append('\'');
            sb.append(", pir_light_alerts_enable=").append(pir_light_alerts_enable).append('\'');
            sb.append(", record_audio=").append(record_audio).append('\'');
            // String-valued fields from here on are preceded by =' so that their value appears
            // between single quotes.
            sb.append(", timelapse_duration='").append(timelapse_duration).append('\'');
            sb.append(", parkingrecord_sen='").append(parkingrecord_sen).append('\'');
            sb.append(", timewakeup_interval='").append(timewakeup_interval).append('\'');
            sb.append(", hit_sen='").append(hit_sen).append('\'');
            sb.append(", tiltangle_sen='").append(tiltangle_sen).append('\'');
            sb.append(", playback_channel=").append(playback_channel);
            sb.append(", dst_enable=").append(dst_enable);
            sb.append(", dst_offset=").append(dst_offset);
            // The raw JSON text is printed as stored, including any escape sequences, which helps
            // when a getter reports a parse error.
            sb.append(", cruise='").append(cruise).append('\'');
            sb.append(", pir='").append(pir).append('\'');
            sb.append(", auto_maintenance='").append(auto_maintenance).append('\'');
            sb.append(", off_screen_cd=").append(off_screen_cd).append('\'');
            sb.append(", screen_status=").append(screen_status).append('\'');
            sb.append(", SpeechRecognition=").append(SpeechRecognition).append('\'');
            sb.append(", GestureRecognition=").append(GestureRecognition).append('\'');
            sb.append(", scrsaver_opt='").append(scrsaver_opt).append('\'');
            sb.append(", sound_alerts_config='").append(sound_alerts_config).append('\'');
            sb.append(", humanfilter_enable=").append(humanfilter_enable).append('\'');
            sb.append(", soft_agc=").append(soft_agc).append('\'');
            sb.append(", recordmode_high_threshold=").append(recordmode_high_threshold).append('\'');
            sb.append(", recordmode_low_threshold=").append(recordmode_low_threshold).append('\'');
            // The last two fields are appended without a closing quote, and the brace that follows
            // ends the string.
            sb.append(", dev_mute=").append(dev_mute);
            sb.append(", cam_roi=").append(cam_roi);
            sb.append('}');
            return sb.toString();
        }
    }

}
