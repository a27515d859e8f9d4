/*
 * Shows the QQ number passed in through the qqNumber extra and lets the user remove that binding.
 * A tap on the unbind button opens a confirmation dialog, and confirming posts a token derived
 * from the stored userId, the session and type qq to Personal/delete_binding. The reply is parsed
 * into RelieveBindBean: a result of success returns RESULT_OK to the caller and closes the screen,
 * any other result is shown as a toast, and a parse failure sends the user to log in again. sp is
 * set in initView and must be set before requestData runs.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.QQWXCommonDialog;
import com.melvalin.astonenglish.ui.bean.RelieveBindBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class QQBindActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.present_qq)
    TextView presentQq;
    @BindView(R.id.unbind_button)
    Button unbindButton;
    /**
     * Holds userId and session, which are read again on each request.
     */
    private SharedPreferences sp;
    private QQWXCommonDialog mDialog;
    private RelieveBindBean relieveBindBean;

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_qqbind;
    }

    @Override
    protected void initView() {
        //得到用户信息用的
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        unbindButton.setOnClickListener(this);
        // If the extra is absent or empty, the layout's text stays, and that text is what the
        // dialog title names.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("qqNumber"))) {
            presentQq.setText(getIntent().getStringExtra("qqNumber"));

        }
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        String userId = sp.getString("userId", "");
        // The access token is computed from userId by CreatePDK rather than read from storage.
        String pdk = CreatePDK.getPDK(userId);
        map.put("access_token", pdk);
        map.put("sessionId", sp.getString("session", ""));
        map.put("type", "qq");

        // The no-argument Handler binds to the calling thread's looper; requestData is reached
        // from a dialog click on the main thread, so handleMessage can update views and call
        // finish.
        OkHttpUtils.post(Const.URL + "Personal/delete_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what == 1 表示请求成功
                if (msg.what == Const.REQUEST_SERVER_SUCCESS) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        // Any exception here, from malformed JSON or from a null result, ends in
                        // the catch below and is treated as an expired login.
                        relieveBindBean = gson.fromJson(msg.obj.toString(), RelieveBindBean.class);
                        //获取数据
                        if (relieveBindBean != null && relieveBindBean.getResult().equals("success")) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (relieveBindBean != null) {
                            // The server's result text itself is shown as the message.
                            ToastUtil.showToast(mContext, relieveBindBean.getResult());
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


    /**
     * Each call replaces mDialog; both listeners dismiss it, and only the confirm listener sends
     * the request.
     */
    private void showDialog(String title) {
        mDialog = new QQWXCommonDialog(mContext, R.style.Dialog, title, new QQWXCommonDialog.DetermineListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
                requestData();
            }
        }, new QQWXCommonDialog.CancleListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unbind_button:
                showDialog("是否解除对" + presentQq.getText().toString() + "的绑定？");
                break;
        }
    }
}
