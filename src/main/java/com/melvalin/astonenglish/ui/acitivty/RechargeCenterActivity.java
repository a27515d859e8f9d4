/*
 * Shows the user's coin balance and five purchase tiers, and hands a chosen tier on to
 * RechargeActivity after a confirmation dialog. initView wires the tier rows and title bar, posts
 * to the Other/obtain endpoint to fill coinNumber, and registers a receiver so a "refreshCoin"
 * broadcast can overwrite that balance later. A tier click stores a payment amount in the
 * DataManager singleton; confirming the dialog then passes the current balance text and the tier's
 * coin count to RechargeActivity as extras. The receiver stays registered from initView until
 * onDestroy.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.melvalin.astonenglish.custom.CommonDialog;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.ObtainBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RechargeCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.purchase_eighteen_layout)
    RelativeLayout purchaseEighteenLayout;
    @BindView(R.id.purchase_sixtyEight_layout)
    RelativeLayout purchaseSixtyEightLayout;
    @BindView(R.id.purchase_ote_layout)
    RelativeLayout purchaseOteLayout;
    @BindView(R.id.purchase_oneHundredAndFiftyEight_layout)
    RelativeLayout purchaseOneHundredAndFiftyEightLayout;
    /**
     * Bound to the purchase_twoHundredAndEighty_layout row; onClick maps it to a payment of "208"
     * and a coin label of "2288枚".
     */
    @BindView(R.id.purchase_twoHundredAndEighty_layout)
    RelativeLayout purchaseTwoHundredAndFiftyEightLayout;
    @BindView(R.id.coin_number)
    TextView coinNumber;
    /**
     * Held in a field so the dialog's own listeners can dismiss it; every showWarmDialog call
     * replaces it with a new dialog.
     */
    private CommonDialog mDialog;
    private SharedPreferences sp;
    /**
     * Last parsed Other/obtain response; stays null if the request failed or parsing threw.
     */
    private ObtainBean obtainBean;
    /**
     * A null or different action is ignored; only "refreshCoin" replaces the balance text with
     * whatever DataManager.getRefreshCoin() returns at that moment.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgAction = intent.getAction();
            if (msgAction != null) {
                if (msgAction.equals("refreshCoin")) {
                    coinNumber.setText(DataManager.getInstance().getRefreshCoin());
                }
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_rechargecenter;
    }

    @Override
    protected void initView() {
        purchaseEighteenLayout.setOnClickListener(this);
        purchaseSixtyEightLayout.setOnClickListener(this);
        purchaseOteLayout.setOnClickListener(this);
        purchaseOneHundredAndFiftyEightLayout.setOnClickListener(this);
        purchaseTwoHundredAndFiftyEightLayout.setOnClickListener(this);
        // Must be assigned before requestData runs, because the request reads userId and session
        // from this preferences file.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
        registerBroadCast();
        myTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,DetailActivity.class));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        // hideProgress is the first call in the handler, so the spinner closes on success, parse
        // failure and network failure alike.
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        // The token is derived from the stored userId; with no stored userId an empty string is
        // passed to CreatePDK.getPDK.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        // The response arrives as a Message: what == 1 means msg.obj holds the body, any other
        // value is treated as a network failure.
        OkHttpUtils.post(Const.URL + "Other/obtain", map, new Handler() {
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        obtainBean = gson.fromJson(msg.obj.toString(), ObtainBean.class);
                        if (obtainBean != null) {
                            // The balance changes only when info equals the success string; any
                            // other info leaves the old text. A null info or result throws here
                            // and lands in the catch below.
                            if (obtainBean.getInfo().equals("成功")) {
                                coinNumber.setText(obtainBean.getResult().getGuagua());
                            }
                        }
                    } catch (Exception e) {
                        // Every exception in parsing or reading the bean is treated as an expired
                        // session: a toast, then navigation to login.
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Pairs with the unregisterReceiver call in onDestroy; the filter admits only the
     * "refreshCoin" action.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshCoin");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Each row stores a payment amount and passes a fixed coin label. Example: coinNumber
        // shows "50", tapping the 18 row stores "18" and calls showWarmDialog("50枚呱呱币", "198枚").
        switch (v.getId()) {
            case R.id.purchase_eighteen_layout:
                DataManager.getInstance().setNeedToPay("18");
                showWarmDialog(coinNumber.getText().toString()+"枚呱呱币","198枚");
                break;
            case R.id.purchase_sixtyEight_layout:
                DataManager.getInstance().setNeedToPay("68");
                showWarmDialog(coinNumber.getText().toString()+"枚呱呱币","748枚");
                break;
            case R.id.purchase_ote_layout:
                DataManager.getInstance().setNeedToPay("128");
                showWarmDialog(coinNumber.getText().toString()+"枚呱呱币","1408枚");
                break;
            case R.id.purchase_oneHundredAndFiftyEight_layout:
                DataManager.getInstance().setNeedToPay("158");
                showWarmDialog(coinNumber.getText().toString()+"枚呱呱币","1738枚");
                break;
            case R.id.purchase_twoHundredAndEighty_layout:
                DataManager.getInstance().setNeedToPay("208");
                showWarmDialog(coinNumber.getText().toString()+"枚呱呱币","2288枚");
                break;
            default:
                break;
        }
    }
    /**
     * Parameters are final because the confirm listener captures them; confirm dismisses the
     * dialog and starts RechargeActivity with extras haveCaw and cawNumber, cancel only dismisses.
     */
    private void showWarmDialog(final String haveCaw, final String cawNumber){
        mDialog = new CommonDialog(mContext, "本操作将会花费您的真实货币,呱呱币一经购买成功,不可退款,不可提现,不可转赠予他人,请确认是否购买: ",
                R.style.Dialog, new CommonDialog.DetermineListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
                Intent  intent = new Intent(mContext,RechargeActivity.class);
                intent.putExtra("haveCaw",haveCaw);
                intent.putExtra("cawNumber",cawNumber);
                startActivity(intent);
            }
        }, new CommonDialog.CancleListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
            }
        });
        // Only the two buttons can close the dialog; touching outside it does nothing.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver never outlives this activity.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
