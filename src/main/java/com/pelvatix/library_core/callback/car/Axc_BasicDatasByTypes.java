package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.TypeLangDatas;

/**
 * Basic data lists by type and language, or an error code and message.
 */
public interface Axc_BasicDatasByTypes {
    void onSuccess(TypeLangDatas datas);

    void onError(int code, String msg);
}
