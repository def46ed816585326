package com.yd.saas.zj.adx.loader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yd.saas.zj.adx.engine.ImageLoadException;
import com.yd.saas.zj.adx.image.DataSource;
import com.yd.saas.zj.adx.request.ImageRequestListener;
import com.yd.saas.zj.adx.request.ImageRequestOptions;
import com.yd.saas.zj.adx.target.Target;
import com.yd.saas.zj.adx.target.ViewTarget;

/** Stand-in: one image request, run by Glide. */
public class ImageRequestBuilder<T> {
    public RequestBuilder<Drawable> glide;

    public ImageRequestBuilder(RequestBuilder<Drawable> glide) {
        this.glide = glide;
    }

    public ImageRequestBuilder<T> apply(ImageRequestOptions options) {
        glide = glide.apply(options.glide);
        return this;
    }

    public ImageRequestBuilder<T> thumbnail(ImageRequestBuilder<?> thumb) {
        glide = glide.thumbnail(thumb.glide);
        return this;
    }

    public ImageRequestBuilder<T> listener(final ImageRequestListener<Drawable> listener) {
        final Target<Drawable> target = new Target<Drawable>() { };
        glide = glide.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull com.bumptech.glide.request.target.Target<Drawable> t, boolean first) {
                return listener.onLoadFailed(new ImageLoadException(e != null ? e.getMessage() : "load failed", e), model, target, first);
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, com.bumptech.glide.request.target.Target<Drawable> t, @NonNull com.bumptech.glide.load.DataSource source, boolean first) {
                return listener.onResourceReady(resource, model, target, DataSource.valueOf(source.name()), first);
            }
        });
        return this;
    }

    public ImageRequestBuilder<T> into(ImageView view) {
        glide.into(view);
        return this;
    }

    public <V extends View> void into(final ViewTarget<V, Drawable> target) {
        glide.into(new CustomViewTarget<V, Drawable>(target.view) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                target.onResourceReady(resource);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                target.onResourceCleared(placeholder);
            }
        });
    }

    public void preload() {
        glide.preload();
    }
}
