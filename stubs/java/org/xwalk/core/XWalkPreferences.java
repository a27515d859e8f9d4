// Stand-in for Crosswalk's engine-wide preferences: the keys the app sets; the stand-in engine has
// nothing they change.
package org.xwalk.core;

public class XWalkPreferences {
    public static final String REMOTE_DEBUGGING = "remote-debugging";
    public static final String ALLOW_UNIVERSAL_ACCESS_FROM_FILE = "allow-universal-access-from-file";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";
    public static final String SUPPORT_MULTIPLE_WINDOWS = "support-multiple-windows";

    public static void setValue(String key, boolean enabled) {
    }
}
