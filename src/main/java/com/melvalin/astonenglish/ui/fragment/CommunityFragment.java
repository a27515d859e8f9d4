/*
 * Shows the community web page in an XWalkView and lets the page's script start a share. cshare
 * stores the post's url, title and text in model and opens a bottom share sheet. A tap in the
 * sheet's grid shares model through ShareSDK to the platform at that position. A loading dialog
 * covers each page load. Lifecycle calls are passed on to the view until it is destroyed and
 * nulled on hiding.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.adapter.ShareAdapter;
import com.melvalin.astonenglish.ui.bean.ShareModel;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 社区页面: the community H5 page (same host as the home page); its posts are shared through the
 * share sheet, WeChat shares recorded as "帖子分享".
 */
public class CommunityFragment extends BaseFragment {
    /**
     * share indexes this array by grid position, so its order must match ShareAdapter's, and the
     * first two entries must be WeChat targets for the position < 2 test.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QZone.NAME, QQ.NAME};
    @BindView(R.id.WebView)
    XWalkView xWalkWebView;
    private Dialog mDialog;
    /**
     * Written by cshare before the sheet opens and read by share, which runs only from that sheet,
     * so share never sees it unset.
     */
    private ShareModel model;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView() {
        // Paired with stopSDK in onDestroy.
        ShareSDK.initSDK(mActivity);
        // userId is read as an empty string when this prefs file has none.
        SharedPreferences sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        // Page script reaches JsObject under the name AstonShare.
        xWalkWebView.addJavascriptInterface(new JsObject(), "AstonShare");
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
        String userId = sp.getString("userId", "");
        // For userId "42" the page loads with "?userid=42" appended; an empty id loads it with no
        // query.
        xWalkWebView.loadUrl("http://admin.app.example/aston/html/community.html"
                + (userId.isEmpty() ? "" : "?userid=" + userId));
        // Runs right after loadUrl; clearCache(true) also removes disk cache files.
        xWalkWebView.getNavigationHistory().clear();
        xWalkWebView.clearCache(true);
    }

    @Override
    protected void initData() {
    }

    private void showShare() {
        // Builds a fresh sheet on each call; mDialog keeps only the latest one, which onResume
        // dismisses.
        mDialog = new Dialog(mActivity, R.style.my_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.share_layout, null);
        GridView gridView = layout.findViewById(R.id.share_gridView);
        gridView.setAdapter(new ShareAdapter(mActivity));
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                share(position);
                // The sheet closes whether or not share returned early.
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(layout);
        // The sheet sits at the bottom of the window and is animated by dialog_style.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.dialog_style);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /** Positions as ShareAdapter lists them: 0 微信, 1 朋友圈, 2 QQ空间, 3 QQ. */
    private void share(int position) {
        // For example, position 1 selects WechatMoments and checks for WeChat, while position 3
        // selects QQ and checks for the QQ client.
        boolean weChat = position < 2;
        // Without the needed client, only a toast appears and nothing is shared.
        if (weChat ? !MyApp.api.isWXAppInstalled() : !JudgeQQClientUtil.isQQClientAvailable(mActivity)) {
            ToastUtil.showToast(mActivity, weChat ? "您还未安装微信客户端" : "您还未安装QQ客户端");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(model.getTitle());
        params.setText(model.getText());
        params.setImageUrl(model.getImageUrl());
        if (weChat) {
            // Only WeChat shares record this label in DataManager, and it is recorded before the
            // share starts.
            DataManager.getInstance().setWhichShare("帖子分享");
            params.setUrl(model.getUrl());
        } else {
            // QQ and QZone take the link as the title link and the site link, with the title as
            // the site name.
            params.setTitleUrl(model.getUrl());
            params.setSite(model.getTitle());
            params.setSiteUrl(model.getUrl());
        }
        // PLATFORMS[position] is valid only for positions 0 to 3.
        ShareSDK.getPlatform(mActivity, PLATFORMS[position]).share(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }
        ShareSDK.stopSDK(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Null after onHiddenChanged has destroyed the view.
        if (xWalkWebView != null) {
            xWalkWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (xWalkWebView != null) {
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
        // Closes a share sheet that is still open when the fragment comes back.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            xWalkWebView.onDestroy();
            // A hidden page is never shown again (each tab tap makes a new one); its later
            // pause, resume and destroy skip the destroyed view.
            xWalkWebView = null;
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Dialogs must be built on the UI thread, so cshare posts showShare with runOnUiThread rather
     * than opening the sheet directly from the script's call.
     */
    public class JsObject {
        @JavascriptInterface
        public void cshare(String url, String title, String text) {
            model = new ShareModel();
            // The image is always this fixed constant; only url, title and text come from the
            // page.
            model.setImageUrl(Const.SHARE_IMAGE_URL);
            model.setTitle(title);
            model.setText(text);
            model.setUrl(url);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }
    }
}
