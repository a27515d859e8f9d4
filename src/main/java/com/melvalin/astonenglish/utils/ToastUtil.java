/*
 * Shows short toasts. The int overload treats its argument as a string resource id. Like any
 * Toast, it needs a thread with a Looper, normally the main one.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts from a text or a string resource. */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
