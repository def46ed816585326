package com.pelvatix.library_core.callback;

import java.util.ArrayList;

/**
 * A list of ints, or an error code and message.
 */
public interface IIntArrayListCallback {
    void onSuccess(ArrayList<Integer> list);

    void onError(int code, String msg);
}
