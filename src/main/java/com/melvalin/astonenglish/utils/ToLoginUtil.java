/*
 * Clears the canToMine flag in the sessionId preferences, where CreatePDK also keeps the Token,
 * and opens LoginActivity. The stored Token is left as it is.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melvalin.astonenglish.ui.acitivty.LoginActivity;

public class ToLoginUtil {
    public static void toLogin(Context context){
        SharedPreferences token = context.getSharedPreferences("sessionId", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = token.edit();
        edit.putBoolean("canToMine", false);
        edit.apply();
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
