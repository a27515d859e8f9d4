/*
 * Declares cookie storage keyed by OkHttp HttpUrl: saving one or many cookies, reading them back
 * for a URL or all at once, and removing by cookie, by URL or entirely.
 */
package com.melvalin.astonenglish.interfaces;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /**
     * save cookie
     *保存cookie
     */
    void saveCookie(HttpUrl url, Cookie cookie);

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     *取回url 中的cookie.
     */
    List<Cookie> getCookie(HttpUrl url);

    // 取回所有的cookie.
    List<Cookie> getAllCookie();

    //删除URL中对应的cookie
    boolean removeCookie(HttpUrl url, Cookie cookie);

    //删除应的所有cookie
    boolean removeCookie(HttpUrl url);

    // 删除所有的cookie
    boolean removeAllCookie();

    //加载URL的cookie.
    List<Cookie> loadCookie(HttpUrl url);
}
