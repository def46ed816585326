/*
 * A typed, named option whose identity is its string key alone. equals and hashCode compare only
 * the key, so two Options with the same key but different defaults or updaters count as the same
 * map key. The static factories pair a key with an optional default and a CacheKeyUpdater. When no
 * updater is given, one that writes nothing is used, so the option adds nothing to the cache
 * digest. The key's UTF-8 bytes are built lazily and passed to the updater on each update.
 */
package com.yd.saas.zj.adx.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.zj.adx.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Shared no-op updater; getEmptyUpdater casts it to any type, and the unchecked cast never
     * fails in use because update ignores the value.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        @NonNull byte[] keyBytes,
                        @NonNull Object value,
                        @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    /**
     * Volatile, so a reader sees null or a fully built array; two threads may both encode the key
     * the first time, producing equal arrays.
     */
    public volatile byte[] cachedKeyBytes;
    public final String key;
    public final T defaultValue;
    public final CacheKeyUpdater<T> updater;

    public Option(
            @NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotNull(key);
        this.defaultValue = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> CacheKeyUpdater<T> getEmptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> keyOf(@NonNull String key) {
        return new Option<>(key, /*defaultValue=*/ null, Option.<T>getEmptyUpdater());
    }

    @NonNull
    public static <T> Option<T> keyWithUpdater(
            @NonNull String key, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, /*defaultValue=*/ null, updater);
    }

    @NonNull
    public static <T> Option<T> keyWithDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, Option.<T>getEmptyUpdater());
    }

    @NonNull
    public static <T> Option<T> keyWithDefaultAndUpdater(
            @NonNull String key, @NonNull T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    /**
     * Passes the cached key bytes along with the value, so an updater can digest both the option's
     * name and its value.
     */
    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * Lazily initialize to avoid forcing computations we might not need for either object
     * instantiation or {@link #equals(java.lang.Object)}, {@link #hashCode()}, and {@link
     * #toString()}.
     */
    @NonNull
    public final byte[] getKeyBytes() {
        if (cachedKeyBytes == null) {
            cachedKeyBytes = key.getBytes(Key.CHARSET);
        }
        return cachedKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {
        /**
         * Update the given messageDigest with a key unique to the given option and value.
         */
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
