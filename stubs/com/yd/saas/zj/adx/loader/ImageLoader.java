package com.yd.saas.zj.adx.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Stand-in: the SDK's image loader, over Glide. */
public class ImageLoader {
    private final RequestManager glide;

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) { return new ImageLoader(Glide.with(context)); }
    public static ImageLoader with(View view) { return new ImageLoader(Glide.with(view)); }

    public ImageRequestBuilder<Drawable> load(String url) { return new ImageRequestBuilder<>(glide.load(url)); }
    public ImageRequestBuilder<Drawable> load(Bitmap bitmap) { return new ImageRequestBuilder<>(glide.load(bitmap)); }
    public ImageRequestBuilder<Drawable> load(Drawable drawable) { return new ImageRequestBuilder<>(glide.load(drawable)); }
    public ImageRequestBuilder<Drawable> load(byte[] data) { return new ImageRequestBuilder<>(glide.load(data)); }
}
