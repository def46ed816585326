package com.pelvatix.library_core.platform.bean.base;

/**
 * Common shape of a platform answer: a code (200 means success), the server's message and a
 * payload of type T.
 */
public class BaseRes<T> {
    private int code;
    private String message;
    private T data;

    public BaseRes() {
    }

    public BaseRes(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
