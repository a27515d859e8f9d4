/*
 * Sends form POSTs through one shared OkHttpClient and reports back through the caller's Handler.
 * The result is therefore handled on the thread that owns that Handler's looper. Parameters become
 * form fields through formValue, the call is enqueued, and OkHttp's callback thread turns the
 * outcome into a Message.
 */
package com.melvalin.astonenglish.utils;

import android.os.Handler;

import com.melvalin.astonenglish.cnst.Const;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form off the main thread and hands the answer to a Handler: the body String with
 * what = Const.REQUEST_SERVER_SUCCESS, or what = Const.REQUEST_SERVER_FAILURE when it fails.
 */
public class OkHttpUtils {
    /**
     * One client is shared by all calls so its connection pool is reused. It allows 10 s to
     * connect and 20 s between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public static void post(String url, Map<String, ?> params, final Handler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            body.add(entry.getKey(), formValue(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts arrive here, and the message carries no details
                // about them.
                handler.sendEmptyMessage(Const.REQUEST_SERVER_FAILURE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before the status check. A non-2xx reply
                // sends only the failure code and drops the text.
                String text = response.body().string();
                if (response.isSuccessful()) {
                    handler.obtainMessage(Const.REQUEST_SERVER_SUCCESS, text).sendToTarget();
                } else {
                    handler.sendEmptyMessage(Const.REQUEST_SERVER_FAILURE);
                }
            }
        });
    }

    /** A gesture matrix (int[]) goes as comma-joined digits, null as "". */
    private static String formValue(Object value) {
        if (value instanceof int[]) {
            StringBuilder joined = new StringBuilder();
            for (int i : (int[]) value) {
                // Commas go only between items, so {0, 1, 2} gives "0,1,2", with no brackets or
                // spaces as Arrays.toString would add.
                joined.append(joined.length() > 0 ? "," : "").append(i);
            }
            return joined.toString();
        }
        // Any other value goes through String.valueOf, so an Integer 5 becomes "5".
        return value == null ? "" : String.valueOf(value);
    }
}
