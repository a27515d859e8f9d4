/*
 * Shows which sign-in accounts are linked to the current user and lets the user link or manage
 * each one. On start it posts the stored session to Personal/set_index and fills the rows from the
 * reply. Tapping a linked row opens a screen for that account; tapping an unlinked QQ or WeChat
 * row starts authorization. The QQ path runs in steps: Tencent login, a token callback, a profile
 * fetch, and an avatar download on a worker thread; mHandler then posts openid, nickname and
 * avatar URL to Personal/qq_binding. WeChat completion comes back as a broadcast, and child
 * screens report changes through onActivityResult request codes 100 to 103.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.QQBindBean;
import com.melvalin.astonenglish.ui.bean.SetIndexBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.GetNetPictureUtils;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定第三方账号
 */
public class BoundAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.gua_text)
    TextView guaText;
    @BindView(R.id.gua_number_layout)
    RelativeLayout guaNumberLayout;
    @BindView(R.id.phone_number_text)
    TextView phoneNumberText;
    @BindView(R.id.phone_number_layout)
    RelativeLayout phoneNumberLayout;
    @BindView(R.id.qq_number_text)
    TextView qqNumberText;
    @BindView(R.id.qq_number_layout)
    RelativeLayout qqNumberLayout;
    @BindView(R.id.wechat_number_text)
    TextView wechatNumberText;
    @BindView(R.id.wechat_number_layout)
    RelativeLayout wechatNumberLayout;
    @BindView(R.id.mailbox_text)
    TextView mailboxText;
    /**
     * QQ SDK instance, created afresh on each QQLogin call; BaseUiListener.onComplete writes the
     * returned openid and token into it.
     */
    private Tencent mTencent;
    private UserInfo userInfo;
    private String mAppId = "YOUR_QQ_APP_ID";//腾讯分配给我们的appId
    /**
     * openid, token and expiry are copied out of the login reply in BaseUiListener.onComplete;
     * openidString is later sent as the binding key.
     */
    private String openidString;
    private String accessToken;
    private String expiresIn;
    private BaseUiListener baseUiListener;
    /**
     * Avatar loaded by the worker thread, then set again from the message object in mHandler's
     * what == 1 branch.
     */
    private Bitmap bitmap;
    /**
     * Preferences file "sessionId" holding userId and session; each request reads both to build
     * its access_token and sessionId fields.
     */
    private SharedPreferences sp;
    /**
     * picture and QQName are filled during the QQ flow and read by QQBindRequest; either stays
     * null if its JSON field was missing.
     */
    private String picture;
    private String QQName;
    /**
     * Reassigned by showProgressBar, so onResume dismisses whichever dialog was created last.
     */
    public Dialog mProgressDialog; // 加载框
    /**
     * Last successful set_index reply; onClick reads its QQ and WeChat values from it, and it
     * stays null until a request succeeds.
     */
    private SetIndexBean data;






    @Override
    protected void initView() {
        // Created here so onResume has a dialog to dismiss before any QQ or WeChat launch has
        // replaced it.
        mProgressDialog = new ProgressDialog(mContext);
        // The gua row is not wired here; requestData attaches its listener only when the server
        // returns no name, so a name that is already set cannot be changed from this screen.
        phoneNumberLayout.setOnClickListener(this);
        qqNumberLayout.setOnClickListener(this);
        wechatNumberLayout.setOnClickListener(this);
        // Must be set before requestData, which reads userId and session from it while building
        // the form.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
        // Registered here and unregistered in onDestroy; the pair must stay balanced, or
        // unregisterReceiver throws.
        registerBroadCast();
    }

    private void registerBroadCast() {//注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The action is the package name with "setUserInfo" appended directly, with no separator;
        // the receiver compares the same concatenation.
        intentFilter.addAction(getPackageName() + "setUserInfo");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {//查看所有绑定账号
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        // access_token is derived from the stored userId by CreatePDK rather than taken from a
        // login reply; missing prefs give empty strings.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));

        // The anonymous Handler receives the outcome: what is compared to
        // Const.REQUEST_SERVER_SUCCESS, and obj's text is parsed as JSON.
        OkHttpUtils.post(Const.URL + "Personal/set_index", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), SetIndexBean.class);//返回成功的值
                        // Success needs status 1 and info exactly "成功"; any other reply is treated
                        // as an expired session and sends the user to login. A null info or result
                        // throws, and the catch turns that into a "请求失败" toast instead.
                        if (null != data &&
                                data.getStatus() == 1 && data.getInfo().equals("成功")) {
                            // An empty name leaves the row clickable so the name can be set via
                            // QuackBindActivity; a present name is shown and the row ignores taps.
                            if (!TextUtils.isEmpty(data.getResult().getName())) {
                                guaText.setText(data.getResult().getName());
                            } else {
                                guaNumberLayout.setOnClickListener(BoundAccountActivity.this);
                            }
                            if (!TextUtils.isEmpty(data.getResult().getTelephone())) {
                                phoneNumberText.setText(data.getResult().getTelephone());
                            }

                            // The QQ and WeChat rows show "已绑定" rather than the value; onClick
                            // treats that non-empty text as the linked flag.
                            if (!TextUtils.isEmpty(data.getResult().getQQ())) {
                                qqNumberText.setText("已绑定");
                            }

                            if (!TextUtils.isEmpty(data.getResult().getWechat())) {
                                wechatNumberText.setText("已绑定");
                            }

                            if (!TextUtils.isEmpty(data.getResult().getEmail())) {
                                mailboxText.setText(data.getResult().getEmail());
                            }
                        } else {
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求失败");
                    }
                } else {

                    ToastUtil.showToast(mContext, "请求失败");
                    hideProgress();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_boundaccount;
    }

    @Override
    public void onClick(View v) {
        // Request codes 100 to 103 choose which row onActivityResult updates when the child screen
        // returns.
        switch (v.getId()) {
            case R.id.gua_number_layout:
                startActivityForResult(new Intent(this, QuackBindActivity.class), 100);
                break;
            case R.id.phone_number_layout:
                Intent intent = new Intent(this, PhoneBindActivity.class);
                // The extra is omitted when the row is empty, so the child receives no phoneNumber
                // key at all.
                if (!TextUtils.isEmpty(phoneNumberText.getText().toString())) {
                    intent.putExtra("phoneNumber", phoneNumberText.getText().toString());
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.qq_number_layout:
                // Non-empty text means linked: requestData or QQBindRequest set it, and result 102
                // clears it. Empty text means a fresh QQ authorization starts instead.
                if (!TextUtils.isEmpty(qqNumberText.getText().toString())) {
                    Intent intentQQ = new Intent(this, QQBindActivity.class);
                    // data is null if set_index never succeeded, and the child is then started
                    // without a qqNumber extra.
                    if (data != null) {
                        intentQQ.putExtra("qqNumber", data.getResult().getQQ());
                    }
                    startActivityForResult(intentQQ, 102);
                } else {

                    if (!JudgeQQClientUtil.isQQClientAvailable(mContext)) {
                        ToastUtil.showToast(mContext, "您还未安装QQ客户端");
                    } else {
                        // The dialog shown before switching apps is dismissed by onResume when the
                        // user comes back.
                        showProgressBar("正在调起QQ,请稍等....");
                        QQLogin();//第一步登录
                    }
                }
                break;
            case R.id.wechat_number_layout:
                if (!TextUtils.isEmpty(wechatNumberText.getText().toString())) {
                    Intent intentWX = new Intent(this, WXBindActivity.class);//绑定页面
                    if (data != null) {
                        intentWX.putExtra("wxName", data.getResult().getWechat());
                    }
                    startActivityForResult(intentWX, 103);
                } else {

                    if (!MyApp.api.isWXAppInstalled()) {
                        ToastUtil.showToast(mContext, "您还未安装微信客户端");
                    } else {
                        showProgressBar("正在调起微信,请稍等....");
                        // The WeChat reply is not handled in this class; only the setUserInfo
                        // broadcast marks the row linked. The isToBind flag is stored in the
                        // shared DataManager after sendReq returns.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "tmdgame_wx_login";
                        MyApp.api.sendReq(req);
                        DataManager.getInstance().setIsWhich("isToBind");


                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * Only changes the WeChat row text and does not fetch set_index again, so data keeps the old
     * WeChat value.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null != action && action.equals(getPackageName() + "setUserInfo")) {
                wechatNumberText.setText("已绑定");//绑定
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs first and for every result so the QQ SDK can deliver its login reply to
        // baseUiListener, which is only set once QQLogin has run.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        // Results without an intent leave every row unchanged.
        if (null != data) {
            switch (requestCode) {
                case 100:
                    guaText.setText(data.getStringExtra("Quack"));
                    break;
                case 101:
                    phoneNumberText.setText(data.getStringExtra("Phone"));
                    break;
                case 102:
                    // A returned intent clears the row, so the next tap starts a new authorization
                    // instead of reopening the manage screen.
                    qqNumberText.setText("");
                    break;
                case 103:
                    wechatNumberText.setText("");
                    break;
                default:

                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the Tencent login result: onComplete sets up mTencent and starts the profile
     * request, while cancel and error do nothing and leave the dialog for onResume to close.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {//成功
            try {
                // If a key is missing, the exception is only logged; that field and those after it
                // keep their previous values (null on first run) before being pushed into
                // mTencent.
                openidString = ((JSONObject) response).getString("openid");
                accessToken = ((JSONObject) response).getString("access_token");
                expiresIn = ((JSONObject) response).getString("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mTencent.setOpenId(openidString);
            mTencent.setAccessToken(accessToken, expiresIn);
            QQToken qqToken = mTencent.getQQToken();
            // Built after setOpenId and setAccessToken, because it takes the token object from
            // mTencent at this point.
            userInfo = new UserInfo(mContext, qqToken);
            userInfo.getUserInfo(new IUiListener() {

                @Override
                public void onError(UiError arg0) {

                }

                @Override
                public void onComplete(final Object info) {//成功
                    // The nickname message (what 0) is queued before the thread starts, so
                    // mHandler stores QQName before the what 1 message triggers the bind request
                    // that reads it.
                    Message msg = new Message();
                    msg.obj = info;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    new Thread() {
                        @Override
                        public void run() {
                            // Runs off the calling thread because getbitmap downloads the image;
                            // results go back through mHandler rather than being used here.
                            JSONObject json = (JSONObject) info;
                            try {
                                picture = json.getString("figureurl_qq_2");
                                bitmap = GetNetPictureUtils.getbitmap(json.getString("figureurl_qq_2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Sent even when the JSON read failed, so binding still proceeds,
                            // possibly with picture null.
                            Message msg = new Message();
                            msg.obj = bitmap;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }

                    }.start();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError e) {//失败回调

        }
    }

    @SuppressLint("HandlerLeak")//第二部拿到数据，第三步
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject response = (JSONObject) msg.obj;
                // A reply without nickname leaves QQName at its previous value, which is null on
                // first use.
                if (response.has("nickname")) {
                    try {
                        QQName = response.getString("nickname");//user name
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {//头像图片
                bitmap = (Bitmap) msg.obj;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    // PNG ignores the quality value 75; the encoded bytes stay in the local
                    // stream.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
                }
                QQBindRequest(openidString);
            }
        }
    };

    public void QQLogin() {//第一步
        // A new instance and listener are made per tap; onActivityResult forwards to whichever
        // listener was created last.
        mTencent = Tencent.createInstance(mAppId, this.getApplicationContext());
        baseUiListener = new BaseUiListener();
        // The login reply reaches baseUiListener only through Tencent.onActivityResultData in
        // onActivityResult.
        mTencent.login(this, "all", baseUiListener);
    }


    private static final int MSG_USERID_FOUND = 1;

    private static final int MSG_LOGIN = 2;

    private static final int MSG_AUTH_CANCEL = 3;

    private static final int MSG_AUTH_ERROR = 4;

    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Maps the MSG_ codes to toasts; MSG_LOGIN also removes a valid ShareSDK QQ account and
     * returns early. Every path returns false, and unknown codes do nothing.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                // msg.obj fills the format argument of the logining string.
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

                Platform plat = ShareSDK.getPlatform(this, QQ.NAME);
                if (plat.isValid()) {
                    plat.removeAccount();
                    return false;
                }


            }
            break;
            case MSG_AUTH_CANCEL: {
                //取消授权
                Toast.makeText(mContext, "授权操作已取消", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权失败
                Toast.makeText(mContext, "授权操作遇到错误，请阅读Logcat输出", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {


                //跳转到登录页面
                Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }





    /**
     * 第三步请求绑定
     * @param openid
     */
    @SuppressLint("HandlerLeak")
    private void QQBindRequest(String openid) {
        // Sends openid as the key plus the QQName and picture captured in earlier steps; the
        // session pair is read the same way as in requestData.
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("q_name", QQName);
        map.put("picture", picture);
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));

        OkHttpUtils.post(Const.URL + "Personal/qq_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        QQBindBean data = gson.fromJson(msg.obj.toString(), QQBindBean.class);
                        // Only the literal results "success" and "your qq have binding!" are acted
                        // on; any other result gives no feedback. A null result throws and is
                        // caught as "绑定失败".
                        if (null != data && data.getResult().equals("success")) {

                            qqNumberText.setText("已绑定");
                        } else if (null != data && data.getResult().equals("your qq have binding!")) {
                            ToastUtil.showToast(mContext, data.getResult());//绑定失败
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "绑定失败");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请求失败,请检查当前网络状态");
                }
            }
        });
    }

    private void showProgressBar(String msg) {
        // Builds a new dialog on each call and stores it in mProgressDialog for onResume to
        // dismiss; Back cancels it, but touches outside do not.
        mProgressDialog = new Dialog(this, R.style.Dialog);
        mProgressDialog.setContentView(R.layout.dialog);
        mProgressDialog.setCancelable(true);
        TextView tvMsg = mProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    protected void onResume() {//如果正在加载QQ，微信则隐藏，不显示
        // Dismisses the launch dialog when returning from QQ or WeChat; this relies on
        // mProgressDialog already existing from initView.
        mProgressDialog.dismiss();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBroadCast, which initView calls.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }


}
