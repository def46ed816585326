/*
 * Keeps decoders in named buckets and answers which decoders, or which resource classes, can
 * handle a given data class and resource class. The keys list fixes the order in which buckets are
 * searched, and each bucket's list fixes the order within it, so lookups return results by bucket
 * priority and then by position in the bucket. register appends to a bucket and registerFirst
 * prepends; both create the bucket if it is new and add its key at the end of the order.
 * setKeyOrder reorders the keys. Every method locks on the registry instance.
 */
package com.yd.saas.zj.adx.registry;

import com.yd.saas.zj.adx.image.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformRegistry {
    /**
     * Bucket search order; a key may appear here with no bucket in entries, and lookups skip such
     * keys.
     */
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<TransformEntry<?, ?>>> entries = new HashMap<>();

    public synchronized <T, R> List<ResourceDecoder<T, R>> getMatchingTransforms(
            Class<T> dataClass, Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keys) {
            List<TransformEntry<?, ?>> entryList = entries.get(key);

            if (entryList == null) {
                continue;
            }

            for (TransformEntry<?, ?> entry : entryList) {
                @SuppressWarnings("unchecked")
                TransformEntry<T, R> transformEntry = (TransformEntry<T, R>) entry;
                if (transformEntry.matches(dataClass, resourceClass)) {
                    result.add(transformEntry.transform);
                }
            }
        }

        return result;
    }

    public final synchronized List<TransformEntry<?, ?>> getOrCreateEntries(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }

        List<TransformEntry<?, ?>> transformers = entries.get(key);
        if (transformers == null) {
            transformers = new ArrayList<>();
            entries.put(key, transformers);
        }

        return transformers;
    }

    public synchronized <T, R> void register(String key, ResourceDecoder<T, R> transform,
                                             Class<T> dataClass, Class<R> resourceClass) {
        getOrCreateEntries(key)
                .add(new TransformEntry<T, R>(dataClass, resourceClass, transform));
    }

    /**
     * The given keys come first, in the given order, followed by previously known keys that were
     * not named, in their old order. Example: old order [a, b, c] and argument [c, x] give [c, x,
     * a, b].
     */
    public synchronized void setKeyOrder(List<String> keys) {
        List<String> previousKeys = new ArrayList<>(this.keys);
        this.keys.clear();
        for (String key : keys) {
            this.keys.add(key);
        }

        for (String key : previousKeys) {
            if (!keys.contains(key)) {
                this.keys.add(key);
            }
        }
    }

    public synchronized <T, R> List<Class<R>> getResourceClasses(
            Class<T> dataClass, Class<R> resourceClass) {
        List<Class<R>> resourceClasses = new ArrayList<>();
        for (String key : keys) {
            List<TransformEntry<?, ?>> entryList = entries.get(key);

            if (entryList == null) {
                continue;
            }

            for (TransformEntry<?, ?> entry : entryList) {
                @SuppressWarnings("unchecked")
                TransformEntry<T, R> transformEntry = (TransformEntry<T, R>) entry;
                // Each resource class is listed once, at the position of its first matching entry.
                if (transformEntry.matches(dataClass, resourceClass)
                        && !resourceClasses.contains(transformEntry.resourceClass)) {
                    resourceClasses.add(transformEntry.resourceClass);
                }
            }
        }

        return resourceClasses;
    }

    public synchronized <T, R> void registerFirst(String key,
                                                  ResourceDecoder<T, R> transform,
                                                  Class<T> dataClass, Class<R> resourceClass) {
        // Index 0 puts the new entry ahead of the earlier ones in this bucket, so lookups find it
        // first within its key.
        getOrCreateEntries(key).add(0, new TransformEntry<T, R>(dataClass, resourceClass, transform));
    }

    public static class TransformEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> transform;

        public TransformEntry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> transform) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transform = transform;
        }

        /**
         * The entry's data class must be the requested data class or a supertype of it, and the
         * entry's resource class must be the requested resource class or a subtype of it. Example:
         * an entry for Object to String matches a request for Integer to CharSequence, but not a
         * request for Integer to Integer.
         */
        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
