/*
 * Handles the result the WeChat SDK sends back after this app asks for login authorization or a
 * share. onCreate passes the launching intent to MyApp.api, which calls back onResp. A successful
 * login runs a chain of asynchronous steps: the code is exchanged for a token, the profile is
 * fetched, then name and avatar reach mHandler, which stores them and, depending on DataManager's
 * getIsWhich(), calls WXLoginRequest or WXBindRequest. A login reply may open QuackBindDialog,
 * which leads to QuackBindActivity or qwLoginReq. Fields such as openid, unionid, nickname,
 * headimgurl, userName and deviceCode carry state between these steps, so they must be set before
 * the server requests read them.
 */
package com.melvalin.astonenglish.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.QuackBindDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.QuackBindActivity;
import com.melvalin.astonenglish.ui.bean.QQBindBean;
import com.melvalin.astonenglish.ui.bean.RecordBean;
import com.melvalin.astonenglish.ui.bean.ThirdLoginBean;
import com.melvalin.astonenglish.ui.bean.ThirdLoginRegisterBean;
import com.melvalin.astonenglish.ui.bean.UnbindOldBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.GetNetPictureUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created to receive a WeChat result; every outcome that is handled ends in finish(), except the
 * cases where a dialog stays open for the user.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set from the profile response; WXLoginRequest sends it as w_name.
     */
    private String nickname;
    /**
     * Avatar URL from the profile response; sent as "picture" to every server call and passed to
     * QuackBindActivity.
     */
    private String headimgurl;
    /**
     * Null until showDialog runs; qwLoginReq dismisses it, and qwLoginReq is only reached from
     * this dialog's cancel button.
     */
    private QuackBindDialog mDialog;
    /**
     * Push registration id read in onCreate; sent as "code" with code_type "1" to identify the
     * device.
     */
    private String deviceCode;
    /**
     * The "okLocation" preferences; the "location" entry is sent as "address", or an empty string
     * if it was never written.
     */
    private SharedPreferences sharedPreferences;
    private ThirdLoginBean thirdLoginBean;
    private ThirdLoginRegisterBean thirdLoginRegisterBean;
    private UnbindOldBean unbindOldBean;
    private String openid;
    private String unionid;
    /**
     * Replaced on every showProgress call, so hideProgress only dismisses the most recent dialog.
     */
    private Dialog progressDialog;
    /**
     * Compared with baseResp.getType() to tell an auth reply from a share reply; any other type
     * matches no inner case, so nothing is shown and the activity is not finished.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    /**
     * Copied from the profile's nickname on the main thread by mHandler; used by the bind request,
     * the new-account request and the dialog extras.
     */
    private String userName;
    /**
     * Base64 text of the avatar PNG, saved to the "userInfo" preferences.
     */
    private String userPic;
    /**
     * The "sessionId" preferences holding "session" and "userId"; a successful login writes them,
     * and recordRequest and WXBindRequest read them.
     */
    private SharedPreferences sp;
    /**
     * One client serves both WeChat requests. The second request is issued from inside the first
     * request's callback.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Opens both preference files before handleIntent so they are ready when the result is
     * handled. deviceCode is read afterwards, but only the later server calls use it, and those
     * run after the network callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getApplicationContext().getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        sharedPreferences = getApplicationContext().getSharedPreferences("okLocation", Context.MODE_PRIVATE);
        // Dispatches the WeChat result carried by the intent to this activity's onReq or onResp.
        MyApp.api.handleIntent(getIntent(), this);
        //当登录界面提交登录后，将等待框取消
        if (LoginActivity.mProgressDialog != null) {
            LoginActivity.mProgressDialog.dismiss();
        }
        deviceCode = JPushInterface.getRegistrationID(getApplicationContext());
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Branches first on errCode, then on the reply type. Error codes other than the three handled
     * ones fall to default and leave the activity open with no message.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            // Authorization or share denied: shows a toast and closes.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        ToastUtil.showToast(getApplicationContext(), "授权被拒绝");
                        finish();
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtil.showToast(getApplicationContext(), "分享被拒绝");
                        finish();
                        break;
                }
                break;
            // User cancelled: shows a failure toast for either kind and closes.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        ToastUtil.showToast(getApplicationContext(), "授权失败");
                        finish();
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtil.showToast(getApplicationContext(), "分享失败");
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code,立马再去请求access_token
                        if (!DataManager.getInstance().getIsWhich().equals("isToBind")) {
                            showProgress("请求中,请稍等....");
                        }
                        // This cast holds only because the type was checked to be the login reply.
                        String code = ((SendAuth.Resp) baseResp).code;
                        String wxAccessUrl = Const.WX_URL + "sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                                + "&secret=YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
                        // First step exchanges the one-time code for access_token, openid and
                        // unionid. Only the JSONObject success callback is overridden, so any
                        // other outcome ends the chain without a further message.
                        client.get(wxAccessUrl, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                if (response != null) {
                                    try {
                                        String accesstoken = "";
                                        // getString throws JSONException if a key is absent, for
                                        // example in a reply without "unionid". The outer catch
                                        // then stops the chain before the profile request.
                                        unionid = response.getString("unionid");
                                        openid = response.getString("openid");
                                        String refreshToken = response.getString("refresh_token");
                                        String expiresTime = response.getString("expires_in");
                                        accesstoken = response.getString("access_token");

                                        // Second step fetches the profile using the new token and
                                        // openid.
                                        client.get(Const.WX_URL + "sns/userinfo?access_token="
                                                + accesstoken + "&openid=" + openid, new JsonHttpResponseHandler() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                super.onSuccess(statusCode, headers, response);
                                                if (response != null) {

                                                    try {
                                                        //拿到了用户信息,请求自己服务器返回自己服务器的userId,code码
                                                        nickname = response.getString("nickname");
                                                        String sex = response.getString("sex");
                                                        String province = response.getString("province");
                                                        String city = response.getString("city");
                                                        String country = response.getString("country");
                                                        headimgurl = response.getString("headimgurl");
                                                        Log.e("WXEntryActivity", "nickname:" + nickname + " sex:"
                                                                + sex + " procince:" + province + " city:" + city
                                                                + " country:" + country + " headimagurl" + headimgurl);
                                                        // Message 0 hands the whole profile to mHandler so
                                                        // that userName is set on the main thread.
                                                        Message message = new Message();
                                                        message.obj = response;
                                                        message.what = 0;
                                                        mHandler.sendMessage(message);
                                                        // The avatar is fetched on its own thread and
                                                        // returned as message 1. Message 0 was queued first
                                                        // on the same handler, so userName is already set
                                                        // when message 1 saves it and starts the server
                                                        // request.
                                                        new Thread() {
                                                            @Override
                                                            public void run() {
                                                                JSONObject responseObj = response;
                                                                try {
                                                                    // Writes the bitmap field from this worker thread.
                                                                    // If reading the URL throws, the field keeps its
                                                                    // previous value, which is null on first use, and
                                                                    // message 1 is still sent.
                                                                    bitmap = GetNetPictureUtils.getbitmap(responseObj.getString("headimgurl"));
                                                                    Log.e("wxPhotoUrl", responseObj.getString("headimgurl"));
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }

                                                                Message message = new Message();
                                                                message.obj = bitmap;
                                                                message.what = 1;
                                                                mHandler.sendMessage(message);
                                                            }
                                                        }.start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        break;
                    // A share that DataManager tags with an action name is recorded on the server
                    // first; an untagged share just reports success and closes.
                    case RETURN_MSG_TYPE_SHARE:
                        if (!TextUtils.isEmpty(DataManager.getInstance().getWhichShare())) {
                            recordRequest(DataManager.getInstance().getWhichShare());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "分享成功");
                            finish();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the share action to Other/o_record on behalf of the logged-in user. The token comes
     * from CreatePDK applied to the stored userId, and the stored session is sent with it.
     */
    @SuppressLint("HandlerLeak")
    private void recordRequest(String actName) {
        showProgress("请求中,请稍等....");
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty userId when none is stored, so the token is derived from an empty
        // string.
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("act_name", actName);
        params.put("sessionId", sp.getString("session", ""));
        // OkHttpUtils reports through this handler: what is compared with
        // Const.REQUEST_SERVER_SUCCESS, and obj carries the reply body as text.
        Handler handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {

                    Gson gson = new Gson();
                    try {
                        // Toasts and closes only when info is "成功" and result is "success". Any
                        // other result is shown as a toast. Any other info leaves the progress
                        // dialog up and the activity open.
                        RecordBean recordBean = gson.fromJson(msg.obj.toString(), RecordBean.class);
                        if (recordBean != null) {
                            if (recordBean.getInfo().equals("成功")) {
                                if (recordBean.getResult().equals("success")) {
                                    ToastUtil.showToast(getApplicationContext(), "分享成功");
                                    // The dialog is dismissed right after finish(), which only
                                    // schedules the activity's destruction.
                                    finish();
                                    hideProgress();
                                } else {
                                    hideProgress();
                                    ToastUtil.showToast(getApplicationContext(), recordBean.getResult());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplicationContext(), "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(WXEntryActivity.this);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请求超时,请检查当前网络状态");
                }
            }
        };
        OkHttpUtils.post(Const.URL + "Other/o_record", params, handle);
    }

    /**
     * Holds the latest downloaded avatar; the worker thread writes it and mHandler reads it.
     */
    private Bitmap bitmap;
    /**
     * Built as a field initializer on the thread that creates the activity, so its messages run on
     * the main thread. Case 0 stores the nickname; case 1 stores the avatar and starts the server
     * step.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {
                JSONObject userInfo = (JSONObject) msg.obj;
                // The has() check keeps a profile without a nickname from throwing; userName then
                // keeps its earlier value.
                if (userInfo.has("nickname")) {
                    try {
                        userName = userInfo.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(msg.what == 1){
                bitmap = (Bitmap) msg.obj;
                //这里进行转string
                //将bitmap压缩成byte数组的形式输出
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A null bitmap, from a failed download, leaves the stream empty, so an empty byte
                // array is encoded.
                if (bitmap != null) {
                    // For PNG the quality argument has no effect because the format is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
                }
                byte[] bytes = baos.toByteArray();// 转为byte数组
                userPic = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                // This local variable shadows the field of the same name and writes to "userInfo",
                // not "okLocation".
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userName", userName);
                editor.putString("userPic", userPic);
                editor.apply();
                // "isWxLogin" and "isInputPsw" both log in; "isToBind" binds. Any other value only
                // saves the profile and leaves the activity open.
                if(DataManager.getInstance().getIsWhich().equals("isWxLogin")||DataManager.getInstance().getIsWhich().equals("isInputPsw")){
                    WXLoginRequest();
                } else if(DataManager.getInstance().getIsWhich().equals("isToBind")){
                    WXBindRequest();
                }
            }
        }
    };

    /**
     * Sends the WeChat identity, device code and location to Personal/chat_login. It uses the
     * nickname field, not userName, for w_name.
     */
    @SuppressLint("HandlerLeak")
    private void WXLoginRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        params.put("openid", openid);
        params.put("w_name", nickname);
        params.put("picture", headimgurl);

        // The token is built by CreatePDK from a fixed argument because no user id exists yet.
        // recordRequest and WXBindRequest use the stored userId instead.
        params.put("access_token", CreatePDK.getPDK("00000000"));
        params.put("code", deviceCode);
        params.put("code_type", "1");
        params.put("address", sharedPreferences.getString("location", ""));
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hides the progress dialog first, so it closes whatever the outcome.
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // The server replies in two shapes. When result is a plain string, this
                        // parse works: the bind prompt string opens showDialog, "This account has
                        // been login." gets a localized toast, and any other text is shown as it
                        // is. A successful login has an object result, so this parse throws and
                        // the catch below handles success.
                        thirdLoginRegisterBean = gson.fromJson(msg.obj.toString(), ThirdLoginRegisterBean.class);
                        if (thirdLoginRegisterBean != null && thirdLoginRegisterBean.getResult().equals("do you want to bind old quack?")) {
                            showDialog();
                        } else if(thirdLoginRegisterBean != null){
                            if(thirdLoginRegisterBean.getResult().equals("This account has been login.")){
                                ToastUtil.showToast(getApplicationContext(), "当前账号已在其他设备登录");
                            } else {
                                ToastUtil.showToast(getApplicationContext(), thirdLoginRegisterBean.getResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Success path: the reply is parsed as ThirdLoginBean. It is rejected
                        // unless it carries a result with a session id.
                        try {
                            thirdLoginBean = gson.fromJson(msg.obj.toString(), ThirdLoginBean.class);
                        } catch (Exception e2) {
                            thirdLoginBean = null;
                        }
                        if (thirdLoginBean == null || thirdLoginBean.getResult() == null || thirdLoginBean.getResult().getSessionid() == null) {
                            ToastUtil.showToast(getApplicationContext(), "请求失败,请检查网络是否连接");
                            return;
                        }
                        ToastUtil.showToast(getApplicationContext(), "登录成功");
                        // When re-entering the password ("isInputPsw"), only a local broadcast
                        // tells the gesture screen to continue. No session is stored.
                        if(DataManager.getInstance().getIsWhich().equals("isInputPsw")){
                            Intent intent = new Intent();
                            intent.setAction("toGestureFragment");
                            LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                            finish();
                        }else {
                            // Normal login stores the session, the user id and the logged-in
                            // flags, marks the login as third-party, clears the account, and then
                            // opens MainActivity.
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("sessionId", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("session", thirdLoginBean.getResult().getSessionid());
                            editor.putString("userId", thirdLoginBean.getResult().getUser_id());
                            editor.putBoolean("canToMine", true);
                            editor.putBoolean("hadLogin", true);
                            editor.putString("whichLogin", "三方登录");
                            editor.putString("account", "");
                            editor.apply();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("thirdLogin", true);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请求超时,请检查当前网络状态");
                }
            }
        };
        OkHttpUtils.post(Const.URL + "Personal/chat_login", params, handler);
    }

    /**
     * Runs when the user declines binding an old account in the dialog. It asks Personal/wq_login
     * to register a new account with type "1", using userName and the same identity and device
     * fields as WXLoginRequest.
     */
    @SuppressLint("HandlerLeak")
    private void qwLoginReq() {
        showProgress("数据提交中,请稍等....");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CreatePDK.getPDK("00000000"));
        params.put("unionid", unionid);
        params.put("openid", openid);
        params.put("type", "1");
        params.put("name", userName);
        params.put("picture", headimgurl);
        params.put("code", deviceCode);
        params.put("code_type", "1");
        params.put("address", sharedPreferences.getString("location", ""));
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        unbindOldBean = gson.fromJson(msg.obj.toString(), UnbindOldBean.class);
                        if (unbindOldBean != null) {
                            // Only register "success" stores the session, like a normal login, and
                            // opens MainActivity with loginToMain and wxToBind. Any other value
                            // leaves the non-cancelable dialog showing.
                            if (unbindOldBean.getResult().getRegister().equals("success")) {
                                mDialog.dismiss();
                                SharedPreferences sp = getApplicationContext().getSharedPreferences("sessionId", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("session", unbindOldBean.getResult().getSessionid());
                                editor.putString("userId", unbindOldBean.getResult().getUser_id());
                                editor.putBoolean("canToMine", true);
                                editor.putBoolean("hadLogin", true);
                                editor.putString("whichLogin", "三方登录");
                                editor.putString("account", "");
                                editor.apply();
                                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                intent.putExtra("loginToMain", true);
                                intent.putExtra("wxToBind", true);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // A parse error, or a reply with no result, lands here with only a toast,
                        // and the dialog stays open.
                        e.printStackTrace();
                        ToastUtil.showToast(WXEntryActivity.this, "请求失败,请检查网络是否连接");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(WXEntryActivity.this, "请求超时,请检查网络是否连接");
                }
            }
        };
        OkHttpUtils.post(Const.URL + "Personal/wq_login", params, handler);
    }

    /**
     * Binds the WeChat account to the user already logged in, via Personal/chat_binding with the
     * stored userId and session. No progress dialog is shown for this path.
     */
    @SuppressLint("HandlerLeak")
    private void WXBindRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("w_name", userName);
        params.put("picture", headimgurl);
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // On "success", a global broadcast named after the package plus
                        // "setUserInfo" lets other screens refresh the user info. "your wechat
                        // have binding!" is shown as it is. Other results give no message.
                        QQBindBean qwBindBean = gson.fromJson(msg.obj.toString(), QQBindBean.class);
                        if (qwBindBean != null) {
                            if (qwBindBean.getResult().equals("success")) {
                                ToastUtil.showToast(getApplicationContext(), "绑定成功");
                                Intent intent = new Intent();
                                intent.setAction(getPackageName() + "setUserInfo");
                                sendBroadcast(intent);
                            } else if(qwBindBean != null && qwBindBean.getResult().equals("your wechat have binding!")){
                                ToastUtil.showToast(getApplicationContext(), qwBindBean.getResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplicationContext(), "绑定失败");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请求超时,请检查当前网络状态");
                }
                // Every reply, including failures and timeouts, closes the activity.
                finish();
            }
        };
        OkHttpUtils.post(Const.URL + "Personal/chat_binding", params, handler);
    }

    /**
     * Shown when the login reply offers to bind an existing account. Confirm opens
     * QuackBindActivity with the identity and device extras without finishing this activity;
     * cancel registers a new account through qwLoginReq.
     */
    private void showDialog() {
        mDialog = new QuackBindDialog(WXEntryActivity.this, R.style.Dialog,
                new QuackBindDialog.DetermineListener() {

                    @Override
                    public void SetOnClick(View v) {
                        mDialog.dismiss();
                        Intent intent = new Intent(WXEntryActivity.this, QuackBindActivity.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("unionid", unionid);
                        intent.putExtra("name", userName);
                        intent.putExtra("type", "1");
                        intent.putExtra("picture", headimgurl);
                        intent.putExtra("code", deviceCode);
                        intent.putExtra("thirdLogin", true);
                        intent.putExtra("wxToBind", true);
                        startActivity(intent);
                    }
                }, new QuackBindDialog.CancleListener() {

            @Override
            public void SetOnClick(View v) {
                qwLoginReq();
            }
        });
        // The dialog cannot be dismissed by touching outside it or pressing back, so the user must
        // choose one of the two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    //显示请求进度框
    public void showProgress(String msg) {
        // A new dialog is built on every call; any earlier dialog stays open unless hideProgress
        // ran before this call.
        progressDialog = new Dialog(this, R.style.Dialog);
        progressDialog.setContentView(R.layout.dialog);
        // Back can close the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        // The message goes into id_tv_loadingmsg inside R.layout.dialog.
        TextView tv = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        tv.setText(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    //取消加载进度框
    public void hideProgress() {
        // Calling this before any showProgress does nothing; repeated calls dismiss the same
        // dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
