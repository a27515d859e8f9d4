/*
 * Base for Robolectric tests that drive real screens against a local stub server. Each test class
 * starts its own server and points the app's static Const URLs at it, so every request the screens
 * make reaches that server. waitFor pumps the main looper so that replies posted from network
 * threads get delivered. post and loginSeed talk to the server directly to set up state before a
 * screen opens. Const fields and the server last for the whole class, so a test that changes them
 * must put them back.
 */
package com.melvalin.astonenglish;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvalin.astonenglish.cnst.Const;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the server replacement on 127.0.0.1, Const.URL (and QQ_URL, WX_URL) pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String SEED_USER = "13800000000";
    public static final String SEED_PASSWORD = "123456";
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0);
        Const.URL = server.url();
        // QQ_URL and WX_URL get only the host, not the API url that Const.URL gets.
        Const.QQ_URL = Const.WX_URL = server.host();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds and fails the test rather than hanging.
        if (!runUntil(condition, 10000)) {
            fail("condition not reached");
        }
    }

    private static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Robolectric queues main-thread work. Idling runs whatever OkHttp callbacks and
            // Handler posts have queued since the last pass, which is what lets the condition
            // change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The short sleep between passes gives the network threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets the screens' java.util.Timer tasks (real time) end within the test that started them. */
    @After
    public void settleTimers() {
        // Default java.util.Timer threads are named "Timer-" plus a number. This waits up to 20 s
        // and ignores a timeout, so a stuck timer slows the test but does not fail it.
        runUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && t.isAlive()), 20000);
    }

    /** Installs an app of the package on the device (QQ: com.tencent.mobileqq, WeChat: com.tencent.mm). */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // After this, PackageManager.getInstalledPackages lists the package, which is what
        // JudgeQQClientUtil scans for.
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Posts a form straight to the server replacement and returns its JSON reply. */
    protected static JsonObject post(String path, String... keyValues) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Arguments alternate key and value: post("p", "a", "1", "b", "2") sends a=1&b=2. An odd
        // count reads past the end of the array and throws.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(body.build()).build();
        // Runs synchronously on the test thread, and the try block closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Logs the seed user in on the server and stores the session as the login screen does. */
    protected static void loginSeed() throws IOException {
        JsonObject result = post("Personal/user_login", "username", SEED_USER, "password", SEED_PASSWORD,
                "code", "test-device", "code_type", "1", "address", "")
                .getAsJsonObject("result");
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so a screen started right after
        // this reads the stored session.
        context().getSharedPreferences("sessionId", 0).edit()
                .putString("session", result.get("sessionid").getAsString())
                .putString("userId", result.get("user_id").getAsString())
                .putBoolean("canToMine", true).putBoolean("hadLogin", true)
                .putString("whichLogin", "账号登录")
                .putString("account", SEED_USER).putString("password", SEED_PASSWORD).commit();
    }
}
