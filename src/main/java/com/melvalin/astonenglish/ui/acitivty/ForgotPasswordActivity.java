/*
 * Runs the password reset screen: the user enters a phone number, requests an SMS code, then
 * submits the code and a new password. Submitting chains three asynchronous calls. zcJudge checks
 * the code, and only on success does requestData send the new password. Only when that succeeds
 * does showDialog show a confirmation and close the screen a second later. Each request shows a
 * progress indicator and hides it in its callback before reading the result. Each response is
 * parsed from JSON and kept in its own bean field.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.custom.SendMessageDialog;
import com.melvalin.astonenglish.ui.bean.InputPhoneBean;
import com.melvalin.astonenglish.ui.bean.MessageChangePasswordBean;
import com.melvalin.astonenglish.ui.bean.SendMessageBean;
import com.melvalin.astonenglish.utils.CountDownTimerUtils;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.PhoneNumberCheckUtil;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码界面
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every view field is filled by the view binding class when the screen is created, and is
     * nulled again by its unbind.
     */
    @BindView(R.id.phone_number)
    ClearEditText phoneNumber;
    @BindView(R.id.send_phone_number)
    TextView sendPhoneNumber;
    @BindView(R.id.input_verificationcode)
    EditText inputVerificationcode;
    @BindView(R.id.send_verificationcode)
    Button sendVerificationcode;
    @BindView(R.id.set_new_psw)
    EditText setNewPsw;
    @BindView(R.id.password_close_eyes)
    CheckBox passwordCloseEyes;
    @BindView(R.id.commit_button)
    Button commitButton;
    private SharedPreferences sp;
    /**
     * Both are assigned only in showDialog, so they stay null until a password change succeeds.
     */
    private SendMessageDialog mDialog;
    private Timer timer;

    @Override
    protected void initView() {
        // Installs the listener that keeps the eye icon and the password masking in step with the
        // checkbox state.
        setPasswordShowOrHidden();
        sendVerificationcode.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_forgotpassword;
    }

    /**
     * 设置密码显示隐藏的状态
     */
    private void setPasswordShowOrHidden() {
        // Checked shows the new password as plain text with the open-eye icon; unchecked masks it
        // with the closed-eye icon. Calling setChecked with the state it already has changes
        // nothing.
        passwordCloseEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选中
                    passwordCloseEyes.setBackgroundResource(R.mipmap.login_input_icon_password_open_eyes_def);
                    setNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordCloseEyes.setChecked(true);
                } else {
                    passwordCloseEyes.setBackgroundResource(R.mipmap.login_input_icon_password_close_eyes_def);
                    setNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordCloseEyes.setChecked(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verificationcode://点击发送验证码
                // A code is sent only for a non-empty number that passes isMobileExact; otherwise
                // the matching toast explains which check failed.
                if (!TextUtils.isEmpty(phoneNumber.getText().toString()) && PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    // The countdown starts before the request is sent, so it runs even if sending
                    // fails: 61000 ms in total, ticking every 1000 ms.
                    new CountDownTimerUtils(sendVerificationcode, 61000, 1000).start();
                    KeyboardUtils.hideSoftInput(this);//隐藏软键盘
                    // Echoes the number the code is being sent to, so the user can see which phone
                    // to check.
                    sendPhoneNumber.setText(phoneNumber.getText().toString());
                    sendMsRequest();
                } else if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机号码");
                } else if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号码");
                }
                break;
            // The checks run in order and stop at the first failure: empty number, invalid number,
            // empty code, empty password. An SMS code need not have been requested first.
            case R.id.commit_button://点击确定按钮
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入手机号码");
                } else if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(inputVerificationcode.getText().toString())) {
                    ToastUtil.showToast(mContext, "请填写验证码");
                } else if (TextUtils.isEmpty(setNewPsw.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入新密码");
                } else {
                    KeyboardUtils.hideSoftInput(this);//隐藏软键盘
                    // Starts the verify-then-change chain; the password is never sent before the
                    // server accepts the code.
                    zcJudge();
                }

                break;
        }
    }

    /**
     * Each field holds the most recent parsed response of its request and is overwritten on every
     * call.
     */
    private SendMessageBean sendMessageBean;
    private InputPhoneBean inputPhoneBean;
    private MessageChangePasswordBean data;

    /**
     * 修改密码
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        // Sends the phone number as the username together with the new password; zcJudge calls it
        // only after a successful code check.
        showProgress("请求中,请稍等....");
        //请求用接口访问
        Map<String, Object> param = new HashMap<>();
        param.put("username", phoneNumber.getText().toString());
        param.put("password", setNewPsw.getText().toString());
        param.put("access_token", CreatePDK.getPDK("00000000"));
        // The Handler is created on the main thread, so handleMessage runs there and may touch
        // views and show toasts.
        OkHttpUtils.post(Const.URL + "Personal/mo_password", param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), MessageChangePasswordBean.class);
                        // Info "成功" means success. Any other info text is shown as it is. A null
                        // info throws inside the try and falls into the network-error toast.
                        if (data != null && data.getInfo().equals("成功")) {
                            showDialog();
                        } else if (data != null) {
                            ToastUtil.showToast(mContext, data.getInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求失败,请检查当前网络状态");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求失败,请检查当前网络状态");
                }
                // Returning false lets the Handler's own handleMessage run too.
                return false;
            }
        }));
    }

    /**
     * 发送短信
     */
    @SuppressLint("HandlerLeak")
    private void sendMsRequest() {
        // Asks the server to text a code to the entered number.
        showProgress("发送中，请稍等....");
        //请求用接口访问
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", CreatePDK.getPDK("00000000"));
        param.put("telephone", phoneNumber.getText().toString());
        param.put("type", "1");
        OkHttpUtils.post(Const.URL + "Confirmation/phone_code", param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        sendMessageBean = gson.fromJson(msg.obj.toString(), SendMessageBean.class);
                        // Both fields are checked: info must be "成功" and result must be "success".
                        // If info passes but result differs, the result text itself is shown to
                        // the user.
                        if (sendMessageBean != null && sendMessageBean.getInfo().equals("成功")) {
                            if (sendMessageBean != null && sendMessageBean.getResult().equals("success")) {
                                ToastUtil.showToast(mContext, "验证码已成功,请注意查收");
                            } else if (sendMessageBean != null) {
                                ToastUtil.showToast(mContext, sendMessageBean.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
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
                return false;
            }
        }));
    }

    /**
     * 判断验证码是否正确
     */
    @SuppressLint("HandlerLeak")
    private void zcJudge() {
        // Sends the phone number and the typed code; the server's result decides whether the
        // password change goes ahead.
        showProgress("请求中,请稍等....");
        //请求用接口访问
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", CreatePDK.getPDK("00000000"));
        param.put("telephone", phoneNumber.getText().toString());
        param.put("telephone_code", inputVerificationcode.getText().toString());
        OkHttpUtils.post(Const.URL + "Confirmation/zc_judge", param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        inputPhoneBean = gson.fromJson(msg.obj.toString(), InputPhoneBean.class);
                        // On "success" the progress hidden just above is shown again at once by
                        // requestData. Any other result, or a parse failure, is reported as a
                        // wrong code.
                        if (inputPhoneBean != null && inputPhoneBean.getResult().equals("success")) {
                            requestData();
                        } else {
                            ToastUtil.showToast(mContext, "验证码输入错误,请重新输入");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "验证码输入错误,请重新输入");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
                return false;
            }
        }));
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside it, then closes the
     * screen after one second.
     */
    private void showDialog() {
        mDialog = new SendMessageDialog(mContext, R.style.Dialog);
        timer = new Timer();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // java.util.Timer runs this task on its own background thread once the 1000 ms delay has
        // passed.
        TimerTask task = new TimerTask() {
            public void run() {
                mDialog.dismiss();
                // Cancelling ends the timer's thread once the single task has run.
                timer.cancel();
                finish();
            }
        };
        timer.schedule(task, 1000);
    }
}
