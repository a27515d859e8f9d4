/*
 * Drives the classroom screens end to end under Robolectric against the server inherited from
 * AppTest. It covers browsing and downloading a course into external storage, and playing it in
 * the embedded web view through its JavaScript bridge. It also covers unzipping archives, managing
 * and activating downloaded courses, and buying courses with coins. Small static helpers carry the
 * shared steps: follow consumes the next started activity and builds it, item waits for a
 * RecyclerView row, js calls a bridge method by reflection, and purchase fills DataManager before
 * opening the purchase screen. Tests that repoint the static Const.URL restore it to server.url()
 * in a finally block so later tests reach the shared server again.
 */
package com.melvalin.astonenglish.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melvalin.astonenglish.AppTest;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.CompressStatus;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CommonDialog;
import com.melvalin.astonenglish.custom.DownloadNoticeDialog;
import com.melvalin.astonenglish.custom.PurchaseCourseDialog;
import com.melvalin.astonenglish.custom.ReactivateDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.CourseDetailActivity;
import com.melvalin.astonenglish.ui.acitivty.DownloadListActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.MyCourseActivity;
import com.melvalin.astonenglish.ui.acitivty.PurchaseCourseActivity;
import com.melvalin.astonenglish.ui.acitivty.RechargeCenterActivity;
import com.melvalin.astonenglish.ui.acitivty.StartCourseActivity;
import com.melvalin.astonenglish.ui.fragment.MineFragment;
import com.melvalin.astonenglish.ui.fragment.MyCourseFragment;
import com.melvalin.astonenglish.utils.ZipUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.xwalk.core.XWalkView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassroomTest extends AppTest {

    /**
     * True if the application sent a broadcast with this action at any point so far, not only
     * since the last check, so a broadcast from an earlier step of the same test also counts.
     */
    static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Takes the next pending started-activity intent, fails unless it targets the given class, and
     * builds that activity from the intent through setup. Each call consumes one intent, so calls
     * must follow the order in which screens were launched.
     */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Course folders live under astonEnglish in external storage; the tests use the returned path
     * both to check downloads and to build the player's file URL.
     */
    static File course(String name) {
        return new File(Environment.getExternalStorageDirectory(), "astonEnglish/" + name);
    }

    /**
     * Rows exist only after the list is inflated and laid out, so this waits until both the
     * RecyclerView and a holder at the position exist; asking for a holder before layout gives
     * null.
     */
    static View item(Activity a, int list, int position) {
        waitFor(() -> a.findViewById(list) != null
                && a.<RecyclerView>findViewById(list).findViewHolderForAdapterPosition(position) != null);
        return a.<RecyclerView>findViewById(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The catalogue; on mobile data a course's served zip is downloaded, unzipped, then opened. */
    @Test
    public void downloadUnzipAndOpenCourse() throws Exception {
        // loginSeed leaves a session in the sessionId preferences, which later screens and the
        // token check read.
        loginSeed();
        // The flag is committed before MainActivity is built, so the activity sees it as already
        // true from its first start.
        context().getSharedPreferences("whetherOpen", 0).edit().putBoolean("hadOpen", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.classroom_layout).performClick();
        // The test waits for the third grid to appear, and only then reads titles and counts.
        waitFor(() -> main.findViewById(R.id.gridView_three) != null);
        assertEquals("星河英语乐园", text(main, R.id.course_title_one));
        GridView grid = main.findViewById(R.id.gridView);
        // The first series grid holds four courses, and the first is not on disk yet, so tapping
        // it must go through the download path.
        assertEquals(4, grid.getCount());
        assertFalse(course("pc1").exists());

        // First tap: the course is missing, so a confirmation dialog appears; determine_layout
        // confirms it, and download_layout on the dialog shown next starts the download and
        // launches the download list screen.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_layout).performClick();
        follow(DownloadListActivity.class);
        // downLoadOver marks the end of fetching and unpacking, after which the unpacked page and
        // a sound file under src must exist on disk.
        waitFor(() -> sent("downLoadOver"));
        assertTrue(new File(course("pc1"), "index.html").exists() && new File(course("pc1"), "src/apple.wav").exists());

        // The second tap on the same cell finds the files and opens the player directly, with the
        // web view loading index.html as a file URL.
        grid.performItemClick(null, 0, 0);
        StartCourseActivity player = follow(StartCourseActivity.class);
        assertEquals("file:///" + course("pc1") + "/index.html", player.<XWalkView>findViewById(R.id.xWalkView).getUrl());
    }

    /**
     * Calls a method of the object registered as AstonObject on the player's web view, the way
     * page script would. Every parameter is typed String, so the method is found by name and
     * argument count; with no arguments the no-argument overload is found. setAccessible lets the
     * call through even if the bridge class is not public.
     */
    static Object js(Activity player, String method, String... args) throws Exception {
        Object js = player.<XWalkView>findViewById(R.id.xWalkView).getJavascriptInterface("AstonObject");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = js.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(js, (Object[]) args);
    }

    /** Says heard for the expected word as the page would (stop comes from the page's own thread). */
    static String say(Activity player, String heard, String expected) throws Exception {
        // Gives the recogniser a result whose only word is heard, before the page starts recording
        // the expected word.
        com.iflytek.cloud.SpeechRecognizer.hear("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"" + heard + "\"}]}]}");
        js(player, "AstonWordRecordStart", expected);
        String[] result = new String[1];
        // Stop runs on a second thread, like a call from the page, and its return value goes into
        // the one-slot array because a lambda can't assign a local.
        Thread page = new Thread(() -> {
            try {
                result[0] = (String) js(player, "AstonWordRecordStop", expected);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        Thread.sleep(1500); // the recogniser answers more than a second after the stop
        waitFor(() -> !page.isAlive());
        // Idling the main looper applies the score update posted to the UI, so the score view is
        // read only after it.
        shadowOf(Looper.getMainLooper()).idle();
        // Joins the bridge's return value and the shown score, for example 1/80 when Aple is heard
        // for apple.
        return result[0] + "/" + text(player, R.id.score);
    }

    /** The page's token call, and a recording passes when it is more than 49% like the word. */
    @Test
    public void playerTokenAndSimilarityScore() throws Exception {
        loginSeed();
        StartCourseActivity player = Robolectric.buildActivity(StartCourseActivity.class, new Intent()
                .putExtra("path", course("pc1") + "/index.html")).setup().get();
        // The token call returns JSON holding the stored session id and a landing flag given as
        // the string true.
        JSONObject token = new JSONObject((String) js(player, "AstonGetToken"));
        assertEquals(context().getSharedPreferences("sessionId", 0).getString("session", ""), token.getString("sessionId"));
        assertEquals("true", token.getString("landing"));
        // Cases around the pass line: dog for door scores 50, just above 49, and still returns 1;
        // pear for apple scores 19 and returns 0.
        assertEquals("1/80", say(player, "Aple", "apple"));
        assertEquals("1/50", say(player, "dog", "door"));
        assertEquals("0/19", say(player, "pear", "apple"));

        // With the iat_show setting committed as true, starting a recording leads to the toast
        // awaited below.
        context().getSharedPreferences("com.iflytek.setting", 0).edit().putBoolean("iat_show", true).commit();
        js(player, "AstonWordRecordStart", "apple");
        waitFor(() -> "没有听到声音 (10118)".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new playback releases the old player; back on the screen only paused audio plays on. */
    @Test
    public void playbackReleasedAndResumed() throws Exception {
        // Every MediaPlayer created is recorded in order, so index 0 is the first playback's
        // player and index 1 the second's.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        // The clip is declared one second long with no preparation delay, so playback starts at
        // once and ends after a second of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(course("pc1") + "/src/apple.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<StartCourseActivity> screen = Robolectric.buildActivity(StartCourseActivity.class, new Intent()
                .putExtra("path", course("pc1") + "/index.html")).setup();
        js(screen.get(), "AstonWordPlayback", "apple");
        // A second playback of the same word must release the first player, leaving it in END.
        js(screen.get(), "AstonWordPlayback", "apple");
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // Pausing and resuming the screen while the clip plays leaves the second player STARTED.
        screen.pause().resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // Idling two seconds runs past the one-second clip, and a pause and resume after that must
        // not restart it, so it stays PLAYBACK_COMPLETED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.pause().resume();
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(1).getState());
    }

    /**
     * Writes a three-entry archive in which every entry holds its own name as UTF-8, so src/b.wav
     * unpacks to exactly 9 bytes.
     */
    static File zip(File dir, String name) throws Exception {
        File zip = new File(dir, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : new String[]{"index.html", "src/a.wav", "src/b.wav"}) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    /** A damaged archive is reported as a failed unzip; with no handler the zip goes only once unzipped. */
    @Test
    public void unzipFailureAndZipDeletedAfter() throws Exception {
        File dir = Files.createTempDirectory("zips").toFile();
        // A valid archive is read, one byte of its first entry's data is altered, and the result
        // is written back over the same file.
        File damaged = zip(dir, "damaged.zip");
        byte[] bytes = Files.readAllBytes(damaged.toPath());
        bytes[30 + "index.html".length()] |= 6; // the first entry's data now starts an invalid deflate block
        Files.write(damaged.toPath(), bytes);
        // Only terminal messages are kept and progress messages are ignored, so the first kept
        // value tells how the unzip ended.
        List<Integer> ends = new ArrayList<>();
        ZipUtil.unZipFileWithProgress(damaged, dir + "/damaged", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == CompressStatus.COMPLETED || msg.what == CompressStatus.ERROR) {
                    ends.add(msg.what);
                }
            }
        }, false);
        waitFor(() -> !ends.isEmpty());
        // Only ERROR is accepted as the first end, so a damaged entry must not be reported as
        // COMPLETED.
        assertEquals(CompressStatus.ERROR, (int) ends.get(0));

        File whole = zip(dir, "whole.zip");
        // No handler this time and true for the last flag; the archive file itself disappearing is
        // taken as the sign that unpacking finished.
        ZipUtil.unZipFileWithProgress(whole, dir + "/whole", null, true);
        waitFor(() -> !whole.exists());
        // Both a top-level and a nested entry must exist, and b.wav's length of 9 shows its
        // content was written whole.
        assertTrue(new File(dir, "whole/index.html").exists() && new File(dir, "whole/src/b.wav").length() == 9);
    }

    /** The Mine tab lists a downloaded course; swiping up opens the manager, which deletes it. */
    @Test
    public void myCoursesListAndDelete() throws Exception {
        loginSeed();
        // Only a folder is created, with no index.html, yet the Mine tab must list it as one
        // downloaded course.
        assertTrue(new File(course("pc2"), "src").mkdirs());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_mine).performClick();
        waitFor(() -> main.findViewById(R.id.viewpager) != null);
        // Page index 2 of the Mine pager holds the course list.
        main.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        waitFor(() -> main.findViewById(R.id.recyclerView_one) != null);
        assertEquals("星河英语乐园", text(main, R.id.course_name_one));
        assertEquals(1, main.<RecyclerView>findViewById(R.id.recyclerView_one).getAdapter().getItemCount());
        // All events share one timestamp; only the action and the y coordinate change between
        // steps.
        long t = SystemClock.uptimeMillis();
        // Clears pending launches so that the null check below sees only what these gestures
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Screen y grows downward, so 100 to 300 is a downward swipe; neither it nor the tap at
        // 400 may open any screen.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300},
                {MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_UP, 400}}) { // a swipe down, then a tap
            main.findViewById(R.id.add_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 400 to 300 moves upward, the gesture that opens the course manager.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            main.findViewById(R.id.add_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }

        MyCourseActivity manager = follow(MyCourseActivity.class);
        // Check boxes stay hidden until manage_text switches on manage mode.
        assertEquals(View.GONE, item(manager, R.id.recyclerView_one, 0).findViewById(R.id.cb).getVisibility());
        manager.findViewById(R.id.manage_text).performClick();
        waitFor(() -> item(manager, R.id.recyclerView_one, 0).findViewById(R.id.cb).getVisibility() == View.VISIBLE);
        // Ticking the course's box deletes its folder from disk.
        item(manager, R.id.recyclerView_one, 0).findViewById(R.id.cb).performClick();
        waitFor(() -> !course("pc2").exists());
        manager.findViewById(R.id.popwindow_dismiss_button).performClick();
        // Dismissing after the delete leaves downLoadOver sent and the manager finishing.
        assertTrue(sent("downLoadOver") && manager.isFinishing());
    }

    /** With the server out of reach, the lists' download and delete broadcasts change nothing until a list is built. */
    @Test
    public void listBroadcastsOffline() throws Exception {
        loginSeed();
        // The lesson list is fetched while the server is still reachable, so it can seed the cache
        // later in this test.
        String lessons = post("Md/lesson_list", "sessionId", context().getSharedPreferences("sessionId", 0).getString("session", "")).toString();
        // Const.URL is a shared static; pointing it at an unserved path makes every request fail,
        // and the finally block restores it for the other tests.
        Const.URL = server.host() + "/offline/";
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.classroom_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.home_mine).performClick();
            waitFor(() -> main.findViewById(R.id.viewpager) != null);
            main.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
            // The timeout toast shows that the list requests failed, so the lists are still
            // unbuilt when the broadcasts arrive.
            waitFor(() -> ShadowToast.showedToast("请求超时,请检查当前网络状态"));
            context().sendBroadcast(new Intent("downLoadOver"));
            context().sendBroadcast(new Intent("deleteOver"));
            // No assertion follows: the test passes as long as handling both broadcasts with no
            // list throws nothing.
            shadowOf(Looper.getMainLooper()).idle();

            // With the earlier reply cached under lessonList, a new MainActivity can build its
            // grid without the server, and downLoadOver then reaches a built list.
            context().getSharedPreferences("lessonList", 0).edit().putString("lessonEdt", lessons).commit();
            MainActivity cached = Robolectric.buildActivity(MainActivity.class).setup().get();
            cached.findViewById(R.id.classroom_layout).performClick();
            waitFor(() -> cached.findViewById(R.id.gridView) != null);
            context().sendBroadcast(new Intent("downLoadOver"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Const.URL = server.url();
        }
    }

    /** A downloaded course's detail; a wrong serial is refused, the right one activates it. */
    @Test
    public void courseDetailAndActivation() throws Exception {
        loginSeed();
        assertTrue(course("pc2").mkdirs());
        MyCourseActivity manager = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // Tapping the course image in the manager opens that course's detail screen.
        item(manager, R.id.recyclerView_one, 0).findViewById(R.id.gridView_img).performClick();
        CourseDetailActivity detail = follow(CourseDetailActivity.class);
        // The status shows the not-activated label once the detail reply has arrived.
        waitFor(() -> text(detail, R.id.status_text).equals("未激活"));
        assertEquals("乐园 PC2", text(detail, R.id.course_name_text));

        detail.findViewById(R.id.reactivate_text).performClick();
        ReactivateDialog dialog = (ReactivateDialog) ShadowDialog.getLatestDialog();
        // A serial of the wrong shape is refused with an invalid-serial toast, and the same dialog
        // takes the second try.
        dialog.<EditText>findViewById(R.id.input_number).setText("PC2-0000");
        dialog.findViewById(R.id.reactive_layout).performClick();
        waitFor(() -> "序列号无效".equals(ShadowToast.getTextOfLatestToast()));
        dialog.<EditText>findViewById(R.id.input_number).setText("PC2-2024-0001");
        dialog.findViewById(R.id.reactive_layout).performClick();
        waitFor(() -> text(detail, R.id.status_text).equals("已激活"));
        // A successful activation broadcasts refreshMe, closes the dialog and shows the serial on
        // the detail screen.
        assertTrue(sent("refreshMe") && !dialog.isShowing());
        assertEquals("PC2-2024-0001", text(detail, R.id.serial_number));
        // This refusal is checked without waiting, so it is shown at once on the click.
        detail.findViewById(R.id.reactivate_text).performClick();
        assertEquals("课程已激活,无需重复激活", ShadowToast.getTextOfLatestToast());

        // The background opens the player on the folder's index.html, and to_bug_text opens the
        // purchase screen for the same course.
        detail.findViewById(R.id.course_detail_bg).performClick();
        assertEquals(course("pc2") + "/index.html", follow(StartCourseActivity.class).getIntent().getStringExtra("path"));
        detail.findViewById(R.id.to_bug_text).performClick();
        assertEquals("乐园 PC2", text(follow(PurchaseCourseActivity.class), R.id.course_text));
    }

    /** Opens the purchase screen for a course as the detail screen does, once the price is in. */
    static PurchaseCourseActivity purchase(String series, String name, String title) {
        // The purchase screen is given its series, course and title through the DataManager
        // singleton, so they are set before it is built.
        DataManager.getInstance().setWhichClass(series);
        DataManager.getInstance().setWhichCourse(name);
        DataManager.getInstance().setCourseTitle(title);
        PurchaseCourseActivity screen = Robolectric.buildActivity(PurchaseCourseActivity.class).setup().get();
        // The coin label starts at zero, so any other label means the balance reply has arrived.
        waitFor(() -> !text(screen, R.id.cawCoin_number).equals(" (0枚呱呱币 )"));
        return screen;
    }

    /**
     * Ticks paying by coins and presses buy; what follows depends on the balance and on the
     * course.
     */
    static void payWithCoins(PurchaseCourseActivity screen) {
        screen.findViewById(R.id.cawCoin_checkbox).performClick();
        screen.findViewById(R.id.purchase_now_button).performClick();
    }

    /** Buying a course with coins. */
    @Test
    public void buyCourse() throws Exception {
        loginSeed();
        PurchaseCourseActivity screen = purchase("星河互动英语课程", "互动 C1B", "c1b");
        // The seed account holds 300 coins and this course costs 150.
        assertEquals(" (300枚呱呱币 )", text(screen, R.id.cawCoin_number));
        assertEquals("150枚呱呱币", text(screen, R.id.reality_coin));
        payWithCoins(screen);
        PurchaseCourseDialog dialog = (PurchaseCourseDialog) ShadowDialog.getLatestDialog();
        assertEquals("互动 C1B", dialog.<TextView>findViewById(R.id.course_text).getText().toString());
        // Confirming in the dialog submits the order; success shows a toast, broadcasts
        // refreshCourseDetail and closes the screen.
        dialog.findViewById(R.id.purchase_layout).performClick();
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("refreshCourseDetail") && screen.isFinishing());
        // A fresh screen shows the new balance: 300 minus 150 leaves 150.
        assertEquals(" (150枚呱呱币 )", text(purchase("星河互动英语课程", "互动 C1B", "c1b"), R.id.cawCoin_number));
    }

    /** Rules: a course already bought is not bought again; a short balance leads to recharging. */
    @Test
    public void purchaseRefusals() throws Exception {
        loginSeed();
        // The seed account already owns PC1, so the submit is refused with an already-bought
        // toast.
        PurchaseCourseActivity owned = purchase("星河英语乐园课程", "乐园 PC1", "pc1");
        payWithCoins(owned);
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_layout).performClick();
        waitFor(() -> "课程已购买,无需重复购买".equals(ShadowToast.getTextOfLatestToast()));

        // A second seeded account logs in through the API, and its session and user id replace the
        // stored ones, so the next screen acts as that user.
        String session = post("Personal/user_login", "username", "gg10002", "password", "654321", "code", "d", "code_type", "1",
                "address", "").getAsJsonObject("result").get("sessionid").getAsString();
        context().getSharedPreferences("sessionId", 0).edit().putString("session", session).putString("userId", "10002").commit();
        PurchaseCourseActivity poor = purchase("星河英语乐园课程", "乐园 PC2", "pc2");
        payWithCoins(poor);
        // That account's balance can't cover PC2, so the buy button turns into a recharge prompt
        // and the recharge center is launched.
        assertEquals("余额不足,去充值？", text(poor, R.id.purchase_now_button));
        follow(RechargeCenterActivity.class);
    }

    /** A price reply without its list asks again on buying; a submit reply that is not JSON is a failure. */
    @Test
    public void purchaseUnreadableReplies() throws Exception {
        loginSeed();
        // Counts requests to Purchase/purchase, the price request.
        AtomicInteger prices = new AtomicInteger();
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            prices.addAndGet(path.endsWith("Purchase/purchase") ? 1 : 0);
            // judge_purchase answers success with result false, submit answers HTML, and every
            // other path answers status 0 with a failure message.
            byte[] body = (path.endsWith("judge_purchase") ? "{\"status\":1,\"info\":\"成功\",\"result\":false}"
                    : path.endsWith("submit") ? "<html></html>" : "{\"status\":0,\"info\":\"失败\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        odd.start();
        try {
            // The screen is priced against the real server first; only then is Const.URL switched,
            // so just the buying calls go to the local server.
            PurchaseCourseActivity screen = purchase("星河互动英语课程", "互动 C1B", "c1b");
            Const.URL = "http://127.0.0.1:" + odd.getAddress().getPort() + "/";
            payWithCoins(screen);
            ShadowDialog.getLatestDialog().findViewById(R.id.purchase_layout).performClick();
            // The unparseable submit reply ends in the expired-login toast, and no
            // refreshCourseDetail is sent.
            waitFor(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(sent("refreshCourseDetail"));

            // Built after the switch, this screen's price request gets the failing reply; one
            // counted request and the loading dialog gone mean it has settled.
            PurchaseCourseActivity empty = Robolectric.buildActivity(PurchaseCourseActivity.class).setup().get();
            waitFor(() -> prices.get() == 1 && !ShadowDialog.getLatestDialog().isShowing());
            payWithCoins(empty);
            ShadowDialog.getLatestDialog().findViewById(R.id.purchase_layout).performClick();
            // Buying with no price list makes the screen ask for prices again, raising the count
            // to two.
            waitFor(() -> prices.get() == 2);
        } finally {
            Const.URL = server.url();
            // stop(0) closes the local server without waiting for open exchanges.
            odd.stop(0);
        }
    }

    /** The series and course pickers fill the purchase screen, which prices the new choice. */
    @Test
    public void pickSeriesAndCourse() throws Exception {
        loginSeed();
        PurchaseCourseActivity screen = purchase("星河英语乐园课程", "乐园 PC1", "pc1");
        // Series list position 1 selects the interactive series, confirmed with determine_button.
        screen.findViewById(R.id.class_select_layout).performClick();
        waitFor(() -> screen.findViewById(R.id.courseChoose_listView) != null);
        screen.<AdapterView<?>>findViewById(R.id.courseChoose_listView).performItemClick(null, 1, 1);
        screen.findViewById(R.id.determine_button).performClick();
        waitFor(() -> text(screen, R.id.class_text).equals("星河互动英语课程"));

        screen.findViewById(R.id.course_select_layout).performClick();
        waitFor(() -> screen.findViewById(R.id.courseType_gridView) != null);
        GridView types = screen.findViewById(R.id.courseType_gridView);
        // That series offers eight course types; position 2 is C2A, priced at 160 coins.
        assertEquals(8, types.getCount());
        types.performItemClick(null, 2, 2);
        screen.findViewById(R.id.determine_button).performClick();
        waitFor(() -> text(screen, R.id.reality_coin).equals("160枚呱呱币"));
        assertEquals("互动 C2A", text(screen, R.id.course_text));
    }
}
