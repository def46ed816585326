/*
 * Holds a uuid and a captcha string as a plain bean, filled either through setters after the
 * no-argument constructor or all at once through the two-argument constructor, and read back
 * through the getters.
 */
package com.pelvatix.library_core.platform.bean.request;

public class CheckImageCaptchaReq {
    private String uuid;
    private String captcha;

    public CheckImageCaptchaReq() {
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "CheckImageCaptchaReq{" +
                ", uuid='" + uuid + "'" +
                ", captcha='" + captcha + "'" +
                '}';
    }

    /**
     * Takes uuid first and captcha second. Both are String, so passing them in the wrong order
     * still compiles and silently swaps the two fields.
     */
    public CheckImageCaptchaReq(String uuid, String captcha) {
        this.uuid = uuid;
        this.captcha = captcha;
    }
}
