/*
 * Holds server result codes and base addresses for requests and share links, all as static fields.
 */
package com.melvalin.astonenglish.cnst;

public class Const {

    // 返回的状态
    public static final int REQUEST_SERVER_SUCCESS = 1;
    /**
     * 服务器响应错误
     */
    public static final int REQUEST_SERVER_FAILURE = 0;


    /**
     * These fields are static but not final, so any code may reassign the addresses. The two
     * invite links end in an empty uid parameter, so callers append the user id to them.
     */
    public static String URL = "http://admin.learning-server.example/astonC/index.php/Home/";
    //QQ互联接口地址(取unionid)
    public static String QQ_URL = "https://graph.qq.com/";
    //微信开放平台接口地址(换取access_token、用户信息)
    public static String WX_URL = "https://api.weixin.qq.com/";
    //分享需要的图标
    public static String SHARE_IMAGE_URL = "http://admin.learning-server.example/gglogo.png";
    //需要分享的链接
    public static String SHARE_URL = "http://sj.qq.com/myapp/detail.htm?apkName=com.melvalin.astonenglish";
    //邀请页礼貌用语链接
    public static String INVITE_POLITENESS = "http://admin.learning-server.example/aston_yq/index.php/Home/Mobile/index?uid=";
    //约课页链接
    public static String BINDING_INVITE = "http://admin.learning-server.example/aston_yq/index.php/Home/Mobile/binding?uid=";
    private static Const instance;

    /**
     * Creates one instance lazily on the first call. Every field is static, so the instance holds
     * no state of its own.
     */
    public static Const getInstance() {
        if (instance == null) {
            instance = new Const();
        }
        return instance;
    }
}
