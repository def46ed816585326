package com.yd.saas.zj.adx.request;

import com.yd.saas.zj.adx.engine.ImageLoadException;
import com.yd.saas.zj.adx.image.DataSource;
import com.yd.saas.zj.adx.target.Target;

/** Stand-in: told when an image load ends; true means the callback handled it. */
public interface ImageRequestListener<R> {
    boolean onLoadFailed(ImageLoadException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
