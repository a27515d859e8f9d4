// Stand-in for Crosswalk's UI client: the page-load and dialog callbacks an XWalkView reports.
package org.xwalk.core;

public class XWalkUIClient {
    /**
     * Only FINISHED; Crosswalk's LoadStatus also has FAILED and CANCELLED.
     */
    public enum LoadStatus { FINISHED }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }

    public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
        return false;
    }

    public void onScaleChanged(XWalkView view, float oldScale, float newScale) {
    }
}
