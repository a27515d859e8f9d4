/*
 * Shared helpers for the shell tests, built on AppTest. start builds an activity through
 * Robolectric and takes it through setup. tap clicks and drains the main looper, dialog picks a
 * shown dialog by type, and next takes the next intent that an activity start produced.
 */
package com.melvalin.astonenglish.shell;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melvalin.astonenglish.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shell tests: start a screen, tap a view, the next screen the app opened. */
abstract class ShellTest extends AppTest {
    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so the returned screen
        // already has its views.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view and lets the main looper run (ButterKnife's debouncing waits for it). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest shown dialog of the type, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Walks every shown dialog in order and keeps the last match, so the most recently
            // shown dialog of the type wins.
            found = type.isInstance(d) ? type.cast(d) : found;
        }
        return found;
    }

    static Intent next() {
        // Each call removes the intent it returns, and returns null once no further activity was
        // started.
        return shadowOf((Application) context()).getNextStartedActivity();
    }
}
