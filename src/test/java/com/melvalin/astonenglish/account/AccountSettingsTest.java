/*
 * Robolectric tests for the account and settings screens. They cover changing the password,
 * binding a phone, binding and unbinding QQ and WeChat, the profile and school picker,
 * parental-control gestures, the share record and an expired session. Each test logs in against
 * the stub server, opens a screen, and drives its views and dialogs with the helpers inherited
 * from AccountTest. It then checks both what the screen shows and what the server stored, read
 * back through post or postAuth. Screens started for a result are answered by hand with answer,
 * because Robolectric records them instead of running them.
 */
package com.melvalin.astonenglish.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.DatePicker;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.BoundAccountActivity;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.PatriarchControlActivity;
import com.melvalin.astonenglish.ui.acitivty.PersonalInfoActivity;
import com.melvalin.astonenglish.ui.acitivty.PhoneBindActivity;
import com.melvalin.astonenglish.ui.acitivty.QQBindActivity;
import com.melvalin.astonenglish.ui.acitivty.RevisePasswordActivity;
import com.melvalin.astonenglish.ui.acitivty.SchoolSelectActivity;
import com.melvalin.astonenglish.ui.acitivty.SetActivity;
import com.melvalin.astonenglish.ui.acitivty.WXBindActivity;
import com.melvalin.astonenglish.ui.bean.ReadPersonalInfoBean;
import com.melvalin.astonenglish.ui.fragment.HomeFragment;
import com.melvalin.astonenglish.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.xwalk.core.XWalkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsTest extends AccountTest {
    /** A WeChat share's answer (type 2, ERR_OK) as the WeChat client hands it back. */
    static class ShareResp extends BaseResp {
        public int getType() {
            return 2;
        }
    }

    /** Hands the screen's last started-for-result screen's answer back to it. */
    private static void answer(Activity screen, Intent data) {
        // getNextStartedActivityForResult takes the oldest unanswered request off the shadow's
        // queue, so calls answer pending requests in the order they were made. receiveResult then
        // calls onActivityResult with that request's code and RESULT_OK.
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    private static void confirmDialog() {
        // Taps the confirm area of the most recently shown dialog, so it must follow the action
        // that opened that dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.determine_layout));
    }

    /** Settings → change password; a mistyped repeat is refused, then the new password holds. */
    @Test
    public void changePassword() throws Exception {
        // A fresh number is registered through the code, check and register calls. This leaves the
        // seed user's password unchanged for the other tests that share the server.
        post("Confirmation/phone_code", "telephone", "13700000007");
        post("Confirmation/zc_judge", "telephone", "13700000007", "telephone_code", server.phoneCode("13700000007"));
        post("Personal/register", "telephone", "13700000007", "password", "abc123", "matrix", "0,1,2", "name", "Amy");
        login("13700000007", "abc123");
        tap(start(SetActivity.class), R.id.set_new_psw_layout);
        RevisePasswordActivity revise = follow(RevisePasswordActivity.class);
        type(revise, R.id.old_psw, "abc123");
        // The done action is found by position, as the third child of the title bar.
        View done = ((ViewGroup) revise.findViewById(R.id.my_title_bar)).getChildAt(2);
        // Only the old password is filled in, so this first tap is refused with a prompt for a
        // password.
        tap(done);
        assertEquals("请输入密码", toast());
        type(revise, R.id.new_psw, "xyz789");
        type(revise, R.id.determine_psw, "xyz788");
        // The repeat differs from the new password by one character, so the screen refuses it with
        // the mismatch toast.
        tap(done);
        assertEquals("两次输入新密码不一致，请重新输入", toast());
        type(revise, R.id.determine_psw, "xyz789");
        tap(done);
        waitFor(revise::isFinishing);
        // Logging in on the server with the new password yields a result object, which shows the
        // change was saved.
        assertTrue(post("Personal/user_login", "username", "13700000007", "password", "xyz789", "code", "test-device")
                .get("result").isJsonObject());
    }

    /** The bound accounts; QQ and WeChat bind through their clients, then unbind. */
    @Test
    public void boundAccounts() throws Exception {
        loginSeed();
        tap(start(SetActivity.class), R.id.bound_account_layout);
        BoundAccountActivity bound = follow(BoundAccountActivity.class);
        // The account text appearing means the bound-account data has loaded.
        waitFor(() -> "gg10001".equals(text(bound, R.id.gua_text)));
        assertEquals("13800000000", text(bound, R.id.phone_number_text));
        assertEquals("tom@example.com", text(bound, R.id.mailbox_text));
        // With neither client installed, both rows refuse with a toast instead of binding.
        tap(bound, R.id.qq_number_layout);
        assertEquals("您还未安装QQ客户端", toast());
        tap(bound, R.id.wechat_number_layout);
        assertEquals("您还未安装微信客户端", toast());
        // After signInQQ from AccountTest, tapping the QQ row binds, and the row turns to the
        // bound text.
        signInQQ("QQ77B3E1C9", "qqtoken-77b3-e1c95d20", "跳跳虎");
        tap(bound, R.id.qq_number_layout);
        waitFor(() -> "已绑定".equals(text(bound, R.id.qq_number_text)));
        install(WXAPIFactory.PACKAGE);
        tap(bound, R.id.wechat_number_layout);
        // The WeChat login screen, answered with the open id, must finish before the binding toast
        // can be checked.
        waitFor(answerWeChatLogin("oWX91f4a2b7")::isFinishing);
        assertEquals("绑定成功", toast());
        waitFor(() -> "已绑定".equals(text(bound, R.id.wechat_number_text)));
        // Each row pairs a layout with its text view. Both rows go through the same unbind path,
        // and the bind screen's class is chosen by the layout.
        int[][] rows = {{R.id.qq_number_layout, R.id.qq_number_text}, {R.id.wechat_number_layout, R.id.wechat_number_text}};
        for (int[] row : rows) {
            tap(bound, row[0]);
            Activity unbind = row[0] == R.id.qq_number_layout ? follow(QQBindActivity.class) : follow(WXBindActivity.class);
            tap(unbind, R.id.unbind_button);
            confirmDialog();
            waitFor(unbind::isFinishing);
            // The unbind screen's result intent is handed back to the bound list, which then
            // empties that row's text.
            answer(bound, shadowOf(unbind).getResultIntent());
            assertEquals("", text(bound, row[1]));
        }
        JsonObject index = postAuth("Personal/set_index").getAsJsonObject("result");
        // Joining the two fields gives "" only when both bindings are gone on the server.
        assertEquals("", index.get("QQ").getAsString() + index.get("wechat").getAsString());
    }

    /** The first request failed; QQ (its picture unfetchable) and WeChat bound in this visit open their pages. */
    @Test
    public void boundAccountsAfterFailedRequest() throws Exception {
        loginSeed();
        // Pointing Const.URL at the bare host makes the request sent while the screen opens fail.
        // It is restored right after start so that later taps reach the API.
        Const.URL = server.host();
        BoundAccountActivity bound = start(BoundAccountActivity.class);
        Const.URL = server.url();
        waitToast("请求失败");
        install("com.tencent.mobileqq");
        // The sign-in carries a picture URL the server does not serve, so the QQ binding has to go
        // on without the image.
        Tencent.signIn("QQ77B3E1C9", "qqtoken-77b3-e1c95d20", "7776000", "跳跳虎", server.host() + "none.png");
        tap(bound, R.id.qq_number_layout);
        install(WXAPIFactory.PACKAGE);
        tap(bound, R.id.wechat_number_layout);
        waitFor(answerWeChatLogin("oWX91f4a2b7")::isFinishing);
        // Both texts joined must read the bound label twice, which means both bindings worked
        // despite the failed first load.
        waitFor(() -> "已绑定已绑定".equals(text(bound, R.id.qq_number_text) + text(bound, R.id.wechat_number_text)));
        tap(bound, R.id.qq_number_layout);
        // Because the bindings were made in this visit, tapping the rows opens the bind pages
        // rather than binding again.
        follow(QQBindActivity.class);
        tap(bound, R.id.wechat_number_layout);
        follow(WXBindActivity.class);
        // The bindings are removed on the server so the seed user starts unbound in the later
        // tests against the same server.
        postAuth("Personal/delete_binding", "type", "qq");
        postAuth("Personal/delete_binding", "type", "wechat");
    }

    /** Bind a phone with its code, then change (unbind) it. */
    @Test
    public void phoneBindAndChange() throws Exception {
        // This account is logged in by name, and its phone row starts the binding flow.
        login("gg10002", "654321");
        BoundAccountActivity bound = start(BoundAccountActivity.class);
        waitFor(() -> "gg10002".equals(text(bound, R.id.gua_text)));
        tap(bound, R.id.phone_number_layout);
        PhoneBindActivity phone = follow(PhoneBindActivity.class);
        type(phone, R.id.phone_number, "13600000002");
        tap(phone, R.id.send_verificationcode);
        // The code typed next is read from the stub server, which records the code it issued for
        // the number.
        waitToast("验证码已发送,请注意查收");
        type(phone, R.id.input_verificationCode, server.phoneCode("13600000002"));
        tap(phone, R.id.bind_button);
        // Binding asks for confirmation in a dialog before it goes ahead.
        confirmDialog();
        waitFor(phone::isFinishing);
        assertEquals("绑定成功", toast());
        // The bind screen's result goes back to the list, which then shows the new number.
        answer(bound, shadowOf(phone).getResultIntent());
        assertEquals("13600000002", text(bound, R.id.phone_number_text));
        tap(bound, R.id.phone_number_layout);
        PhoneBindActivity change = follow(PhoneBindActivity.class);
        assertEquals("13600000002", text(change, R.id.present_phone));
        tap(change, R.id.change_button);
        confirmDialog();
        // Changing the number unbinds it, and the screen switches to its unbind layout. The server
        // then holds an empty telephone field.
        waitFor(() -> change.findViewById(R.id.unbind_layout).getVisibility() == View.VISIBLE);
        assertEquals("", postAuth("Personal/set_index").getAsJsonObject("result").get("telephone").getAsString());
    }

    /** The profile loads, is edited (sex, birthday, photo, school picker) and saved. */
    @Test
    public void profile() throws Exception {
        loginSeed();
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        // The Chinese name appearing means the profile request has returned.
        waitFor(() -> "小明".equals(text(info, R.id.input_chineseName)));
        tap(info, R.id.input_childSex);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.girl_layout));
        tap(info, R.id.input_childBirthday);
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker);
        NumberPicker year = (NumberPicker) picker.getChildAt(0);
        // NumberPicker.setValue does not call the change listener, so onValueChange is called by
        // hand to move the picker's date.
        year.setValue(2015);
        picker.onValueChange(year, 0, 2015);
        confirmDialog();
        // Only the year is checked, because the rest of the date comes from the picker's defaults.
        assertTrue(text(info, R.id.input_childBirthday).startsWith("2015-"));
        tap(info, R.id.user_photo);
        // The first answer is the gallery pick, which makes the screen start the crop step that
        // the next line answers.
        answer(info, new Intent().setData(Uri.parse("content://media/external/images/1")));
        answer(info, new Intent().putExtra("output", Uri.parse("content://crop/1"))); // a crop app answering with no bitmap
        tap(info, R.id.user_photo);
        answer(info, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // In the second round, the crop answers with an 8×8 bitmap under "data", which the screen
        // takes as the new photo.
        answer(info, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        tap(info, R.id.school_layout);
        SchoolSelectActivity school = follow(SchoolSelectActivity.class);
        ((Spinner) school.findViewById(R.id.province_spinner)).setSelection(1);
        // Each spinner choice reloads the list below it, so the test waits for the new first entry
        // before choosing again.
        waitFor(() -> "广州市".equals(text(school, R.id.city_text)));
        ((Spinner) school.findViewById(R.id.city_spinner)).setSelection(1);
        waitFor(() -> "南山小学".equals(text(school, R.id.region_text)));
        tap(school, R.id.confirm_layout);
        answer(info, shadowOf(school).getResultIntent());
        // The picker's result gives the screen province, city and school joined into one text.
        assertEquals("广东省深圳市南山小学", text(info, R.id.input_childSchool));
        tap(info, R.id.save_button);
        waitFor(info::isFinishing);
        assertEquals("refreshMe", shadowOf(info.getApplication()).getBroadcastIntents().get(0).getAction());
        JsonObject saved = postAuth("Modification/re_info").getAsJsonObject("result");
        // Sex and school are checked together in one string. The sex is the label the server
        // stored for the girl choice.
        assertEquals("小公主 广东省深圳市南山小学", saved.get("sex").getAsString() + " " + saved.get("school").getAsString());
        // A non-empty picture field shows that the cropped bitmap was uploaded.
        assertFalse(saved.get("u_picture").getAsString().isEmpty());
    }

    /** A city with no schools, then a province with no cities, keep nothing of the earlier picks. */
    @Test
    public void schoolPickerEmptyLists() {
        // The profile data is set straight into DataManager, and Gson's lenient parsing accepts
        // the unquoted names and values. P1 has C1 with one school and C2 with none, and P2 has no
        // cities.
        DataManager.getInstance().setPersonalInfo(new Gson().fromJson("{result:{select:[{province_name:P1,province_city:"
                + "[{city_name:C1,city_school:[{school_name:S1}]},{city_name:C2,city_school:[]}]},{province_name:P2,province_city:[]}]}}",
                ReadPersonalInfoBean.class));
        SchoolSelectActivity school = start(SchoolSelectActivity.class);
        // The screen opens on the first province and city, which shows S1.
        waitFor(() -> "S1".equals(text(school, R.id.region_text)));
        ((Spinner) school.findViewById(R.id.city_spinner)).setSelection(1);
        waitFor(() -> "C2".equals(text(school, R.id.city_text)));
        // Choosing the empty city clears the school text instead of keeping S1.
        assertEquals("", text(school, R.id.region_text));
        ((Spinner) school.findViewById(R.id.province_spinner)).setSelection(1);
        waitFor(() -> "P2".equals(text(school, R.id.province_text)));
        // The province with no cities leaves the city spinner empty and both lower texts blank.
        assertEquals(0, ((Spinner) school.findViewById(R.id.city_spinner)).getCount());
        assertEquals("", text(school, R.id.city_text) + text(school, R.id.region_text));
    }

    /** Settings → parental control; a wrong gesture is refused, the right one sets the time limit. */
    @Test
    public void parentalControl() throws Exception {
        loginSeed();
        tap(start(SetActivity.class), R.id.parent_control_layout);
        PatriarchControlActivity control = follow(PatriarchControlActivity.class);
        // The drawing area is taken from the fragment tagged "parentControlFragment". The pattern
        // 0,1,2 does not match the stored gesture.
        draw(step(control, "parentControlFragment", R.id.cl), 0, 1, 2);
        waitToast("手势密码绘制错误,请重新绘制");
        // The pattern 0,1,2,5,8 is accepted, which moves the flow on to the timing step.
        draw(step(control, "parentControlFragment", R.id.cl), 0, 1, 2, 5, 8);
        waitToast("密码绘制正确");
        tap(step(control, "timingFragment", R.id.sixty_button));
        tap(step(control, "timingFragment", R.id.determine_button));
        waitFor(control::isFinishing);
        // The 60 choice is kept under "tag" in the "saveState" preferences.
        assertEquals("60", context().getSharedPreferences("saveState", 0).getString("tag", ""));
    }

    /** Turned (recreated) on the password step, the screen goes on from it; a pattern the server refuses is not taken as set. */
    @Test
    public void parentalControlRecreated() throws Exception {
        login("13900000000", "123456");
        // setup() runs the whole create-to-resume path, so the screen can then be recreated as on
        // a rotation.
        ActivityController<PatriarchControlActivity> screen = Robolectric.buildActivity(PatriarchControlActivity.class).setup();
        tap(step(screen.get(), "parentControlFragment", R.id.forgot_gesture_button));
        // recreate() destroys the activity and rebuilds it from its saved state. Both fragments
        // come back, so the flow goes on from the password step.
        PatriarchControlActivity control = screen.recreate().get();
        assertEquals(2, control.getSupportFragmentManager().getFragments().size());
        type(step(control, "pswFragment", R.id.input_psw), "123456");
        tap(step(control, "pswFragment", R.id.determine_button));
        waitFor(() -> control.getSupportFragmentManager().findFragmentByTag("setGesturePsw") != null);
        // Breaking the session after the password step makes the server refuse the new pattern.
        context().getSharedPreferences("sessionId", 0).edit().putString("session", "gone").commit();
        // The pattern is drawn twice, once to set it and once to confirm it.
        draw(step(control, "setGesturePsw", R.id.cl), 3, 4, 5);
        draw(step(control, "setGesturePsw", R.id.cl), 3, 4, 5);
        waitToast("登录已过期,请重新登录");
        // No timing step is added after the refusal.
        assertNull(control.getSupportFragmentManager().findFragmentByTag("GestureToTiming"));
    }

    /** A forgotten gesture is reset after the login password (wrong one refused). */
    @Test
    public void forgotGesture() throws Exception {
        login("13900000000", "123456");
        PatriarchControlActivity control = start(PatriarchControlActivity.class);
        tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
        // This password is one digit off from the login password.
        type(step(control, "pswFragment", R.id.input_psw), "123455");
        tap(step(control, "pswFragment", R.id.determine_button));
        waitToast("密码输入错误,请重新输入");
        type(step(control, "pswFragment", R.id.input_psw), "123456");
        tap(step(control, "pswFragment", R.id.determine_button));
        waitFor(() -> control.getSupportFragmentManager().findFragmentByTag("setGesturePsw") != null);
        draw(step(control, "setGesturePsw", R.id.cl), 3, 4, 5);
        draw(step(control, "setGesturePsw", R.id.cl), 3, 4, 5);
        waitFor(() -> control.getSupportFragmentManager().findFragmentByTag("GestureToTiming") != null);
        // Checking 3,4,5 on the server gives status 1. This is the same comma form that
        // OkHttpUtils.formValue makes from an int[].
        assertEquals(1, postAuth("Parents/check", "matrix", "3,4,5").getAsJsonObject("result").get("status").getAsInt());
    }

    /** Leaving the password step, then the gesture step, while its request is pending ends quietly there. */
    @Test
    public void forgotGestureLeftWhilePending() throws Exception {
        login("13900000000", "123456");
        PatriarchControlActivity control = start(PatriarchControlActivity.class);
        tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
        type(step(control, "pswFragment", R.id.input_psw), "123456");
        // performClick sends the check without running the looper, so the request is still pending
        // when back is pressed.
        step(control, "pswFragment", R.id.determine_button).performClick();
        control.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Waiting for the loading dialog to close lets the late reply arrive. next() being null
        // shows that the reply started no screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
        // The flow starts again from the gesture screen, and this time it completes the password
        // step.
        tap(step(control, "parentControlFragment", R.id.forgot_gesture_button));
        type(step(control, "pswFragment", R.id.input_psw), "123456");
        tap(step(control, "pswFragment", R.id.determine_button));
        waitFor(() -> control.getSupportFragmentManager().findFragmentByTag("setGesturePsw") != null);
        draw(step(control, "setGesturePsw", R.id.cl), 3, 4, 5);
        draw(step(control, "setGesturePsw", R.id.cl), 3, 4, 5);
        // Back is pressed again while the new gesture is being saved. Once the dialog closes, no
        // timing step may appear.
        control.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(control.getSupportFragmentManager().findFragmentByTag("GestureToTiming"));
    }

    /** Home's activity share to WeChat, answered OK by WeChat, is recorded as "活动分享", then said so. */
    @Test
    public void shareRecord() throws Exception {
        login("13900000000", "123456");
        install(WXAPIFactory.PACKAGE);
        // The main screen's web view exposes the "AstonShare" bridge. The next line calls its
        // method directly, as the page's script would, which opens the share dialog.
        XWalkView web = start(MainActivity.class).findViewById(R.id.xwalkWebView);
        ((HomeFragment.JsObject) web.getJavascriptInterface("AstonShare")).ActivityShare("http://a.example/p", "x");
        // Per the test's description, clicking the first grid item starts the WeChat share.
        ShadowDialog.getLatestDialog().<GridView>findViewById(R.id.share_gridView).performItemClick(null, 0, 0);
        // WeChat's answer is simulated by starting the entry screen with a ShareResp in its
        // extras.
        WXEntryActivity entry = start(WXEntryActivity.class,
                new Intent(context(), WXEntryActivity.class).putExtra(WXAPIFactory.EXTRA_RESP, new ShareResp()));
        waitToast("分享成功");
        assertTrue(entry.isFinishing());
        // status stays "" when no task has that name, so an absent task fails the assertion.
        String status = "";
        for (JsonElement task : postAuth("Other/task_list").getAsJsonObject("result").getAsJsonArray("task_list")) {
            if ("活动分享".equals(task.getAsJsonObject().get("act_name").getAsString())) {
                status = task.getAsJsonObject().get("status").getAsString();
            }
        }
        assertEquals("可领取", status);
    }

    /** An unknown session: the profile says the login expired and opens the login screen. */
    @Test
    public void expiredSession() {
        // No login is done here. The unknown session value makes the server treat the session as
        // expired.
        context().getSharedPreferences("sessionId", 0).edit().putString("session", "gone").commit();
        start(PersonalInfoActivity.class);
        waitToast("登录已过期,请重新登录");
        // next() gives the next started screen, which must be the login screen.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
