/*
 * Reports the active network kind and the mobile operator using system services reached through
 * MyApp.sContext, which must be set before either call. getCurrentNetworkType checks for a
 * connection first, then for WiFi, and then maps a few mobile subtypes to a generation.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.melvalin.astonenglish.app.MyApp;

/** The kind of network the device is on: "无", "WiFi", "2G", "3G", "4G" or "未知". */
public class NetWorkUtil {
    public static String getCurrentNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        }
        // Any connection other than WiFi is classed by its subtype. Only the listed subtypes are
        // mapped, so others such as NETWORK_TYPE_HSPA or an unknown subtype of 0 fall through to
        // the unknown text.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "未知";
        }
    }

    /** The name of the mobile network operator, or "" when there is none. */
    public static String getProvider() {
        TelephonyManager tm = (TelephonyManager) MyApp.sContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
