/*
 * Hosts the app's web home page in a Crosswalk XWalkView and bridges it to native sharing and
 * update checks. Page script calls the object registered as AstonShare, which stores share
 * parameters in pageShareParams and opens a bottom share sheet on the UI thread. A tapped grid
 * position then shares to WeChat or Moments directly, or posts a record request and opens QQ or
 * Qzone only after the server accepts it. Every page load start shows a progress dialog and posts
 * a version request; a server version above the installed versionCode opens a blocking update
 * dialog. Lifecycle callbacks pause, resume and destroy the web view, and the view is dropped once
 * the fragment is hidden.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.UpdateDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.adapter.ShareAdapter;
import com.melvalin.astonenglish.ui.bean.RecordBean;
import com.melvalin.astonenglish.ui.bean.ShareModel;
import com.melvalin.astonenglish.ui.bean.VersionEntity;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.xwalkWebView)
    XWalkView xWalkWebView;
    /**
     * Preferences read for userId and session; it is opened in initView before setXWalkWebView,
     * which needs it to build the start URL.
     */
    private SharedPreferences sp;
    /**
     * Last parameters set from page script; the four share methods read from it, so a share target
     * works only after ActivityShare or cshare has run.
     */
    private Platform.ShareParams pageShareParams;
    private String projectName = "美语呱呱";// 项目名称
    /**
     * Holds only the most recently created progress dialog, which is the one hideProgress
     * dismisses.
     */
    private Dialog progressDialog;
    /**
     * The share sheet; onResume dismisses it, so coming back from a share target leaves no open
     * sheet.
     */
    private Dialog mDialog;
    private String version;
    /**
     * Filled by getCurrentVersion in initView; if the package lookup fails it stays 0, and then
     * any positive server version opens the update dialog.
     */
    private int versionCode;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The order matters: sp must be assigned before setXWalkWebView reads userId from it, and
     * versionCode is read before the first page load starts an update check.
     */
    @Override
    protected void initView() {
        //默认设置未加载首页
        DataManager.getInstance().setHadLoaded(false);

        //ShareSDK初始化
        ShareSDK.initSDK(mActivity);

        getCurrentVersion();

        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);

        //初始化CrossWalkView
        setXWalkWebView();
    }


    @Override
    protected void initData() {
    }

    private void setXWalkWebView() {
        // Registered before loadUrl so the page's script can reach JsObject under the name
        // AstonShare from its first load.
        xWalkWebView.addJavascriptInterface(new JsObject(), "AstonShare");

        /* 调试Js */
        XWalkPreferences.setValue("remote-debugging", true);
        XWalkPreferences.setValue("allow-universal-access-from-file", true);
        XWalkPreferences.setValue("javascript-can-open-window", true);
        XWalkPreferences.setValue("support-multiple-windows", true);

        xWalkWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        xWalkWebView.resumeTimers();
        xWalkWebView.onShow();


        // With no stored userId the bare index page loads; otherwise the id is appended as the
        // userid query parameter, so userId 42 gives index.html?userid=42.
        if(TextUtils.isEmpty(sp.getString("userId", ""))){
            xWalkWebView.loadUrl("http://admin.app.example/aston/html/index.html");
        }else {
            xWalkWebView.loadUrl("http://admin.app.example/aston/html/index.html?userid=" + sp.getString("userId", ""));
        }


        //清除缓存与历史记录
        xWalkWebView.setDrawingCacheEnabled(false);
        xWalkWebView.getNavigationHistory().clear();
        xWalkWebView.clearCache(true);


        // Brackets every page load with the progress dialog and ties the update check to load
        // start.
        xWalkWebView.setUIClient(new XWalkUIClient(xWalkWebView) {
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                // Each load start makes a new dialog and posts a new version request, so
                // navigation inside the page repeats the update check.
                showProgress("加载中,请稍等....");
                //检查更新
                reqCheckUpdate();
                super.onPageLoadStarted(view, url);
            }

            @Override
            public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onScaleChanged(XWalkView view, float oldScale, float newScale) {
                // Redraws the view after a zoom change before the default handling runs.
                if (view != null) {
                    view.invalidate();
                }
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                // Dismisses the dialog made by the latest load start, whatever the load status.
                hideProgress();
                super.onPageLoadStopped(view, url, status);
            }
        });

    }

    /**
     * 分享的弹出框
     */
    private void showShare() {
        // Builds a full-width bottom sheet with a grid of targets from ShareAdapter; grid
        // positions are mapped to targets in share(), so the adapter's item order and those
        // indices must match.
        mDialog = new Dialog(mActivity, R.style.my_dialog);
        //填充对话框的布局
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.share_layout, null);
        GridView share_gridView = inflate.findViewById(R.id.share_gridView);
        share_gridView.setAdapter(new ShareAdapter(mActivity));
        Button button = inflate.findViewById(R.id.btn_cancel);
        //取消按钮的点击事件
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //初始化Dialog
        mDialog.setContentView(inflate);
        Window window = mDialog.getWindow();//得到dialog的窗口
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams wl = window.getAttributes();//得到窗体的属性
        wl.x = 0;
        //设置y轴的偏移量
        wl.y = -20;
        //设置宽度占屏幕宽度
        wl.width = getResources().getDisplayMetrics().widthPixels;
        //根据布局文件已经设置的高度，高度为自动
        inflate.measure(0, 0);
        wl.height = inflate.getMeasuredHeight();
        // 设置窗口的透明度
        wl.alpha = 9.0f;
        window.setAttributes(wl);
        mDialog.show();
        // Set after show(), so it applies to the dialog already on screen.
        mDialog.setCanceledOnTouchOutside(true);//点击外边可取消

        //设置GridView的点击事件
        share_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The share starts first and the sheet closes after it.
                share(position);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Positions 0 and 1 go to WeChat and Moments at once; 2 and 3 check for a QQ client and then
     * go through recordRequest, which opens Qzone or QQ only after the server accepts. A missing
     * client shows a toast instead, and any other position does nothing.
     */
    private void share(int position) {
        if (position == 0) {
            if (!MyApp.api.isWXAppInstalled()) {
                ToastUtil.showToast(mActivity, "您还未安装微信客户端");
            } else {
                weChat();
            }
        } else if (position == 1) {
            if (!MyApp.api.isWXAppInstalled()) {
                ToastUtil.showToast(mActivity, "您还未安装微信客户端");
            } else {
                weChatMoments();
            }
        } else if (position == 2) {
            if (!JudgeQQClientUtil.isQQClientAvailable(mActivity)) {
                ToastUtil.showToast(mActivity, "您还未安装QQ客户端");
            } else {
                recordRequest("qq空间");
            }
        } else if (position == 3) {
            if (!JudgeQQClientUtil.isQQClientAvailable(mActivity)) {
                ToastUtil.showToast(mActivity, "您还未安装QQ客户端");
            } else {
                recordRequest("qq");
            }
        }
    }

    /**
     * Copies a ShareModel into pageShareParams; a null model leaves the earlier parameters in
     * place.
     */
    public void initShareParams(ShareModel model) {
        if (model != null) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_TEXT);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);   //网页分享
            shareParams.setTitle(model.getTitle());
            shareParams.setText(model.getText());
            shareParams.setUrl(model.getUrl());
            shareParams.setImageUrl(model.getImageUrl());
            pageShareParams = shareParams;
        }
    }

    /**
     * Records the share kind in DataManager, then sends a web-page share built from
     * pageShareParams to WeChat; pageShareParams must already have been set by a JsObject call.
     */
    private void weChat() {
        DataManager.getInstance().setWhichShare("活动分享");
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);   //网页分享
        shareParams.setTitle(pageShareParams.getTitle());
        shareParams.setUrl(pageShareParams.getUrl());
        shareParams.setText(pageShareParams.getText());
        shareParams.setImageUrl(pageShareParams.getImageUrl());

        Platform wechat = ShareSDK.getPlatform(mActivity, Wechat.NAME);
        wechat.share(shareParams);
    }

    /**
     * Same as weChat, but the share goes to WeChat Moments.
     */
    private void weChatMoments() {
        DataManager.getInstance().setWhichShare("活动分享");
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);   //网页分享
        shareParams.setTitle(pageShareParams.getTitle());
        shareParams.setUrl(pageShareParams.getUrl());
        shareParams.setText(pageShareParams.getText());
        shareParams.setImageUrl(pageShareParams.getImageUrl());

        Platform wechatmoments = ShareSDK.getPlatform(mActivity, WechatMoments.NAME);
        wechatmoments.share(shareParams);//执行分享
    }

    /**
     * Unlike the WeChat methods, the page URL goes into titleUrl and siteUrl, the title is reused
     * as the site name, and a fixed comment text is attached.
     */
    private void qzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);   //网页分享
        shareParams.setTitle(pageShareParams.getTitle());
        shareParams.setTitleUrl(pageShareParams.getUrl());
        shareParams.setText(pageShareParams.getText());
        shareParams.setImageUrl(pageShareParams.getImageUrl());
        shareParams.setComment("我对此分享内容的评论");//我对此分享内容的评论 ,QQ空间的分享选项
        shareParams.setSite(pageShareParams.getTitle());
        shareParams.setSiteUrl(pageShareParams.getUrl());

        Platform qzone = ShareSDK.getPlatform(mActivity, QZone.NAME);
        qzone.share(shareParams);
    }

    /**
     * Same fields as qzone, sent to the QQ platform instead.
     */
    private void qq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);   //网页分享
        shareParams.setTitle(pageShareParams.getTitle());
        shareParams.setTitleUrl(pageShareParams.getUrl());
        shareParams.setText(pageShareParams.getText());
        shareParams.setImageUrl(pageShareParams.getImageUrl());
        shareParams.setComment("我对此分享内容的评论");//我对此分享内容的评论 ,QQ空间的分享选项
        shareParams.setSite(pageShareParams.getTitle());
        shareParams.setSiteUrl(pageShareParams.getUrl());

        Platform qq = ShareSDK.getPlatform(mActivity, QQ.NAME);
        qq.share(shareParams);
    }

    /**
     * Each call makes a new dialog and replaces the reference, so hideProgress reaches only the
     * latest one; Back can cancel it, outside taps cannot.
     */
    @Override
    public void showProgress(String msg) {
        progressDialog = new Dialog(mActivity, R.style.Dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        TextView tv = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        tv.setText(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Null before the first showProgress call, so hiding early is a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts an activity-share record with a token built by CreatePDK from the stored userId plus
     * the stored session, and opens the QQ or Qzone share only from the reply handler.
     */
    @SuppressLint("HandlerLeak")
    private void recordRequest(final String which) {
        showProgress("请求中,请稍等....");
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("act_name", "活动分享");
        params.put("sessionId", sp.getString("session", ""));
        // The Handler is created on the calling thread, so handleMessage runs on that thread's
        // looper, where it can touch dialogs and start the share.
        OkHttpUtils.post(Const.URL + "Other/o_record", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        RecordBean record = gson.fromJson(msg.obj.toString(), RecordBean.class);
                        if (record != null) {
                            // Only an info equal to the success text and a result of "success"
                            // lead to a share; another result is shown as a toast, and another
                            // info just ends with the progress hidden.
                            if (record.getInfo().equals("成功")) {
                                if (record.getResult().equals("success")) {
                                    if (which.equals("qq")) {
                                        qq();
                                    } else if (which.equals("qq空间")) {
                                        qzone();
                                    }
                                } else ToastUtil.showToast(mActivity, record.getResult());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or reading the reply is treated as an
                        // expired login and sends the user to the login screen.
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }


    /**
     * 检查更新
     */
    @SuppressLint("HandlerLeak")
    private void reqCheckUpdate() {
        // Posts an empty parameter map to the version endpoint; a reply whose info is the success
        // text goes to checkUpdate, and a failed request shows the timeout toast once per page
        // load.
        Map<String, String> params = new HashMap<String, String>();
        OkHttpUtils.post(Const.URL + "Md/version", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    VersionEntity versionEntity = gson.fromJson(msg.obj.toString(), VersionEntity.class);
                    if (versionEntity != null)
                        if (versionEntity.getInfo().equals("成功")) {
                            checkUpdate(versionEntity);
                        }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * 检查更新方法
     *
     * @param vEntity 从接口获取到的版本信息实体对象
     */
    private void checkUpdate(VersionEntity vEntity) {
        // The server version must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException; a server value of 12 against installed versionCode 11 opens the
        // update dialog, while 11 or lower does nothing.
        if (vEntity != null) {
            //检测更新,如果当前版本过低,弹出dialog提示用户跳转到浏览器下载跟新
            int result = Integer.valueOf(vEntity.getResult().getVersion());
            if (result > versionCode) {
                // 需要升级
                updateStartApp(vEntity.getResult().getDown_url(), vEntity.getResult().getContent());
            }
        }
    }

    /**
     * 更新App
     *
     * @param url          下载地址
     * @param downloadinfo 下载内容
     */
    private void updateStartApp(final String url, String downloadinfo) {
        // Hides the page-load progress first so it does not sit over the update dialog.
        hideProgress();
        UpdateDialog downloadDialog = new UpdateDialog(mActivity, R.style.Dialog,
                new UpdateDialog.DownloadListener() {
                    @Override
                    public void SetOnClick(View v) {
                        // The download button hands the URL to whatever app handles ACTION_VIEW
                        // for it; the dialog stays open.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }, new UpdateDialog.ExitListener() {
            @Override
            public void SetOnClick(View v) {
                // Exit ends the whole process, since the dialog cannot be dismissed any other way.
                System.exit(0);
            }
        }, downloadinfo);
        // Neither Back nor an outside tap closes the dialog, so the user must choose download or
        // exit.
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
    }

    // 获取当前apk版本号
    private void getCurrentVersion() {
        // Reads the running package's versionName and versionCode; on failure the exception is
        // only printed and both keep their defaults, null and 0.
        PackageManager manager = mActivity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
            Log.e("okVersion", version);
            Log.e("okVersionCode", versionCode + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }
        // Pairs with the ShareSDK.initSDK call in initView.
        ShareSDK.stopSDK(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // onActivityResult is delegated to XWalkView
        if (xWalkWebView != null) {
            // Forwards results so the web view receives answers to activities it started.
            xWalkWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (xWalkWebView != null) {
            // Stops page timers and marks the view hidden while the fragment is paused; onResume
            // reverses both.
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
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the hide transition is handled; showing the fragment again leaves the field null.
        if (hidden) {
            xWalkWebView.setDrawingCacheEnabled(true);
            xWalkWebView.onDestroy();
            // A hidden page is never shown again (each tab tap makes a new one); its later
            // pause, resume and destroy skip the destroyed view.
            xWalkWebView = null;
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Page script calls these methods through the AstonShare name; they build the share parameters
     * where they are called and post the share sheet to the UI thread with runOnUiThread, since
     * dialogs must be shown there.
     */
    public class JsObject {

        @JavascriptInterface
        public void ActivityShare(String url, String text) {
            ShareModel model = new ShareModel();
            model.setImageUrl(Const.SHARE_IMAGE_URL);
            model.setText(text);
            model.setTitle(projectName);
            model.setUrl(url);
            initShareParams(model);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }

        @JavascriptInterface
        public void cshare(String url, String title, String text) {
            ShareModel model = new ShareModel();
            model.setImageUrl(Const.SHARE_IMAGE_URL);
            model.setText(text);
            model.setTitle(title);
            model.setUrl(url);
            initShareParams(model);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }

    }
}
