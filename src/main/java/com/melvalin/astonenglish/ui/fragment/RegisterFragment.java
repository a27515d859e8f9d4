/*
 * Takes a phone number as the first step of registration. A click on the next button checks the
 * number's format and the agreement checkbox, stores the number in DataManager, then posts it to
 * the phone-code endpoint. A "success" result makes RegisterActivity switch to its code-input
 * fragment. Any other result text is shown as a toast. A click on the agreement text opens the
 * agreement screen.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.RegisterActivity;
import com.melvalin.astonenglish.ui.acitivty.RegisterDealActivity;
import com.melvalin.astonenglish.ui.bean.InputPhoneBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.PhoneNumberCheckUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.phone_number)
    ClearEditText phoneNumber;
    @BindView(R.id.next_step_button)
    Button nextStepButton;
    @BindView(R.id.deal_iv)
    CheckBox dealIv;
    @BindView(R.id.register_deal_text)
    TextView registerDealText;
    /**
     * The last parsed reply. It is overwritten on each request.
     */
    private InputPhoneBean data;

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        registerDealText.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        dealIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    private void requestData() {
        // The progress dialog opened here is closed in both branches of the reply handler.
        showProgress("请求中,请稍等....");
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone",phoneNumber.getText().toString());
        // Nobody is signed in yet, so the token is built from a fixed argument and not from a
        // stored user id.
        params.put("access_token", CreatePDK.getPDK("00000000"));
        OkHttpUtils.post(Const.URL + "Confirmation/phone_code", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    // Progress is hidden before parsing, so it closes even when parsing throws.
                    // Such errors are logged and shown as a failed request.
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data =
                                gson.fromJson(msg.obj.toString(), InputPhoneBean.class);
                        // The host is cast to RegisterActivity, so this fragment works only inside
                        // that activity. Any other host throws ClassCastException, which the catch
                        // below turns into a failure toast.
                        if (data != null && data.getResult().equals("success")) {
                            ((RegisterActivity) getActivity()).toInputCodeFragment(phoneNumber.getText
                                    ().toString());
                            KeyboardUtils.hideSoftInput(getActivity());
                        }else  if(data != null){
                            ToastUtil.showToast(mActivity,data.getResult()) ;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "请求失败,请检查当前网络状态");
                    }
                } else {
                    // Any non-success message code counts as a timeout or network error.
                    hideProgress();
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_deal_text:
                startActivity(new Intent(mActivity, RegisterDealActivity.class));
                break;
            case R.id.next_step_button:
                // The format check comes first, so a bad number is reported even when the
                // agreement box is unchecked, and no request is sent.
                if (!PhoneNumberCheckUtil.isMobileExact(phoneNumber.getText().toString())) {
                    ToastUtil.showToast(mActivity, "请填写正确的手机电话");
                    return;
                }
                if (!dealIv.isChecked()) {
                    ToastUtil.showToast(mActivity, "请先阅读注册协议");
                    return;
                }
                // The number is saved in the shared manager before the request, so it is stored
                // even if the server then rejects it.
                DataManager.getInstance().setPhone(phoneNumber.getText().toString());
                requestData();
                break;
        }
    }
}
