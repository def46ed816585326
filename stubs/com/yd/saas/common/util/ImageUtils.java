package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a blurred copy of an image. */
public class ImageUtils {
    /** Blurs by drawing the image at 1/16 of its size; the view scales it back up, filtered. */
    public static void setBlurImage(ImageView view, Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth() / 16), h = Math.max(1, drawable.getIntrinsicHeight() / 16);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, w, h);
        copy.draw(new Canvas(small));
        view.setImageBitmap(Bitmap.createScaledBitmap(small, w * 4, h * 4, true));
    }
}
