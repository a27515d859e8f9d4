/*
 * Runs the login screen, which signs a user in with an account and password, with QQ, or with
 * WeChat, then opens MainActivity. Every login request sends the JPush registration ID as "code"
 * and the last city stored by the location listener as "address". The QQ path is a chain: Tencent
 * authorization returns through onActivityResult to BaseUiListener, which loads the profile,
 * fetches the unionid, and hands nickname and avatar to mHandler, which then calls QQLoginRequest.
 * Each successful path writes the session to the "sessionId" preferences before finishing this
 * activity. onStart and onStop start and stop the location service that feeds "address".
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.custom.QuackBindDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.service.LocationService;
import com.melvalin.astonenglish.ui.bean.LoginData;
import com.melvalin.astonenglish.ui.bean.LoginErrorData;
import com.melvalin.astonenglish.ui.bean.ThirdLoginBean;
import com.melvalin.astonenglish.ui.bean.ThirdLoginRegisterBean;
import com.melvalin.astonenglish.ui.bean.UnbindOldBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.GetNetPictureUtils;
import com.melvalin.astonenglish.utils.JudgeQQClientUtil;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback only for the MSG_* codes handled in handleMessage; network replies
 * arrive on anonymous Handlers instead.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.forgotpsw_tv)
    TextView forgotPswTv;
    @BindView(R.id.user_name)
    ClearEditText userName;
    @BindView(R.id.password_et)
    EditText password;
    @BindView(R.id.password_open_eyes)
    CheckBox passwordOpenEyes;
    @BindView(R.id.wechat_login_img)
    ImageView weChatLogin;
    @BindView(R.id.qq_login_img)
    ImageView qqLogin;
    @BindView(R.id.login_sign_in_button)
    Button login;
    /**
     * Static and reassigned: initView sets a ProgressDialog, and showProgressBar swaps in a custom
     * Dialog; onResume dismisses whichever one it holds at that moment.
     */
    public static Dialog mProgressDialog;
    /**
     * Reads the "okLocation" preferences, whose "location" key is written by mListener.
     */
    private SharedPreferences sp;
    /**
     * Message codes read only by handleMessage below; each code selects one toast.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * App ID that QQLogin passes to Tencent.createInstance.
     */
    private String mAppId = "YOUR_QQ_APP_ID";    //腾讯 APP ID
    private Tencent mTencent;
    private BaseUiListener baseUiListener;
    private UserInfo userInfo;
    /**
     * openidString, accessToken and expiresIn are filled by BaseUiListener.onComplete;
     * openidString, QQName, picture and unionid are read later by QQLoginRequest, showDialog and
     * qwLoginReq, so those must run only after the QQ chain has set them.
     */
    private String openidString;
    private String accessToken;
    private String expiresIn;
    private Bitmap bitmap;
    private String QQName;
    private String picture;
    private LoginData data;
    private LoginErrorData errorData;
    private QuackBindDialog mDialog;
    private ThirdLoginBean thirdLoginBean;
    /**
     * Used only for the GET that fetches the QQ unionid.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    private ThirdLoginRegisterBean thirdLoginRegisterBean;
    private UnbindOldBean unbindOldBean;
    private String unionid;
    /**
     * JPush registration ID, sent as "code" with code_type "1" in every login request.
     */
    private String deviceCode;
    private String userPic;
    private LocationService locationService;



    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView() {
        // Same file and key that mListener writes, so a city stored while this screen runs reaches
        // the next login request.
        sp = mContext.getSharedPreferences("okLocation", Context.MODE_PRIVATE);
        ShareSDK.initSDK(this);
        mProgressDialog = new ProgressDialog(mContext);
        qqLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        forgotPswTv.setOnClickListener(this);
        login.setOnClickListener(this);
        // Checked hides the password and shows the closed-eye icon; unchecked shows the text as
        // typed with the open-eye icon.
        passwordOpenEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordOpenEyes.setBackgroundResource(R.mipmap.login_input_icon_password_close_eyes_def);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Sets the state the box already has, so it does not fire this listener again.
                    passwordOpenEyes.setChecked(true);
                } else {
                    passwordOpenEyes.setBackgroundResource(R.mipmap.login_input_icon_password_open_eyes_def);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordOpenEyes.setChecked(false);
                }
            }
        });

        // Read once per view setup; if JPush has not registered yet, the ID may be empty.
        deviceCode = JPushInterface.getRegistrationID(mContext);
        Log.e("okDeviceCode", deviceCode);
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("登录中,请稍等....");
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", userName.getText().toString());
        map.put("password", password.getText().toString());
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("code", deviceCode);
        map.put("code_type", "1");
        // Empty when no city has been stored yet; the request is sent anyway.
        map.put("address", sp.getString("location",""));
        OkHttpUtils.post(Const.URL + "Personal/user_login", map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Any code other than REQUEST_SERVER_SUCCESS is shown as a timeout.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), LoginData.class);
                        // Only an info of "成功" (success) counts. A reply that parses but has any
                        // other info shows nothing and leaves the user on this screen.
                        if (data != null && data.getInfo().equals("成功")) {
                            //登录成功
                            ToastUtil.showToast(mContext, "登录成功");
                            // Same keys as the two third-party success paths; whichLogin records
                            // "账号登录" here, and the typed account and password are also kept.
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE).edit();
                            editor.putString("session", data.getResult().getSessionid());
                            editor.putString("userId", data.getResult().getUser_id());
                            editor.putBoolean("canToMine", true);
                            editor.putBoolean("hadLogin", true);
                            editor.putString("whichLogin", "账号登录");
                            editor.putString("account",userName.getText().toString());
                            editor.putString("password",password.getText().toString());
                            editor.apply();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("loginToMain",true);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            errorData = gson.fromJson(msg.obj.toString(), LoginErrorData.class);
                            // Known English server results map to Chinese toasts: wrong role,
                            // already signed in on another device, and wrong account or password.
                            // Any other result is shown as it arrives.
                            if (errorData != null && errorData.getResult().equals("Please check your roles !")) {
                                ToastUtil.showToast(mContext, "此账号非学员账号,请使用正确账号登录!");
                            } else if (errorData != null) {
                                if (errorData.getResult().equals("This account has been login.")) {
                                    ToastUtil.showToast(mContext, "当前账号已在其他设备登录");
                                } else if (errorData.getResult().equals("Landing failure")) {
                                    ToastUtil.showToast(mContext, "账号或密码错误");
                                } else {
                                    ToastUtil.showToast(mContext, errorData.getResult());
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }
            }

        });

    }

    @Override
    protected void initData() {

        myTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RegisterActivity.class));
            }
        });

    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        // When the request code is 11101 and data came back, a progress indicator covers the wait
        // for the profile and unionid requests.
        if (requestCode == 11101) {
            if (data != null) {
                showProgress("请求中,请稍等....");
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private void QQLoginRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("unionid", unionid);
        map.put("openid", openidString);
        map.put("q_name", QQName);
        map.put("picture", picture);
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("code", deviceCode);
        map.put("code_type", "1");
        map.put("address", sp.getString("location",""));
        OkHttpUtils.post(Const.URL + "Personal/qq_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        thirdLoginRegisterBean = gson.fromJson(msg.obj.toString(), ThirdLoginRegisterBean.class);
                        // This exact string means the server asks whether to bind an existing
                        // account, so the choice dialog opens instead of logging in.
                        if (thirdLoginRegisterBean != null && thirdLoginRegisterBean.getResult().equals("do you want to bind old quack?")) {
                            showDialog();
                        } else if (thirdLoginRegisterBean != null) {
                            if (thirdLoginRegisterBean.getResult().equals("This account has been login.")) {
                                ToastUtil.showToast(mContext, "当前账号已在其他设备登录");
                            } else {
                                ToastUtil.showToast(mContext, thirdLoginRegisterBean.getResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //成功的响应无法解析为ThirdLoginRegisterBean,因此在这里按ThirdLoginBean解析
                        try {
                            thirdLoginBean = gson.fromJson(msg.obj.toString(), ThirdLoginBean.class);
                        } catch (Exception e2) {
                            thirdLoginBean = null;
                        }
                        // A parse failure, a missing result or a missing session id all end in the
                        // same failure toast, with no preferences written.
                        if (thirdLoginBean == null || thirdLoginBean.getResult() == null || thirdLoginBean.getResult().getSessionid() == null) {
                            ToastUtil.showToast(mContext, "请求失败,请检查网络是否连接");
                            return;
                        }
                        //登录成功
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE).edit();
                        editor.putString("session", thirdLoginBean.getResult().getSessionid());
                        editor.putString("userId", thirdLoginBean.getResult().getUser_id());
                        editor.putBoolean("canToMine", true);
                        editor.putBoolean("hadLogin", true);
                        editor.putString("whichLogin", "三方登录");
                        editor.putString("account","");
                        editor.apply();
                        // Records "qqReturn" in DataManager before opening MainActivity with the
                        // thirdLogin extra.
                        DataManager.getInstance().setJudgeReturn("qqReturn");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("thirdLogin", true);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }

        });
    }

    /**
     * The dialog cannot be cancelled or closed by touching outside, so the user must choose bind
     * or skip. Confirm passes the QQ identity to QuackBindActivity with type "0"; the other button
     * calls qwLoginReq.
     */
    private void showDialog() {
        mDialog = new QuackBindDialog(mContext, R.style.Dialog, new QuackBindDialog.DetermineListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(mContext, QuackBindActivity.class);
                intent.putExtra("unionid", unionid);
                intent.putExtra("openid", openidString);
                intent.putExtra("name", QQName);
                intent.putExtra("type", "0");
                intent.putExtra("picture", picture);
                intent.putExtra("thirdLogin", true);
                intent.putExtra("qqToBind", true);
                intent.putExtra("code", deviceCode);
                startActivity(intent);
            }
        }, new QuackBindDialog.CancleListener() {
            @Override
            public void SetOnClick(View v) {
                // This button does not dismiss the dialog; qwLoginReq dismisses it only after a
                // reply with "success".
                qwLoginReq();
            }
        });

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @SuppressLint("HandlerLeak")
    private void qwLoginReq() {
        showProgress("数据提交中,请稍等....");
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("openid", openidString);
        map.put("type", "0");
        map.put("name", QQName);
        map.put("picture", picture);
        map.put("code", deviceCode);
        map.put("code_type", "1");
        map.put("address", sp.getString("location",""));
        OkHttpUtils.post(Const.URL + "Personal/wq_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        unbindOldBean = gson.fromJson(msg.obj.toString(), UnbindOldBean.class);
                        // Only register "success" logs in. Any other value leaves the dialog open
                        // with no message, and a parse failure or null result ends in the catch
                        // toast.
                        if (unbindOldBean != null && unbindOldBean.getResult().getRegister().equals("success")) {
                            mDialog.dismiss();
                            //登录成功
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE).edit();
                            editor.putString("session", unbindOldBean.getResult().getSessionid());
                            editor.putString("userId", unbindOldBean.getResult().getUser_id());
                            editor.putBoolean("canToMine", true);
                            editor.putBoolean("hadLogin", true);
                            editor.putString("whichLogin", "三方登录");
                            editor.putString("account","");
                            editor.apply();
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("loginToMain", true);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求失败,请检查网络是否连接");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查网络是否连接");
                }
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgotpsw_tv:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.login_sign_in_button:
                // Checks run in order: empty username, empty password, then a password shorter
                // than 6 characters. Only input that passes all three sends a request.
                if (TextUtils.isEmpty(userName.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入用户名");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入密码");
                } else if (password.getText().toString().length() < 6) {
                    ToastUtil.showToast(mContext, "请输入至少6位数字或字母");
                } else {
                    if (TextUtils.isEmpty(sp.getString("location",""))){
                        doLogin("账号登录");
                    }else {
                        requestData();
                    }
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(LoginActivity.this);
                }
                break;
            case R.id.qq_login_img:
                if (JudgeQQClientUtil.isQQClientAvailable(mContext)) {   //  判断是否有QQ
                    if (TextUtils.isEmpty(sp.getString("location",""))){
                        doLogin("qq登录");
                    }else {
                        showProgressBar();
                        QQLogin();
                    }
                } else {
                    ToastUtil.showToast(mContext, "您还未安装QQ客户端");
                }
                break;
            case R.id.wechat_login_img:
                // MyApp.api must be set up before this screen, since isWXAppInstalled is called on
                // it directly.
                if (MyApp.api.isWXAppInstalled()) {
                    if (TextUtils.isEmpty(sp.getString("location",""))) {
                        doLogin("微信登录");
                    }else {
                        showProgressBar();
                        // Asks WeChat for authorization with the snsapi_userinfo scope.
                        // DataManager records "isWxLogin" so later code can tell which login is
                        // pending.
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "tmdgame_wx_login";
                        MyApp.api.sendReq(req);
                        DataManager.getInstance().setIsWhich("isWxLogin");
                    }
                } else {
                    ToastUtil.showToast(mContext, "您还未安装微信客户端");
                }
                break;
        }
    }

    /**
     * Creates a new Tencent instance on every call and stores the listener that onActivityResult
     * needs, so both fields are set before the authorization result comes back.
     */
    public void QQLogin() {

        mTencent = Tencent.createInstance(mAppId, getApplicationContext());
        baseUiListener = new BaseUiListener();
        mTencent.login(this, "all", baseUiListener);

    }


    /**
     * Only onComplete acts; both cancel and error callbacks are empty, so a cancelled
     * authorization leaves any progress dialog up until onResume dismisses it.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.e("okO", "QQ authorization complete");
            try {
                // If any key is missing, the JSONException is logged and the remaining fields keep
                // their earlier values, possibly null, which are then set on mTencent anyway.
                openidString = ((JSONObject) response).getString("openid");
                accessToken = ((JSONObject) response).getString("access_token");
                expiresIn = ((JSONObject) response).getString("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mTencent.setOpenId(openidString);
            mTencent.setAccessToken(accessToken, expiresIn);
            QQToken qqToken = mTencent.getQQToken();
            userInfo = new UserInfo(mContext, qqToken);
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(final Object o) {
                    // After the profile arrives, a second request to Const.QQ_URL with unionid=1
                    // fetches the unionid that QQLoginRequest sends.
                    String url = Const.QQ_URL + "oauth2.0/me?access_token=" + accessToken + "&unionid=1";
                    client.get(url, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            // Strips a callback wrapper: "callback( {...} );" becomes "( {...}
                            // );", and substring(2, length-3) drops the first two and last three
                            // characters, leaving "{...}". A reply shorter than five characters
                            // throws here.
                            s = s.replace("callback", "");
                            String s1 = s.substring(2, s.length() - 3);
                            Log.e("okBaseUiListener", s1);
                            try {
                                JSONObject jsonObject = new JSONObject(s1);
                                unionid = jsonObject.getString("unionid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Message 0 carries the profile JSON to mHandler, which sets QQName on
                            // the main thread. It is queued before the download thread starts, so
                            // it is handled before message 1.
                            Message msg = new Message();
                            msg.obj = o;
                            msg.what = 0;
                            mHandler.sendMessage(msg);

                            // Downloading the avatar needs network I/O, so it runs on its own
                            // thread; QQName and picture are set here before message 1 is posted,
                            // which lets QQLoginRequest see them.
                            new Thread() {
                                @Override
                                public void run() {
                                    JSONObject jsonObject1 = (JSONObject) o;
                                    try {
                                        bitmap = GetNetPictureUtils.getbitmap(jsonObject1.getString("figureurl_qq_2"));
                                        QQName = jsonObject1.getString("nickname");
                                        picture = jsonObject1.getString("figureurl_qq_2");
                                        Log.e("okQQ", QQName);
                                        Log.e("okQPicture", picture);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Message message = new Message();
                                    message.obj = bitmap;
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            }.start();
                        }
                    });
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError uiError) {
                }
            });
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(UiError uiError) {
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject jb = (JSONObject) msg.obj;
                try {
                    if (jb.has("nickname"))
                        QQName = jb.getString("nickname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                bitmap = (Bitmap) msg.obj;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // A failed download leaves bitmap null; the stream then stays empty and userPic
                // becomes an empty Base64 string.
                if (bitmap != null) {
                    // PNG is lossless, so the quality value 80 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
                }
                byte[] bytes = byteArrayOutputStream.toByteArray();
                userPic = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                // Stores nickname and Base64 avatar in "userInfo" before the request, so they are
                // kept even if the server login fails.
                SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("userName", QQName);
                editor.putString("userPic", userPic);
                editor.apply();
                QQLoginRequest();
            }
        }
    };

    /**
     * Stores the city only when a location exists, is not a server error and has a city; otherwise
     * the last stored value is kept.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError && location.getCity() != null) {
                Log.e("okLocation", location.getCity());
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("okLocation", Context.MODE_PRIVATE).edit();
                editor.putString("location", location.getCity());
                editor.apply();
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, "用户信息已存在，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                // For MSG_LOGIN, the formatted R.string.logining text is shown, then any stored
                // ShareSDK QQ authorization is cleared so the next QQ login asks again.
                Platform platform = ShareSDK.getPlatform(this, QQ.NAME);
                if (platform.isValid()) {
                    platform.removeAccount();
                }
            }
            break;
            case MSG_AUTH_CANCEL:
                Toast.makeText(mContext, "授权操作已取消", Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(mContext, "授权操作遇到错误，请阅读Logcat输出", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    /**
     * Replaces the static dialog with a custom layout so onResume closes this one when the user
     * returns from QQ or WeChat. Back can cancel it, but touches outside cannot.
     */
    private void showProgressBar() {
        mProgressDialog = new Dialog(this, R.style.Dialog);
        mProgressDialog.setContentView(R.layout.dialog);
        mProgressDialog.setCancelable(true);
        TextView tv = mProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        tv.setText("登录中,请稍等....");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs mProgressDialog to be non-null, which depends on initView having assigned it.
        mProgressDialog.dismiss();
    }

    /**
     * Maps a login label to the same action onClick takes for that button; any other label does
     * nothing.
     */
    private void doLogin(String which){
        if (which.equals("账号登录")){
            requestData();
        }else if (which.equals("qq登录")){
            showProgressBar();
            QQLogin();
        }else if (which.equals("微信登录")){
            showProgressBar();
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "tmdgame_wx_login";
            MyApp.api.sendReq(req);
            DataManager.getInstance().setIsWhich("isWxLogin");
        }
    }

    @Override
    protected void onStart() {
        // Registers the listener and starts location on every start; onStop undoes both, so
        // registrations do not pile up across start and stop cycles.
        super.onStart();
        locationService = ((MyApp) getApplication()).locationService;
        locationService.registerListener(mListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();//定位SDK
    }

    @Override
    protected void onStop() {
        // Unregisters before stopping, the reverse of onStart, so no location callback writes
        // preferences while the screen is stopped.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

}
