/*
 * Gives its subclasses a finish-on-broadcast hook and a helper that asks only for the runtime
 * permissions not yet granted. The receiver lives from onCreate to onDestroy, so any "exitApp"
 * broadcast in that span closes the screen.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the launcher screen: asks for the runtime permissions it lacks; closes on "exitApp".
 */
public class MPermissionsActivity extends FragmentActivity {
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(exitReceiver, new IntentFilter("exitApp"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    public void requestPermission(String[] permissions, int requestCode) {
        // Granted permissions are filtered out first, so the system dialog lists only the missing
        // ones.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is requested when all permissions are granted, or below Android M, where
        // permissions are granted at install time. In those cases no result callback follows.
        if (!missing.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }
}
