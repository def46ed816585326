package com.yd.saas.config.exception;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): an ad error, a code and a message. */
public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    /** An advertiser's own code is kept in the message. */
    public static YdError create(int code, int advertiserCode, String msg) {
        return new YdError(code, advertiserCode + ":" + msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg=" + msg + "}";
    }
}
