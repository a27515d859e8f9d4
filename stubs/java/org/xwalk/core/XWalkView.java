// Stand-in for the Crosswalk browser view: renders nothing. It keeps the URL it was asked to load
// and reports the load's start and finish to its XWalkUIClient on the main thread; objects added
// with addJavascriptInterface are kept under their names so a test can call them as a page would.
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class XWalkView extends FrameLayout {
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final XWalkNavigationHistory history = new XWalkNavigationHistory();
    private XWalkUIClient uiClient;
    private String url;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(final String url) {
        this.url = url;
        history.urls.add(url);
        // No page loads: a start and a FINISHED stop are posted back to back, and stopLoading
        // cannot stop them; Crosswalk reports real progress, including failures.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uiClient == null) return;
                uiClient.onPageLoadStarted(XWalkView.this, url);
                uiClient.onPageLoadStopped(XWalkView.this, url, XWalkUIClient.LoadStatus.FINISHED);
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
        jsObjects.put(name, object);
    }

    /** Test hook: the object a page would reach under this name. */
    public Object getJavascriptInterface(String name) {
        return jsObjects.get(name);
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }

    public void stopLoading() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onNewIntent(Intent intent) {
        return false;
    }
}
