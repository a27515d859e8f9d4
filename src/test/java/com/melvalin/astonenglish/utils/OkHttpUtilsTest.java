/*
 * Checks that OkHttpUtils.post hands its outcome to the given Handler. A reply from the server at
 * Const.URL arrives with what set to Const.REQUEST_SERVER_SUCCESS and the body in obj, and a port
 * with nothing listening gives Const.REQUEST_SERVER_FAILURE. Each test posts, then passes waitFor
 * the condition that replies is non-empty, and only then asserts on the first reply.
 */
package com.melvalin.astonenglish.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvalin.astonenglish.AppTest;
import com.melvalin.astonenglish.cnst.Const;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OkHttpUtilsTest extends AppTest {
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles msg once handleMessage returns, so a copy made with
            // Message.obtain is stored; keeping msg itself would leave the assertions reading
            // cleared fields.
            replies.add(Message.obtain(msg));
        }
    };

    @Test
    public void bodyReachesHandlerOnSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("unused", null);
        OkHttpUtils.post(Const.URL + "Md/version", map, handler);
        waitFor(() -> !replies.isEmpty());
        assertEquals(Const.REQUEST_SERVER_SUCCESS, replies.get(0).what);
        assertTrue(replies.get(0).obj.toString().contains("\"result\""));
    }

    @Test
    public void failureReachesHandlerWhenNoServer() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. The socket closes at the end of the try block,
        // so nothing listens there when the post is made and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        OkHttpUtils.post("http://127.0.0.1:" + port + "/", new HashMap<String, String>(), handler);
        waitFor(() -> !replies.isEmpty());
        assertEquals(Const.REQUEST_SERVER_FAILURE, replies.get(0).what);
    }
}
