package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.FeedBackListRes;

/**
 * A page of the user's feedback, or an error code and message.
 */
public interface IFeedBackListCallback {
    void onSuccess(FeedBackListRes.FeedBackListModel feedBackList);

    void onError(int code, String msg);
}
