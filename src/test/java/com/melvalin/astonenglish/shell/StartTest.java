/*
 * Covers what MainActivity does at start and while it runs: the tab fragment shown, the one-time
 * device code upload, how the stored push switch is applied, the repeated login of a stored
 * account, the per-minute Course/game_judge poll and the back-twice exit. Tests that break the
 * network swap the static Const.URL and restore it in finally, because every request reads it.
 */
package com.melvalin.astonenglish.shell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.NoticeCommonDialog;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.SetActivity;
import com.melvalin.astonenglish.ui.fragment.CommunityFragment;
import com.melvalin.astonenglish.ui.fragment.GameFairylandFragment;
import com.melvalin.astonenglish.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ShellTest {
    /**
     * The fragment now in the R.id.content container, whose class tells which tab is showing.
     */
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The first start shows Home and uploads the device code once. */
    @Test
    public void firstStartShowsHomeAndUploadsDeviceCode() {
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_home).isSelected());
        // The UpLoad value is what marks the upload as done, so waiting on it waits for the
        // upload.
        waitFor(() -> "已上传".equals(context().getSharedPreferences("isFirst", 0).getString("UpLoad", "")));
        assertTrue(context().getSharedPreferences("whetherOpen", 0).getBoolean("hadOpen", false));
        // No pushSwitch preference is stored yet, so push is left running.
        assertFalse(JPushInterface.isPushStopped(context()));
    }

    /** ToSecondPage opens on Community; push switched off in settings stays off. */
    @Test
    public void extraChoosesTabAndPushSettingIsKept() {
        // Stored before the start, so MainActivity reads push as switched off and stops it.
        context().getSharedPreferences("pushSwitch", 0).edit().putBoolean("pushOpen", false).commit();
        MainActivity main = start(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("ToSecondPage", true));
        assertTrue(shown(main) instanceof CommunityFragment);
        assertTrue(JPushInterface.isPushStopped(context()));
    }

    /** The stored account logs in again at start; while another device holds it, a notice says so. */
    @Test
    public void storedAccountLogsInAtStart() throws Exception {
        loginSeed();
        // The session loginSeed left; the login at start should replace it.
        String old = context().getSharedPreferences("sessionId", 0).getString("session", "");
        start(MainActivity.class);
        // While the session old is still open on the server, the automatic login is answered with
        // this notice.
        waitFor(() -> dialog(NoticeCommonDialog.class) != null);
        Dialog notice = dialog(NoticeCommonDialog.class);
        assertEquals("当前账号已在其他设备登录", notice.<TextView>findViewById(R.id.need_text).getText().toString());
        notice.findViewById(R.id.determine_layout).performClick();
        assertFalse(notice.isShowing());

        // Cancels the old session on the server, after which a fresh start logs in and stores a
        // new session.
        post("Confirmation/cancle", "sessionId", old, "access_token", "");
        start(MainActivity.class);
        waitFor(() -> !old.equals(context().getSharedPreferences("sessionId", 0).getString("session", "")));
    }

    /** Logged in, Course/game_judge is asked again every minute (a failed one says so), until Main closes. */
    @Test
    public void pollRepeatsEveryMinute() throws Exception {
        loginSeed();
        // Kept as a controller rather than through start, so the test can pause, stop and destroy
        // the activity below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String url = Const.URL;
        Const.URL = "http://127.0.0.1:1/";
        try {
            // Advancing the main looper clock by a minute runs the scheduled poll, which hits the
            // unreachable url and shows the timeout toast.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
            waitFor(() -> "请求超时,请检查当前网络状态".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Const.URL = url;
        }
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is left scheduled on the main looper after destroy, so the poll was not
        // rescheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** The tabs, Mine asking for login, and back twice closing every screen. */
    @Test
    public void tabsAndBackTwiceExit() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.home_community));
        assertTrue(shown(main) instanceof CommunityFragment);
        tap(main.findViewById(R.id.home_gamefairyland));
        assertTrue(shown(main) instanceof GameFairylandFragment);
        assertTrue(main.findViewById(R.id.main_gamefairyland_text).isSelected());
        assertFalse(main.findViewById(R.id.main_home).isSelected());
        tap(main.findViewById(R.id.home_mine));
        // Without a login, the Mine tab starts LoginActivity instead of showing a fragment.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // A second screen is open, so the exit can be seen closing every activity and not only
        // MainActivity.
        SetActivity other = start(SetActivity.class);
        main.onBackPressed();
        // The first back press only shows the hint and keeps the activity.
        assertEquals(context().getString(R.string.back_pressed_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The second press finishes MainActivity and the other screen too.
        waitFor(() -> main.isFinishing() && other.isFinishing());
    }
}
