package com.yd.saas.zj.plug.internal.host;

/**
 * 网络请求出错时的回调接口<br />
 */
public interface ErrorListener {

    /**
     * 请求错误时会回调该方法<br />
     *
     * @param errorCode 错误码
     * @param msg 对该错误码的描述字符信息
     * @param throwable 错误堆栈信息
     */
    boolean onError(int errorCode, String msg, Throwable throwable);
}
