/*
 * Scans the installed-package list for the exact QQ package name. It returns true at the first
 * match and false when the list does not contain it.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/** Whether a QQ client is installed. */
public class JudgeQQClientUtil {
    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.mobileqq".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
