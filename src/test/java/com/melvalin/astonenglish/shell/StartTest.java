package com.melvalin.astonenglish.shell;

import android.content.Intent;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.SetActivity;
import com.melvalin.astonenglish.ui.fragment.CommunityFragment;
import com.melvalin.astonenglish.ui.fragment.GameFairylandFragment;
import com.melvalin.astonenglish.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends ShellTest {
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** B1, B3: the first start shows Home and uploads the device code once. */
    @Test
    public void firstStartShowsHomeAndUploadsDeviceCode() {
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_home).isSelected());
        waitFor(() -> "已上传".equals(context().getSharedPreferences("isFirst", 0).getString("UpLoad", "")));
        assertTrue(context().getSharedPreferences("whetherOpen", 0).getBoolean("hadOpen", false));
        assertFalse(JPushInterface.isPushStopped(context()));
    }

    /** B1: ToSecondPage opens on Community; push switched off in settings stays off. */
    @Test
    public void extraChoosesTabAndPushSettingIsKept() {
        context().getSharedPreferences("pushSwitch", 0).edit().putBoolean("pushOpen", false).commit();
        MainActivity main = start(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("ToSecondPage", true));
        assertTrue(shown(main) instanceof CommunityFragment);
        assertTrue(JPushInterface.isPushStopped(context()));
    }

    /** B2: the stored account logs in again at start and gets a new session. */
    @Test
    public void storedAccountLogsInAtStart() throws Exception {
        loginSeed();
        String old = context().getSharedPreferences("sessionId", 0).getString("session", "");
        start(MainActivity.class);
        waitFor(() -> !old.equals(context().getSharedPreferences("sessionId", 0).getString("session", "")));
        assertTrue(context().getSharedPreferences("sessionId", 0).getBoolean("hadLogin", false));
    }

    /** B5: the tabs, Mine asking for login, and back twice closing every screen. */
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
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        SetActivity other = start(SetActivity.class);
        main.onBackPressed();
        assertEquals(context().getString(R.string.back_pressed_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        waitFor(() -> main.isFinishing() && other.isFinishing());
    }
}
