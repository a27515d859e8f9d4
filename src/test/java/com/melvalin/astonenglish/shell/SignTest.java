/*
 * Checks the sign-in screen and the operation guide against the server after loginSeed. Signing is
 * verified four ways: the button is disabled with the signed text, the streak number rises by one,
 * a refreshMe broadcast is sent, and today's date appears in the local database read through
 * DBManager. A second SignActivity on the same day must come up already disabled. The guide test
 * waits for the expandable list's adapter to be set before it reads groups.
 */
package com.melvalin.astonenglish.shell;

import android.app.Application;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.db.DBManager;
import com.melvalin.astonenglish.db.SQLite;
import com.melvalin.astonenglish.ui.acitivty.DetailActivity;
import com.melvalin.astonenglish.ui.acitivty.SignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignTest extends ShellTest {
    /** Signing marks today, adds to the streak and claims the reward; the same day it cannot be done twice. */
    @Test
    public void signTwiceSameDay() throws Exception {
        loginSeed();
        SignActivity sign = start(SignActivity.class);
        TextView streak = sign.findViewById(R.id.sign_number);
        Button button = sign.findViewById(R.id.btn_signIn);
        // The streak is read only after the latest dialog closes, so before holds the value the
        // screen loaded.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String before = streak.getText().toString();
        button.performClick();
        waitFor(() -> !button.isEnabled());
        assertEquals("已签到", button.getText().toString());
        // For example, a streak of 3 before the tap must read 4 after it.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(streak.getText().toString()));
        assertTrue(shadowOf((Application) context()).getBroadcastIntents().stream().anyMatch(i -> "refreshMe".equals(i.getAction())));
        // The stored date is compared as a string, so today is formatted with the same yyyy-MM-dd
        // pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DBManager db = new DBManager(context());
        assertTrue(db.query().stream().map(SQLite::getDate).anyMatch(today::equals));

        Button again = start(SignActivity.class).findViewById(R.id.btn_signIn);
        // The new screen disables the button only after its own check, so this waits instead of
        // asserting at once.
        waitFor(() -> !again.isEnabled());
        assertEquals("已签到", again.getText().toString());
    }

    /** The operation guide lists its groups expanded. */
    @Test
    public void operationGuideGroups() throws Exception {
        loginSeed();
        DetailActivity detail = start(DetailActivity.class);
        ExpandableListView list = detail.findViewById(R.id.expandableListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.getExpandableListAdapter().getChildrenCount(0) == 0);
    }
}
