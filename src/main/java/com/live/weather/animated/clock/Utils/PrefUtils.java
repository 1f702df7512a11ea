/*
 * Both methods use the same key, so each save replaces the whole list rather than adding to it.
 */
package com.live.weather.animated.clock.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the saved location list, a JSON array kept as one string in the default
 * preferences.
 */
public class PrefUtils {

    private static final String DEFAULT_LOCATION_LIST = "default_location_list";

    public static String getDefaultLocationListInfo(Context context) {
        // Before the first save this returns "" and never null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(DEFAULT_LOCATION_LIST, "");
    }

    public static void setDefaultLocationListInfo(Context context, String locations) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DEFAULT_LOCATION_LIST, locations).apply();
    }
}
