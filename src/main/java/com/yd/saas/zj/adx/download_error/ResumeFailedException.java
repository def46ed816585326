/*
 * An IOException that wraps a RetryException as its reason, exposes it by field and getter, and
 * puts the reason's string form into the message.
 */
package com.yd.saas.zj.adx.download_error;

import com.yd.saas.zj.adx.retry.RetryException;

import java.io.IOException;

public class ResumeFailedException extends IOException {
    public final RetryException reason;

    public ResumeFailedException(RetryException reason) {
        super("Resume failed because of " + reason);
        this.reason = reason;
    }

    public RetryException getReason() {
        return reason;
    }
}
