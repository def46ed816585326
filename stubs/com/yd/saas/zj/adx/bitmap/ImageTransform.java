package com.yd.saas.zj.adx.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.yd.saas.zj.adx.image.Transformation;
import com.yd.saas.zj.adx.resource.Resource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Stand-in: a bitmap transformation of the image loader, done with Glide's TransformationUtils. */
public abstract class ImageTransform implements Transformation<Bitmap> {
    protected static final BitmapPool POOL = new BitmapPoolAdapter();

    public abstract Bitmap apply(Bitmap source, int outWidth, int outHeight);

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap result = apply(resource.get(), outWidth, outHeight);
        return new Resource<Bitmap>() {
            @Override
            public Bitmap get() {
                return result;
            }

            @Override
            public void recycle() {
            }
        };
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
