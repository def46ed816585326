/*
 * Models the capability JSON as a tree: the root holds Cap, Cap holds one object per area, and
 * leaf classes such as Switch and AudioOut hold the flags. Gson maps each capitalised JSON key to
 * its field through @SerializedName, so the annotation strings must match the keys exactly, while
 * the Java field names do not affect parsing. Any branch missing from the JSON stays null, so
 * callers walk the tree with null checks.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Capability set of a device, grouped by area under "Cap". getSelf gives it back as the JSON
 * text that the local capability cache stores and parses again.
 */
public class DeviceCapabilitySet implements Serializable {
    @SerializedName("Cap")
    private Cap cap;

    public DeviceCapabilitySet() {
    }

    public DeviceCapabilitySet(Cap cap) {
        this.cap = cap;
    }

    public Cap getCap() {
        return cap;
    }

    public String getSelf() {
        return new Gson().toJson(this);
    }

    /**
     * Groups capabilities by area. Each getter returns null for an area that is absent from the
     * JSON.
     */
    public static class Cap implements Serializable {
        @SerializedName("AI")
        private Ai ai;
        @SerializedName("Alarm")
        private Alarm alarm;
        @SerializedName("Audio")
        private Audio audio;
        @SerializedName("Device")
        private Device device;
        @SerializedName("Network")
        private Network network;
        @SerializedName("PTZ")
        private PTZ ptz;
        @SerializedName("Storage")
        private Storage storage;
        @SerializedName("Video")
        private Video video;

        public Ai getAi() {
            return ai;
        }

        public Alarm getAlarm() {
            return alarm;
        }

        public Audio getAudio() {
            return audio;
        }

        public Device getDevice() {
            return device;
        }

        public Network getNetwork() {
            return network;
        }

        public PTZ getPtz() {
            return ptz;
        }

        public Storage getStorage() {
            return storage;
        }

        public Video getVideo() {
            return video;
        }
    }

    public static class Ai implements Serializable {
        /**
         * AiSupport is a list, so one device can report several entries. An absent key leaves it
         * null, not empty.
         */
        @SerializedName("AiSupport")
        private List<AiSupport> aiSupport;

        public List<AiSupport> getAiSupport() {
            return aiSupport;
        }
    }

    public static class AiSupport implements Serializable {
        @SerializedName("GestureRecognition")
        private Switch gestureRecognition;
        @SerializedName("SpeechRecognition")
        private Switch speechRecognition;

        public Switch getGestureRecognition() {
            return gestureRecognition;
        }

        public Switch getSpeechRecognition() {
            return speechRecognition;
        }
    }

    public static class Audio implements Serializable {
        @SerializedName("AudioOut")
        private AudioOut audioOut;

        public AudioOut getAudioOut() {
            return audioOut;
        }
    }

    public static class AudioOut implements Serializable {
        /**
         * The JSON key Soft_Agc maps to soft_Agc, and an absent key reads as false.
         */
        @SerializedName("Soft_Agc")
        private boolean soft_Agc;

        public boolean isSoft_Agc() {
            return soft_Agc;
        }
    }

    /**
     * Shared leaf for any on/off capability, used here for gesture and speech recognition. An
     * absent Enable key reads as false.
     */
    public static class Switch implements Serializable {
        @SerializedName("Enable")
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }
    }
}
