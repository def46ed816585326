/*
 * An IOException with a fixed message, plus one shared instance built as an anonymous subclass for
 * reuse.
 */
package com.yd.saas.zj.adx.download_error;

import java.io.IOException;

public class FileBusyException extends IOException {
    public FileBusyException() {
        super("File busy after run");
    }

    public static final FileBusyException BUSY_INSTANCE = new FileBusyException() {};
}
