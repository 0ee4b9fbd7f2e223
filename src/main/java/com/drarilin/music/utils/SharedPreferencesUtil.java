package com.drarilin.music.utils;

import android.content.Context;

/**
 * String values in the app's own preferences file, read and written through a Context.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "music_share_data";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
