/*
 * An IOException with the fixed message "Interrupted", plus one shared instance whose
 * printStackTrace() throws IllegalAccessError instead of printing anything.
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class DownloadInterruptedException extends IOException {
    public DownloadInterruptedException() {
        super("Interrupted");
    }

    public static final DownloadInterruptedException INTERRUPTED_INSTANCE = new DownloadInterruptedException() {
        @Override
        public void printStackTrace() {
            throw new IllegalAccessError("Stack is ignored for signal");
        }
    };

}
