package com.yd.saas.zj.adx.request;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.yd.saas.zj.adx.bitmap.ImageTransform;
import com.yd.saas.zj.adx.image.MultiTransformation;
import com.yd.saas.zj.adx.image.Transformation;
import com.yd.saas.zj.adx.resource.Resource;

import java.security.MessageDigest;
import java.util.Arrays;

/** Stand-in: image request options, kept as Glide RequestOptions. */
public class ImageRequestOptions {
    public RequestOptions glide = new RequestOptions();

    public static ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        ImageRequestOptions o = new ImageRequestOptions();
        o.glide = o.glide.diskCacheStrategy(strategy);
        return o;
    }

    public ImageRequestOptions centerCrop() { glide = glide.centerCrop(); return this; }
    public ImageRequestOptions placeholder(int resId) { glide = glide.placeholder(resId); return this; }
    public ImageRequestOptions error(int resId) { glide = glide.error(resId); return this; }

    public ImageRequestOptions transform(ImageTransform... transforms) {
        return transform(new MultiTransformation<>(Arrays.asList(transforms)));
    }

    public ImageRequestOptions transform(MultiTransformation<Bitmap> transform) {
        glide = glide.transform(new GlideTransform(transform));
        return this;
    }

    /** Runs the SDK's bitmap transformation inside Glide. */
    static final class GlideTransform extends BitmapTransformation {
        final Transformation<Bitmap> transform;

        GlideTransform(Transformation<Bitmap> transform) {
            this.transform = transform;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull final Bitmap toTransform, int outWidth, int outHeight) {
            Resource<Bitmap> in = new Resource<Bitmap>() {
                @Override
                public Bitmap get() { return toTransform; }

                @Override
                public void recycle() { }
            };
            return transform.transform(null, in, outWidth, outHeight).get();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest digest) {
            transform.updateDigest(digest);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideTransform && transform.equals(((GlideTransform) o).transform);
        }

        @Override
        public int hashCode() {
            return transform.hashCode();
        }
    }
}
