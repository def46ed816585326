package com.yd.saas.zj.adx.retry;

/** Stand-in: why a download could not resume and starts again. */
public class RetryException extends Exception {
    public RetryException(String message) {
        super(message);
    }
}
