/*
 * Changes the user's password. Tapping the title bar's right text checks the three fields and,
 * when the new password matches its confirmation and differs from the old one, posts old and new
 * passwords with the session credentials to Personal/modify_password. A response with status 1 and
 * result "success" closes the activity; null data or any other status sends the user to log in
 * again; a network failure or parse error only shows a toast. finish is overridden so every close
 * slides out.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.ui.bean.ModifyPasswordBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RevisePasswordActivity extends BaseActivity {
    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.old_psw)
    EditText oldPsw;
    @BindView(R.id.new_psw)
    EditText newPsw;
    @BindView(R.id.determine_psw)
    EditText determinePsw;
    private SharedPreferences sp;
    /**
     * Last parsed response; stays unchanged when the request fails or parsing throws.
     */
    private ModifyPasswordBean data;
    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_revisepassword;
    }

    @Override
    protected void initView() {
        // sp must be ready before the listener can fire, since requestData reads userId and
        // session from it.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        determineButton();
    }
    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中，请稍后....");
        Map<String,String> map = new HashMap<>();
        // Field text is sent exactly as typed, without trimming.
        map.put("old_password",oldPsw.getText().toString());
        map.put("new_password",newPsw.getText().toString());
        map.put("access_token",CreatePDK.getPDK(sp.getString("userId","")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL+"Personal/modify_password", map, new Handler() {
            public void handleMessage(Message msg) {
                // hideProgress is called in both branches, so the spinner always closes once a
                // response or failure arrives.
                if(Const.REQUEST_SERVER_SUCCESS == msg.what){
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), ModifyPasswordBean.class);
                        if(data!=null&&data.getStatus()==1){
                            // Status 1 with any result other than "success" leaves the screen open
                            // with no message; a null result throws and shows the parse-error
                            // toast.
                            if(data.getResult().equals("success")){
                                finish();
                            }
                        }else {
                            // Reached for null data or any status other than 1.
                            ToastUtil.showToast(mContext,"登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showToast(mContext,"数据解析异常");
                    }
                }else {
                    ToastUtil.showToast(mContext,"请求超时,请检查当前网络状态");
                    hideProgress();
                }
            }
        });

    }

    private void determineButton() {
        myTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-input message appears whenever the new password is empty; other
                // input falls through to the comparisons below.
                if(TextUtils.isEmpty(newPsw.getText().toString())){
                    ToastUtil.showToast(mContext,"请输入密码");
                }else if(newPsw.getText().toString().equals(determinePsw.getText().toString())&&!oldPsw.getText().toString().equals(newPsw.getText().toString())){
                    requestData();
                    KeyboardUtils.hideSoftInput(RevisePasswordActivity.this);
                }else if(newPsw.getText().toString().equals(determinePsw.getText().toString())&&!oldPsw.getText().toString().equals(newPsw.getText().toString())){
                    ToastUtil.showToast(mContext,"原密码输入错误，请重新输入");
                }else if(!newPsw.getText().toString().equals(determinePsw.getText().toString())&&!oldPsw.getText().toString().equals(newPsw.getText().toString())){
                    // Example: old "a1", new "b2", confirm "b3" shows the mismatch toast.
                    ToastUtil.showToast(mContext,"两次输入新密码不一致，请重新输入");
                }else if(oldPsw.getText().toString().equals(newPsw.getText().toString())){
                    // Reached whenever old equals new, whatever the confirmation holds, e.g. old
                    // "a1", new "a1".
                    ToastUtil.showToast(mContext,"新密码不允许与原密码相同，请重新输入");
                }
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the exit uses the slide-left-in/slide-right-out
        // animation instead of the default.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
