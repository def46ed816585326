package com.pelvatix.library_core.callback;

import java.util.ArrayList;

/**
 * Result of a call: onSuccess with list, or onError with a code and a message.
 */
public interface IIntArrayListCallback {
    void onSuccess(ArrayList<Integer> list);

    void onError(int code, String error);
}
