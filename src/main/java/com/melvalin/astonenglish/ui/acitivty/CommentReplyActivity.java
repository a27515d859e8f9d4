/*
 * Shows the reply page for the signed-in user in a Crosswalk XWalkView. A UI client shows the
 * loading dialog while a page loads. The activity callbacks pass results, pause, resume and
 * destroy on to the view.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.melvalin.astonenglish.R;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 评论回复页面: the H5 page of replies to the user's posts.
 */
public class CommentReplyActivity extends BaseActivity {
    @BindView(R.id.xwalkWebView)
    XWalkView xWalkWebView;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_commentreply;
    }

    @Override
    protected void initView() {
        // Every page load, including links followed inside the page, opens a loading dialog, and
        // the end of the load hides it.
        xWalkWebView.setUIClient(new XWalkUIClient(xWalkWebView) {
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                showProgress("加载中,请稍等....");
                super.onPageLoadStarted(view, url);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                hideProgress();
                super.onPageLoadStopped(view, url, status);
            }
        });
        // The user id comes from the "sessionId" preferences; when it is missing, the page gets an
        // empty userid.
        xWalkWebView.loadUrl("http://admin.app.example/aston/html/reply.html?userid="
                + getSharedPreferences("sessionId", Context.MODE_PRIVATE).getString("userId", ""));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to the web view.
        xWalkWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers are paused and the view hidden while the screen is in the background; onResume
        // reverses both.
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
        // The view is destroyed after BaseActivity's onDestroy has removed the exit receiver.
        super.onDestroy();
        xWalkWebView.onDestroy();
    }
}
