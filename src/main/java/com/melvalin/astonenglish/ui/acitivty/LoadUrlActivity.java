/*
 * Shows a web page in an XWalkView, with the title and address taken from the launching intent and
 * a loading dialog spanning each page load. Activity results and the pause, resume and destroy
 * events are forwarded to the view.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Intent;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 消息链接页面: shows the page of the extra "url" under the extra "title".
 */
public class LoadUrlActivity extends BaseActivity {
    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.xwalkWebView)
    XWalkView xWalkWebView;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_loadurl;
    }

    @Override
    protected void initView() {
        myTitleBar.setTitle(getIntent().getStringExtra("title"));
        xWalkWebView.setUIClient(new XWalkUIClient(xWalkWebView) {
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                // Every page start shows the progress dialog and the matching stop hides it,
                // whatever the LoadStatus, so a failed load does not leave the dialog showing.
                showProgress("加载中,请稍等....");
                super.onPageLoadStarted(view, url);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                hideProgress();
                super.onPageLoadStopped(view, url, status);
            }
        });
        xWalkWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on so the XWalkView receives answers to activities it started.
        xWalkWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers are paused and the view is hidden while the screen is in the background; onResume
        // undoes both.
        xWalkWebView.pauseTimers();
        xWalkWebView.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        xWalkWebView.resumeTimers();
        xWalkWebView.onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        xWalkWebView.onDestroy();
    }
}
