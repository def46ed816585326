/*
 * One shared instance reads and writes the "ztappsdk" preferences, looked up anew on every call
 * through ZtAppSdk's context, so ZtAppSdk must hold its context before any call. Writes use apply,
 * so they reach disk in the background but later reads see them at once.
 */
package com.pelvatix.library_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * The core library's local store (SharedPreferences of the context given to ZtAppSdk.init): the
 * user as JSON, the token, the push cid and the push token.
 */
public class PreferenceManager {
    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZtAppSdk.getInstance().getContext().getSharedPreferences("ztappsdk", Context.MODE_PRIVATE);
    }

    public User getUser() {
        String json = prefs().getString("user", null);
        // Null when nothing was stored or after setUser(null).
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void setUser(User user) {
        // Putting a null string removes the key, so setUser(null) makes getUser return null.
        prefs().edit().putString("user", user == null ? null : new Gson().toJson(user)).apply();
    }

    public String getToken() {
        // Gives an empty string, not null, when no token is stored; setToken(null) stores an empty
        // string as well.
        return prefs().getString("token", "");
    }

    public void setToken(String token) {
        prefs().edit().putString("token", token == null ? "" : token).apply();
    }

    public void setCid(String cid) {
        prefs().edit().putString("cid", cid).apply();
    }

    public void setPushToken(String pushToken) {
        prefs().edit().putString("pushToken", pushToken).apply();
    }

    public void deleteAllValue() {
        // Drops every key at once, user, token, cid and pushToken alike.
        prefs().edit().clear().apply();
    }
}
