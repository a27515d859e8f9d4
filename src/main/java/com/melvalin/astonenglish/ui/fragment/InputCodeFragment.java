/*
 * Handles the registration step that checks a verification code: it shows the phone number passed
 * in its arguments, can ask the server to send the code again, and checks the typed code with the
 * server before moving on. Clicks go through onClick to sendCodeAgain or requestData. Both post
 * through OkHttpUtils and get the reply as a Message on an inline Handler, where a what equal to
 * Const.REQUEST_SERVER_SUCCESS means the response body is in obj. On success the number and code
 * are handed to RegisterActivity, so this fragment must be hosted by that activity.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.ui.acitivty.RegisterActivity;
import com.melvalin.astonenglish.ui.bean.InputPhoneBean;
import com.melvalin.astonenglish.utils.CountDownTimerUtils;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class InputCodeFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.your_number)
    TextView yourNumber;
    @BindView(R.id.input_code)
    ClearEditText inputCode;
    @BindView(R.id.sendCode_again)
    TextView sendCodeAgain;
    @BindView(R.id.next_step_button)
    Button nextStepButton;
    private InputPhoneBean data;

    @Override
    protected void initView() {
        // The displayed number is read back from this view as the telephone parameter by both
        // requests, so what the user sees is what gets verified.
        yourNumber.setText(getArguments().getString("phoneNumber"));
        nextStepButton.setOnClickListener(this);
        sendCodeAgain.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_inputcode;
    }


    /**
     * Posts the shown number and typed code to Confirmation/zc_judge under a progress dialog; the
     * dialog is hidden on every reply branch.
     */
    private void requestData(){
        showProgress("请求中,请稍等....");
        Map<String,String> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK("00000000"));//密钥通行证
        map.put("telephone", yourNumber.getText().toString());
        map.put("telephone_code", inputCode.getText().toString());
        OkHttpUtils.post(Const.URL + "Confirmation/zc_judge", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
            if(Const.REQUEST_SERVER_SUCCESS==msg.what){
                hideProgress();
                Gson gson = new Gson();
                try{
                    data = gson.fromJson(msg.obj.toString(),
                            InputPhoneBean.class);
                    // A null bean, a result other than "success", or any exception while parsing
                    // all end in the same wrong-code toast, so the user stays on this step.
                    if (data != null && data.getResult().equals("success")) {
                        ((RegisterActivity)getActivity()).toSetPswFragment(yourNumber.getText().toString(),inputCode.getText().toString());
                        KeyboardUtils.hideSoftInput(getActivity());
                    }else {
                        ToastUtil.showToast(mActivity,"验证码输入错误,请重新输入");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(mActivity,"验证码输入错误,请重新输入");
                }
            }else{
                hideProgress();
                ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");
            }
            }
        });
    }

    /**
     * Asks Confirmation/phone_code to send a fresh code to the shown number; no progress dialog is
     * shown for this request.
     */
    private void sendCodeAgain() {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", yourNumber.getText().toString());
        map.put("access_token", CreatePDK.getPDK("00000000"));
        OkHttpUtils.post(Const.URL + "Confirmation/phone_code", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    String result = new Gson().fromJson(msg.obj.toString(), InputPhoneBean.class).getResult();
                    if (result.equals("success")) {
                        // Only a "success" result starts the timer on the resend link, running
                        // 61000 ms in 1000 ms ticks.
                        new CountDownTimerUtils(sendCodeAgain, 61000, 1000).start();
                    }
                    // On failure the server's own result string is shown as the toast text instead
                    // of a fixed message.
                    ToastUtil.showToast(mActivity, result.equals("success") ? "验证码已发送,请注意查收" : result);
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendCode_again:
                sendCodeAgain();
                break;
            case R.id.next_step_button:
                // An empty code field never reaches the server; only a toast asking for the code
                // is shown.
                if(!TextUtils.isEmpty(inputCode.getText())){
                    requestData();
                }else {
                    Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
