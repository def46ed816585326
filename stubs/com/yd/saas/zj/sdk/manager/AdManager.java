package com.yd.saas.zj.sdk.manager;

import android.content.Context;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.plug.Api;
import com.yd.saas.zj.plug.internal.lifecycle.ActivityMonitor;

/** Stand-in: hands out the SDK's AdApi (zj.plug.Api) and forwards the privacy switches to it. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final AdApi api = new Api();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void startIfAllowed(Context context) {
        if (context != null) ActivityMonitor.getInstance().register(context);
    }

    public AdApi getAdApi(Context context) {
        return api;
    }

    public boolean applyPersonalizedState(int state) {
        return api.setPersonalizedState(state);
    }

    public void applyProgrammaticState(int state) {
        api.setProgrammaticState(state);
    }
}
