/*
 * Runs the settings screen. Each settings row opens its own screen, and the traffic-reminder
 * switch is kept in step with the server. The screen also shows the cache size, shares an app link
 * through WeChat, Moments, QZone or QQ, and logs the user out. initView does the setup in a fixed
 * order. The "sessionId" preferences file supplies userId and session to every server request and
 * is cleared on logout. Server results arrive as Message objects on Handlers bound to the calling
 * thread. The shareParams field carries share content from the share-row tap to the platform
 * method picked in the dialog.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melvalin.astonenglish.custom.CommonDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.adapter.ShareAdapter;
import com.melvalin.astonenglish.ui.bean.FlowRemindBean;
import com.melvalin.astonenglish.ui.bean.ShareModel;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.DataCleanUtil;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.NetWorkUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/********
 * 设置页面
 ********/
public class SetActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * WeChat API handle created and registered in initView; this activity is passed as its event
     * handler, so onReq and onResp receive its callbacks.
     */
    private IWXAPI iwxapi;
    private Dialog shareDialog;
    /**
     * Preferences file "sessionId"; its userId and session keys feed access_token and sessionId in
     * every request, so it must be assigned before any request is posted.
     */
    private SharedPreferences sp;
    /**
     * Sign-out confirmation dialog, kept in a field so the listeners and onResume can dismiss it.
     */
    private CommonDialog mDialog;
    private DataCleanUtil dataCleanUtil = new DataCleanUtil();
    private String version;
    /**
     * Last flow-remind response parsed in checkStateRequest; null until that request succeeds.
     */
    private FlowRemindBean flowRemindBean;
    /**
     * Used as the share title, while the longer title field below becomes the share text.
     */
    private String projectName = "美语呱呱";
    private String title = "美语呱呱,快来下载吧！";
    /**
     * Share content set by initShareParams and read by weChat, weChatMoments, qzone and qq; null
     * until the share row has been tapped once.
     */
    private Platform.ShareParams shareParams;

    /**
     * Views injected by ButterKnife from the activity_set layout; setOnClick wires every one
     * except remindSwitch, which switchOnClick handles.
     */
    @BindView(R.id.parent_control_layout) RelativeLayout parentControlLayout;
    @BindView(R.id.download_cache_layout) RelativeLayout downloadCacheLayout;
    @BindView(R.id.push_layout) RelativeLayout pushLayout;
    @BindView(R.id.set_new_psw_layout) RelativeLayout setPswLayout;
    @BindView(R.id.check_update_layout) RelativeLayout checkUpdateLayout;
    @BindView(R.id.give_mark_layout) RelativeLayout giveMarkLayout;
    @BindView(R.id.about_us_layout) RelativeLayout aboutUsLayout;
    @BindView(R.id.focus_us_layout) RelativeLayout focusUsLayout;
    @BindView(R.id.bound_account_layout) RelativeLayout boundAccountLayout;
    @BindView(R.id.share_layout) RelativeLayout shareLayout;
    @BindView(R.id.invite_politeness_layout) RelativeLayout invitePoliteness;
    @BindView(R.id.binding_invite_layout) RelativeLayout bindingInvite;
    @BindView(R.id.cache_text) TextView cacheText;
    @BindView(R.id.remind_switch) CheckBox remindSwitch;
    @BindView(R.id.sign_out_button) Button signOutButton;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set;
    }

    /**
     * Order matters: click and switch listeners are attached before checkStateRequest posts, and
     * sp is read only after it is assigned.
     */
    @Override
    protected void initView() {
        //创建微信api
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // Passes the launching intent to the WeChat API so a callback delivered through it reaches
        // onReq or onResp.
        iwxapi.handleIntent(getIntent(), this);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        ShareSDK.initSDK(mContext);
        //控件点击事件
        setOnClick();
        //switch点击事件
        switchOnClick();
        //计算缓存大小
        cacheSize();
        //注册广播
        registerBroadCast();
        //获取当前版本信息
        getCurrentVersion();
        //连接sessionId
        sp = getSharedPreferences("sessionId", Activity.MODE_PRIVATE);
        //检查流量提醒开关状态
        checkStateRequest();
    }

    /**
     * Asks the server whether the traffic reminder is on and mirrors it on remindSwitch. Because
     * the switch listener is already attached, a state that differs from the current check also
     * runs that listener, which stores the value locally and posts it back through requestData.
     */
    @SuppressLint("HandlerLeak")
    private void checkStateRequest() {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        param.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Personal/flow_remind", param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code counts as a network failure and only shows a toast; the
                // switch keeps its current state.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // Any exception here, from malformed JSON or from a null result or notice
                        // field, is handled as an expired login: a toast, then the login screen.
                        flowRemindBean = gson.fromJson(msg.obj.toString(), FlowRemindBean.class);
                        if (flowRemindBean != null) {
                            // Only status 1 changes the switch; other statuses leave it unchanged
                            // without a message.
                            if (flowRemindBean.getStatus() == 1) {
                                // Only the exact notice string "not remind" unchecks the switch;
                                // any other value checks it.
                                if (flowRemindBean.getResult().getG_notice().equals("not remind")) {
                                    remindSwitch.setChecked(false);
                                } else {
                                    remindSwitch.setChecked(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Posts the reminder state to the server, "1" for on and "0" for off. Only failure gets a
     * toast; the success reply is not read.
     */
    @SuppressLint("HandlerLeak")
    private void requestData(String state) {
        Map<String, String> param = new HashMap<>();
        param.put("state", state);
        param.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        param.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Personal/up_flow", param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS != msg.what) {
                    ToastUtil.showToast(mContext, "请求失败,请检查当前网络状态");
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Each toggle stores the new state under "hadOpen" in the "whetherOpen" file before telling
     * the server, so the local flag changes even if the request fails.
     */
    private void switchOnClick() {
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPreferences.Editor editor = SetActivity.this.mContext.getSharedPreferences("whetherOpen", Activity.MODE_PRIVATE).edit();
                    editor.putBoolean("hadOpen", true);
                    editor.apply();
                    // The network-type checks only choose a log message; requestData("1") runs on
                    // every path.
                    if (NetWorkUtil.getCurrentNetworkType().equals("无")) {
                        Log.e("SetActivity", "当前无网络连接");
                    } else if (NetWorkUtil.getCurrentNetworkType().equals("WiFi")) {
                        Log.e("SetActivity", "WiFi连接");
                    } else {
                        Log.e("SetActivity", "当前网络"
                                + NetWorkUtil.getProvider()
                                + NetWorkUtil.getCurrentNetworkType());

                    }
                    requestData("1");
                } else {
                    SharedPreferences.Editor editor = SetActivity.this.mContext.getSharedPreferences("whetherOpen", Activity.MODE_PRIVATE).edit();
                    editor.putBoolean("hadOpen", false);
                    editor.apply();
                    Log.e("SetActivity", "流量提醒关闭");
                    requestData("0");
                }
            }
        });
    }

    /**
     * Shows the total cache size from DataCleanUtil. On an exception it is only logged, and the
     * label keeps its layout text.
     */
    private void cacheSize() {
        try {
            String totalCacheSize = DataCleanUtil.getTotalCacheSize(getApplicationContext());
            cacheText.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action is the package name joined directly to "clearCache" with no separator; the sender
     * must build the same string for mBroadcastReceiver to fire.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "clearCache");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void setOnClick() {
        parentControlLayout.setOnClickListener(this);
        downloadCacheLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        setPswLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        giveMarkLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        boundAccountLayout.setOnClickListener(this);
        focusUsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        invitePoliteness.setOnClickListener(this);
        bindingInvite.setOnClickListener(this);
    }

    /**
     * Most rows start their screen with the same slide-in transition; the two invite rows open
     * LoadHtmlActivity without one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_control_layout:
                //家长控制
                startActivity(new Intent(this, PatriarchControlActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.download_cache_layout:
                //缓存设置
                startActivity(new Intent(this, DownloadCacheSetActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.push_layout:
                //推送设置
                startActivity(new Intent(this, PushActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.set_new_psw_layout:
                //修改密码
                startActivity(new Intent(this, RevisePasswordActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // If "hadGive" in the "giveMark" file is true, only a toast is shown and the rating
            // screen is not opened.
            case R.id.give_mark_layout:
                //给我评分
                if (mContext.getSharedPreferences("giveMark", Activity.MODE_PRIVATE).getBoolean("hadGive", false)) {
                    ToastUtil.showToast(mContext, "您已评价");
                } else {
                    startActivity(new Intent(this, GiveMarkActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.about_us_layout:
                //关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.focus_us_layout:
                //关注我们
                startActivity(new Intent(this, FocusUsActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.bound_account_layout:
                //绑定账号
                startActivity(new Intent(this, BoundAccountActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Builds the share content, stores it in shareParams, then shows the picker;
            // initShareParams must run first because every platform method reads that field.
            case R.id.share_layout:
                //分享
                ShareModel model = new ShareModel();
                model.setImageUrl(Const.SHARE_IMAGE_URL);
                model.setText(title);
                model.setTitle(projectName);
                model.setUrl(Const.SHARE_URL);
                initShareParams(model);
                showShare();
                break;
            case R.id.sign_out_button:
                //退出登录
                signOutDialog();
                break;
            case R.id.invite_politeness_layout:
                //邀请有礼
                Intent intent = new Intent(mContext, LoadHtmlActivity.class);
                // The user's id is appended directly to the invite URL; for a logged-out user the
                // empty default leaves the bare constant.
                intent.putExtra("url", Const.INVITE_POLITENESS + sp.getString("userId", ""));
                intent.putExtra("title", "邀请有礼");
                startActivity(intent);
                break;
            case R.id.binding_invite_layout:
                //绑定邀请码
                Intent intent2 = new Intent(mContext, LoadHtmlActivity.class);
                intent2.putExtra("url", Const.BINDING_INVITE + sp.getString("userId", ""));
                intent2.putExtra("title", "绑定邀请");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds the bottom-anchored share picker. A grid item click passes its position to share and
     * then closes the dialog.
     */
    private void showShare() {
        shareDialog = new Dialog(mContext, R.style.my_dialog);
        LinearLayout linearLayoutMain = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.share_layout, null);
        GridView shareGridView = linearLayoutMain.findViewById(R.id.share_gridView);
        shareGridView.setAdapter(new ShareAdapter(mContext));
        Button btnCancel = linearLayoutMain.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        shareDialog.setContentView(linearLayoutMain);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // Offsets the dialog 20 pixels from its bottom gravity position.
        layoutParams.y = -20;
        // Full screen width; measure(0, 0) passes unspecified specs, so the height is the
        // content's natural height.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        linearLayoutMain.measure(0, 0);
        layoutParams.height = linearLayoutMain.getMeasuredHeight();
        layoutParams.alpha = 9f;
        window.setAttributes(layoutParams);
        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(true);
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                share(i);
                shareDialog.dismiss();
            }
        });
    }

    /**
     * 分享
     *
     * @param i 分享平台位置：0 微信，1 朋友圈，2 QQ空间，3 QQ
     */
    private void share(int i) {
        // Positions 0 and 1 need WeChat installed, 2 and 3 need a QQ client; any other position
        // does nothing, so ShareAdapter's item order must match this mapping.
        if (i == 0) {
            if (!MyApp.api.isWXAppInstalled()) {
                ToastUtil.showToast(mContext, "您还未安装微信客户端");
            } else {
                weChat();
            }
        } else if (1 == i) {
            if (!MyApp.api.isWXAppInstalled()) {
                ToastUtil.showToast(mContext, "您还未安装微信客户端");
            } else {
                weChatMoments();
            }
        } else if (2 == i) {
            if (!JudgeQQClientUtil.isQQClientAvailable(mContext)) {
                ToastUtil.showToast(mContext, "您还未安装QQ客户端");
            } else {
                qzone();
            }
        } else if (3 == i) {
            if (!JudgeQQClientUtil.isQQClientAvailable(mContext)) {
                ToastUtil.showToast(mContext, "您还未安装QQ客户端");
            } else {
                qq();
            }
        }
    }

    /**
     * A null model leaves shareParams as it was. The local sp is a new ShareParams that hides the
     * preferences field of the same name inside this method.
     */
    public void initShareParams(ShareModel model) {
        if (model != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_TEXT);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(model.getTitle());
            sp.setText(model.getText());
            sp.setUrl(model.getUrl());
            sp.setImageUrl(model.getImageUrl());
            shareParams = sp;
        }
    }

    /**
     * Copies the stored content into fresh webpage-type params for the WeChat platform; WeChat and
     * Moments use setUrl for the link.
     */
    private void weChat() {
        // Clears the DataManager share marker before a WeChat share; the QQ paths leave it
        // untouched.
        DataManager.getInstance().setWhichShare("");
        Platform.ShareParams shareParams1 = new Platform.ShareParams();
        shareParams1.setShareType(Platform.SHARE_WEBPAGE);
        shareParams1.setTitle(shareParams.getTitle());
        shareParams1.setUrl(shareParams.getUrl());
        shareParams1.setText(shareParams.getText());
        shareParams1.setImageUrl(shareParams.getImageUrl());
        Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
        wechat.share(shareParams1);
    }

    /**
     * Same copy as weChat but sent to the Moments platform.
     */
    private void weChatMoments() {
        DataManager.getInstance().setWhichShare("");
        Platform.ShareParams shareParams1 = new Platform.ShareParams();
        shareParams1.setShareType(Platform.SHARE_WEBPAGE);
        shareParams1.setTitle(shareParams.getTitle());
        shareParams1.setUrl(shareParams.getUrl());
        shareParams1.setText(shareParams.getText());
        shareParams1.setImageUrl(shareParams.getImageUrl());
        Platform wechatMoments = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        wechatMoments.share(shareParams1);
    }

    /**
     * QZone takes the link as titleUrl and siteUrl rather than url, with the title also used as
     * the site name and a fixed comment string.
     */
    private void qzone() {
        Platform.ShareParams shareParams1 = new Platform.ShareParams();
        shareParams1.setShareType(Platform.SHARE_WEBPAGE);
        shareParams1.setTitle(shareParams.getTitle());
        shareParams1.setTitleUrl(shareParams.getUrl());
        shareParams1.setText(shareParams.getText());
        shareParams1.setImageUrl(shareParams.getImageUrl());
        shareParams1.setComment("我对此分享内容的评论");
        shareParams1.setSite(shareParams.getTitle());
        shareParams1.setSiteUrl(shareParams.getUrl());
        Platform qzone = ShareSDK.getPlatform(mContext, QZone.NAME);
        qzone.share(shareParams1);
    }

    /**
     * Same fields as qzone but sent to the QQ platform.
     */
    private void qq() {
        Platform.ShareParams shareParams1 = new Platform.ShareParams();
        shareParams1.setShareType(Platform.SHARE_WEBPAGE);
        shareParams1.setTitle(shareParams.getTitle());
        shareParams1.setTitleUrl(shareParams.getUrl());
        shareParams1.setText(shareParams.getText());
        shareParams1.setImageUrl(shareParams.getImageUrl());
        shareParams1.setComment("我对此分享内容的评论");
        shareParams1.setSite(shareParams.getTitle());
        shareParams1.setSiteUrl(shareParams.getUrl());
        Platform qqPlatform = ShareSDK.getPlatform(mContext, QQ.NAME);
        qqPlatform.share(shareParams1);
    }

    /**
     * Sets the cache label to "0KB" only for the clear-cache action, without recomputing the size;
     * other actions and a null action are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (null != action && action.equals(getPackageName() + "clearCache")) {
                //缓存已清除
                cacheText.setText("0KB");
            }
        }
    };

    /**
     * 弹出退出弹框
     */
    private void signOutDialog() {
        // Confirm dismisses the dialog and then starts the logout request; cancel only dismisses
        // it.
        mDialog = new CommonDialog(mContext, "是否退出当前登录账号？", R.style.Dialog, new CommonDialog.DetermineListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
                signOutRequest();
            }
        }, new CommonDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 退出登录请求
     */
    @SuppressLint("HandlerLeak")
    private void signOutRequest() {
        // The progress indicator is hidden on both branches of the reply.
        showProgress("正在退出,请稍等....");
        Map<String, String> param = new HashMap<>();
        param.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        param.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Confirmation/cancle", param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    // Logout blanks userId, session, account and password and resets the login
                    // flags in the same "sessionId" file that sp reads. It then opens MainActivity
                    // and finishes this screen. On failure nothing is cleared.
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("sessionId", Activity.MODE_PRIVATE).edit();
                    editor.putString("userId", "");
                    editor.putString("session", "");
                    editor.putBoolean("canToMine", false);
                    editor.putBoolean("hadLogin", false);
                    editor.putString("whichLogin", "");
                    editor.putString("account", "");
                    editor.putString("password", "");
                    editor.apply();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * 获取当前版本信息
     */
    private void getCurrentVersion() {
        // Stores versionName in version. A lookup failure is only logged, and version stays null.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for requests delivered through iwxapi.handleIntent; it does nothing.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Callback for responses delivered through iwxapi.handleIntent; it does nothing.
     */
    @Override
    public void onResp(BaseResp baseResp) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView; it runs once per activity, matching the
        // single registration.
        unregisterReceiver(mBroadcastReceiver);
        ShareSDK.stopSDK(this);
    }

    /**
     * Dismisses a sign-out confirmation still open when the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
