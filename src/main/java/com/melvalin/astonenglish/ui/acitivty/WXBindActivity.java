/*
 * Lets the user remove the WeChat account linked to their profile. The current account name
 * arrives in the "wxName" intent extra. Tapping unbind opens a confirm dialog, and confirming
 * posts a delete_binding request with a token and the session read from the "sessionId"
 * preferences. On a "success" result the activity returns RESULT_OK and closes. Any other result
 * is shown as a toast, and a parse failure is treated as an expired login.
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

/**
 * 功    能:微信绑定
 */
public class WXBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preferences named "sessionId" that hold "userId" and "session"; initView assigns this field,
     * so requestData must not run before initView.
     */
    private SharedPreferences sp;
    @BindView(R.id.present_wx)
    TextView presentWx;
    @BindView(R.id.unbind_button)
    Button unbindButton;
    private QQWXCommonDialog mDialog;
    private RelieveBindBean relieveBindBean;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wxbind;
    }

    @Override
    protected void initView() {
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        unbindButton.setOnClickListener(this);
        // Without the extra, the label keeps its layout text, and the confirm dialog title then
        // quotes that text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("wxName"))) {
            presentWx.setText(getIntent().getStringExtra("wxName"));
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map map = new HashMap<>();
        // access_token is derived from the stored user id, and a missing id or session is sent as
        // an empty string.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        map.put("type", "wechat");
        // The Handler is created on the UI thread, so handleMessage runs there and can touch views
        // and finish the activity.
        OkHttpUtils.post(Const.URL + "Personal/delete_binding", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    // hideProgress is called in both branches, so the progress view closes
                    // whatever the outcome.
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        // A malformed body, or a null result field reaching equals, falls into the
                        // catch below and sends the user to log in again.
                        relieveBindBean = gson.fromJson(msg.obj.toString(), RelieveBindBean.class);
                        if (relieveBindBean != null && relieveBindBean.getResult().equals("success")) {
                            Intent intent = new Intent();
                            // RESULT_OK with an empty intent tells the caller that the binding has
                            // been removed.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (relieveBindBean != null) {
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

    private void showDialog(String title) {
        mDialog = new QQWXCommonDialog(mContext, R.style.Dialog, title, new QQWXCommonDialog.DetermineListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
                // The dialog is dismissed before the request starts, so it does not stay on top of
                // the progress view.
                requestData();
            }
        }, new QQWXCommonDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unbind_button:
                // The title quotes the name shown on screen, so the user confirms which account
                // will be unlinked.
                showDialog("是否解除对" + presentWx.getText().toString() + "的绑定？");
                break;
        }
    }
}
