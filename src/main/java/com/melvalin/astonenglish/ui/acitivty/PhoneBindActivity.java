/*
 * Lets the user bind a phone number to the logged-in account, or release the current binding so a
 * new number can be entered. initView loads the "sessionId" preferences, wires the three buttons
 * and picks one of two layouts from the "phoneNumber" intent extra. Sending a code, binding and
 * unbinding each post a form with the stored credentials to a server path and handle the reply in
 * a Handler that parses JSON with Gson. Binding and changing first ask for confirmation in a
 * PhoneBindDialog. A successful bind returns the number to the caller under the "Phone" extra and
 * finishes.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.custom.PhoneBindDialog;
import com.melvalin.astonenglish.ui.bean.RelieveBindBean;
import com.melvalin.astonenglish.ui.bean.SendMessageBean;
import com.melvalin.astonenglish.utils.CountDownTimerUtils;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_number)
    ClearEditText phoneNumber;
    @BindView(R.id.input_verificationCode)
    EditText inputVerificationCode;
    @BindView(R.id.send_verificationcode)
    Button sendVerificationCode;
    @BindView(R.id.bind_button)
    Button bindButton;
    @BindView(R.id.unbind_layout)
    LinearLayout unbindLayout;
    @BindView(R.id.bind_layout)
    LinearLayout bindLayout;
    @BindView(R.id.present_phone)
    TextView presentPhone;
    @BindView(R.id.change_button)
    Button changeButton;
    /**
     * Holds the last parsed reply from either sendMsRequest or requestData; each reply overwrites
     * it.
     */
    private SendMessageBean data;
    /**
     * Each dialog's listeners dismiss through this field, so it always refers to the dialog most
     * recently built and shown.
     */
    private PhoneBindDialog mDialog;
    /**
     * Assigned in initView. Every request reads "userId" and "session" from it, so no request may
     * run before initView.
     */
    private SharedPreferences sp;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_phonebind;
    }

    @Override
    protected void initView() {
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        sendVerificationCode.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        // Runs after the listeners are set, so both layouts' buttons are already wired whichever
        // layout ends up visible.
        judgeBind();
    }

    /**
     * A null or empty extra counts as unbound (TextUtils.isEmpty covers both) and shows the entry
     * form. Any other value shows the bound layout with that number.
     */
    private void judgeBind() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phoneNumber"))) {
            unbindLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            presentPhone.setText(getIntent().getStringExtra("phoneNumber"));
        } else {
            unbindLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the entered number and code to the binding endpoint. The Handler is created on the UI
     * thread during a dialog click, so its callback can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("绑定中，请稍后....");
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneNumber.getText().toString());
        map.put("telephone_code", inputVerificationCode.getText().toString());
        // The token comes from CreatePDK applied to the stored user id, with "" passed if no id is
        // stored.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));

        OkHttpUtils.post(Const.URL + "Personal/phone_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any message code other than the success constant is reported as a network
                // timeout.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), SendMessageBean.class);
                        // A null reply or a status other than 1 is treated as an expired login and
                        // sends the user to log in.
                        if (data != null && data.getStatus() == 1) {
                            if (data.getResult().equals("success")) {
                                ToastUtil.showToast(mContext, "绑定成功");
                                Intent i = new Intent();
                                // The number is read from the field again when the reply arrives,
                                // so it is whatever the field holds at that moment.
                                i.putExtra("Phone", phoneNumber.getText().toString());
                                setResult(Activity.RESULT_OK, i);
                                finish();
                            } else {
                                ToastUtil.showToast(mContext, data.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "数据解析异常");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                    hideProgress();
                }
            }
        });
    }

    /**
     * Holds the last reply from the unbind request.
     */
    private RelieveBindBean relieveBindBean;

    /**
     * Asks the server to drop the phone binding, using "type" = "phone". On success it switches to
     * the entry form instead of finishing, so a new number can be bound on the same screen.
     */
    @SuppressLint("HandlerLeak")
    private void phoneChangeRequest() {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        map.put("type", "phone");

        OkHttpUtils.post(Const.URL + "Personal/delete_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        relieveBindBean = gson.fromJson(msg.obj.toString(), RelieveBindBean.class);

                        // A null bean shows nothing. A non-success result is shown to the user as
                        // a message.
                        if (relieveBindBean != null && relieveBindBean.getResult().equals("success")) {
                            unbindLayout.setVisibility(View.VISIBLE);
                            bindLayout.setVisibility(View.GONE);
                        } else if (relieveBindBean != null) {
                            ToastUtil.showToast(mContext, relieveBindBean.getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike requestData, any exception here is treated as an expired login
                        // and leads to the login screen.
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verificationcode: //发送验证码
                // Only emptiness is checked. The number's format is left to the server.
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机号码");
                } else {
                    KeyboardUtils.hideSoftInput(this);
                    sendMsRequest();
                }
                break;
            case R.id.bind_button:  //开始绑定
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机号码");
                } else if (TextUtils.isEmpty(inputVerificationCode.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                } else {
                    phoneBindDialog();
                }
                break;
            // Needs no input check, because unbinding sends only the stored credentials.
            case R.id.change_button:  //点击更换按钮
                changePhoneBindDialog();
                break;
        }
    }

    /**
     * Builds and shows a confirmation dialog. Its confirm button dismisses the dialog and then
     * starts requestData, and cancel only dismisses it.
     */
    private void phoneBindDialog() {
        mDialog = new PhoneBindDialog(mContext, R.style.Dialog, "是否绑定该手机号码？",
                new PhoneBindDialog.DetermineListener() {

                    @Override
                    public void SetOnClick(View view) {
                        mDialog.dismiss();
                        requestData();
                    }
                },
                new PhoneBindDialog.CancleListener() {

                    @Override
                    public void SetOnClick(View view) {
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }

    private void changePhoneBindDialog() {
        mDialog = new PhoneBindDialog(mContext, R.style.Dialog, "是否更换当前已绑定手机号码？",
                new PhoneBindDialog.DetermineListener() {

                    @Override
                    public void SetOnClick(View view) {
                        mDialog.dismiss();
                        phoneChangeRequest();
                    }
                },
                new PhoneBindDialog.CancleListener() {

                    @Override
                    public void SetOnClick(View view) {
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }


    /**
     * Asks the server to send a verification code to the entered number.
     */
    @SuppressLint("HandlerLeak")
    private void sendMsRequest() {
        showProgress("发送中，请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        map.put("tel", phoneNumber.getText().toString());

        OkHttpUtils.post(Const.URL + "Confirmation/identify", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), SendMessageBean.class);
                        // If the reply is null or its info differs, no message is shown. A null
                        // info throws and ends in the login redirect below.
                        if (data != null && data.getInfo().equals("成功")) {
                            if (data.getResult().equals("success")) {
                                // Passes a 61000 ms total and a 1000 ms interval to the timer on
                                // the send button, which runs only after a successful send.
                                new CountDownTimerUtils(sendVerificationCode, 61000, 1000).start();
                                ToastUtil.showToast(mContext, "验证码已发送,请注意查收");
                            } else {
                                ToastUtil.showToast(mContext, data.getResult());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }
}
