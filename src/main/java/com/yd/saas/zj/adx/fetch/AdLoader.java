/*
 * Defines a generic contract for loading one ad of type T from a LoadRequest, reporting the ad or
 * the exception through a callback.
 */
package com.yd.saas.zj.adx.fetch;

import com.yd.saas.zj.adx.image.DataSource;
import com.yd.saas.zj.adx.load.LoadRequest;

public interface AdLoader<T> {
    Class<T> getAdClass();

    DataSource getAdInfo();

    void load(LoadRequest request, LoadCallback<? super T> callback);

    void cancel();

    void reset();

    interface LoadCallback<T> {
        void onSuccess(T ad);

        void onLoadFailed(Exception e);
    }
}
