/*
 * Checks each job of the Mine tab by driving its screens with Robolectric against the test server:
 * the profile summary, the medal wall and its popup, and the rank list and its popup. It also
 * covers badge tasks, coin packs, Alipay and WeChat recharges, converting badges to coins, and
 * collections. Expected values come either from the server's own replies, fetched with post, or
 * from the seeded data. Inherited helpers such as openMine, tab, tap and swipeUp carry the
 * navigation, and payScreen adds the shared setup of a recharge screen.
 */
package com.melvalin.astonenglish.mine;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.AchievementDialog;
import com.melvalin.astonenglish.custom.CommonDialog;
import com.melvalin.astonenglish.custom.HadAchievedDialog;
import com.melvalin.astonenglish.custom.RechargeSuccessDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.LoadUrlActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.MyAchievementActivity;
import com.melvalin.astonenglish.ui.acitivty.MyCollectionActivity;
import com.melvalin.astonenglish.ui.acitivty.PayActivity;
import com.melvalin.astonenglish.ui.acitivty.RechargeActivity;
import com.melvalin.astonenglish.ui.acitivty.RechargeCenterActivity;
import com.melvalin.astonenglish.ui.acitivty.VoucherCenterActivity;
import com.melvalin.astonenglish.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the Mine tab, through the app's screens. */
public class MineJobsTest extends MineTest {

    /** Mine shows the name, coins, badges and the internal-student logo from users_message. */
    @Test
    public void e1ProfileSummary() throws Exception {
        // Expected counts come from a fresh users_message call with the stored session rather than
        // from fixed numbers.
        View mine = openMine();
        JsonObject me = post("Personal/users_message", "sessionId",
                context().getSharedPreferences("sessionId", 0).getString("session", "")).getAsJsonObject("result");
        assertEquals(me.get("gold_count").getAsString() + "枚呱呱币", text(mine, R.id.cawCoin_number));
        assertEquals(me.get("badge_count").getAsString() + "枚呱呱徽章", text(mine, R.id.emblem_number));
        // The brand logo must be visible for the seed account, the internal-student case.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.user_icon_brand_logo).getVisibility());
    }

    /** Page 4 shows the medal wall from the user's records; an upward swipe opens the popup. */
    @Test
    public void e2MedalWall() throws Exception {
        // Page index 3 of the Mine pager holds the medal wall.
        View page = tab(openMine(), android.R.id.tabhost, 3, R.id.viewpager).findViewById(R.id.achieveMedal_layout);
        // The grids fill only after the records arrive, so the wait is on the adapter being set.
        waitFor(() -> ((AdapterView<?>) page.findViewById(R.id.achievement_gridView)).getAdapter() != null);
        // Cells are read in grid order, one level label per medal: 2 in the first grid plus 12 in
        // the second, fourteen medals in all.
        assertEquals("lv1,lv1", cells(page.findViewById(R.id.achievement_gridView_one)));
        assertEquals("lv1,lv1,lv1,lv1,lv1,max,max,lv1,lv2,lv1,lv1,lv1", cells(page.findViewById(R.id.achievement_gridView)));
        // An upward swipe on the page launches the achievement popup.
        swipeUp(page);
        assertEquals(MyAchievementActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The popup counts the medals at max and opens each medal's dialog. */
    @Test
    public void e3MedalPopup() throws Exception {
        // The popup is started directly after logging in, without going through Mine.
        login(SEED_USER, SEED_PASSWORD, "");
        MyAchievementActivity popup = start(MyAchievementActivity.class, new Intent(context(), MyAchievementActivity.class));
        View grid = popup.findViewById(R.id.my_achievement_viewpager).findViewById(R.id.achievement_gridView);
        // Both the grid adapter and the study-time figure must be loaded before tapping, so the
        // taps act on loaded data.
        waitFor(() -> ((AdapterView<?>) grid).getAdapter() != null
                && text(popup.getWindow().getDecorView(), R.id.total_study_time).equals("2"));
        // Cell 5 is a medal at max and opens the earned-medal dialog; cell 0 is still at lv1 and
        // opens the progress dialog.
        tapItem(grid, 5);
        Dialog earned = ShadowDialog.getLatestDialog();
        assertTrue(earned instanceof HadAchievedDialog);
        assertEquals("捕星狂人", text(earned.getWindow().getDecorView(), R.id.title_name));
        // The first dialog's button is tapped before the next cell, so the latest dialog then
        // belongs to cell 0.
        tap(earned.findViewById(R.id.go_and_see_button));
        tapItem(grid, 0);
        Dialog open = ShadowDialog.getLatestDialog();
        assertTrue(open instanceof AchievementDialog);
        assertEquals("已学完1个单元", text(open.getWindow().getDecorView(), R.id.had_study_text));
    }

    /** The rank tab shows the user's row and everyone's, kept for later; a swipe opens the rank popup. */
    @Test
    public void e4RankList() throws Exception {
        // Two nested tab hosts: Mine's page 3, then tab 1 of the achievement view, which holds the
        // rank list.
        View achievement = tab(openMine(), android.R.id.tabhost, 3, R.id.viewpager).findViewById(R.id.my_achievement_layout);
        View page = tab(achievement, R.id.tabhost, 1, R.id.my_achievement_viewpager).findViewById(R.id.rankList_layout);
        // The user's own row shows rank 1, and the full list has three rows.
        waitFor(() -> text(page, R.id.name).equals("小明"));
        assertEquals("1", text(page, R.id.ranking_text));
        assertEquals(3, ((AdapterView<?>) page.findViewById(R.id.ranklist_lv)).getAdapter().getCount());
        // The rank reply is also kept in the RankList preferences.
        assertTrue(context().getSharedPreferences("RankList", 0).getString("rankList", "").contains("小明"));
        swipeUp(page);
        // The swipe opens the popup with isRank true, so it shows the rank tab.
        assertTrue(next().getBooleanExtra("isRank", false));
    }

    /** The rank popup toggles nationwide and the user's city, and a pull reloads. */
    @Test
    public void e5RankPopup() throws Exception {
        login(SEED_USER, SEED_PASSWORD, "北京市");
        // The popup takes the city from the okLocation preferences, so it is committed before the
        // popup starts.
        context().getSharedPreferences("okLocation", 0).edit().putString("location", "北京市").commit();
        MyAchievementActivity popup = start(MyAchievementActivity.class,
                new Intent(context(), MyAchievementActivity.class).putExtra("isRank", true));
        View page = popup.findViewById(R.id.my_achievement_viewpager);
        PullToRefreshListView list = page.findViewById(R.id.ranklist_lv);
        // Nationwide, the list holds three rows.
        waitFor(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getCount() == 3);
        // Toggling once switches to the user's city, showing its name and two rows.
        tap(page.findViewById(R.id.exchange_button));
        assertEquals("北京市", text(page, R.id.city_name));
        waitFor(() -> list.getRefreshableView().getCount() == 2);
        // A pull reloads the city list; the wait also needs the loading dialog gone, and the count
        // stays at two.
        list.pullDownToRefresh();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getRefreshableView().getCount() == 2);
        // Toggling again returns to the three nationwide rows.
        tap(page.findViewById(R.id.exchange_button));
        waitFor(() -> list.getRefreshableView().getCount() == 3);
    }

    /** Badge tasks: a finished task is claimed, Mine's count follows; "做任务" leads to the task. */
    @Test
    public void e6BadgeTasks() throws Exception {
        View mine = openMine();
        tap(mine.findViewById(R.id.emblem_layout));
        View page = follow(VoucherCenterActivity.class).findViewById(R.id.voucher_center_viewPager);
        // The share task is done but unclaimed, the posts task is not done, and the sign-up task
        // is already claimed.
        waitFor(() -> text(page, R.id.activity_share_text).equals("领取"));
        assertEquals("做任务", text(page, R.id.posts_text));
        assertEquals("已领取", text(page, R.id.register_login_text));
        // The badge count is read before claiming, so the change can be checked on both screens.
        int badges = number(page, R.id.emblem_number);
        tap(page.findViewById(R.id.activity_share_button));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming the share task adds 5 badges on this page and on Mine, for example 10 becomes
        // 15.
        assertEquals(badges + 5, number(page, R.id.emblem_number));
        assertEquals((badges + 5) + "枚呱呱徽章", text(mine, R.id.emblem_number));
        // For an unfinished task, the button returns to MainActivity with ToSecondPage set.
        tap(page.findViewById(R.id.posts_button));
        Intent task = next();
        assertEquals(MainActivity.class.getName(), task.getComponent().getClassName());
        assertTrue(task.getBooleanExtra("ToSecondPage", false));
    }

    /** A coin pack, confirmed, opens the pay screen with the balance and the coins it brings. */
    @Test
    public void e7CoinPacks() throws Exception {
        View mine = openMine();
        tap(mine.findViewById(R.id.cawCoin_layout));
        RechargeCenterActivity center = follow(RechargeCenterActivity.class);
        // The recharge center's coin figure must equal the number shown on Mine.
        String coins = String.valueOf(number(mine, R.id.cawCoin_number));
        waitFor(() -> text(center.getWindow().getDecorView(), R.id.coin_number).equals(coins));
        // The eighteen pack asks for confirmation in a CommonDialog before anything starts.
        tap(center.findViewById(R.id.purchase_eighteen_layout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog);
        tap(confirm.findViewById(R.id.determine_layout));
        // The pay screen gets the balance and the pack's 198 coins as extras, and the amount 18 is
        // left in DataManager.
        Intent pay = next();
        assertEquals(RechargeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(coins + "枚呱呱币", pay.getStringExtra("haveCaw"));
        assertEquals("198枚", pay.getStringExtra("cawNumber"));
        assertEquals("18", DataManager.getInstance().getNeedToPay());
    }

    /**
     * Logs in, sets 68 as the amount, opens the pay screen with 300 coins held and 748 to come,
     * then ticks the chosen method and the notice box.
     */
    private static RechargeActivity payScreen(int method) throws Exception {
        login(SEED_USER, SEED_PASSWORD, "");
        DataManager.getInstance().setNeedToPay("68");
        RechargeActivity pay = start(RechargeActivity.class, new Intent(context(), RechargeActivity.class)
                .putExtra("haveCaw", "300枚呱呱币").putExtra("cawNumber", "748枚"));
        // Ticking waits until the screen's loading dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((CheckBox) pay.findViewById(method)).setChecked(true);
        ((CheckBox) pay.findViewById(R.id.notice_checkbox)).setChecked(true);
        return pay;
    }

    /** Alipay: the stand-in leaves the order unpaid; paid (set by the test) the balance rises. */
    @Test
    public void e8PayByAlipay() throws Exception {
        RechargeActivity pay = payScreen(R.id.zfb_checkbox);
        tap(pay.findViewById(R.id.immediate_payment_button));
        // The first payment fails with no prepared answer, and the balance stays at 300.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("300枚呱呱币", text(pay.getWindow().getDecorView(), R.id.have_caw_number));
        // The next payment call receives the answer given here, and the same button is pressed
        // again.
        PayTask.answerNext("9000", "支付成功");
        tap(pay.findViewById(R.id.immediate_payment_button));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog);
        // 300 held plus 748 bought gives 1048, shown on screen and kept in DataManager as the coin
        // value to refresh.
        assertEquals("1048枚呱呱币", text(pay.getWindow().getDecorView(), R.id.have_caw_number));
        assertEquals("1048", DataManager.getInstance().getRefreshCoin());
    }

    /** WeChat: the pay request is sent; only a paid answer from WeChat raises the balance. */
    @Test
    public void e9PayByWeChat() throws Exception {
        RechargeActivity pay = payScreen(R.id.weChat_checkbox);
        tap(pay.findViewById(R.id.immediate_payment_button));
        Application app = (Application) context();
        // The WeChat route launches PayActivity instead of answering at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // PayActivity is finishing right after setup, and the order kept in DataManager has a
        // prepay id starting with wx.
        assertTrue(follow(PayActivity.class).isFinishing());
        assertTrue(DataManager.getInstance().getOrderInfo().orderInfo.getPrepayid().startsWith("wx"));
        PayResp answer = new PayResp();
        // The answer comes back as a PayResp extra on WXPayEntryActivity, and the same intent is
        // started twice with different codes.
        Intent back = new Intent(app, WXPayEntryActivity.class).putExtra(WXAPIFactory.EXTRA_RESP, answer);
        // A code of -2 ends in the failure toast.
        answer.errCode = -2;
        start(WXPayEntryActivity.class, back);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Code 0, once queued work has run, raises the balance on the still-open pay screen to
        // 1048 and shows the success dialog.
        answer.errCode = 0;
        start(WXPayEntryActivity.class, back);
        idle();
        assertEquals("1048枚呱呱币", text(pay.getWindow().getDecorView(), R.id.have_caw_number));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog);
    }

    /** Badges become coins; the badge count is asked again and Mine reloads. */
    @Test
    public void e10ConvertBadges() throws Exception {
        View mine = openMine();
        tap(mine.findViewById(R.id.emblem_layout));
        // Tab 2 of the voucher center is the conversion page.
        View page = tab(follow(VoucherCenterActivity.class).getWindow().getDecorView(), R.id.tabhost, 2,
                R.id.voucher_center_viewPager);
        // On this page cawCoin_number shows the badge count, which is why the next line compares
        // it with Mine's badge figure.
        int badges = number(page, R.id.cawCoin_number), coins = number(mine, R.id.cawCoin_number);
        assertEquals(badges, number(mine, R.id.emblem_number));
        ((EditText) page.findViewById(R.id.input_caw_number)).setText("5");
        // Converting 5 badges drops the page's count by 5 and, after Mine reloads, raises Mine's
        // coins by 5; for example, 20 badges and 300 coins become 15 and 305.
        tap(page.findViewById(R.id.convert_button));
        waitFor(() -> number(page, R.id.cawCoin_number) == badges - 5);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> number(mine, R.id.cawCoin_number) == coins + 5);
    }

    /** Page 2 lists the collected activities and posts; a swipe opens the collection popup. */
    @Test
    public void e11Collections() throws Exception {
        // Page index 1 of the Mine pager holds the collections.
        View page = tab(openMine(), android.R.id.tabhost, 1, R.id.viewpager).findViewById(R.id.my_collection_viewpager);
        AdapterView<?> activities = page.findViewById(R.id.activity_listView);
        AdapterView<?> posts = page.findViewById(R.id.post_listView);
        waitFor(() -> activities.getAdapter() != null && posts.getAdapter() != null);
        // The first activity row is built straight from the adapter to read its title.
        assertEquals("春季朗读比赛", text(activities.getAdapter().getView(0, null, activities), R.id.collection_title));
        assertEquals(1, posts.getAdapter().getCount());
        // Swiping up from the activities part opens the popup on tab 0; e12 swipes from the posts
        // part and gets tab 1.
        swipeUp(page.findViewById(R.id.activity_layout));
        assertEquals(0, follow(MyCollectionActivity.class).<TabHost>findViewById(R.id.tabhost).getCurrentTab());
    }

    /** The posts popup opens a post's page with the user id. */
    @Test
    public void e12CollectionPopups() throws Exception {
        View page = tab(openMine(), android.R.id.tabhost, 1, R.id.viewpager).findViewById(R.id.my_collection_viewpager);
        AdapterView<?> posts = page.findViewById(R.id.post_listView);
        waitFor(() -> posts.getAdapter() != null);
        swipeUp(page.findViewById(R.id.post_layout));
        MyCollectionActivity popup = follow(MyCollectionActivity.class);
        assertEquals(1, popup.<TabHost>findViewById(R.id.tabhost).getCurrentTab());
        // Tapping the first collected post opens LoadUrlActivity with the post page's address,
        // carrying the user id, and with the post title.
        tapItem(popup.findViewById(R.id.my_collection_viewpager).findViewById(R.id.post_listView), 0);
        Intent open = next();
        assertEquals(LoadUrlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://admin.learning-server.example/aston/html/post_7.html?userid=10001", open.getStringExtra("url"));
        assertEquals("我家宝贝的英语小故事", open.getStringExtra("title"));
    }
}
