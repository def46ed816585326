package com.yd.saas.zj.adx.image;

/**
 * The possible sources a resource was loaded from.
 */
public enum DataSource {
    /**
     * The resource was retrieved from the local device.
     */
    LOCAL,
    /**
     * The resource was retrieved from a remote source (such as an http/https url).
     */
    REMOTE,
    /**
     * The resource was retrieved from the disk cache before transformation.
     */
    DATA_DISK_CACHE,
    /**
     * The resource was retrieved from the disk cache after transformation.
     */
    RESOURCE_DISK_CACHE,
    /**
     * The resource was retrieved from the memory cache.
     */
    MEMORY_CACHE
}
