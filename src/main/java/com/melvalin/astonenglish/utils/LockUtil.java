/*
 * Stores the gesture lock in the private preferences file "lock". The pattern goes under "pwd" as
 * Arrays.toString text, so {0, 1, 2} becomes "[0, 1, 2]", and the on/off flag goes under "status".
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;

import java.util.Arrays;

/**
 * Keeps the gesture password on the device (preferences file "lock").
 */
public class LockUtil {
    public static void setPwdToDisk(Context context, int[] pwd) {
        context.getSharedPreferences("lock", Context.MODE_PRIVATE).edit().putString("pwd", Arrays.toString(pwd)).apply();
    }

    public static void setPwdStatus(Context context, boolean status) {
        context.getSharedPreferences("lock", Context.MODE_PRIVATE).edit().putBoolean("status", status).apply();
    }
}
