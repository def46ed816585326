/*
 * Describes the device-level part of a capability set, filled by Gson from JSON whose keys mix
 * styles ("Fullcolor", "Show_white_led_ctl", "Support_PhysShield", "CanDormancy"). Each key is
 * bound to a field by @SerializedName. Most fields are yes/no feature flags, one is an int switch,
 * and three fields hold nested objects. Gson builds the object through the public no-argument
 * constructor, so absent keys leave flags false, the int 0 and the nested objects null. After
 * parsing, values change only through the setters or the full constructor.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {

    /**
     * The JSON key is "Fullcolor" with a lower-case c. Gson matches key names exactly, so a key
     * written "FullColor" would leave this field false.
     */
    @SerializedName("Fullcolor")
    private boolean supportFullColor;
    @SerializedName("ScreenOpIcon")
    private boolean screenOpIcon;
    @SerializedName("Led")
    private Led led;
    @SerializedName("MuteIcon")
    private boolean muteIcon;
    @SerializedName("AutoBrightness")
    private boolean autoBrightness;
    /**
     * 展示白光灯
     *
     * @see 0 不展示
     * @see 1 展示
     */
    @SerializedName("Show_white_led_ctl")
    private int isShowWhiteLed;
    @SerializedName("IO")
    private IO io;
    /**
     * The "Lowpower" key holds a nested object. If the key is absent, getLowPowerCap returns null.
     */
    @SerializedName("Lowpower")
    private LowPowerCap lowPowerCap;

    @SerializedName("DstEnable")
    private boolean dstEnable;
    /**
     * The key "Support_PhysShield" uses an underscore and mixed case, and it must match the JSON
     * character for character.
     */
    @SerializedName("Support_PhysShield")
    private boolean supportPhysShield;
    @SerializedName("SupportAlarmVolLevel")
    private boolean supportAlarmVolLevel;
    /**
     * CanDormancy, DevVoiceCall and PushToTalkEnable are separate keys, so each flag is read on
     * its own and any of them may be true without the others.
     */
    @SerializedName("CanDormancy")
    private boolean canDormancy;
    /**
     * 是否支持连接设备进行对话命令
     */
    @SerializedName("DevVoiceCall")
    private boolean devVoiceCall;
    @SerializedName("PushToTalkEnable")
    private boolean pushToTalkEnable;

    public boolean isDevVoiceCall() {
        return devVoiceCall;
    }

    public void setDevVoiceCall(boolean devVoiceCall) {
        this.devVoiceCall = devVoiceCall;
    }

    public boolean isPushToTalkEnable() {
        return pushToTalkEnable;
    }

    public void setPushToTalkEnable(boolean pushToTalkEnable) {
        this.pushToTalkEnable = pushToTalkEnable;
    }

    public boolean isCanDormancy() {
        return canDormancy;
    }

    public void setCanDormancy(boolean canDormancy) {
        this.canDormancy = canDormancy;
    }

    public boolean isScreenOpIcon() {
        return screenOpIcon;
    }

    public void setScreenOpIcon(boolean screenOpIcon) {
        this.screenOpIcon = screenOpIcon;
    }

    public IO getIo() {
        return io;
    }

    /**
     * Returns the raw int rather than a boolean, so callers compare it against 1. When the key is
     * absent the value is 0, which reads the same as the hide case.
     */
    public int getIsShowWhiteLed() {
        return isShowWhiteLed;
    }

    public Led getLed() {
        return led;
    }

    public LowPowerCap getLowPowerCap() {
        return lowPowerCap;
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public boolean isDstEnable() {
        return dstEnable;
    }

    public boolean isMuteIcon() {
        return muteIcon;
    }

    public boolean isSupportAlarmVolLevel() {
        return supportAlarmVolLevel;
    }

    public boolean isSupportFullColor() {
        return supportFullColor;
    }

    public boolean isSupportPhysShield() {
        return supportPhysShield;
    }

    public void setAutoBrightness(boolean autoBrightness) {
        this.autoBrightness = autoBrightness;
    }

    public void setDstEnable(boolean dstEnable) {
        this.dstEnable = dstEnable;
    }

    public void setIo(IO io) {
        this.io = io;
    }

    public void setIsShowWhiteLed(int isShowWhiteLed) {
        this.isShowWhiteLed = isShowWhiteLed;
    }

    public void setLed(Led led) {
        this.led = led;
    }

    public void setLowPowerCap(LowPowerCap lowPowerCap) {
        this.lowPowerCap = lowPowerCap;
    }

    public void setMuteIcon(boolean muteIcon) {
        this.muteIcon = muteIcon;
    }

    public void setSupportAlarmVolLevel(boolean supportAlarmVolLevel) {
        this.supportAlarmVolLevel = supportAlarmVolLevel;
    }

    public void setSupportFullColor(boolean supportFullColor) {
        this.supportFullColor = supportFullColor;
    }

    public void setSupportPhysShield(boolean supportPhysShield) {
        this.supportPhysShield = supportPhysShield;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order. The nested objects print through their own
        // toString and show as null when missing.
        final StringBuffer sb = new StringBuffer("Device{");
        sb.append("io=").append(io);
        sb.append(", supportFullColor=").append(supportFullColor);
        sb.append(", led=").append(led);
        sb.append(", lowPowerCap=").append(lowPowerCap);
        sb.append(", screenOpIcon=").append(screenOpIcon);
        sb.append(", canDormancy=").append(canDormancy);
        sb.append(", isShowWhiteLed=").append(isShowWhiteLed);
        sb.append(", devVoiceCall=").append(devVoiceCall);
        sb.append(", muteIcon=").append(muteIcon);
        sb.append(", pushToTalkEnable=").append(pushToTalkEnable);
        sb.append(", autoBrightness=").append(autoBrightness);
        sb.append(", dstEnable=").append(dstEnable);
        sb.append(", supportPhysShield=").append(supportPhysShield);
        sb.append(", supportAlarmVolLevel=").append(supportAlarmVolLevel);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The fourteen parameters follow an order unlike the declarations: io is first, led is third,
     * lowPowerCap is fourth and isShowWhiteLed is seventh as the only int. The ten booleans are
     * spread around them, ending with supportAlarmVolLevel. Swapping two booleans still compiles,
     * so keep to this order.
     */
    public Device(IO io, boolean supportFullColor, Led led, LowPowerCap lowPowerCap,
                  boolean screenOpIcon, boolean canDormancy, int isShowWhiteLed,
                  boolean devVoiceCall, boolean muteIcon, boolean pushToTalkEnable,
                  boolean autoBrightness, boolean dstEnable, boolean supportPhysShield,
                  boolean supportAlarmVolLevel) {
        this.io = io;
        this.supportFullColor = supportFullColor;
        this.led = led;
        this.lowPowerCap = lowPowerCap;
        this.screenOpIcon = screenOpIcon;
        this.canDormancy = canDormancy;
        this.isShowWhiteLed = isShowWhiteLed;
        this.devVoiceCall = devVoiceCall;
        this.muteIcon = muteIcon;
        this.pushToTalkEnable = pushToTalkEnable;
        this.autoBrightness = autoBrightness;
        this.dstEnable = dstEnable;
        this.supportPhysShield = supportPhysShield;
        this.supportAlarmVolLevel = supportAlarmVolLevel;
    }

    /**
     * Used by Gson. It leaves every flag false, isShowWhiteLed 0 and io, led and lowPowerCap null.
     */
    public Device() {
    }
}
