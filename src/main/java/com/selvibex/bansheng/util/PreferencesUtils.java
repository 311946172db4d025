/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * PREFERENCE_NAME, looking the file up again from the given context on each call. Writes use
 * apply, so they take effect in memory at once and reach disk in the background. clear wipes every
 * key in that file.
 */
package com.selvibex.bansheng.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings (token, user, phone number, flags) in one SharedPreferences file. */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "bansheng";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * Returns defaultValue when the key is missing; the two-argument form passes null.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
