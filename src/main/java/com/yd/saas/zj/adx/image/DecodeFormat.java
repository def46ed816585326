package com.yd.saas.zj.adx.image;

/**
 * Options that control how image data is decoded into Bitmaps.
 */
public enum DecodeFormat {
    /**
     * Decode images using the {@link android.graphics.Bitmap.Config#ARGB_8888} config.
     *
     * @see #PREFER_RGB_565
     */
    PREFER_ARGB_8888,

    /**
     * Allows, but does not guarantee, decoding images using the {@link
     * android.graphics.Bitmap.Config#RGB_565} config.
     */
    PREFER_RGB_565;

    /**
     * The default decode format, {@link #PREFER_ARGB_8888}.
     */
    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
