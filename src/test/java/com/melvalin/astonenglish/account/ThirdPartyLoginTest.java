/*
 * Signs in through the QQ and WeChat icons on two screens: the login screen and the
 * forgotten-gesture step of PatriarchControlActivity. QQ is set up with signInQQ before the tap.
 * WeChat is marked installed, then tapped, then answered with answerWeChatLogin, in that order,
 * because the answer asserts that a request was sent. Outcomes are read from the next started
 * intent, the stored preferences, the fragments shown or the toasts.
 */
package com.melvalin.astonenglish.account;

import android.view.View;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.QuackBindDialog;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.PatriarchControlActivity;
import com.melvalin.astonenglish.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** QQ and WeChat sign-in from the login screen's icons (seed: signin.json, users.json). */
public class ThirdPartyLoginTest extends AccountTest {
    /** Each test's device differs: log out, so that the next may sign the same account in. */
    @After
    public void logOut() throws IOException {
        // postAuth reads the session that the test's sign-in stored in preferences.
        postAuth("Confirmation/cancle");
    }

    private static LoginActivity tapIcon(int icon) {
        // Returns the screen so callers can wait for it to finish.
        LoginActivity login = start(LoginActivity.class);
        tap(login, icon);
        return login;
    }

    /** A QQ account bound to an account signs that account straight in. */
    @Test
    public void qqLogin() {
        // This QQ openid is already bound to account 10002.
        signInQQ("QQ0002A7F3", "qqtoken-0002-7f3a91c4", "红红");
        LoginActivity login = tapIcon(R.id.qq_login_img);
        waitFor(login::isFinishing);
        assertTrue(next().getBooleanExtra("thirdLogin", false));
        assertEquals("10002", pref("userId"));
        // whichLogin records the third-party route; password login stores 账号登录 instead.
        assertEquals("三方登录", pref("whichLogin"));
    }

    /** A new QQ account is offered an old account to bind; skipping makes it an account, shown by its QQ name. */
    @Test
    public void qqNewAccountSkipsBinding() {
        signInQQ("QQ77B3E1C9", "qqtoken-77b3-e1c95d20", "跳跳虎");
        LoginActivity login = tapIcon(R.id.qq_login_img);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuackBindDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle_text));
        waitFor(login::isFinishing);
        MainActivity main = follow(MainActivity.class);
        // The Mine tab is the fragment in R.id.content. Its name field fills in later, so the test
        // waits for it.
        View mine = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        waitFor(() -> "跳跳虎".equals(((TextView) mine.findViewById(R.id.user_name)).getText().toString()));
    }

    /** WeChat gets the login request; its answer (a code) signs the bound account in. */
    @Test
    public void weChatLogin() {
        install(WXAPIFactory.PACKAGE);
        // The tap sends the auth request that answerWeChatLogin asserts and then answers.
        tapIcon(R.id.wechat_login_img);
        WXEntryActivity entry = answerWeChatLogin("oWX0003c5d8e");
        waitFor(entry::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(next().getBooleanExtra("thirdLogin", false));
        assertEquals("10003", pref("userId"));
    }

    /** An account signed in by QQ resets a forgotten gesture by signing in with QQ again. */
    @Test
    public void forgotGestureByQQ() {
        resetGestureByQQ("cover.png");
    }

    /** A QQ account whose picture can't be fetched still signs in, and resets a forgotten gesture. */
    @Test
    public void qqPictureMissing() {
        resetGestureByQQ("none.png");
    }

    /** Signs in with a bound QQ account (its picture the one given), then resets the forgotten gesture by QQ again. */
    private static void resetGestureByQQ(String picture) {
        signInQQ("QQ0002A7F3", "qqtoken-0002-7f3a91c4", "红红", picture);
        // The method reference binds the screen tapIcon returns just once, so waitFor polls that
        // same screen.
        waitFor(tapIcon(R.id.qq_login_img)::isFinishing);
        PatriarchControlActivity control = start(PatriarchControlActivity.class);
        tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
        // The same QQ account is still signed in, so the second sign-in reaches the same account
        // and leads on to the setGesturePsw step.
        tap(step(control, "pswFragment", R.id.qq_login_img));
        waitFor(() -> control.getSupportFragmentManager().findFragmentByTag("setGesturePsw") != null);
    }

    /** An account signed in by WeChat resets a forgotten gesture by signing in with WeChat again. */
    @Test
    public void forgotGestureByWeChat() {
        install(WXAPIFactory.PACKAGE);
        tapIcon(R.id.wechat_login_img);
        waitFor(answerWeChatLogin("oWX0003c5d8e")::isFinishing);
        PatriarchControlActivity control = start(PatriarchControlActivity.class);
        tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
        tap(step(control, "pswFragment", R.id.wechat_login_img));
        // A second answer for the same openid; it asserts that the password step's tap sent a new
        // request.
        answerWeChatLogin("oWX0003c5d8e");
        waitFor(() -> control.getSupportFragmentManager().findFragmentByTag("setGesturePsw") != null);
    }

    /** A sign-in reply of another shape (here the version check's) fails on each screen, logging nobody in. */
    @Test
    public void signInReplyOfAnotherShape() {
        signInQQ("QQ0002A7F3", "qqtoken-0002-7f3a91c4", "红红");
        install(WXAPIFactory.PACKAGE);
        // Every request now goes to the version endpoint, whose reply is not a sign-in result. The
        // finally block restores the base URL even when an assertion fails.
        Const.URL = server.url() + "Md/version?";
        try {
            PatriarchControlActivity control = start(PatriarchControlActivity.class);
            tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
            // The gesture screen's QQ tap comes first and the login screen's second; the wait
            // below checks only the latest toast.
            tap(step(control, "pswFragment", R.id.qq_login_img));
            LoginActivity login = tapIcon(R.id.qq_login_img);
            waitToast("请求失败,请检查网络是否连接");
            for (View icon : new View[]{login.findViewById(R.id.wechat_login_img), step(control, "pswFragment", R.id.wechat_login_img)}) {
                // Clears earlier toasts, so the wait can only pass on this icon's own failure
                // toast.
                ShadowToast.reset();
                tap(icon);
                answerWeChatLogin("oWX0003c5d8e");
                waitToast("请求失败,请检查网络是否连接");
            }
            // No screen was started: neither login opened the next screen, and the gesture step
            // never appeared.
            assertNull(next());
            assertNull(control.getSupportFragmentManager().findFragmentByTag("setGesturePsw"));
        } finally {
            Const.URL = server.url();
        }
    }
}
