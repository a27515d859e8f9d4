/*
 * Lets the user set a gesture pattern by drawing it twice on the lock view, then saves it on the
 * device and sends it to the server. The listener counts completed draws in times. The first draw
 * only asks for a repeat. The second draw saves the pattern through LockUtil and then branches on
 * the "isControlPage" argument. On the parent-control path, requestData(int[]) uploads the pattern
 * under the stored session, and goToSkip hands control back to PatriarchControlActivity. Otherwise
 * showDialog offers two choices: binding, which opens QuackBindActivity with the pattern, or
 * registration. Registration runs registerRequestData, then requestData() logs in, stores the
 * session and opens MainActivity.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CustomLockView;
import com.melvalin.astonenglish.custom.QuackBindDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.PatriarchControlActivity;
import com.melvalin.astonenglish.ui.acitivty.QuackBindActivity;
import com.melvalin.astonenglish.ui.acitivty.RegisterActivity;
import com.melvalin.astonenglish.ui.bean.LoginData;
import com.melvalin.astonenglish.ui.bean.RegisterBean;
import com.melvalin.astonenglish.ui.bean.TimingBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.LockUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SetGesturePswFragment extends BaseFragment {


    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.cl)
    CustomLockView cl;

    /**
     * Number of completed draws: 0 while the first draw is pending, 1 while the confirmation is
     * pending. It is never reset, so any later completion runs the save-and-submit branch again.
     */
    private int times = 0;
    /**
     * Latest pattern reported by the lock view; the dialog buttons and the upload requests read it
     * later, not the listener argument.
     */
    private int[] mIndexes = null;
    private QuackBindDialog mDialog;
    private SharedPreferences sp;
    /**
     * Push registration ID, sent as the "code" field of the login in requestData().
     */
    private String deviceCode;
    private RegisterBean data;
    private LoginData loginData;


    @Override
    protected void initView() {

        deviceCode = JPushInterface.getRegistrationID(mActivity);

        // The "sessionId" file holds "userId" and "session"; requestData(int[]) reads them and
        // requestData() writes them after a login.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);

        // onError only shows a red message and leaves times unchanged, so the next successful draw
        // is still treated as the confirmation.
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexes) {

                mIndexes = indexes;

                // First draw: nothing is stored yet, the prompt just changes and the counter moves
                // to the confirmation step.
                if (times == 0) {
                    tvWarn.setText("请再次手势密码。");
                    tvWarn.setTextColor(getResources().getColor(R.color.app_black_text));

                    times++;
                } else if (times == 1) {
                    tvWarn.setText("恭喜，密码设置成功！");
                    tvWarn.setTextColor(getResources().getColor(R.color.app_black_text));

                    // The pattern is saved and marked enabled before any network call, so it stays
                    // on the device even if the request that follows fails.
                    LockUtil.setPwdToDisk(mActivity, mIndexes);
                    LockUtil.setPwdStatus(mActivity, true);

                    // getArguments() must be non-null here; a missing key defaults to false and
                    // takes the registration path.
                    if (getArguments().getBoolean("isControlPage", false)) {
                        requestData(mIndexes);
                    } else {
                        showDialog();
                    }
                }
            }

            @Override
            public void onError() {
                tvWarn.setText("两次输入不一致！\n请重新设置手势密码。");
                tvWarn.setTextColor(getResources().getColor(R.color.red));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setgesturepsw;
    }

    /**
     * Registers a new account from values gathered by earlier steps through DataManager: the
     * phone, the password from SetPasswordFragment and the nickname from SetNicknameFragment, plus
     * the pattern. On success the progress indicator stays up, because requestData() hides it once
     * the login reply arrives.
     */
    private void registerRequestData(int[] indexes) {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        // The token is built from a fixed id because no user id exists yet; requestData(int[])
        // builds it from the stored "userId" instead.
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("telephone", DataManager.getInstance().getPhone());
        map.put("password", DataManager.getInstance().getPassWord());
        map.put("matrix", indexes);
        map.put("name", DataManager.getInstance().getNickName());
        OkHttpUtils.post(Const.URL + "Personal/register", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), RegisterBean.class);
                        // Only the status text "success" continues; any other status is shown to
                        // the user as-is, and a parse failure or null result lands in the catch.
                        if (data != null && data.getResult().getStatus().equals("success")) {
                            // The dialog is closed only on success, so after a failed registration
                            // both buttons are still available.
                            mDialog.dismiss();
                            requestData();
                        } else {
                            hideProgress();
                            ToastUtil.showToast(mActivity, data != null ? data.getResult().getStatus() : "注册失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                        ToastUtil.showToast(mActivity, "注册失败");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Uploads the pattern for an already logged-in parent. Progress is hidden before the isAdded
     * check so it never stays up. The early return stops goToSkip from calling getArguments and
     * getActivity on a detached fragment.
     */
    private void requestData(int[] matrix) {
        showProgress("请求中,请稍等....");
        Map<String, Object> map = new HashMap<>();
        map.put("matrix", matrix);
        // Empty-string defaults are used when no login has stored these keys yet.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Parents/set_up", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (!isAdded()) {
                    return;
                }
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    TimingBean reply = null;
                    try {
                        reply = new Gson().fromJson(msg.obj.toString(), TimingBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a "success" reply means the server keeps the pattern. Any other reply
                    // (an expired session) leads to login, as on the parent-control screen.
                    if (reply != null && "success".equals(reply.getResult())) {
                        goToSkip();
                    } else {
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Builds a dialog whose first listener opens QuackBindActivity with the pattern under
     * "matrix", and whose second listener registers a new account with it. The dialog stays open
     * while registration runs.
     */
    private void showDialog() {
        mDialog = new QuackBindDialog(mActivity, R.style.Dialog, new QuackBindDialog.DetermineListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
                Intent intent = new Intent(new Intent(mActivity, QuackBindActivity.class));
                Bundle bundle = new Bundle();
                bundle.putIntArray("matrix", mIndexes);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, new QuackBindDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                registerRequestData(mIndexes);
            }
        });

        // With both flags set, the back key and outside taps do nothing, so the user must pick one
        // of the two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * The cast follows the same argument as onComplete: the host must be a
     * PatriarchControlActivity when "isControlPage" is true and a RegisterActivity otherwise, or
     * the cast throws ClassCastException.
     */
    private void goToSkip() {
        if (getArguments().getBoolean("isControlPage", false)) {
            ((PatriarchControlActivity) getActivity()).setGestureToTiming();
        } else {
            ((RegisterActivity) getActivity()).finish();
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    /**
     * Logs in with the phone and password just registered and sends the push ID as the device
     * code. For a status of 1, it stores the session, opens MainActivity with "loginToMain" and
     * finishes the host. Any other status hides progress and leaves the screen without a message.
     */
    private void requestData() {

        Map<String, Object> map = new HashMap<>();
        map.put("username", DataManager.getInstance().getPhone());
        map.put("password", DataManager.getInstance().getPassWord());
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("code", deviceCode);
        map.put("code_type", "1");
        OkHttpUtils.post(Const.URL + "Personal/user_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        loginData = gson.fromJson(msg.obj.toString(), LoginData.class);
                        if (loginData != null && loginData.getStatus() == 1) {
                            // Writes the same file and keys that requestData(int[]) reads, so
                            // later pattern uploads use this session.
                            SharedPreferences.Editor editor = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE).edit();
                            editor.putString("session", loginData.getResult().getSessionid());
                            editor.putString("userId", loginData.getResult().getUser_id());

                            editor.putBoolean("canToMine", true);

                            editor.putBoolean("hadLogin", true);
                            editor.apply();

                            Intent intent = new Intent(mActivity, MainActivity.class);
                            intent.putExtra("loginToMain", true);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "连接失败,请检查网络是否连接");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mActivity, "登录超时,请检查网络是否连接");
                }
            }

        });
    }


}
