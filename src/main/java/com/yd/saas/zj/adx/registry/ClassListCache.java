/*
 * Caches a list of classes for each combination of data, resource and transcode class, keyed by
 * the three class names joined with '|'. Each access locks on the map itself, and get returns null
 * for a combination that was never put.
 */
package com.yd.saas.zj.adx.registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassListCache {
    public final Map<String, List<Class<?>>> cache = new HashMap<>();

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }

    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        synchronized (cache) {
            String key = toKey(dataClass, resourceClass, transcodeClass);
            return cache.get(key);
        }
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> entries) {
        synchronized (cache) {
            String key = toKey(dataClass, resourceClass, transcodeClass);
            cache.put(key, entries);
        }
    }

    /**
     * Example: Integer, String and Object give
     * "java.lang.Integer|java.lang.String|java.lang.Object"; a null class throws when its name is
     * read.
     */
    public static String toKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        return dataClass.getName()
                + '|'
                + resourceClass.getName()
                + '|'
                + transcodeClass.getName();
    }
}
