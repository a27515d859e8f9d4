/*
 * Exercises the settings screens against the server: the flow-reminder and push switches, logout,
 * the share sheet and invite link, the cache size and clearing, and the rating form. Results are
 * read back from the named shared-preference files the app writes, from the next started intent,
 * and from the latest dialog or toast. For the flow reminder they come from the server itself
 * through flowRemind. Most tests first call loginSeed so that SetActivity has a session and user
 * id; the push and cache tests run without it.
 */
package com.melvalin.astonenglish.shell;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.ui.acitivty.DownloadCacheSetActivity;
import com.melvalin.astonenglish.ui.acitivty.GiveMarkActivity;
import com.melvalin.astonenglish.ui.acitivty.LoadHtmlActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.PushActivity;
import com.melvalin.astonenglish.ui.acitivty.SetActivity;
import com.melvalin.astonenglish.utils.CreatePDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends ShellTest {
    /**
     * The stored session id, or the empty string once logout has blanked it.
     */
    private static String session() {
        return context().getSharedPreferences("sessionId", 0).getString("session", "");
    }

    /**
     * Asks Personal/flow_remind with the current session and a token that CreatePDK.getPDK derives
     * from the stored user id, and returns result.g_notice from the reply.
     */
    private static String flowRemind() {
        try {
            return post("Personal/flow_remind", "sessionId", session(), "access_token", CreatePDK.getPDK(
                    context().getSharedPreferences("sessionId", 0).getString("userId", "")))
                    .getAsJsonObject("result").get("g_notice").getAsString();
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The flow reminder follows the server and a toggle is stored and sent back. */
    @Test
    public void flowReminderSwitch() throws Exception {
        loginSeed();
        SetActivity set = start(SetActivity.class);
        CheckBox remind = set.findViewById(R.id.remind_switch);
        // The switch turns on once SetActivity has applied the server value, so the click below
        // toggles from a known state.
        waitFor(remind::isChecked);
        Thread.sleep(300); // lets the up_flow "1" this check sent arrive before the next one
        // Turning the switch off stores hadOpen as false locally and sends the change, after which
        // the server answers "not remind".
        remind.performClick();
        assertFalse(context().getSharedPreferences("whetherOpen", 0).getBoolean("hadOpen", true));
        waitFor(() -> "not remind".equals(flowRemind()));
    }

    /** Logout asks first, then blanks the session and returns to the main screen. */
    @Test
    public void logoutClearsSession() throws Exception {
        loginSeed();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.sign_out_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; the second press below opens a new one, which is
        // confirmed.
        ask.findViewById(R.id.cancle_layout).performClick();
        assertFalse(ask.isShowing());
        set.findViewById(R.id.sign_out_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_layout).performClick();
        waitFor(set::isFinishing);
        assertEquals("", session());
        assertFalse(context().getSharedPreferences("sessionId", 0).getBoolean("hadLogin", true));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The app share sheet and the invite page with the user id. */
    @Test
    public void appShareAndInvitePage() throws Exception {
        loginSeed();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.share_layout).performClick();
        // Position 0 of the sheet, with nothing installed, shows the not-installed toast.
        ShadowDialog.getLatestDialog().<android.widget.GridView>findViewById(R.id.share_gridView).performItemClick(null, 0, 0);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.invite_politeness_layout).performClick();
        Intent invite = next();
        assertEquals(LoadHtmlActivity.class.getName(), invite.getComponent().getClassName());
        // The invite url is Const.INVITE_POLITENESS with the user id appended directly.
        assertEquals(Const.INVITE_POLITENESS + context().getSharedPreferences("sessionId", 0).getString("userId", ""),
                invite.getStringExtra("url"));
    }

    /** Switching push off is kept, and the next start leaves push stopped. */
    @Test
    public void pushSwitchMeaningIsKept() {
        PushActivity push = start(PushActivity.class);
        CheckBox pushSwitch = push.findViewById(R.id.push_switch);
        assertTrue(pushSwitch.isChecked());
        // Unchecking stops JPush at once; the stored choice is checked below by starting
        // PushActivity again.
        pushSwitch.performClick();
        assertTrue(JPushInterface.isPushStopped(context()));
        push.<CheckBox>findViewById(R.id.no_remind_switch).performClick();
        assertTrue(context().getSharedPreferences("noRemindSwitch", 0).getBoolean("noRemindOpen", false));
        // A new PushActivity reads the stored choice, so its switch comes up unchecked, and a
        // later MainActivity start must not restart push.
        assertFalse(start(PushActivity.class).<CheckBox>findViewById(R.id.push_switch).isChecked());
        start(MainActivity.class);
        assertTrue(JPushInterface.isPushStopped(context()));
    }

    /** The cache size, and clearing it after asking. */
    @Test
    public void clearCache() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context().getCacheDir(), "page.bin"))) {
            // 3 * 1024 * 1024 / 2 = 1572864 bytes, which the screen shows as 1.5MB in both the
            // cache and total fields.
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        DownloadCacheSetActivity cache = start(DownloadCacheSetActivity.class);
        TextView size = cache.findViewById(R.id.cache_size);
        assertEquals("1.5MB", size.getText().toString());
        assertEquals("1.5MB", cache.<TextView>findViewById(R.id.total_size).getText().toString());
        cache.findViewById(R.id.clear_cache_button).performClick();
        // Confirming clears the cache, and both fields drop to 0KB without the screen being
        // restarted.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_layout).performClick();
        assertEquals("0KB", size.getText().toString());
        assertEquals("0KB", cache.<TextView>findViewById(R.id.total_size).getText().toString());
    }

    /** Rating needs both stars, is sent once, and then the row says it is done. */
    @Test
    public void rateUsOnce() throws Exception {
        loginSeed();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.give_mark_layout).performClick();
        GiveMarkActivity mark = start(GiveMarkActivity.class, next());
        // Only one of the two rating bars is set, so the form refuses with a toast asking for the
        // other rating.
        mark.<RatingBar>findViewById(R.id.rational_degree_rb).setRating(4);
        mark.findViewById(R.id.determine_button).performClick();
        assertEquals("请对课程趣味性进行评分", ShadowToast.getTextOfLatestToast());
        mark.<RatingBar>findViewById(R.id.course_rb).setRating(5);
        mark.findViewById(R.id.determine_button).performClick();
        waitFor(mark::isFinishing);
        // A second tap on the row does not open the form again; it shows the already-rated toast.
        set.findViewById(R.id.give_mark_layout).performClick();
        assertEquals("您已评价", ShadowToast.getTextOfLatestToast());
    }
}
