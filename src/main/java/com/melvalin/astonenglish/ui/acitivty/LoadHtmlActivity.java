/*
 * Shows a web page named by the "url" intent extra, under a title from the "title" extra, in a
 * Crosswalk XWalkView, and lets the page's script open a share sheet. The script calls cshare on
 * the object registered as AndroidWebView. That call stores the page's url, title and text, plus a
 * fixed image, in shareParams, then builds a bottom dialog on the UI thread. Tapping a grid cell
 * checks that the matching client is installed and passes a fresh copy of the parameters to
 * WeChat, Moments, QZone or QQ through ShareSDK. The lifecycle callbacks pause, resume and destroy
 * the web view along with the activity.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.ui.adapter.ShareAdapter;
import com.melvalin.astonenglish.ui.bean.ShareModel;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 加载h5网页界面
 */
public class LoadHtmlActivity extends BaseActivity {

    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.xwalkWebView)
    XWalkView xWalkWebView;
    /**
     * The most recent share sheet; each showShare replaces it, and onResume dismisses it.
     */
    private Dialog mDialog;
    /**
     * Data from the last cshare call, null until the page first calls it; it is written on the
     * script's thread and read on the UI thread by the share methods.
     */
    private Platform.ShareParams shareParams;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_loadhtml;
    }

    @Override
    protected void initView() {
        // ShareSDK is initialised here, before any getPlatform call in the share methods can run.
        ShareSDK.initSDK(mContext);
        myTitleBar.setTitle(getIntent().getStringExtra("title"));
        setXWalkWebView();
    }

    @Override
    protected void initData() {

    }

    private void setXWalkWebView() {
        // Registered before the load so that page script can reach window.AndroidWebView from its
        // first run.
        xWalkWebView.addJavascriptInterface(new JsObject(), "AndroidWebView");
        // XWalkPreferences values are process-wide settings, so they affect every XWalkView in the
        // app, not just this one.
        XWalkPreferences.setValue("remote-debugging", false);//远程调试
        XWalkPreferences.setValue("allow-universal-access-from-file", false);
        XWalkPreferences.setValue("javascript-can-open-window", true);
        XWalkPreferences.setValue(XWalkPreferences.SUPPORT_MULTIPLE_WINDOWS, true);
        xWalkWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬件加速
        // Starts timers and marks the view shown, matching what onResume does on later returns.
        xWalkWebView.resumeTimers();
        xWalkWebView.onShow();
        xWalkWebView.loadUrl(getIntent().getStringExtra("url"));
        xWalkWebView.setDrawingCacheEnabled(false);//不缓存视图
        xWalkWebView.getNavigationHistory().clear();//清除浏览历史记录
        xWalkWebView.clearCache(true);//清除缓存
        xWalkWebView.setUIClient(new XWalkUIClient(xWalkWebView) {
            //加载开始
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                // Runs for each page load, including navigations inside the page, so the spinner
                // can appear more than once.
                showProgress("加载中,请稍等....");
                super.onPageLoadStarted(view, url);
            }

            //xwalk监听js提示框
            @Override
            public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            //缩放比例改变后标记指定视图需要重新绘制
            @Override
            public void onScaleChanged(XWalkView view, float oldScale, float newScale) {
                // Null guard before asking the view to redraw at the new scale.
                if (view != null) {
                    view.invalidate();
                }
                super.onScaleChanged(view, oldScale, newScale);
            }

            //监听页面加载完成
            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                // Called whatever the LoadStatus is, so a failed or cancelled load also hides the
                // spinner.
                hideProgress();
                super.onPageLoadStopped(view, url, status);
            }
        });
    }

    /**
     * js调用分享
     */
    public class JsObject {
        /**
         * Only methods with this annotation are callable from page script.
         */
        @JavascriptInterface
        public void cshare(String url, String title, String text) {
            // For example, cshare(u, "Lesson 1", "Join me") yields title "Lesson 1", text "Join
            // me", url u and the image Const.SHARE_IMAGE_URL.
            ShareModel model = new ShareModel();
            model.setImageUrl(Const.SHARE_IMAGE_URL);
            model.setText(text);
            model.setTitle(title);
            model.setUrl(url);
            // Runs on the calling thread before the Runnable is posted, so shareParams is already
            // set when the sheet can be tapped.
            initShareParams(model);
            // Page script calls in on a background thread; the sheet is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }

    }

    /**
     * 分享布局
     */
    private void showShare() {
        // A new dialog is built on each call; the field then points to the newest one.
        mDialog = new Dialog(mContext, R.style.my_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.share_layout, null);
        GridView gridView = layout.findViewById(R.id.share_gridView);
        ShareAdapter adapter = new ShareAdapter(mContext);
        gridView.setAdapter(adapter);
        Button btn_cancel = layout.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(layout);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // The sheet spans the full screen width.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Zero measure specs are UNSPECIFIED, so the layout reports its natural height, which
        // becomes the window height.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The share call runs before the sheet closes, with the tapped grid position as
                // the target.
                share(position);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 分享跳转
     */
    private void share(int position) {
        // Position 0 maps to WeChat, 1 to Moments, 2 to QZone and 3 to QQ; any other position does
        // nothing.
        if (position == 0) {
            // If the client is missing, a toast is shown and no share is attempted.
            if (!MyApp.api.isWXAppInstalled()) {
                ToastUtil.showToast(mContext, "您还未安装微信客户端");
            } else {
                weChat();
            }
        } else if (position == 1) {
            if (!MyApp.api.isWXAppInstalled()) {
                ToastUtil.showToast(mContext, "您还未安装微信客户端");
            } else {
                weChatMoments();
            }
        } else if (position == 2) {
            // QZone and QQ both depend on the QQ client check.
            if (!JudgeQQClientUtil.isQQClientAvailable(mContext)) {
                ToastUtil.showToast(mContext, "您还未安装QQ客户端");
            } else {
                qZone();
            }
        } else if (position == 3) {
            if (!JudgeQQClientUtil.isQQClientAvailable(mContext)) {
                ToastUtil.showToast(mContext, "您还未安装QQ客户端");
            } else {
                qq();
            }
        }
    }


    /**
     * 分享初始化
     */
    public void initShareParams(ShareModel shareModel) {
        // A null model leaves the previous shareParams unchanged.
        if (shareModel != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_TEXT);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(shareModel.getTitle());
            sp.setText(shareModel.getText());
            sp.setUrl(shareModel.getUrl());
            sp.setImageUrl(shareModel.getImageUrl());
            shareParams = sp;
        }
    }

    /**
     * 微信分享
     */
    private void weChat() {
        // Copies the stored values into a new webpage share. This needs shareParams to be
        // non-null, which holds because this method is only reached after cshare.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareParams.getTitle());
        params.setUrl(shareParams.getUrl());
        params.setText(shareParams.getText());
        params.setImageUrl(shareParams.getImageUrl());
        Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
        wechat.share(params);
    }


    /**
     * 微信朋友圈分享
     */
    private void weChatMoments() {
        // Same copy as weChat, sent to the Moments platform instead.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareParams.getTitle());
        params.setUrl(shareParams.getUrl());
        params.setText(shareParams.getText());
        params.setImageUrl(shareParams.getImageUrl());
        Platform weChatMoments = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        weChatMoments.share(params);
    }

    /**
     * QQ空间分享
     */
    private void qZone() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareParams.getTitle());
        // The QQ platforms take the link as titleUrl rather than url; site and siteUrl reuse the
        // title and link.
        params.setTitleUrl(shareParams.getUrl());
        params.setText(shareParams.getText());
        params.setImageUrl(shareParams.getImageUrl());
        // A fixed comment text is attached to every QZone and QQ share.
        params.setComment("我对此分享内容的评论");
        params.setSite(shareParams.getTitle());
        params.setSiteUrl(shareParams.getUrl());

        Platform qZone = ShareSDK.getPlatform(mContext, QZone.NAME);
        qZone.share(params);
    }

    /**
     * QQ分享
     */
    private void qq() {
        // Builds the same fields as qZone and differs only in the target platform.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareParams.getTitle());
        params.setTitleUrl(shareParams.getUrl());
        params.setText(shareParams.getText());
        params.setImageUrl(shareParams.getImageUrl());
        params.setComment("我对此分享内容的评论");
        params.setSite(shareParams.getTitle());
        params.setSiteUrl(shareParams.getUrl());

        Platform qq = ShareSDK.getPlatform(mContext, QQ.NAME);
        qq.share(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null guard in case the view was never bound.
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (xWalkWebView != null) {
            // Passes each result to the web view whenever it is bound.
            xWalkWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (xWalkWebView != null) {
            // Stops page timers and hides the view while the activity is in the background;
            // onResume undoes both.
            xWalkWebView.pauseTimers();
            xWalkWebView.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (xWalkWebView != null) {
            xWalkWebView.resumeTimers();
            xWalkWebView.onShow();
        }
        // Closes any share sheet still open on return, for example after a share app hands control
        // back.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
