// Stand-in for ShareSDK 2.x: hands out the sign-in/share platforms by name. No platform client is
// installed here, so nothing is ever shared or authorised.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    /**
     * The name is ignored: every call, whatever the name, gives a new Platform.
     */
    public static Platform getPlatform(Context context, String name) {
        return new Platform();
    }
}
