/*
 * An IOException that keeps a required and a free space amount as fields and getters. The
 * constructor takes required first, but the message prints free first: required 100 and free 40
 * give "40 < 100".
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class InsufficientSpaceException extends IOException {
    public final long freeSpace;
    public final long requiredSpace;

    public InsufficientSpaceException(final long required, final long free) {
        super("There is Free space less than Require space: " + free + " < " + required);
        this.requiredSpace = required;
        this.freeSpace = free;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public long getRequiredSpace() {
        return requiredSpace;
    }

}
