/*
 * Reads and writes booleans and strings in one private preferences file. Writes use apply, which
 * updates the in-memory values at once and saves to disk later. A get right after a put in the
 * same process therefore already sees the new value.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the app's shared preferences file "SpUtils". */
public class SpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("SpUtils", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
