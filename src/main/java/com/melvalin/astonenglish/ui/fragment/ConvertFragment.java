/*
 * Lets the user send an entered amount to the server's Other/exchange endpoint and shows the
 * resulting count in cawCoinNumber. initView opens the "sessionId" preferences and shows the count
 * kept by DataManager. A click on the convert button calls requestData; on success it calls
 * taskListRequest to reload the count and broadcasts "refreshMe" so other screens can refresh.
 * Both requests read userId and session from those preferences, so initView must run before any
 * click.
 */
package com.melvalin.astonenglish.ui.fragment;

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
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.CawEmblemConvertBean;
import com.melvalin.astonenglish.ui.bean.TaskListsBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ConvertFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.input_caw_number)
    ClearEditText cawNumber;
    @BindView(R.id.cawCoin_number)
    TextView cawCoinNumber;
    @BindView(R.id.convert_button)
    Button convertButton;

    private CawEmblemConvertBean data;
    /**
     * Set in initView; both request methods read it, so they throw a NullPointerException if
     * called before initView.
     */
    private SharedPreferences sp;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_convert;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        convertButton.setOnClickListener(this);
        cawCoinNumber.setText(DataManager.getInstance().getCawEmblem());
    }

    /**
     * Posts the amount as "change", with a CreatePDK token made from the stored userId and with
     * the stored session; each is sent as an empty string when absent. The Handler is created
     * here, on the thread that calls this method (the click thread), so handleMessage runs there
     * and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private void requestData(String number) {
        showProgress("请求中,请稍等....");
        Map<String, Object> reParams = new HashMap<>();
        reParams.put("change", number);
        reParams.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        reParams.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/exchange", reParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Any code other than REQUEST_SERVER_SUCCESS is reported as a timeout, whatever
                // the real cause.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // A parse failure or a null info or result throws inside this try and ends
                        // in the failure toast instead of a crash.
                        data = gson.fromJson(msg.obj.toString(), CawEmblemConvertBean.class);
                        if (data != null) {
                            // When info is not "成功", no toast is shown at all, and the progress
                            // dialog is already hidden.
                            if (data.getInfo().equals("成功")) {
                                if (data.getResult().equals("success")) {
                                    ToastUtil.showToast(mActivity, "兑换成功");

                                    // Runs only after a success result; it shows its own progress
                                    // dialog until the new count arrives.
                                    taskListRequest();//请求接口 刷新 小呱币数量
                                    /**
                                     * 发送广播刷新 我的界面数据-------------
                                     */
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("refreshMe");
                                    mActivity.sendBroadcast(mIntent);

                                } else {
                                    // Any other result text is shown to the user as the message.
                                    ToastUtil.showToast(mActivity, data.getResult());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "兑换失败");
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }


    /**
     * 用来请求  获取小呱币数量
     */
    @SuppressLint("HandlerLeak")
    private void taskListRequest() {
        // Reads only badge_count from the task_list reply; a parse failure is just logged, so the
        // old count stays on screen.
        showProgress("请求中,请稍等....");
        Map<String, Object> reParams = new HashMap<>();
        reParams.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        reParams.put("sessionId", sp.getString("session", ""));

        OkHttpUtils.post(Const.URL + "Other/task_list", reParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        TaskListsBean data = gson.fromJson(msg.obj.toString(), TaskListsBean.class);
                        if (data != null) {
                            if (data.getInfo().equals("成功")) {
                                cawCoinNumber.setText(data.getResult().getBadge_count());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.convert_button:
                // Only emptiness is checked; any other text, numeric or not, is sent as typed and
                // left to the server.
                if (TextUtils.isEmpty(cawNumber.getText().toString())) {
                    ToastUtil.showToast(mActivity, "请输入要兑换的呱呱币个数");
                } else {
                    requestData(cawNumber.getText().toString());
                    KeyboardUtils.hideSoftInput(getActivity());
                }
                break;

        }
    }
}
