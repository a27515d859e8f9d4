/*
 * Handles the check of a parent's account before moving to the gesture step of
 * PatriarchControlActivity. It offers three ways to pass: a password posted to Parents/pass_check,
 * a QQ login, or a WeChat authorization request. The QQ path is a chain: QQLogin starts the SDK
 * login, onActivityResult forwards the result to BaseUiListener, which fetches the user info and
 * posts it to mHandler; a background thread then posts the avatar bitmap, and that second message
 * triggers QQLoginRequest. The QQ fields are filled step by step along this chain and read at its
 * end. A local broadcast "toGestureFragment" can also move the host to the gesture step.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.PatriarchControlActivity;
import com.melvalin.astonenglish.ui.bean.InputLoginPswBean;
import com.melvalin.astonenglish.ui.bean.ThirdLoginBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.GetNetPictureUtils;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.KeyboardUtils;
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

public class InputLoginPswFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.input_psw)
    EditText inputPsw;
    @BindView(R.id.determine_button)
    Button determineButton;
    @BindView(R.id.wechat_login_img)
    ImageView weChatLogin;
    @BindView(R.id.qq_login_img)
    ImageView qqLogin;
    @BindView(R.id.count_login_layout)
    LinearLayout countLoginLayout;
    @BindView(R.id.third_login_layout)
    LinearLayout thirdLoginLayout;
    private InputLoginPswBean data;
    private ThirdLoginBean thirdLoginBean;
    /**
     * Preferences file "sessionId", read for whichLogin, userId and session.
     */
    private SharedPreferences sp;
    private Dialog mProgressDialog;
    private String deviceCode;


    /**
     * Message codes used only by handleMessage(Message) below; mHandler uses its own codes 0 and
     * 1.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    //QQ参数
    private String mAppId="YOUR_QQ_APP_ID";
    /**
     * QQ state filled in order by BaseUiListener and mHandler, then read by QQLoginRequest.
     */
    private String openidString;
    private Tencent mTencent;
    private BaseUiListener baseUiListener;
    private String accessToken;
    private String expiresIn;
    private UserInfo userInfo;
    private String QQName;
    private String picture;
    private Bitmap bitmap;
    private String userPic;

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        determineButton.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        // The JPush registration id is sent as the code parameter of the QQ login request.
        deviceCode = JPushInterface.getRegistrationID(mActivity);
        // When the stored login type is the third-party marker, the password layout is hidden and
        // the QQ/WeChat layout is shown instead.
        if (sp.getString("whichLogin","").equals("三方登录")){
            countLoginLayout.setVisibility(View.GONE);
            thirdLoginLayout.setVisibility(View.VISIBLE);
        }
        // Paired with the unregister call in onDestroy.
        registerBroadCast();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_inputloginpsw;
    }


    /**
     * Verifies the entered password against the current session, under a progress dialog.
     */
    private void requestData(String psw){
        showProgress("请求中,请稍等....");
        Map<String,String> map = new HashMap<>();
        // The token is derived from the stored userId, and the stored session is sent with the
        // password so the server can match the password to that session.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId","")));//密钥通行证
        map.put("sessionId",sp.getString("session",""));
        map.put("password", psw);
        OkHttpUtils.post(Const.URL + "Parents/pass_check", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(Const.REQUEST_SERVER_SUCCESS==msg.what){
                    hideProgress();
                    // Returns before any getActivity cast if the fragment was detached while the
                    // request was in flight.
                    if (!isAdded()) {
                        return;
                    }
                    Gson gson = new Gson();
                    try{
                        data = gson.fromJson(msg.obj.toString(),
                                InputLoginPswBean.class);
                        if (data != null && data.getResult().equals("success")) {
                            ((PatriarchControlActivity)getActivity()).toSetGestureFragment(true);
                            KeyboardUtils.hideSoftInput(getActivity());
                        }else {
                            ToastUtil.showToast(mActivity,"密码输入错误,请重新输入");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A reply that fails to parse is treated as an expired session and sends
                        // the user back to login, unlike a plain "wrong password" result.
                        ToastUtil.showToast(mActivity,"登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                }else{
                    hideProgress();
                    ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.determine_button:
                // Empty input and input shorter than 6 characters are rejected locally; for
                // example "12345" gives the at-least-six toast and sends nothing.
                if(TextUtils.isEmpty(inputPsw.getText().toString())){
                    ToastUtil.showToast(mActivity,"请输入登录密码");
                }else if(inputPsw.getText().toString().length()<6){
                    ToastUtil.showToast(mActivity,"请输入至少6位登录密码");
                }else {
                    requestData(inputPsw.getText().toString());
                }

                break;
            case R.id.qq_login_img:
                // QQ login starts only when a QQ client is installed.
                if(!JudgeQQClientUtil.isQQClientAvailable(mActivity)){
                    ToastUtil.showToast(mActivity,"您还未安装QQ客户端");

                }else {
                    QQLogin();
                }
                break;
            case R.id.wechat_login_img:
                if (!MyApp.api.isWXAppInstalled()) {
                    ToastUtil.showToast(mActivity,"您还未安装微信客户端");

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }else {
                    // The WeChat request asks for the snsapi_userinfo scope with a fixed state
                    // string; this fragment gets no callback for its result, and the
                    // toGestureFragment broadcast is the only route shown here from an outside
                    // reply to the gesture step.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "tmdgame_wx_login";
                    MyApp.api.sendReq(req);
                    // Records in the DataManager singleton which screen started the WeChat
                    // request.
                    DataManager.getInstance().setIsWhich("isInputPsw");
                }
                break;
        }
    }


    /**
     * Turns the MSG_ codes into toasts; for MSG_LOGIN it formats R.string.logining with msg.obj
     * and removes the ShareSDK QQ account if it is valid. It always returns false.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(mActivity, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN:
                String name = getString(R.string.logining, msg.obj);
                Toast.makeText(mActivity, name, Toast.LENGTH_SHORT).show();
                Platform platform = ShareSDK.getPlatform(mActivity, QQ.NAME);
                if (platform.isValid()) {
                    platform.removeAccount();
                }
                break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(mActivity, "授权操作已取消", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(mActivity, "授权操作遇到错误，请阅读Logcat输出", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(mActivity, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }


    /**
     * A new Tencent instance and listener are created on each click, and the result reaches
     * baseUiListener only through the forwarding in onActivityResult.
     */
    public void QQLogin(){
        mTencent = Tencent.createInstance(mAppId, getContext());
        baseUiListener=new BaseUiListener();
        /**请求"all"全部权限登录QQ，结果经onActivityResult()回调给baseUiListener。
         */
        mTencent.login(this, "all", baseUiListener);

    }

    //自定义监听函数实现IUiListener接口后，需要实现的3个方法
//1.onComplete 完成
//2.onError 错误
//3.onCancel 取消
    private class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError e) {
        }

        /**
         * Reads openid, access_token and expires_in from the login reply; if any is missing, the
         * JSONException is logged and the fields keep their earlier values.
         */
        @Override
        public void onComplete(Object response) {
            try {
                openidString = ((JSONObject)response).getString("openid");
                accessToken = ((JSONObject)response).getString("access_token");
                expiresIn = ((JSONObject)response).getString("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mTencent.setOpenId(openidString);
            mTencent.setAccessToken(accessToken, expiresIn);
            QQToken qqToken = mTencent.getQQToken();
            userInfo = new UserInfo(mActivity, qqToken);
            userInfo.getUserInfo(new IUiListener() {

                @Override
                public void onComplete(final Object o) {
                    Message msg = new Message();
                    msg.obj = o;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    new Thread(){

                        @Override
                        public void run() {
                            JSONObject json = (JSONObject)o;
                            try {
                                // picture and QQName are set only after the download call returns,
                                // and before what 1 is posted, so QQLoginRequest sees them once
                                // the chain ends.
                                bitmap = GetNetPictureUtils.getbitmap(json.getString("figureurl_qq_2"));
                                QQName = json.getString("nickname");
                                picture = json.getString("figureurl_qq_2");
                                Log.e("okQQ",QQName);
                                Log.e("okQPicture",picture);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Message msg = new Message();
                            msg.obj = bitmap;
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }.start();
                }

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Created with the fragment on the main thread, so both messages are handled there and may
     * touch views and start requests.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 0){
                JSONObject response = (JSONObject)msg.obj;
                if(response.has("nickname")){
                    try {
                        QQName = response.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if(msg.what == 1){
                // A null bitmap skips compression, leaving an empty stream, so userPic becomes an
                // empty Base64 string.
                bitmap = (Bitmap)msg.obj;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    // For PNG the quality argument 80 has no effect, because Android compresses
                    // PNG losslessly.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);//第一个参数是压缩格式，第二个是压缩质量，最后一个是存储的流
                }
                byte[] byteArray = stream.toByteArray();
                userPic = new String(Base64.encodeToString(byteArray,Base64.DEFAULT));
                // The login request starts only after the what 1 message, so it waits for the
                // avatar step.
                QQLoginRequest();
            }
        }

    };

    /**
     * Sends the QQ identity, name, avatar URL and device code with code_type "1" to
     * Personal/qq_login.
     */
    private void QQLoginRequest(){
        Map<String,String> map = new HashMap<>();
        map.put("openid",openidString);
        map.put("q_name",QQName);
        map.put("picture",picture);
        map.put("access_token", CreatePDK.getPDK("00000000"));//密钥通行证
        map.put("code", deviceCode);
        map.put("code_type", "1");
        OkHttpUtils.post(Const.URL + "Personal/qq_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(Const.REQUEST_SERVER_SUCCESS==msg.what){
                    hideProgress();
                    Gson gson = new Gson();
                    try{
                        thirdLoginBean = gson.fromJson(msg.obj.toString(),
                                ThirdLoginBean.class);
                        // The gesture step opens only when the parsed reply carries a non-null
                        // result with a non-null session id; other replies and parse errors show
                        // nothing to the user.
                        if (thirdLoginBean != null && thirdLoginBean.getResult() != null && thirdLoginBean.getResult().getSessionid() != null) {
                            ((PatriarchControlActivity)getActivity()).toSetGestureFragment(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    hideProgress();
                    ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");

                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent SDK delivers the login result only through this forwarding to
        // baseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "toGestureFragment" broadcast sent through LocalBroadcastManager while this
            // fragment is registered moves the host to the gesture step.
            if (intent.getAction().equals("toGestureFragment")) {
                ((PatriarchControlActivity)getActivity()).toSetGestureFragment(true);
            }
        }
    };

    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("toGestureFragment");

        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in initView, so it can no longer call getActivity on a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
