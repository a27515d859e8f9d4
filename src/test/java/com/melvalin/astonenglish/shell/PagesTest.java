package com.melvalin.astonenglish.shell;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.acitivty.LoadHtmlActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.fragment.CommunityFragment;
import com.melvalin.astonenglish.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkView;

import static org.junit.Assert.assertEquals;

public class PagesTest extends ShellTest {
    /** Opens the share sheet's entry at position and returns the toast it gave. */
    private static String shareTo(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.share_gridView);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        return ShadowToast.getTextOfLatestToast();
    }

    /** B6, B7: the home page with the user id; its share call opens the sheet. */
    @Test
    public void homePageSharesThroughTheSheet() throws Exception {
        loginSeed();
        MainActivity main = start(MainActivity.class);
        XWalkView web = main.findViewById(R.id.xwalkWebView);
        String userId = context().getSharedPreferences("sessionId", 0).getString("userId", "");
        assertEquals("http://admin.app.example/aston/html/index.html?userid=" + userId, web.getUrl());
        ((HomeFragment.JsObject) web.getJavascriptInterface("AstonShare")).cshare("http://a.example/p", "t", "x");
        assertEquals("您还未安装微信客户端", shareTo(0));
        ((HomeFragment.JsObject) web.getJavascriptInterface("AstonShare")).ActivityShare("http://a.example/p", "x");
        assertEquals("您还未安装QQ客户端", shareTo(3));
    }

    /** B9: the community page on the home page's host, with its own share sheet. */
    @Test
    public void communityPageShares() {
        MainActivity main = start(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("ToSecondPage", true));
        XWalkView web = main.findViewById(R.id.WebView);
        assertEquals("http://admin.app.example/aston/html/community.html", web.getUrl());
        ((CommunityFragment.JsObject) web.getJavascriptInterface("AstonShare")).cshare("http://a.example/p", "t", "x");
        assertEquals("您还未安装QQ客户端", shareTo(2));
    }

    /** B23: an H5 page from its title and url extras; its script shares through the sheet. */
    @Test
    public void htmlPageLoadsUrlAndShares() {
        LoadHtmlActivity page = start(LoadHtmlActivity.class, new Intent(context(), LoadHtmlActivity.class)
                .putExtra("title", "邀请有礼").putExtra("url", "http://a.example/invite"));
        XWalkView web = page.findViewById(R.id.xwalkWebView);
        assertEquals("http://a.example/invite", web.getUrl());
        ((LoadHtmlActivity.JsObject) web.getJavascriptInterface("AndroidWebView")).cshare("http://a.example/p", "t", "x");
        assertEquals("您还未安装微信客户端", shareTo(1));
    }
}
