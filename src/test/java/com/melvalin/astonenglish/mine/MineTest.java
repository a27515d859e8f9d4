/*
 * Shared helpers for the Mine tab tests. Each test starts from a fresh DataManager, signs in
 * through the server's login call, and stores the session where the app reads it. Gestures are
 * plain touch events or clicks on given views; every helper idles the main looper afterward, so
 * posted work is done before a test asserts. The intent helpers take started activities from the
 * application's queue in the order they were started.
 */
package com.melvalin.astonenglish.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvalin.astonenglish.AppTest;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Mine tab tests: a signed-in user, the Mine tab, taps, swipes, the next screen. */
abstract class MineTest extends AppTest {

    /**
     * The private static "instance" field is nulled by reflection before every test, so no state
     * carries over from an earlier test through the DataManager singleton.
     */
    @Before
    public void freshMemory() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs a user in on the server and stores the session as the login screen does. */
    static void login(String user, String password, String address) throws Exception {
        // The device code, code type and address are sent as given; tests pass an empty address to
        // get an account without a location.
        JsonObject result = post("Personal/user_login", "username", user, "password", password,
                "code", "test-device", "code_type", "1", "address", address).getAsJsonObject("result");
        // The session and user id go into the "sessionId" preferences with hadLogin set; commit
        // writes them synchronously, before any screen starts.
        context().getSharedPreferences("sessionId", 0).edit()
                .putString("session", result.get("sessionid").getAsString())
                .putString("userId", result.get("user_id").getAsString())
                .putBoolean("hadLogin", true).commit();
    }

    /** The seed user signed in, the app started and its Mine tab opened; returns Mine's view. */
    static View openMine() throws Exception {
        return openMine(SEED_USER, SEED_PASSWORD, "小明");
    }

    static View openMine(String user, String password, String name) throws Exception {
        login(user, password, "");
        // A sign-in is stored first, so MainActivity starts in the signed-in state.
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        tap(main.findViewById(R.id.home_mine));
        // Mine's view is taken from whatever fragment occupies the content container after the
        // tap.
        View mine = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // The user name comes from a server reply, so the view is returned only once it shows the
        // expected name.
        waitFor(() -> text(mine, R.id.user_name).equals(name));
        return mine;
    }

    /** Taps tab i of the tab host inside root; returns the pager page area below it. */
    static View tab(View root, int tabHost, int i, int pager) {
        // The pager is looked up from root, not from the tab host.
        tap(((android.widget.TabHost) root.findViewById(tabHost)).getTabWidget().getChildTabViewAt(i));
        return root.findViewById(pager);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen the app asked for last. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = next();
        // The popped intent must name the given screen's class, so a wrong or missing screen fails
        // here; a missing one fails with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static Intent next() {
        // Each call removes the intent it returns from the queue, and returns null when none are
        // left.
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapItem(View list, int position) {
        ((AdapterView<?>) list).performItemClick(null, position, position);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The number a text starts with ("305枚呱呱币" gives 305). */
    static int number(View root, int id) {
        // Everything from the first non-digit onward is removed, so "305枚呱呱币" becomes "305"; a
        // text that starts with a non-digit leaves an empty string, and parseInt throws.
        return Integer.parseInt(text(root, id).replaceAll("\\D.*", ""));
    }

    /** Finger down at y 400, moved to 300 and lifted: an upward swipe. */
    static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The three events stay at x 100 and move from y 400 to y 300, a 100 pixel upward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        idle();
    }

    /** Finger down at y 400 and lifted there with no move: a plain tap. */
    static void press(View view) {
        press(view, 100, 400);
    }

    /** Finger down at (x, y) and lifted there with no move. */
    static void press(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point, sharing one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Texts of a medal grid's cells. */
    static String cells(View grid) {
        AdapterView<?> g = (AdapterView<?>) grid;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getCount(); i++) {
            // Each grid item must be a Map, and its "itemText" value is the cell's label; items of
            // another type throw ClassCastException.
            s.append(i > 0 ? "," : "").append(((Map<?, ?>) g.getItemAtPosition(i)).get("itemText"));
        }
        return s.toString();
    }
}
