/*
 * Pools reusable objects on top of androidx SynchronizedPool so that acquire never returns null.
 * ObjectPool asks its factory when the pool is empty, and the list pool makes a new ArrayList.
 */
package com.yd.saas.zj.adx.pool;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPool<T> extends Pools.SynchronizedPool<T> {

    public interface Factory<T> {
        T create();
    }

    public final Factory<T> factory;

    public static <T> Pools.Pool<List<T>> createListPool() {
        return createListPool(20);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int maxPoolSize) {
        return new Pools.SynchronizedPool<List<T>>(maxPoolSize) {
            @Override
            public List<T> acquire() {
                List<T> list = super.acquire();
                if (list == null) {
                    return new ArrayList<>();
                }
                return list;
            }

            @Override
            public boolean release(List<T> list) {
                // Cleared before it is returned, so a released list is always empty, even when a
                // full pool declines it.
                list.clear();
                return super.release(list);
            }
        };
    }

    public ObjectPool(int maxPoolSize, Factory<T> factory) {
        super(maxPoolSize);
        this.factory = factory;
    }

    @Override
    public T acquire() {
        T t = super.acquire();
        if (t == null) {
            // An empty pool never blocks; a new object comes from the factory and can later be
            // released into the pool.
            t = factory.create();
        }
        return t;
    }
}
