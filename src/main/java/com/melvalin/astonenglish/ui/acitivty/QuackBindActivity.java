/*
 * Lets the user link an existing account (name and password) to the current sign-up or third-party
 * login, or skip linking. The launching intent's "thirdLogin" extra picks the path in onClick. On
 * the phone path, save calls requestData and cancel calls registerRequestData, and both continue
 * into loginRequest on success. On the third-party path, save calls thirdLoginRequest and cancel
 * calls qwLoginReq, and each finishes the login by itself. Every request goes through
 * OkHttpUtils.post with a Handler that compares msg.what with Const.REQUEST_SERVER_SUCCESS. Each
 * successful path writes session data to the "sessionId" preferences, starts MainActivity and
 * finishes this screen.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.LoginData;
import com.melvalin.astonenglish.ui.bean.LoginErrorData;
import com.melvalin.astonenglish.ui.bean.QuackBindBean;
import com.melvalin.astonenglish.ui.bean.RegisterBean;
import com.melvalin.astonenglish.ui.bean.ThirdLoginBindBean;
import com.melvalin.astonenglish.ui.bean.UnbindOldBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 呱号绑定页面
 */
public class QuackBindActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Filled in by QuackBindActivity_ViewBinding; only the name is validated before a request.
     */
    @BindView(R.id.quack_name)
    ClearEditText quackName;
    @BindView(R.id.quack_passWord)
    ClearEditText quackPassWord;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.cancle_button)
    Button cancleButton;
    /**
     * Opened in initView and read for the "location" key, which is sent as "address" in the login
     * and binding requests; it must be set before any request runs.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Response beans are kept in fields, but each one is only read inside the handler that
     * assigned it.
     */
    private RegisterBean registerBean;
    private LoginData loginData;
    /**
     * JPush registration id read in initView, sent as "code" with code_type "1" so the server gets
     * the device along with the login.
     */
    private String deviceCode;
    private ThirdLoginBindBean thirdLoginBindBean;
    private QuackBindBean data;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_quackbind;
    }

    @Override
    protected void initView() {
        // Both of these values are read by every login request, so no request may start before
        // initView has run.
        sharedPreferences = mContext.getSharedPreferences("okLocation", MODE_PRIVATE);
        saveButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
        deviceCode = JPushInterface.getRegistrationID(mContext);
    }

    @SuppressLint("HandlerLeak")
    private void requestData(String username, String oldpass) {
        showProgress("绑定中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        // Every request in this class builds its access_token from the same CreatePDK call with
        // the same argument.
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("username", username);
        map.put("oldpass", oldpass);
        map.put("telephone", DataManager.getInstance().getPhone());
        map.put("password", DataManager.getInstance().getPassWord());
        // The launching intent must carry an extras bundle here; the int array stored under
        // "matrix" is sent unchanged, or null when that key is absent.
        map.put("matrix", getIntent().getExtras().getIntArray("matrix"));
        map.put("name", DataManager.getInstance().getNickName());
        // The Handler's handleMessage runs on the main thread that created it, so toasts and view
        // calls inside it need no extra thread switch.
        OkHttpUtils.post(Const.URL + "Personal/old_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is hidden before the outcome is checked, so the follow-up
                // loginRequest runs without a dialog.
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), QuackBindBean.class);
                        // A success needs both checks: info must equal the literal compared here,
                        // and result must be "success". Any other result text is shown as the
                        // message. A response whose info does not match ends silently, and a null
                        // field throws into the catch, which shows the network message.
                        if (data != null && data.getInfo().equals("成功")) {
                            if (data.getResult().equals("success")) {
                                loginRequest();
                            } else {
                                ToastUtil.showToast(mContext, data.getResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Links the third-party identity passed in the intent (unionid, openid, type, name, picture)
     * to the existing account typed in, and logs in within the same call, so no loginRequest
     * follows.
     */
    @SuppressLint("HandlerLeak")
    private void thirdLoginRequest(String username, String password) {
        showProgress("绑定中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("username", username);
        map.put("password", password);
        map.put("unionid", getIntent().getStringExtra("unionid"));
        map.put("openid", getIntent().getStringExtra("openid"));
        map.put("type", getIntent().getStringExtra("type"));
        map.put("name", getIntent().getStringExtra("name"));
        map.put("picture", getIntent().getStringExtra("picture"));
        map.put("code", deviceCode);
        map.put("code_type", "1");
        map.put("address", sharedPreferences.getString("location", ""));
        OkHttpUtils.post(Const.URL + "Personal/wqold_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Both branches call hideProgress, so the dialog is closed whatever the outcome.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        thirdLoginBindBean = gson.fromJson(msg.obj.toString(), ThirdLoginBindBean.class);
                        if (thirdLoginBindBean != null) {
                            // Only a binding result of "success" acts. Any other value leaves the
                            // screen open with no message.
                            if (thirdLoginBindBean.getResult().getBinding().equals("success") && thirdLoginBindBean.getResult().getBinding().equals("success")) {

                                ToastUtil.showToast(mContext, "绑定成功");
                                SharedPreferences preferences = mContext.getSharedPreferences("sessionId", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("session", thirdLoginBindBean.getResult().getSessionid());
                                editor.putString("userId", thirdLoginBindBean.getResult().getUser_id());
                                editor.putBoolean("canToMine", true);
                                editor.putBoolean("hadLogin", true);
                                // The account is stored empty here, while loginRequest stores the
                                // phone and password.
                                editor.putString("account", "");
                                editor.apply();
                                Intent intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("thirdLogin", true);
                                intent.putExtra("loginToMain", true);
                                startActivity(intent);
                                finish();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            LoginErrorData loginErrorData = gson.fromJson(msg.obj.toString(), LoginErrorData.class);
                            if (loginErrorData != null) {
                                ToastUtil.showToast(mContext, loginErrorData.getResult());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                    hideProgress();
                }
            }
        });
    }

    /**
     * Nothing loads on start; all work begins from the two buttons.
     */
    @Override
    protected void initData() {

    }

    /**
     * Cancel on the phone path: registers a new account from the phone, password and nickname in
     * DataManager without linking, then logs in through loginRequest.
     */
    @SuppressLint("HandlerLeak")
    private void registerRequestData() {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("telephone", DataManager.getInstance().getPhone());
        map.put("password", DataManager.getInstance().getPassWord());
        map.put("matrix", getIntent().getExtras().getIntArray("matrix"));
        map.put("name", DataManager.getInstance().getNickName());
        OkHttpUtils.post(Const.URL + "Personal/register", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        registerBean = gson.fromJson(msg.obj.toString(), RegisterBean.class);
                        // A non-success status string is shown to the user as the error message. A
                        // null bean shows nothing.
                        if (registerBean != null && registerBean.getResult().getStatus().equals("success")) {
                            loginRequest();
                        } else if (registerBean != null) {
                            ToastUtil.showToast(mContext, registerBean.getResult().getStatus());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态！");
                }
            }
        });
    }

    /**
     * Cancel on the third-party path: logs in with the intent's identity alone, without linking.
     * Unlike thirdLoginRequest it sends no unionid. The reply is read as UnbindOldBean.
     */
    @SuppressLint("HandlerLeak")
    private void qwLoginReq() {
        showProgress("数据提交中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("openid", getIntent().getStringExtra("openid"));
        map.put("type", getIntent().getStringExtra("type"));
        map.put("name", getIntent().getStringExtra("name"));
        map.put("picture", getIntent().getStringExtra("picture"));
        map.put("code", deviceCode);
        map.put("code_type", "1");
        map.put("address", sharedPreferences.getString("location", ""));
        OkHttpUtils.post(Const.URL + "Personal/wq_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        // This local variable hides the loginData field, so the field keeps its
                        // earlier value.
                        UnbindOldBean loginData = gson.fromJson(msg.obj.toString(), UnbindOldBean.class);
                        if (loginData != null) {
                            // Success is judged by the register field of the result; any other
                            // value ends with no message.
                            if (loginData.getResult().getRegister().equals("success")) {
                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("sessionId", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("session", loginData.getResult().getSessionid());
                                editor.putString("userId", loginData.getResult().getUser_id());
                                editor.putBoolean("canToMine", true);
                                editor.putBoolean("hadLogin", true);
                                // Only this path writes "whichLogin", and MainActivity gets the
                                // wxToBind extra instead of thirdLogin.
                                editor.putString("whichLogin", "三方登录");
                                editor.putString("account", "");
                                editor.apply();
                                Intent intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("loginToMain", true);
                                intent.putExtra("wxToBind", true);
                                startActivity(intent);
                                finish();
                            }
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

    /**
     * Shared last step of both phone paths, logging in with DataManager's phone and password. It
     * never shows a dialog of its own because its callers have already hidden theirs.
     */
    @SuppressLint("HandlerLeak")
    private void loginRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("username", DataManager.getInstance().getPhone());
        map.put("password", DataManager.getInstance().getPassWord());
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("code", deviceCode);
        map.put("code_type", "1");
        map.put("address", sharedPreferences.getString("location", ""));
        OkHttpUtils.post(Const.URL + "Personal/user_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        loginData = gson.fromJson(msg.obj.toString(), LoginData.class);
                        // Only an info value equal to this literal logs in; any other reply leaves
                        // the screen open with no message.
                        if (loginData != null && loginData.getInfo().equals("成功")) {
                            SharedPreferences preferences = mContext.getSharedPreferences("sessionId", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("session", loginData.getResult().getSessionid());
                            editor.putString("userId", loginData.getResult().getUser_id());
                            editor.putBoolean("canToMine", true);
                            editor.putBoolean("hadLogin", true);
                            // Unlike the third-party paths, the phone account and password are
                            // written to the "sessionId" preferences.
                            editor.putString("account", DataManager.getInstance().getPhone());
                            editor.putString("password", DataManager.getInstance().getPassWord());
                            editor.apply();
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("thirdLogin", true);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "连接失败,请检查网络是否连接");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }
            }
        });
    }


    /**
     * Save validates and then links; cancel skips validation and goes straight to sign-up or
     * login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                if (TextUtils.isEmpty(quackName.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入呱呱号");
                } else if (quackName.getText().toString().length() < 3) {
                    ToastUtil.showToast(mContext, "请输入至少3位英文字母或数字");
                } else {
                    // A missing "thirdLogin" extra defaults to false, which selects the phone
                    // path.
                    if (getIntent().getBooleanExtra("thirdLogin", false)) {  //三方登录绑定请求
                        thirdLoginRequest(quackName.getText().toString(), quackPassWord.getText().toString());
                    } else {  //手机号登录绑定请求
                        requestData(quackName.getText().toString(), quackPassWord.getText().toString());
                    }
                }
                break;
            case R.id.cancle_button:
                if (getIntent().getBooleanExtra("thirdLogin", false)) { //三方登录取消绑定请求
                    qwLoginReq();
                } else {  //手机号登录取消绑定请求
                    registerRequestData();
                }
                break;
        }
    }
}
