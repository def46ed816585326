/*
 * Adapts an RxJava stream of Gson JSON replies into success, error and finish callbacks. Each
 * reply is re-parsed with fastjson and routed on its "code" field. Transport failures are mapped
 * to a code and message, and either terminal event ends with onFinish.
 */
package com.valrerix.kanshijie.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class ApiCallback extends DisposableObserver<JsonObject> {

    //请求成功
    public abstract void onSuccess(String model,String message);

    //请求失败
    public abstract void onError(int code, String errorMsg);

    public abstract void onFinish();

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = httpException.getMessage();
            // 500 and 404 share one server-error message and 504 gets a network message; any other
            // status keeps the exception's own text.
            if (code == 500 || code == 404) {
                msg = "服务器异常，请稍后再试";
            } else if (code == 504) {
                msg = "网络不给力";
            }
            onError(code, msg);
        } else {
            onError(10191010, "无网络连接");
        }
        onFinish();
    }

    @Override
    public void onNext(JsonObject model) {
        JSONObject obj = JSON.parseObject(model.toString());
        // A body with a code succeeds only on 200 or 0; for example, code 401 goes to onError with
        // its message. A body without a code goes to onSuccess whole, with an empty message.
        if (obj.containsKey("code")) {
            int code = obj.getIntValue("code");
            if (code == 200 || code == 0) {
                onSuccess(obj.getString("data"),obj.getString("message"));
            } else {
                onError(code, obj.getString("message"));
            }
        } else {
            onSuccess(model.toString(),"");
        }

    }
}
