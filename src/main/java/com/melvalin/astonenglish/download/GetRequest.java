/*
 * Builds an OkHttp GET Request step by step. The URL builder collects query parameters and the
 * Headers builder collects headers; both chain by returning this, and build turns them into a
 * Request.
 */
package com.melvalin.astonenglish.download;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request being built: the address with its query parameters, and the headers.
 */
public class GetRequest {
    private final HttpUrl.Builder url;
    private final Headers.Builder headers = new Headers.Builder();

    public GetRequest(String url) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL.
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest headers(String key, String value) {
        // set replaces any header already present with the same name.
        headers.set(key, value);
        return this;
    }

    /** Replaces a parameter of the same name unless isReplace is given as false. */
    public GetRequest params(String key, String value, boolean... isReplace) {
        // With no flag or true, the value replaces earlier ones; with false it is appended, so the
        // same name can repeat, as in ?a=1&a=2.
        if (isReplace.length == 0 || isReplace[0]) {
            url.setQueryParameter(key, value);
        } else {
            url.addQueryParameter(key, value);
        }
        return this;
    }

    public Request build() {
        // The builders are not consumed, so build can be called more than once.
        return new Request.Builder().url(url.build()).headers(headers.build()).build();
    }
}
