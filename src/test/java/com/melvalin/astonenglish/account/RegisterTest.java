/*
 * Walks through registration: phone and agreement on the activity itself, then code, password,
 * nickname and gesture as tagged fragment steps, ending in the offer to bind an old account. The
 * same offer is also reached from a new QQ or WeChat account. toGestureStep carries a phone number
 * through the first four steps and hands back the gesture pad. Each test then draws, answers the
 * offer and checks the outcome in preferences, the next screen or the server. Each test registers
 * its own phone number.
 */
package com.melvalin.astonenglish.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomLockView;
import com.melvalin.astonenglish.custom.QuackBindDialog;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.PatriarchControlActivity;
import com.melvalin.astonenglish.ui.acitivty.QuackBindActivity;
import com.melvalin.astonenglish.ui.acitivty.RegisterActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AccountTest {
    /** The login screen's title-bar "注册" opens the registration screen on its phone step. */
    private static RegisterActivity openRegister() {
        // Child 2 of the title bar holds this screen's registration entry; the tap queues
        // RegisterActivity, which follow then builds.
        tap(((ViewGroup) start(LoginActivity.class).findViewById(R.id.my_title_bar)).getChildAt(2));
        return follow(RegisterActivity.class);
    }

    private static boolean shows(RegisterActivity register, String step) {
        // True once a fragment with this tag has been added. findFragmentByTag also finds hidden
        // fragments, so this shows that a step was reached, not that it is the visible one.
        return register.getSupportFragmentManager().findFragmentByTag(step) != null;
    }

    /** Phone + agreement, the code, the password twice and the nickname; returns the gesture pad. */
    private static CustomLockView toGestureStep(RegisterActivity register, String phone) {
        type(register, R.id.phone_number, phone);
        // Ticks the agreement; without it the next tap is refused, as phoneAndCodeRules shows.
        tap(register, R.id.deal_iv);
        tap(register, R.id.next_step_button);
        // The code step appears only after the server answers the send-code request.
        waitFor(() -> shows(register, "inputCodeFragment"));
        type(step(register, "inputCodeFragment", R.id.input_code), server.phoneCode(phone));
        // The code step has a button with the same id as the phone step's, so it is looked up
        // under the step's tag.
        tap(step(register, "inputCodeFragment", R.id.next_step_button));
        waitFor(() -> shows(register, "setPasswordFragment"));
        type(step(register, "setPasswordFragment", R.id.input_psw), "abc123");
        type(step(register, "setPasswordFragment", R.id.input_psw_again), "abc123");
        // The password and nickname steps need no waiting, because step idles the looper and so
        // commits the next fragment before its views are read.
        tap(step(register, "setPasswordFragment", R.id.nextStep_button));
        type(step(register, "setNicknameFragment", R.id.input_user_name), "Lily");
        tap(step(register, "setNicknameFragment", R.id.complete_button));
        return step(register, "setGesturePswFragment", R.id.cl);
    }

    /** The five steps, then skipping the old-account offer registers and logs the new account in. */
    @Test
    public void register() throws Exception {
        RegisterActivity register = openRegister();
        CustomLockView pad = toGestureStep(register, "13700000001");
        // Points run 0..8 row by row, so 0, 4, 8 is the diagonal. The second draw confirms the
        // first and opens the old-account offer.
        draw(pad, 0, 4, 8);
        draw(pad, 0, 4, 8);
        // cancle_text declines the binding.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle_text));
        waitFor(register::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The server checks the gesture under the new session. The matrix lists the same point
        // numbers, and status 1 is the value the test expects for a match.
        assertEquals(1, postAuth("Parents/check", "matrix", "0,4,8").getAsJsonObject("result").get("status").getAsInt());
    }

    /** Registration: binding an old account gives it the new phone, password and gesture. */
    @Test
    public void registerBindsOldAccount() {
        CustomLockView pad = toGestureStep(openRegister(), "13700000002");
        draw(pad, 0, 4, 8);
        draw(pad, 0, 4, 8);
        // determine_layout accepts the binding, which queues QuackBindActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.determine_layout));
        QuackBindActivity bind = follow(QuackBindActivity.class);
        type(bind, R.id.quack_name, "gg10002");
        type(bind, R.id.quack_passWord, "654321");
        tap(bind, R.id.save_button);
        waitFor(bind::isFinishing);
        // Binding ends as a third-party login: the next intent carries thirdLogin, the stored id
        // becomes the old account's, and account holds the new phone.
        assertTrue(next().getBooleanExtra("thirdLogin", false));
        assertEquals("10002", pref("userId"));
        assertEquals("13700000002", pref("account"));
    }

    /** Third party: a new QQ account binds an old account, which keeps the QQ name and logs in. */
    @Test
    public void thirdPartyBindsOldAccount() throws Exception {
        // This QQ openid has no account yet, so the app offers binding instead of logging in.
        signInQQ("QQ77B3E1C9", "qqtoken-77b3-e1c95d20", "跳跳虎");
        tap(start(LoginActivity.class), R.id.qq_login_img);
        // The dialog appears only after the server answers the QQ sign-in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuackBindDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.determine_layout));
        QuackBindActivity bind = follow(QuackBindActivity.class);
        type(bind, R.id.quack_name, "gg10003");
        type(bind, R.id.quack_passWord, "123456");
        tap(bind, R.id.save_button);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("10003", pref("userId"));
        // The old account's profile, read with its new session, now carries the QQ nickname.
        assertEquals("跳跳虎", postAuth("Personal/users_message").getAsJsonObject("result")
                .getAsJsonObject("name").get("qq_name").getAsString());
    }

    /** Third party: cancelling the binding makes a new account, whose forgotten gesture is reset by signing in again. */
    @Test
    public void thirdPartyCancelsBinding() {
        // Marks WeChat as installed, so the tap sends the request that answerWeChatLogin expects.
        install(WXAPIFactory.PACKAGE);
        tap(start(LoginActivity.class), R.id.wechat_login_img);
        answerWeChatLogin("oWX91f4a2b7");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuackBindDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.determine_layout));
        QuackBindActivity bind = follow(QuackBindActivity.class);
        // cancle_button on the bind screen declines the binding.
        tap(bind, R.id.cancle_button);
        waitFor(bind::isFinishing);
        PatriarchControlActivity control = start(PatriarchControlActivity.class);
        tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
        // The password step shows its third-party sign-in row, which is how this account resets a
        // gesture.
        assertEquals(View.VISIBLE, step(control, "pswFragment", R.id.third_login_layout).getVisibility());
    }

    /** Phone format and agreement before any request; a wrong code is refused, "send again" sends a new one. */
    @Test
    public void phoneAndCodeRules() {
        RegisterActivity register = openRegister();
        // Seven digits fail the local phone check before any request; the agreement is checked
        // only once the number passes.
        type(register, R.id.phone_number, "1370000");
        tap(register, R.id.next_step_button);
        assertEquals("请填写正确的手机电话", toast());
        type(register, R.id.phone_number, "13700000003");
        tap(register, R.id.next_step_button);
        assertEquals("请先阅读注册协议", toast());
        tap(register, R.id.deal_iv);
        tap(register, R.id.next_step_button);
        waitFor(() -> shows(register, "inputCodeFragment"));
        String first = server.phoneCode("13700000003");
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        type(step(register, "inputCodeFragment", R.id.input_code), "000000".equals(first) ? "111111" : "000000");
        tap(step(register, "inputCodeFragment", R.id.next_step_button));
        waitToast("验证码输入错误,请重新输入");
        TextView again = step(register, "inputCodeFragment", R.id.sendCode_again);
        // Asking again sends a new code and starts a countdown whose text ends with the
        // seconds-left suffix.
        tap(again);
        waitToast("验证码已发送,请注意查收");
        assertTrue(again.getText().toString().endsWith("秒后可重发"));
    }

    /** A second gesture unlike the first is refused; repeating the first then completes the step. */
    @Test
    public void gestureMismatch() {
        RegisterActivity register = openRegister();
        CustomLockView pad = toGestureStep(register, "13700000004");
        // 0, 1, 2 is the top row; 0, 1, 5 differs from it only at the last point.
        draw(pad, 0, 1, 2);
        draw(pad, 0, 1, 5);
        assertEquals("两次输入不一致！\n请重新设置手势密码。", text(register, R.id.tvWarn));
        // A mismatch must not advance: no bind offer may appear among all the dialogs shown so
        // far.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof QuackBindDialog));
        // This third draw is compared with the first, which the pad keeps after the mismatch.
        draw(pad, 0, 1, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuackBindDialog);
    }
}
