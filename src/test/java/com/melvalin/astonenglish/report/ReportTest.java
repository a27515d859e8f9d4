/*
 * Drives the study report and the game park through the app's screens. The first part follows the
 * summary on Mine, the popup opened by an upward swipe, the unit pages paged by arrows, and a new
 * unit chosen in the drawer. The second part covers the game grid and both players. The last part
 * checks the edge rules: recreation, a tap after a swipe, a pause, a unit without data and an
 * expired session. signIn resets DataManager and stores a fresh server session before each test.
 * Gesture and lookup helpers are private here because this class extends AppTest directly, and
 * each one idles the main looper.
 */
package com.melvalin.astonenglish.report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.melvalin.astonenglish.AppTest;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.DrawerActivity;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.PlayGameActivity;
import com.melvalin.astonenglish.ui.acitivty.PlayHorizontalGameActivity;
import com.melvalin.astonenglish.ui.acitivty.StudyReportActivity;
import com.melvalin.astonenglish.ui.bean.GameFairylandBean;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;
import com.melvalin.astonenglish.ui.fragment.StoryU2P2Fragment;
import com.melvalin.astonenglish.ui.fragment.StudyReportFragment;
import com.melvalin.astonenglish.ui.fragment.U1P2Fragment;
import com.melvalin.astonenglish.ui.fragment.U2P1Fragment;
import com.melvalin.astonenglish.ui.fragment.U2P2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study report and the game park through the app's screens, then the rules they rest on. */
public class ReportTest extends AppTest {

    @Before
    public void signIn() throws Exception {
        // The DataManager singleton is nulled so that course and unit choices from an earlier test
        // cannot leak in.
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        JsonObject result = post("Personal/user_login", "username", SEED_USER, "password", SEED_PASSWORD,
                "code", "test-device", "code_type", "1", "address", "").getAsJsonObject("result");
        // clear is applied before the puts whatever their order in the chain, so only the new
        // session keys remain, for example after the expired session test.
        context().getSharedPreferences("sessionId", 0).edit().clear()
                .putString("session", result.get("sessionid").getAsString())
                .putString("userId", result.get("user_id").getAsString())
                .putBoolean("hadLogin", true).commit();
    }

    /** Mine's first page shows the seed user's PC1/Unit1P1 progress, five cells and the A2–A5 scores, labelled alike. */
    @Test
    public void d1ReportSummary() {
        View summary = openSummary();
        // Five vocabulary cells, in the seed user's data order.
        assertEquals("100%,100%,80%,60%,40%", cells(summary, R.id.not_get_gridView));
        // Four chart points, the y values truncated to whole numbers by points.
        assertEquals("[85, 78, 70, 66]", points(summary, R.id.grade_lineChart));
        // Items 1 to 4 of the grid's labels must match the chart's x labels 1 to 4, so the chart
        // and the grid label the scores alike.
        assertEquals(labels(summary, R.id.not_get_gridView).subList(1, 5),
                ((LineChart) summary.findViewById(R.id.grade_lineChart)).getData().getXVals().subList(1, 5));
    }

    /** An upward swipe opens the popup for the shown course and unit; its reply fills progress and time. */
    @Test
    public void d2ReportPopup() {
        View summary = openSummary();
        StudyReportActivity popup = openPopup(summary);
        // The course shown on the summary was stored in DataManager when the popup was opened.
        assertEquals("PC1", DataManager.getInstance().getCourseName());
        assertEquals("72%", text(popup.getWindow().getDecorView(), R.id.report_progress));
        assertEquals("100%,100%,80%,60%,40%", cells(page(popup, "vocabularyU1P1Fragment"), R.id.not_get_pop_gridView));
        // The popup's vocabulary grid uses the same labels, in the same order, as the summary's
        // grid.
        assertEquals(labels(summary, R.id.not_get_gridView), labels(page(popup, "vocabularyU1P1Fragment"), R.id.not_get_pop_gridView));
    }

    /** The popup, recreated with its saved state, holds one unit page, not a second on top. */
    @Test
    public void d2PopupRecreated() {
        DataManager.getInstance().setCourseName("PC1");
        DataManager.getInstance().setUnit("Unit1P1");
        // recreate destroys the activity and rebuilds it from its saved state; the course and unit
        // come from DataManager, since no intent is given.
        StudyReportActivity popup = Robolectric.buildActivity(StudyReportActivity.class).setup().recreate().get();
        // A second unit page added on restore would make this count 2.
        assertEquals(1, ((ViewGroup) popup.findViewById(R.id.frameLayout)).getChildCount());
    }

    /** A plain tap after a swipe is no swipe: the summary opens no popup, the story page shows no toast. */
    @Test
    public void tapAfterSwipeIsNoSwipe() {
        View summary = openSummary();
        // This first gesture is a real swipe, 100 pixels up.
        touch(summary, MotionEvent.ACTION_DOWN, 100, 400);
        touch(summary, MotionEvent.ACTION_MOVE, 100, 300);
        touch(summary, MotionEvent.ACTION_UP, 100, 300);
        // Every intent the swipe started is drained, so only the tap below can fill the queue.
        while (next() != null) { }
        touch(summary, MotionEvent.ACTION_DOWN, 100, 400);
        touch(summary, MotionEvent.ACTION_UP, 100, 400);
        assertNull(next());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoryU2P2Fragment story = new StoryU2P2Fragment();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, story).commitNow();
        touch(story.getView(), MotionEvent.ACTION_DOWN, 100, 100);
        touch(story.getView(), MotionEvent.ACTION_UP, 100, 100);
        // A null latest toast means no toast was shown at all in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** On the U1P2, U2P1 and U2P2 pages: back on the story page after a pause, the right arrow opens the sentence page. */
    @Test
    public void unitPagesAfterPause() {
        for (Fragment unit : new Fragment[] {new U1P2Fragment(), new U2P1Fragment(), new U2P2Fragment()}) {
            // Each fragment gets its own bare host, so no page state is shared between them.
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, unit).commitNow();
            // The first right tap moves to the story page.
            tap(unit.getView().findViewById(R.id.to_right_page));
            // Pause and resume happen while the story page is shown.
            host.pause().resume();
            tap(unit.getView().findViewById(R.id.to_right_page));
            // After the pause, a second right tap must still reach the sentence page.
            assertEquals("句型呱呱", text(unit.getView(), R.id.study_type));
        }
    }

    /** The arrows page vocabulary → story → sentence and back, with a toast at each end. */
    @Test
    public void d3UnitPagesByArrows() {
        StudyReportActivity popup = openPopup(openSummary());
        View root = popup.getWindow().getDecorView();
        // Right arrow: vocabulary to story.
        tap(root.findViewById(R.id.to_right_page));
        assertEquals("故事呱呱", text(root, R.id.study_type));
        View story = page(popup, "storyU1P1Fragment");
        // The story page has two cells and two chart points.
        assertEquals("100%,100%", cells(story, R.id.not_get_story_gridView));
        assertEquals("[88, 75]", points(story, R.id.pop_story_grade_lineChart));
        tap(root.findViewById(R.id.to_right_page));
        assertEquals("句型呱呱", text(root, R.id.study_type));
        View sentence = page(popup, "sentencePatternU1P1Fragment");
        // The sentence page has seven cells but five chart points.
        assertEquals("100%,100%,100%,70%,50%,30%,0%", cells(sentence, R.id.pop_sentence_gridView));
        assertEquals("[80, 85, 60, 55, 0]", points(sentence, R.id.pop_sentence_grade_lineChart));
        tap(root.findViewById(R.id.to_right_page));
        // A third right tap, already on the sentence page, shows the last-page toast.
        assertEquals("已经是最后一页啦！", ShadowToast.getTextOfLatestToast());
        tap(root.findViewById(R.id.to_left_page));
        // Two left taps go back from sentence through story to vocabulary.
        tap(root.findViewById(R.id.to_left_page));
        assertEquals("词汇呱呱", text(root, R.id.study_type));
        tap(root.findViewById(R.id.to_left_page));
        // A left tap on the first page shows the first-page toast.
        assertEquals("已经是最前面的啦！", ShadowToast.getTextOfLatestToast());
    }

    /** The drawer's unit is asked for again; popup and summary ("setData") show the new report. */
    @Test
    public void d4DrawerChoiceChangesRequest() {
        View summary = openSummary();
        StudyReportActivity popup = openPopup(summary);
        View root = popup.getWindow().getDecorView();
        // Group 0, child 1 of the drawer list, which the later asserts show to be Unit1P2.
        DrawerActivity drawer = chooseUnit(popup, 0, 1);
        assertEquals("当前学习课程：PC1", DataManager.getInstance().getCourseClass());
        // The popup is handed the drawer's result intent as the answer to the request it started,
        // as the platform would deliver it.
        shadowOf(popup).receiveResult(shadowOf(popup).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(drawer).getResultIntent());
        // The new report arrives from the server, so the asserts below wait for its progress
        // first.
        waitFor(() -> text(root, R.id.report_progress).equals("100%"));
        assertEquals("Unit1P2", text(root, R.id.drawer_button));
        assertEquals("30分钟", text(root, R.id.total_study_time));
        assertEquals("100%,100%,100%,100%,100%", cells(page(popup, "vocabularyU1P1Fragment"), R.id.not_get_pop_gridView));
        // The summary on Mine must show the drawer's unit too, without being reopened.
        assertEquals("Unit1P2", text(summary, R.id.unit_text));
        assertEquals("100%,100%,100%,100%,100%", cells(summary, R.id.not_get_gridView));
    }

    /** The game tab lists two games; the first tile opens the game player. */
    @Test
    public void d5GamePark() {
        AdapterView<?> grid = openGamePark();
        // Items are read from the adapter, which holds GameFairylandBean entries.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("超越梦想", ((GameFairylandBean) grid.getAdapter().getItem(1)).getGameName());
        // No tile view is passed; position 0 is also used as the id.
        grid.performItemClick(null, 0, 0);
        assertEquals(PlayGameActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The player loads its game; the float button drags to an edge, a tap shows close, close exits. */
    @Test
    public void d6GamePlayer() {
        // Started without an intent, so the player loads a fixed game address.
        PlayGameActivity player = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
        assertEquals("http://store.720wan.com/op/mobileIframe?id=151029786440649",
                ((org.xwalk.core.XWalkView) player.findViewById(R.id.WebView)).getUrl());
        View move = player.findViewById(R.id.removeButton);
        // A drag on the float button from x 20 to x 300.
        touch(move, MotionEvent.ACTION_DOWN, 20, 200);
        touch(move, MotionEvent.ACTION_MOVE, 300, 260);
        touch(move, MotionEvent.ACTION_UP, 300, 260);
        // When the finger lifts, the button snaps so its right edge sits 10 pixels inside the
        // screen width.
        assertEquals(player.getResources().getDisplayMetrics().widthPixels - 10, move.getRight());
        View close = player.findViewById(R.id.close_button);
        assertEquals(View.INVISIBLE, close.getVisibility());
        // A down and an up at one point with no move count as a tap on the float button.
        touch(move, MotionEvent.ACTION_DOWN, 20, 200);
        touch(move, MotionEvent.ACTION_UP, 20, 200);
        // The close button appears only after the looper runs a second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, close.getVisibility());
        tap(close);
        assertTrue(player.isFinishing());
    }

    /** The second tile opens the landscape player on the game address it hands over. */
    @Test
    public void d7LandscapePlayer() throws Exception {
        AdapterView<?> grid = openGamePark();
        grid.performItemClick(null, 1, 1);
        Intent intent = next();
        // The player is built from the intent the tile started, so the extra it carries is the
        // address checked next.
        PlayHorizontalGameActivity player = Robolectric.buildActivity(PlayHorizontalGameActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("gameAddress"),
                ((org.xwalk.core.XWalkView) player.findViewById(R.id.WebView)).getUrl());
        // Orientation is read from the manifest entry through the package manager, not from the
        // running window.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                player.getPackageManager().getActivityInfo(player.getComponentName(), 0).screenOrientation);
    }

    /** A unit never studied has no vocabulary data: the pages and the summary fall back to zeros. */
    @Test
    public void reportWithoutVocabularyData() {
        // The summary is opened first with the seed user's data, so the zeros below prove that it
        // was replaced.
        View summary = openSummary();
        DataManager.getInstance().setCourseName("PC2");
        DataManager.getInstance().setUnit("Unit2P1");
        // With no intent, the popup takes the course and unit set in DataManager.
        StudyReportActivity popup = Robolectric.buildActivity(StudyReportActivity.class).setup().get();
        View root = popup.getWindow().getDecorView();
        waitFor(() -> "0分钟".equals(text(root, R.id.total_study_time)));
        assertEquals("0%", text(root, R.id.report_progress));
        assertEquals("0%,0%,0%,0%,0%", cells(page(popup, "vocabularyU1P1Fragment"), R.id.not_get_pop_gridView));
        // The summary grid falls back to zeros too, as it shows the popup's report.
        assertEquals("0%,0%,0%,0%,0%", cells(summary, R.id.not_get_gridView));
        assertEquals("[0, 0, 0, 0]", points(summary, R.id.grade_lineChart));
    }

    /** An expired session on the summary's request: "登录已过期" and the login screen. */
    @Test
    public void expiredSessionGoesToLogin() {
        // The stored session is replaced with one the server rejects.
        context().getSharedPreferences("sessionId", 0).edit().putString("session", "expired").commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The report fragment sends its request on its own, in a bare host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudyReportFragment()).commitNow();
        waitFor(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast the login screen is the next activity started.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static View openSummary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.home_mine));
        // The layout exists only after the Mine tab is shown, and its progress reads 72% only
        // after the seed user's report arrives.
        waitFor(() -> main.findViewById(R.id.studyReport_layout) != null
                && text(main.findViewById(R.id.studyReport_layout), R.id.report_progress).equals("72%"));
        return main.findViewById(R.id.studyReport_layout);
    }

    private static StudyReportActivity openPopup(View summary) {
        touch(summary, MotionEvent.ACTION_DOWN, 100, 400);
        touch(summary, MotionEvent.ACTION_MOVE, 100, 300);
        touch(summary, MotionEvent.ACTION_UP, 100, 300);
        // The swipe must start the popup, and that intent is used to build it, so its extras reach
        // the popup.
        Intent intent = next();
        assertEquals(StudyReportActivity.class.getName(), intent.getComponent().getClassName());
        StudyReportActivity popup = Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();
        // The popup is returned only once its own reply has filled the total study time.
        waitFor(() -> "42分钟".equals(text(popup.getWindow().getDecorView(), R.id.total_study_time)));
        return popup;
    }

    /** Taps the drawer button and, in the drawer it opens, the unit at (course, unit). */
    private static DrawerActivity chooseUnit(StudyReportActivity popup, int course, int unit) {
        tap(popup.findViewById(R.id.drawer_button));
        // peek leaves the intent queued, so a caller can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(popup).peekNextStartedActivityForResult().intent;
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
        ExpandableListView menu = drawer.findViewById(R.id.drawer_menu_list);
        // The group is expanded first, so the child has a flat position in the list.
        menu.expandGroup(course);
        // The flat position of child (course, unit) is clicked as a list item with id 0.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(course, unit)), 0);
        // Picking a unit must finish the drawer; its result intent is returned to the caller.
        assertTrue(drawer.isFinishing());
        return drawer;
    }

    private static AdapterView<?> openGamePark() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid is returned right after the tap, without waiting for a reply.
        tap(main.findViewById(R.id.home_gamefairyland));
        return main.findViewById(R.id.gameFairyland_gridView);
    }

    private static View page(StudyReportActivity popup, String tag) {
        // The parent fragment is always the one tagged "u1P1Fragment", whatever unit is shown; the
        // page is that parent's child with the given tag.
        Fragment unit = popup.getSupportFragmentManager().findFragmentByTag("u1P1Fragment");
        return unit.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String cells(View root, int grid) {
        AdapterView<?> g = root.findViewById(grid);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Items must be StudyReportBean, and each cell reads as its percent followed by "%".
            cells.add(((StudyReportBean) g.getAdapter().getItem(i)).getPercent() + "%");
        }
        return String.join(",", cells);
    }

    private static List<String> labels(View root, int grid) {
        AdapterView<?> g = root.findViewById(grid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Labels are each bean's type, in adapter order.
            labels.add(((StudyReportBean) g.getAdapter().getItem(i)).getType());
        }
        return labels;
    }

    private static String points(View root, int chart) {
        List<Integer> values = new ArrayList<>();
        // Only the first data set is read, and each y value is truncated to int.
        for (Entry e : ((LineDataSet) ((LineChart) root.findViewById(chart)).getData().getDataSets().get(0)).getYVals()) {
            values.add((int) e.getVal());
        }
        return values.toString();
    }

    private static void touch(View view, int action, int x, int y) {
        // Down and event time are the same, and the looper is idled after every event.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }
}
