/*
 * Caches one load path for each data, resource and transcode class triple, using the same
 * '|'-joined class-name key as the class-list cache. A null path is stored as the shared emptyPath
 * sentinel, so a null from get means the triple was never cached. isEmptyPath tells a cached
 * absence apart from a real path. Every map access locks on the map.
 */
package com.yd.saas.zj.adx.registry;

import com.yd.saas.zj.adx.load.LoadPath;
import com.yd.saas.zj.adx.load.LoadPathFactory;
import com.yd.saas.zj.adx.resource.EmptyCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoadPathCache {

    // Stored in place of a null path so that "no path" can be cached as well
    public static final LoadPath<?, ?, ?> emptyPath =
            new LoadPath<Object, Object, Object>(Object.class, Object.class, Object.class,
                    Collections.singletonList(new LoadPathFactory<>(Object.class, Object.class, Object.class, Collections.emptyList(), new EmptyCache<>(), null)), null);

    public final Map<String, LoadPath<?, ?, ?>> cache = new HashMap<>();

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        synchronized (cache) {
            String key = toKey(dataClass, resourceClass, transcodeClass);
            // The cast is unchecked; it holds only if put stored a path with these same type
            // arguments under this key.
            LoadPath<Data, TResource, Transcode> path = (LoadPath<Data, TResource, Transcode>) cache.get(key);
            return path;
        }
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> loadPath) {
        synchronized (cache) {
            String key = toKey(dataClass, resourceClass, transcodeClass);
            cache.put(key, loadPath == null ? emptyPath : loadPath);
        }
    }

    public static String toKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        return dataClass.getName()
                + '|'
                + resourceClass.getName()
                + '|'
                + transcodeClass.getName();
    }

    /**
     * Compares with equals against the single sentinel, which is the value put stores for a null
     * path.
     */
    public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
        return emptyPath.equals(path);
    }
}
