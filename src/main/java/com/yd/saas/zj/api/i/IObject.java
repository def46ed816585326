package com.yd.saas.zj.api.i;

/**
 * <pre>
 * desc   : 原生对象接口
 * </pre>
 */
public interface IObject<T> {
    /**
     * get 原生对象
     *
     * @return 原生对象
     */
    T get();
}
