/*
 * Drives the login and forgotten-password screens end to end against the test server. Local
 * checks, such as a short password or a missing QQ or WeChat client, are asserted right after a
 * tap. Results that depend on a server reply are awaited with waitFor or waitToast. Each test then
 * reads state back from the started intent, the stored preferences or a direct server call.
 */
package com.melvalin.astonenglish.account;

import android.content.Intent;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.SendMessageDialog;
import com.melvalin.astonenglish.ui.acitivty.ForgotPasswordActivity;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTest {
    /** Id and password (6 or more) log in, keep the session and open the Mine tab. */
    @Test
    public void passwordLogin() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name, "gg10002");
        // Five characters are refused before any request, so the toast is read without waiting.
        type(login, R.id.password_et, "65432");
        tap(login, R.id.login_sign_in_button);
        assertEquals("请输入至少6位数字或字母", toast());
        type(login, R.id.password_et, "654321");
        // Six characters pass the local check; the screen finishes only after the server accepts.
        tap(login, R.id.login_sign_in_button);
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("loginToMain", false));
        // 10002 is the seed's id for gg10002.
        assertEquals("10002", pref("userId"));
        assertEquals("账号登录", pref("whichLogin"));
    }

    /** Login refusals: a wrong password, an account open on another device. */
    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name, SEED_USER);
        type(login, R.id.password_et, "999999");
        tap(login, R.id.login_sign_in_button);
        waitToast("账号或密码错误");
        // The refusal below depends on the session that loginSeed() opens for the same account
        // first.
        loginSeed();
        type(login, R.id.password_et, SEED_PASSWORD);
        tap(login, R.id.login_sign_in_button);
        waitToast("当前账号已在其他设备登录");
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());
    }

    /** Without the QQ or WeChat client the app says so and stays on the login screen. */
    @Test
    public void qqAndWeChatNotInstalled() {
        LoginActivity login = start(LoginActivity.class);
        // No install() call is made here, so neither client counts as installed and both toasts
        // come before any request.
        tap(login, R.id.qq_login_img);
        assertEquals("您还未安装QQ客户端", toast());
        tap(login, R.id.wechat_login_img);
        assertEquals("您还未安装微信客户端", toast());
    }

    /** A phone code sent for a registered phone resets its password. */
    @Test
    public void forgotPassword() throws Exception {
        tap(start(LoginActivity.class), R.id.forgotpsw_tv);
        // Follows the intent the tap queued, so the screen gets whatever extras the login screen
        // put on it.
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
        type(forgot, R.id.phone_number, "13900000000");
        tap(forgot, R.id.send_verificationcode);
        waitToast("验证码已成功,请注意查收");
        // The send button stays disabled after a successful send.
        assertFalse(forgot.findViewById(R.id.send_verificationcode).isEnabled());
        // The code typed is the one the test server holds for this phone.
        type(forgot, R.id.input_verificationcode, server.phoneCode("13900000000"));
        type(forgot, R.id.set_new_psw, "abcdef");
        tap(forgot, R.id.commit_button);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendMessageDialog);
        waitFor(forgot::isFinishing);
        // Checks the change with a direct login using the new password: a result object is what a
        // successful login returns, as login in AccountTest reads it.
        assertTrue(post("Personal/user_login", "username", "13900000000", "password", "abcdef")
                .get("result").isJsonObject());
    }
}
