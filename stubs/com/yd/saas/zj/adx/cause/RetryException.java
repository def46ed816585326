package com.yd.saas.zj.adx.cause;

/** Stand-in: why a download starts from the beginning (see com.yd.saas.zj.adx.retry.RetryException). */
public class RetryException extends com.yd.saas.zj.adx.retry.RetryException {
    public RetryException(String message) {
        super(message);
    }
}
