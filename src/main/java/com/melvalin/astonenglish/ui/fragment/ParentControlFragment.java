/*
 * Checks a parent's drawn unlock pattern against the server and moves the host
 * PatriarchControlActivity on when it matches. Each completed draw goes to requestData, which
 * posts it with the stored user and session values to Parents/check. The reply is handled on the
 * main thread and leads to one of three outcomes: a match, a mismatch warning, or a return to
 * login. The forgot button switches the host to its password screen.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CustomLockView;
import com.melvalin.astonenglish.ui.acitivty.PatriarchControlActivity;
import com.melvalin.astonenglish.ui.bean.GestureCheckBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势解锁界面
 */
public class ParentControlFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Warning line shown under the lock view; it is set to the match or mismatch text after each
     * check.
     */
    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.cl)
    CustomLockView cl;
    @BindView(R.id.forgot_gesture_button)
    TextView forgotGesture;
    /**
     * Opened in initView from the private "sessionId" preferences file; requestData reads its
     * userId and session keys, falling back to empty strings when they are absent.
     */
    private SharedPreferences sp;
    /**
     * Index array from the lock view's last completed draw, sent as the matrix parameter.
     */
    private int[] mIndexes = null;
    /**
     * Last parsed check reply; it is replaced on each successful response.
     */
    private GestureCheckBean data;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_parentcontrol;
    }

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        forgotGesture.setOnClickListener(this);
        cl.setStatus(1);
        // Each finished draw triggers exactly one server check. The error callback does nothing,
        // so no request is sent for it.
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {

            @Override
            public void onComplete(int[] indexes) {
                mIndexes = indexes;
                requestData(mIndexes);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void requestData(int[] indexes) {
        Map<String, Object> params = new HashMap<>();
        params.put("matrix", indexes);
        // CreatePDK computes the token from the stored userId on every request; the token is not
        // cached.
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        // The Handler is created here on the main thread, so handleMessage runs there and may
        // update views directly.
        OkHttpUtils.post(Const.URL + "Parents/check", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 carries a reply body. Any other value is shown as a network
                // timeout. A reply that comes after the user has left is dropped.
                if (!isAdded()) {
                    return;
                }
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), GestureCheckBean.class);
                        // There are two status levels. The outer status must be 1, otherwise the
                        // session is treated as expired; only then does the inner result status
                        // decide between match (1) and mismatch.
                        if (data != null && data.getStatus() == 1) {
                            if (data.getResult().getStatus() == 1) {
                                // On a match the warning is set and a toast is shown. The host
                                // then switches to its timing fragment; the host must be a
                                // PatriarchControlActivity or the cast fails.
                                tvWarn.setText("手势密码绘制正确");
                                tvWarn.setTextColor(getResources().getColor(R.color.thin_orange_bg));
                                ToastUtil.showToast(mActivity, "密码绘制正确");
                                ((PatriarchControlActivity) getActivity()).toTimingFragment();
                            } else {
                                tvWarn.setText("手势密码绘制错误,请重新绘制");
                                tvWarn.setTextColor(getResources().getColor(R.color.thin_orange_bg));
                                ToastUtil.showToast(mActivity, "手势密码绘制错误,请重新绘制");
                            }
                        } else {
                            ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mActivity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The host switches to its password fragment first, then the soft keyboard is hidden.
        if (v.getId() == R.id.forgot_gesture_button) {
            ((PatriarchControlActivity) getActivity()).toPswFragment();
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }
}
