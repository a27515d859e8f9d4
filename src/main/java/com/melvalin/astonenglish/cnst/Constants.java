/*
 * Holds the app's WeChat application id as a single shared constant.
 */
package com.melvalin.astonenglish.cnst;

public class Constants {

    /**
     * 应用微信   APPID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


}
