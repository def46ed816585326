package com.yd.saas.zj.adx.bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in: disk cache strategies of the image loader (Glide's). */
public class CacheStrategy {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
}
