package com.yd.saas.zj.adx.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.zj.adx.resource.Resource;

/**
 * Extends Key, so each transformation must feed updateDigest and define equals and hashCode.
 * Otherwise transformations that differ could yield equal keys.
 */
public interface Transformation<T> extends Key{

    /**
     * Transform the resource and return the resulting transformed resource.
     *
     * @param context   A non null {@link Context} to use for retrieving dimensions or other data.
     * @param resource  The resource to transform.
     * @param outWidth  The ideal width of the transformed resource (the transformation does not need
     *                  to match this width exactly).
     * @param outHeight The ideal height of the transformed resource (the transformation does not need
     *                  to match this height exactly).
     * @return A resource containing the transformed data.
     */
    Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
