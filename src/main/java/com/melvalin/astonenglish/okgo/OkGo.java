/*
 * Static shortcut that returns a new GetRequest for each address.
 */
package com.melvalin.astonenglish.okgo;

import com.melvalin.astonenglish.download.GetRequest;

/**
 * Entry point for building download requests.
 */
public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
