package com.yd.saas.zj.plug.internal.config;

import org.json.JSONObject;

/**
 * JSON 可序列化对象接口。
 */
public interface JsonConvertible {

    /**
     * 返回自己的 json 结构
     *
     * @return json 对象
     */
    JSONObject toJson();
}
