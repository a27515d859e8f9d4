/*
 * Checks the web-backed pages: the home and community fragments inside MainActivity,
 * LoadHtmlActivity, and the update dialog MainActivity shows at start. Share calls go through each
 * page's JavaScript interface object on a background thread, as a web view would make them. The
 * share sheet they open is then tapped by position. With no share app installed, the sheet answers
 * with a toast. Two tests change process state: the package's versionCode and the static
 * Const.URL. The url test restores Const.URL in finally, so later tests reach the real server
 * again.
 */
package com.melvalin.astonenglish.shell;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.UpdateDialog;
import com.melvalin.astonenglish.ui.acitivty.LoadHtmlActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.fragment.CommunityFragment;
import com.melvalin.astonenglish.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends ShellTest {
    /** Taps the share sheet's entry at position (0 微信, 1 朋友圈, 2 QQ空间, 3 QQ). */
    private static void shareTo(int position) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView);
        // The sheet must have four entries, since the position mapping in the doc comment depends
        // on that order.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
    }

    /** Calls the page's bridge as the web view does, off the main thread, then runs the main looper. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // join waits for the bridge thread, so anything it posted to the main looper is queued
        // before idle() runs it; without idle the sheet dialog would not exist yet.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home page with the user id; its share calls open the sheet; QQ records the share first. */
    @Test
    public void homePageShares() throws Exception {
        loginSeed();
        MainActivity main = start(MainActivity.class);
        XWalkView web = main.findViewById(R.id.xwalkWebView);
        String userId = context().getSharedPreferences("sessionId", 0).getString("userId", "");
        // The home url is the fixed index page with the logged-in user id appended as the userid
        // query value.
        assertEquals("http://admin.app.example/aston/html/index.html?userid=" + userId, web.getUrl());
        HomeFragment.JsObject js = (HomeFragment.JsObject) web.getJavascriptInterface("AstonShare");
        fromPage(() -> js.cshare("http://a.example/p", "t", "x"));
        shareTo(0);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Once the package is installed, the fourth entry does not fail with a toast at once; it
        // shows a progress dialog first.
        install("com.tencent.mobileqq");
        fromPage(() -> js.ActivityShare("http://a.example/p", "x"));
        shareTo(3);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("请求中,请稍等....", progress.<TextView>findViewById(R.id.id_tv_loadingmsg).getText().toString());
        waitFor(() -> !progress.isShowing());
        // The count covers the whole test, so the single toast is the one that follows the
        // request; opening the sheet showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** An older installed version offers the download page. */
    @Test
    public void newerVersionOffersDownload() {
        // With versionCode 0, the installed version is older than the one the server reports, so
        // MainActivity offers the update dialog.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionCode = 0;
        start(MainActivity.class);
        waitFor(() -> dialog(UpdateDialog.class) != null);
        Dialog update = dialog(UpdateDialog.class);
        assertEquals("修复已知问题", update.<TextView>findViewById(R.id.update_content).getText().toString());
        update.findViewById(R.id.to_downLoad_layout).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://admin.learning-server.example/app/latest.apk"), view.getData());
    }

    /** A failed update check says so (it was sent again at once, forever, showing nothing). */
    @Test
    public void failedUpdateCheckSaysSo() {
        // Stores the same UpLoad value a finished first start leaves behind (see StartTest), so
        // this run starts as one that has already uploaded.
        context().getSharedPreferences("isFirst", 0).edit().putString("UpLoad", "已上传").commit();
        String url = Const.URL;
        // Const.URL is static and read by every request; an unreachable local address makes the
        // update check fail, and finally restores the real value.
        Const.URL = "http://127.0.0.1:1/";
        try {
            start(MainActivity.class);
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("请求超时,请检查当前网络状态", ShadowToast.getTextOfLatestToast());
        } finally {
            Const.URL = url;
        }
    }

    /** The community page on the home page's host, with its own share sheet. */
    @Test
    public void communityPageShares() throws Exception {
        MainActivity main = start(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("ToSecondPage", true));
        // The community fragment's web view has a different id from the home page's.
        XWalkView web = main.findViewById(R.id.WebView);
        assertEquals("http://admin.app.example/aston/html/community.html", web.getUrl());
        CommunityFragment.JsObject js = (CommunityFragment.JsObject) web.getJavascriptInterface("AstonShare");
        fromPage(() -> js.cshare("http://a.example/p", "t", "x"));
        shareTo(2);
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    /** An H5 page from its title and url extras; its script shares through the sheet. */
    @Test
    public void htmlPageLoadsUrlAndShares() throws Exception {
        LoadHtmlActivity page = start(LoadHtmlActivity.class, new Intent(context(), LoadHtmlActivity.class)
                .putExtra("title", "邀请有礼").putExtra("url", "http://a.example/invite"));
        XWalkView web = page.findViewById(R.id.xwalkWebView);
        assertEquals("http://a.example/invite", web.getUrl());
        // This page registers its bridge under AndroidWebView, not AstonShare.
        LoadHtmlActivity.JsObject js = (LoadHtmlActivity.JsObject) web.getJavascriptInterface("AndroidWebView");
        fromPage(() -> js.cshare("http://a.example/p", "t", "x"));
        shareTo(1);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
