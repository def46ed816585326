/*
 * Chains several Transformations into one, applying them in collection order with each receiving
 * the previous output, and recycling the intermediate resources. Its digest is every member's
 * digest in turn, and equals and hashCode defer to the stored collection.
 */
package com.yd.saas.zj.adx.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.zj.adx.resource.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {

    public final Collection<? extends Transformation<T>> transforms;

    public MultiTransformation(Collection<? extends Transformation<T>> transforms) {
        // Rejects an empty collection; the collection is stored as given, so later changes to it
        // alter this chain.
        if (transforms.isEmpty()) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transforms = transforms;
    }

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList wraps the varargs array, so equality follows List rules and depends on
        // order.
        this.transforms = Arrays.asList(transformations);
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                                 int outWidth, int outHeight) {
        Resource<T> previous = resource;
        for (Transformation<T> transformation : transforms) {
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // recycle intermediate results that are neither the input nor the new result
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                // Example with A then B: B receives A's output; if B returns a new resource, A's
                // output is recycled, but the original input is never recycled.
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (Transformation<T> transformation : transforms) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transforms.equals(other.transforms);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transforms.hashCode();
    }
}
