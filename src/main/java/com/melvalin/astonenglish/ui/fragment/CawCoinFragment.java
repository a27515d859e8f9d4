/*
 * Shows the user's current coin balance and five purchase options. initView makes this fragment
 * the click listener of every option, loads the session preferences and requests the balance,
 * which the Handler writes into coinNumber. A click stores the amount to pay in DataManager as a
 * string. It then opens RechargeActivity with two extras: the current balance text and the coin
 * count the option gives. Each branch sets DataManager before calling startActivity, so the amount
 * is already stored when the recharge page starts.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.RechargeActivity;
import com.melvalin.astonenglish.ui.bean.ObtainBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买呱呱币
 * 1.add purchase buttons(18, 68, 128, 158, 208)
 * 2.clicking purchase button opens the recharge page
 */
public class CawCoinFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.purchase_eighteen_layout) RelativeLayout purchaseEighteenLayout;
    @BindView(R.id.purchase_sixtyEight_layout) RelativeLayout purchaseSixtyEightLayout;
    @BindView(R.id.purchase_ote_layout) RelativeLayout purchaseOteLayout;
    @BindView(R.id.purchase_oneHundredAndFiftyEight_layout) RelativeLayout purchaseOneHundredAndFiftyEightLayout;
    @BindView(R.id.purchase_twoHundredAndEighty_layout) RelativeLayout purchaseTwoHundredAndFiftyEightLayout;
    @BindView(R.id.coin_number) TextView coinNumber;

    private ObtainBean obtainBean;
    private SharedPreferences sp;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_cawcoin;
    }

    @Override
    protected void initView() {
        purchaseEighteenLayout.setOnClickListener(this);
        purchaseSixtyEightLayout.setOnClickListener(this);
        purchaseOteLayout.setOnClickListener(this);
        purchaseOneHundredAndFiftyEightLayout.setOnClickListener(this);
        purchaseTwoHundredAndFiftyEightLayout.setOnClickListener(this);
        // This must be assigned before requestData, which reads userId and session from it.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> map  = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        // The parameters are the same as in ActivityFragment: a token derived from userId, plus
        // the stored session id.
        OkHttpUtils.post(Const.URL+"Other/obtain",map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Success is compared with the literal 1 here; any other what value is reported as
                // a network timeout.
                if (1 == msg.what){
                    Gson gson = new Gson();
                    try {
                        obtainBean = gson.fromJson(msg.obj.toString(), ObtainBean.class);
                        if (obtainBean != null && obtainBean.getInfo().equals("成功")) {
                            // If info is anything other than success, the balance text is left
                            // unchanged.
                            coinNumber.setText(obtainBean.getResult().getGuagua());
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or reading the result, not only an expired
                        // session, shows the expired-login toast and sends the user to login.
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                }else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the five purchase layouts are registered in initView, and each case maps one of
        // them to a fixed pay amount and coin label.
        Intent intent;
        switch (v.getId()) {
            case R.id.purchase_eighteen_layout:
                // Example: this option stores "18" as the amount and labels the purchase 198枚. The
                // balance extra is the coinNumber text with 枚呱呱币 appended, so a balance shown as
                // 120 becomes 120枚呱呱币.
                DataManager.getInstance().setNeedToPay("18");
                intent = new Intent(mActivity, RechargeActivity.class);
                intent.putExtra("haveCaw", coinNumber.getText().toString() + "枚呱呱币");
                intent.putExtra("cawNumber", "198枚");
                startActivity(intent);
                break;

            case R.id.purchase_sixtyEight_layout:
                // This option stores "68" and labels the purchase 748枚; the balance extra is built
                // the same way as above.
                DataManager.getInstance().setNeedToPay("68");
                intent = new Intent(mActivity, RechargeActivity.class);
                intent.putExtra("haveCaw", coinNumber.getText().toString() + "枚呱呱币");
                intent.putExtra("cawNumber", "748枚");
                startActivity(intent);
                break;

            case R.id.purchase_ote_layout:
                // The purchase_ote layout stores "128" and labels the purchase 1408枚.
                DataManager.getInstance().setNeedToPay("128");
                intent = new Intent(mActivity, RechargeActivity.class);
                intent.putExtra("haveCaw", coinNumber.getText().toString() + "枚呱呱币");
                intent.putExtra("cawNumber", "1408枚");
                startActivity(intent);
                break;

            case R.id.purchase_oneHundredAndFiftyEight_layout:
                // This option stores "158" and labels the purchase 1738枚.
                DataManager.getInstance().setNeedToPay("158");
                intent = new Intent(mActivity, RechargeActivity.class);
                intent.putExtra("haveCaw", coinNumber.getText().toString() + "枚呱呱币");
                intent.putExtra("cawNumber", "1738枚");
                startActivity(intent);
                break;

            case R.id.purchase_twoHundredAndEighty_layout:
                // The last option stores "208" and labels the purchase 2288枚.
                DataManager.getInstance().setNeedToPay("208");
                intent = new Intent(mActivity, RechargeActivity.class);
                intent.putExtra("haveCaw", coinNumber.getText().toString() + "枚呱呱币");
                intent.putExtra("cawNumber", "2288枚");
                startActivity(intent);
                break;
        }
    }
}
