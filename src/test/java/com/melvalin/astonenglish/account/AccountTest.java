/*
 * Gives the account tests one set of helpers over Robolectric: start or follow a screen, tap,
 * type, read text and toasts, draw on the gesture pad, set up QQ and WeChat, and call the test
 * server directly. Screens are built through their whole lifecycle, and the main looper is idled
 * after taps and before fragment lookups, so clicks and fragment transactions settle at once.
 * Session state lives in the "sessionId" preferences: login writes it, pref reads it and postAuth
 * turns it into request parameters, so postAuth only works after some login.
 */
package com.melvalin.astonenglish.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvalin.astonenglish.AppTest;
import com.melvalin.astonenglish.custom.CustomLockView;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: screens, taps, typing, toasts, gestures, QQ and WeChat, direct server calls. */
abstract class AccountTest extends AppTest {
    /** The app's LocalBroadcastManager is one per process; screens a test leaves open keep theirs, so the next test gets a new one. */
    @After
    public void newLocalBroadcastManager() throws ReflectiveOperationException {
        // Clearing this private static field (the receiver is null because it is static) makes the
        // next getInstance call build a fresh manager, so receivers left by earlier screens miss
        // this test's broadcasts.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next() {
        // Removes and returns the oldest start request the app made that no test has taken yet, or
        // null when there is none. Activities built by start() never appear here.
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    /** Opens the screen the app has just asked for, with the intent the app built. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = next();
        // Fails if the app asked for another screen; an intent with no explicit component throws
        // here instead. The intent is consumed, so a later next() sees the one after it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted, such as fragment transactions, so assertions right
        // after a tap see local results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /**
     * The cast lets EditText fields take input; setText also fires their text watchers, as typing
     * would.
     */
    static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A view of the step (fragment) shown under the tag; hidden steps hold views with the same ids. */
    static <V extends View> V step(FragmentActivity screen, String tag, int id) {
        // Fragment transactions commit only when the looper runs, so it is idled first. A tag with
        // no added fragment, or a fragment without a view, throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        // Calling equals on the expected text means a missing toast does not throw; the helper
        // just keeps waiting.
        waitFor(() -> text.equals(toast()));
    }

    /** Draws the points (0..8, row by row) on the gesture pad with one finger. */
    static void draw(CustomLockView pad, int... points) {
        // Runs main-looper tasks due within 100 ms before touching, so work that a previous draw
        // posted with a short delay runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point p is column p % 3 and row p / 3, aimed at the centre of its cell, which is at
            // 1/6, 3/6 or 5/6 of the pad. For p = 5 on a 600 x 300 pad: column 2 and row 1, so x =
            // 600 * 5 / 6 = 500 and y = 300 * 3 / 6 = 150.
            float x = pad.getWidth() * (points[i] % 3 * 2 + 1) / 6f, y = pad.getHeight() * (points[i] / 3 * 2 + 1) / 6f;
            // The first point presses and the rest move; every event shares one down time and one
            // event time.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                // Lifting at the last point ends the gesture. A single point still gets DOWN then
                // UP; an empty list sends nothing.
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    static String pref(String key) {
        // Mode 0 is MODE_PRIVATE. A missing key reads as the empty string, not null.
        return context().getSharedPreferences("sessionId", 0).getString(key, "");
    }

    /** Posts with the stored session, as the logged-in screens do. */
    static JsonObject postAuth(String path, String... keyValues) throws IOException {
        String[] all = new String[keyValues.length + 4];
        // The first two pairs are the session and the token CreatePDK makes from the stored user
        // id; the caller's pairs follow. postAuth("Parents/check", "matrix", "0,4,8") posts six
        // strings: sessionId, the session, access_token, the token, matrix, 0,4,8.
        System.arraycopy(new String[]{"sessionId", pref("session"), "access_token", CreatePDK.getPDK(pref("userId"))}, 0, all, 0, 4);
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return post(path, all);
    }

    /** QQ installed on the device and signed in to the QQ account (its picture: the server's). */
    static void signInQQ(String openid, String accessToken, String nickname) {
        signInQQ(openid, accessToken, nickname, "cover.png");
    }

    static void signInQQ(String openid, String accessToken, String nickname, String picture) {
        // The installed package is what lets the app's client check pass; the picture address is
        // built on the test server's host.
        install("com.tencent.mobileqq");
        Tencent.signIn(openid, accessToken, "7776000", nickname, server.host() + picture);
    }

    /** Answers the login request the app sent WeChat, as WeChat does: a code for the account, to WXEntryActivity. */
    static WXEntryActivity answerWeChatLogin(String openid) {
        // Fails unless the last thing sent to WeChat was an auth request, so a tap that never
        // reached WeChat shows up here.
        assertTrue(WXAPIFactory.takeSent() instanceof SendAuth.Req);
        SendAuth.Resp resp = new SendAuth.Resp();
        // server.wechatCode gives the code tied to this openid.
        resp.code = server.wechatCode(openid);
        // The response travels in the intent extra, and the screen is returned so callers can wait
        // for it to finish.
        return start(WXEntryActivity.class, new Intent(context(), WXEntryActivity.class).putExtra(WXAPIFactory.EXTRA_RESP, resp));
    }

    /** Logs a user in on the server (device "test-device") and stores the session as the login screen does. */
    static void login(String username, String password) throws IOException {
        // The reply's result object carries the sessionid and user_id stored below.
        JsonObject result = post("Personal/user_login", "username", username, "password", password,
                "code", "test-device", "code_type", "1").getAsJsonObject("result");
        // commit writes synchronously, so pref and postAuth see the values straight away.
        context().getSharedPreferences("sessionId", 0).edit().putString("session", result.get("sessionid").getAsString())
                .putString("userId", result.get("user_id").getAsString()).putBoolean("hadLogin", true).commit();
    }
}
