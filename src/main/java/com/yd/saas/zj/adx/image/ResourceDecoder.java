package com.yd.saas.zj.adx.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.zj.adx.resource.Resource;

import java.io.IOException;

/**
 * Decodes resources from source data.
 *
 * @param <T> The type of the data the resource will be decoded from.
 * @param <Z> The type of the resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns true if this decoder can decode the given source.
     */
    boolean handles(@NonNull T source, @NonNull Options options);

    /**
     * Decodes the given source to a resource using the given width, height and options.
     *
     * @param source  The data to decode from.
     * @param width   The target width in pixels.
     * @param height  The target height in pixels.
     * @param options Options that the decoder may or may not use.
     * @return A new resource containing the decoded data.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
