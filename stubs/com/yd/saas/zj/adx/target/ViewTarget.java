package com.yd.saas.zj.adx.target;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in: a view that receives a loaded image through these callbacks. */
public abstract class ViewTarget<T extends View, Z> implements Target<Z> {
    public final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public abstract void onLoadFailed(Drawable errorDrawable);

    public abstract void onResourceCleared(Drawable placeholder);

    public abstract void onResourceReady(Z resource);
}
