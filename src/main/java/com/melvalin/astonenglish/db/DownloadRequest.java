/*
 * A serializable record of an HTTP request's URL, method, cache key, cache mode, cache time,
 * parameters and headers, kept so a resumable download can be rebuilt later. getMethod maps a
 * request's concrete class to a lowercase method name, and createRequest maps such a name and a
 * URL back to a new request object, so the two round-trip for the six request types handled. Other
 * types map to "", and unrecognised names give null.
 */
package com.melvalin.astonenglish.db;

import com.melvalin.astonenglish.base.BaseRequest;
import com.melvalin.astonenglish.cache.CacheMode;
import com.melvalin.astonenglish.download.GetRequest;
import com.melvalin.astonenglish.model.HttpParams;
import com.melvalin.astonenglish.request.DeleteRequest;
import com.melvalin.astonenglish.request.HeadRequest;
import com.melvalin.astonenglish.request.OptionsRequest;
import com.melvalin.astonenglish.request.PostRequest;
import com.melvalin.astonenglish.request.PutRequest;
import com.melvalin.astonenglish.utils.HttpHeaders;

import java.io.Serializable;

/**
 * 描述：用于断点下载的请求封装，尽可能多的保留请求的信息
 */
public class DownloadRequest implements Serializable {
    /**
     * An explicit id means deserialization checks this value instead of one derived from the
     * class's shape.
     */
    private static final long serialVersionUID = -6883956320373276785L;

    public String url;
    /**
     * Holds one of the lowercase names produced by getMethod.
     */
    public String method;
    public String cacheKey;
    public CacheMode cacheMode;
    public long cacheTime;
    public HttpParams params;
    public HttpHeaders headers;


    /**
     * A null request matches no instanceof test and also yields "".
     */
    public static String getMethod(BaseRequest request) {
        if (request instanceof GetRequest) {
            return "get";
        } else if (request instanceof PostRequest) {
            return "post";
        } else if (request instanceof PutRequest) {
            return "put";
        } else if (request instanceof DeleteRequest) {
            return "delete";
        } else if (request instanceof OptionsRequest) {
            return "options";
        } else if (request instanceof HeadRequest) {
            return "head";
        } else {
            return "";
        }
    }

    /**
     * method must be non-null because equals is called on it, and matching is case-sensitive, so
     * "GET" yields null. Only the URL is passed on; the cache, params and header fields are not
     * applied here. Example: createRequest(u, getMethod(new PutRequest(u))) returns a new
     * PutRequest for u.
     */
    public static BaseRequest createRequest(String url, String method) {
        BaseRequest request = null;
        if (method.equals("get")) request = new GetRequest(url);
        else if (method.equals("post")) request = new PostRequest(url);
        else if (method.equals("put")) request = new PutRequest(url);
        else if (method.equals("delete")) request = new DeleteRequest(url);
        else if (method.equals("options")) request = new OptionsRequest(url);
        else if (method.equals("head")) request = new HeadRequest(url);

        return request;
    }
}
