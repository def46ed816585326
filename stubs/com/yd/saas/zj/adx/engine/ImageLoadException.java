package com.yd.saas.zj.adx.engine;

/** Stand-in: an image load failure. */
public class ImageLoadException extends Exception {
    public ImageLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
