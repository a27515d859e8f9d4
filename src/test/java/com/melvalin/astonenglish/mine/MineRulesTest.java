/*
 * Runs the Mine tab's rules against the test server, using the helpers of MineTest. It covers
 * medal levels and the popup's count of maxed medals, touches that must not open a screen, the
 * stored rank list being refreshed, the rank page's location notice, badge tasks and conversion in
 * the voucher center, and collection lists emptying. DataManager is reset before every test, so
 * each test signs a user in first, either directly or through openMine. Server-backed results are
 * polled with waitFor, because they arrive after the gesture's looper idle.
 */
package com.melvalin.astonenglish.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.AchievementDialog;
import com.melvalin.astonenglish.custom.ErrorNoticeDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.MyAchievementActivity;
import com.melvalin.astonenglish.ui.acitivty.MyCollectionActivity;
import com.melvalin.astonenglish.ui.acitivty.VoucherCenterActivity;
import com.melvalin.astonenglish.ui.bean.AchieveShowBean;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Mine tab's jobs rest on. */
public class MineRulesTest extends MineTest {

    /** Each medal's level follows its own status bands; the popup counts the medals at max. */
    @Test
    public void medalLevelsFollowStatuses() throws Exception {
        // The popup is started with a stored session, so the seed user signs in before the bean is
        // set.
        login(SEED_USER, SEED_PASSWORD, "");
        // Each medal takes two format arguments, status then description, so the bean below needs
        // eighteen arguments in medal order.
        String medal = "{status:'%s',description:'%s',content:'c'}";
        // Keys are unquoted and strings use single quotes, a relaxed form that Gson's fromJson
        // accepts when reading a String.
        String bean = "{info:'成功',result:{word:" + medal + ",time:" + medal + ",course:" + medal + ",story:" + medal
                + ",sentence:" + medal + ",remember:" + medal + ",mysterious:" + medal + ",information:" + medal
                + ",sign:" + medal + "}}";
        // Pairs in order: word 176, time 34, course 22, story 3, sentence 59, remember 25,
        // mysterious 0, information 0 with "100%", sign 45. The popup is expected to build its
        // grids from this bean.
        DataManager.getInstance().setAchieveBean(new Gson().fromJson(String.format(bean,
                "176", "", "34", "", "22", "", "3", "", "59", "", "25", "已学习", "0", "已学习", "0", "100%", "45", ""),
                AchieveShowBean.class));
        MyAchievementActivity popup = start(MyAchievementActivity.class, new Intent(context(), MyAchievementActivity.class));
        View page = popup.findViewById(R.id.my_achievement_viewpager);
        // The first grid holds two cells and the second twelve, read through their item maps by
        // cells.
        assertEquals("max,lv4", cells(page.findViewById(R.id.achievement_gridView_one)));
        assertEquals("max,lv2,lv1,max,lv1,lv1,lv1,max,max,lv3,lv1,lv1", cells(page.findViewById(R.id.achievement_gridView)));
        // The count of cells reading "max" is one in the first grid plus four in the second, at
        // positions 0, 3, 7 and 8, which gives 5.
        assertEquals("5", text(popup.getWindow().getDecorView(), R.id.total_study_time));
        // Position 4 of the second grid reads "lv1", so the dialog it opens is one for a medal
        // below max.
        tapItem(page.findViewById(R.id.achievement_gridView), 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AchievementDialog);
        assertEquals("你的用时有点长，还需要多加练习，加油哦！", text(dialog.getWindow().getDecorView(), R.id.had_study_text));
        // Times right at a band's edge (remember 35, mysterious 20) are earned, as a tap on them says.
        DataManager.getInstance().setAchieveBean(new Gson().fromJson(String.format(bean,
                "176", "", "34", "", "22", "", "3", "", "59", "", "35", "已学习", "20", "已学习", "0", "100%", "45", ""),
                AchieveShowBean.class));
        // A fresh activity is started, so the grids are rebuilt from the replaced bean.
        page = start(MyAchievementActivity.class, new Intent(context(), MyAchievementActivity.class))
                .findViewById(R.id.my_achievement_viewpager);
        // Only remember (25 to 35) and mysterious (0 to 20) changed, and exactly two cells move
        // from lv1 to max, at positions 5 and 6.
        assertEquals("max,lv2,lv1,max,lv1,max,max,max,max,lv3,lv1,lv1", cells(page.findViewById(R.id.achievement_gridView)));
    }

    /** A plain tap, with no move, opens nothing on the medal wall, the rank list or the collections; a rank row still gets it. */
    @Test
    public void plainTapOpensNothing() throws Exception {
        // The start of MainActivity itself queues an intent, so the queue is cleared before the
        // presses are checked.
        View mine = openMine();
        shadowOf((Application) context()).clearNextStartedActivities();
        View achievement = tab(mine, android.R.id.tabhost, 3, R.id.viewpager).findViewById(R.id.my_achievement_layout);
        // The press has a down and an up at one point and no move, which the layout must not treat
        // as a swipe.
        press(achievement.findViewById(R.id.achieveMedal_layout));
        // next pops the queue, so null means the press started no activity.
        assertNull(next());
        View ranks = tab(achievement, R.id.tabhost, 1, R.id.my_achievement_viewpager).findViewById(R.id.rankList_layout);
        press(ranks);
        assertNull(next());
        AdapterView<?> rows = ranks.findViewById(R.id.ranklist_lv);
        // Rows come from a server reply, so the test waits for at least one child before touching
        // it.
        waitFor(() -> rows.getChildCount() > 0);
        List<Integer> tapped = new ArrayList<>();
        // The app's own row handler is replaced, so the assertion checks only that the touch
        // reaches the list's item click.
        rows.setOnItemClickListener((list, row, position, id) -> tapped.add(position));
        // The y value is one pixel below the first row's top, so the touch lands inside row 0
        // whatever the row height is.
        press(rows, 10, rows.getChildAt(0).getTop() + 1);
        // The list handles a click after the up event, so the looper runs a second ahead for that
        // delayed work to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[0]", tapped.toString());
        View collections = tab(mine, android.R.id.tabhost, 1, R.id.viewpager);
        press(collections.findViewById(R.id.activity_layout));
        assertNull(next());
        press(collections.findViewById(R.id.post_layout));
        assertNull(next());
    }

    /** A stored ranking, here another user's, is still asked for again and replaced by the user's own. */
    @Test
    public void storedRankRefreshed() throws Exception {
        // Another user's ranking is stored under the "RankList" file and the "rankList" key;
        // commit writes it synchronously, before Mine opens.
        context().getSharedPreferences("RankList", 0).edit().putString("rankList",
                "{info:'成功',result:{my:{id:2,name:'小红',award:'0',score:'0'},all:[]}}").commit();
        View achievement = tab(openMine(), android.R.id.tabhost, 3, R.id.viewpager).findViewById(R.id.my_achievement_layout);
        View page = tab(achievement, R.id.tabhost, 1, R.id.my_achievement_viewpager).findViewById(R.id.rankList_layout);
        // This passes only once the displayed name has become the seed user's, so the stored entry
        // must have been asked for again and replaced.
        waitFor(() -> text(page, R.id.name).equals("小明"));
    }

    /** A user with no location gets the notice instead of a city list. */
    @Test
    public void cityRankNeedsLocation() throws Exception {
        // The empty address signs in an account whose server-side location is empty.
        login(SEED_USER, SEED_PASSWORD, "");
        // A local location is stored anyway, so the notice must follow the account's empty address
        // and not this preference.
        context().getSharedPreferences("okLocation", 0).edit().putString("location", "北京市").commit();
        View page = start(MyAchievementActivity.class, new Intent(context(), MyAchievementActivity.class)
                .putExtra("isRank", true)).findViewById(R.id.my_achievement_viewpager);
        tap(page.findViewById(R.id.exchange_button));
        // The dialog follows a server reply, so the test polls for it instead of reading it right
        // after the tap.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorNoticeDialog);
        assertEquals("您账号的地理位置为空，请重新登录允许地理位置授权。",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.need_text));
    }

    /**
     * Signs in, opens the voucher center with the emblem extra, and returns its pager once the
     * share task's text shows the claim label, which means the task rows have loaded.
     */
    private static View badgePage() throws Exception {
        login(SEED_USER, SEED_PASSWORD, "");
        View page = start(VoucherCenterActivity.class, new Intent(context(), VoucherCenterActivity.class)
                .putExtra("emblem", true)).findViewById(R.id.voucher_center_viewPager);
        waitFor(() -> text(page, R.id.activity_share_text).equals("领取"));
        return page;
    }

    /** A claimed task stays claimed: its row is shut and a new visit shows it claimed, count unchanged. */
    @Test
    public void taskClaimedOnce() throws Exception {
        View page = badgePage();
        // The expected count after claiming the online test task is the held count plus 8; for
        // example, 305 held gives 313.
        int badges = number(page, R.id.emblem_number) + 8;
        tap(page.findViewById(R.id.online_test_button));
        waitFor(() -> number(page, R.id.emblem_number) == badges);
        assertEquals("已领取", text(page, R.id.online_test_text));
        assertFalse(page.findViewById(R.id.online_test_button).isEnabled());
        // Toasts are reset so that the final count covers only the second tap and the revisit.
        ShadowToast.reset();
        // performClick runs a set click listener even on a disabled view, so this also checks that
        // the app ignores a second claim.
        tap(page.findViewById(R.id.online_test_button));
        // A fresh visit signs in again and reloads the page from the server, so the claim must
        // have been stored there.
        View again = badgePage();
        assertEquals(badges, number(again, R.id.emblem_number));
        assertEquals("已领取", text(again, R.id.online_test_text));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Converting more badges than held is refused with the server's reason; nothing changes. */
    @Test
    public void convertMoreThanHeld() throws Exception {
        View page = badgePage();
        // The tab host sits outside the pager, so it is found from the root view; tab 2 holds the
        // conversion form.
        tap(((android.widget.TabHost) page.getRootView().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2));
        // The count is read after the tab switch, so the request below is exactly one badge more
        // than held.
        int badges = number(page, R.id.emblem_number);
        String shown = text(page, R.id.cawCoin_number);
        ((EditText) page.findViewById(R.id.input_caw_number)).setText(String.valueOf(badges + 1));
        tap(page.findViewById(R.id.convert_button));
        // The refusal arrives as a toast after the server replies, so the test polls for its text.
        waitFor(() -> "呱呱徽章不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, text(page, R.id.cawCoin_number));
        // A new page from the server must still show the count held before the refused request.
        assertEquals(badges, number(badgePage(), R.id.emblem_number));
    }

    /**
     * A list counts as emptied only when it has no items (a null or empty adapter) and its empty
     * view exists and is visible; items alone or a hidden notice fail.
     */
    private static boolean emptied(AdapterView<?> list) {
        return (list.getAdapter() == null || list.getAdapter().isEmpty())
                && list.getEmptyView() != null && list.getEmptyView().getVisibility() == View.VISIBLE;
    }

    /** Collections removed on their pages, as the server now answers none, leave every list empty. */
    @Test
    public void emptiedCollections() throws Exception {
        View mine = openMine();
        // Tab 1 of Mine's tab host shows the collections pager.
        View page = tab(mine, android.R.id.tabhost, 1, R.id.viewpager).findViewById(R.id.my_collection_viewpager);
        // The seed user has items in both lists, and both must arrive before their bean is
        // captured.
        waitFor(() -> ((AdapterView<?>) page.findViewById(R.id.activity_listView)).getCount() > 0
                && ((AdapterView<?>) page.findViewById(R.id.post_listView)).getCount() > 0);
        // The filled bean is kept so that each round's popup can open with items.
        MyCollectionBean collected = DataManager.getInstance().getOrderInfo().myCollectionBean;
        // The session now belongs to an account with no collections, so any refresh after this
        // returns empty lists.
        login("gg10002", "654321", "");
        // Each row holds the layout to swipe, the list on Mine's page and the list in the popup;
        // the post list uses one id in both places.
        for (int[] ids : new int[][]{{R.id.post_layout, R.id.post_listView, R.id.post_listView},
                {R.id.activity_layout, R.id.activity_listView, R.id.activity_pop_listView}}) {
            // The filled bean is restored each round, because the previous round's refresh leaves
            // it empty.
            DataManager.getInstance().setCollectionBean(collected);
            swipeUp(page.findViewById(ids[0]));
            MyCollectionActivity popup = follow(MyCollectionActivity.class);
            AdapterView<?> shown = popup.findViewById(R.id.my_collection_viewpager).findViewById(ids[2]);
            // Tapping the first item starts another screen, which is popped by next on the next
            // line.
            tapItem(shown, 0);
            // RESULT_OK is fed back to the popup as that screen's answer, and the popup is
            // expected to request again and get none.
            shadowOf(popup).receiveResult(next(), Activity.RESULT_OK, null);
            waitFor(() -> emptied(shown));
            // The popup's own intent is then returned to the main activity as a result, so Mine
            // refreshes its lists too.
            shadowOf((Activity) mine.getContext()).receiveResult(popup.getIntent(), Activity.RESULT_OK, null);
            idle();
            assertTrue(emptied(page.findViewById(ids[1])));
        }
    }

    /** With nothing collected, both lists and the popup show their empty notice. */
    @Test
    public void emptyCollections() throws Exception {
        // The account with no collections, opened while waiting for its own display name.
        View page = tab(openMine("gg10002", "654321", "小红"), android.R.id.tabhost, 1, R.id.viewpager)
                .findViewById(R.id.my_collection_viewpager);
        // The lists are read only after the collection reply has been stored.
        waitFor(() -> DataManager.getInstance().getOrderInfo().myCollectionBean != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_layout).findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.post_layout).findViewById(R.id.layout_empty).getVisibility());
        // An upward swipe on the activity layout opens the collection popup, which is started and
        // checked by follow.
        swipeUp(page.findViewById(R.id.activity_layout));
        View popup = follow(MyCollectionActivity.class).findViewById(R.id.my_collection_viewpager);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.layout_empty).getVisibility());
    }
}
