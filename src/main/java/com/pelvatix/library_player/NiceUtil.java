package com.pelvatix.library_player;

import android.content.Context;

/**
 * Playback positions in milliseconds, kept per url in shared preferences.
 */
public class NiceUtil {
    private static final String PREFS = "NICE_VIDEO_PLAYER_PLAY_POSITION";

    public static void savePosition(Context context, String url, long position) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(url, position).apply();
    }

    /** 0 when no position was saved for the url. */
    public static long getPosition(Context context, String url) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(url, 0);
    }
}
