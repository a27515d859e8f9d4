/*
 * Runs the recharge screen. It shows the amount to pay from DataManager and the coin counts passed
 * in the intent, then loads the product list. When the pay button is pressed, it creates an order
 * for the product that matches the amount and hands the order number to the zfb or the Wx request,
 * depending on which checkbox is ticked. Every request is a POST through OkHttpUtils that carries
 * a token built from the stored userId and the stored session, and each answer arrives through a
 * Handler. A successful zfb payment, or a rechargeSuccess broadcast, adds the bought coins to the
 * shown balance, publishes it and opens the success dialog.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.RechargeSuccessDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.OrderBean;
import com.melvalin.astonenglish.ui.bean.OtherShowBean;
import com.melvalin.astonenglish.ui.bean.ProductListBean;
import com.melvalin.astonenglish.ui.bean.WxOrderBean;
import com.melvalin.astonenglish.ui.bean.ZfbOrderBean;
import com.melvalin.astonenglish.utils.AlipayUtils;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

//充值界面
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.immediate_payment_button)
    Button payButton;//立即支付按钮
    @BindView(R.id.zfb_checkbox)
    CheckBox zfbCheckbox;//支付宝选择框
    @BindView(R.id.weChat_checkbox)
    CheckBox weChatCheckbox;//微信选择框
    @BindView(R.id.origin_money)
    TextView originMoney;//原价
    @BindView(R.id.reality_money)
    TextView realityMoney;//应付钱数
    @BindView(R.id.coin_numbers)
    TextView coinNumbers;//可获得呱呱币数量
    @BindView(R.id.have_caw_number)
    TextView haveCawNumber;//拥有呱呱币数量
    @BindView(R.id.notice_checkbox)
    CheckBox noticeCheckBox;//同意协议选择框
    @BindView(R.id.recharge_note)
    TextView rechargeNote;//充值须知
    /**
     * Rebuilt on every showDialog call, so its two button listeners always dismiss the dialog that
     * was just shown.
     */
    private RechargeSuccessDialog mDialog;
    private Double money;
    private ProductListBean productListBean;
    private OrderBean orderBean;
    private ZfbOrderBean zfbOrderBean;
    private WxOrderBean wxOrderBean;
    private OtherShowBean otherShowBean;
    /**
     * Holds the "sessionId" preferences; userId and session are read from it for every request, so
     * it must be set before any request starts.
     */
    private SharedPreferences sp;

    @Override
    protected void initView() {

        // The same amount string from DataManager later chooses the product in onClick, so both
        // places see one value.
        realityMoney.setText("¥" + DataManager.getInstance().getNeedToPay() + "元");
        // The coin sum strips one trailing character from this text, so the extra must end in
        // exactly one non-digit after the number.
        coinNumbers.setText(getIntent().getStringExtra("cawNumber"));
        // The coin sum strips four trailing characters from this text, so the extra must be a
        // number followed by a four-character suffix.
        haveCawNumber.setText(getIntent().getStringExtra("haveCaw"));
        payButton.setOnClickListener(this);//设置监听
        rechargeNote.setOnClickListener(this);
        checkBoxMutex();
        // Assigned before requestData on the next lines, which reads userId and session from it.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
        // Paired with the unregisterReceiver in onDestroy; registering twice or skipping the
        // unregister would break that pairing.
        registerBroadCast();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Loads the product list into productListBean; onClick indexes into that list, so paying
     * before the list arrives has nothing to order from.
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> mMap = new HashMap<>();
        // The token is derived by CreatePDK from the stored userId, which is an empty string when
        // none was saved.
        mMap.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        mMap.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Recharge/product_list", mMap, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                hideProgress();
                // msg.what of 1 means a response body arrived; any other value is reported as a
                // network timeout.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // Any parsing failure, or a missing result list on the next lines, lands
                        // in the catch and is treated as an expired login that sends the user to
                        // the login screen.
                        productListBean = (ProductListBean) gson.fromJson(msg.obj.toString(), ProductListBean.class);
                        // The field is kept even when status is not 1; this check only guards the
                        // log of the first product id.
                        if (productListBean != null && productListBean.getStatus() == 1) {
                            Log.e("goods_id", productListBean.getResult().get(0).getId());
                        }
                    } catch (Exception e) {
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
     * Creates a server order for goods_id and passes its order number to exactly one payment
     * request; the progress hidden on the next lines is the only one covering the payment step.
     */
    @SuppressLint("HandlerLeak")
    private void orderRequest(String goods_id) {
        showProgress("生成订单中,请稍等....");
        Map<String, String> mMap = new HashMap<>();
        mMap.put("goods_id", goods_id);
        mMap.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        mMap.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Recharge/order", mMap, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        orderBean = (OrderBean) gson.fromJson(msg.obj.toString(), OrderBean.class);
                        // A null info throws and is handled as an expired login; any other
                        // non-success info silently ends the flow with no message.
                        if (orderBean != null && orderBean.getInfo().equals("成功")) {
                            // zfb is checked first; the checkbox mutex keeps at most one box
                            // ticked, and onClick refuses to start when neither is.
                            if (zfbCheckbox.isChecked()) {
                                zfbRequest(orderBean.getResult().getOrdersn());
                            } else if (weChatCheckbox.isChecked()) {
                                WxRequest(orderBean.getResult().getOrdersn());
                            }
                        }
                    } catch (Exception e) {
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
     * Requests signed payment data for orderSn, stores it in DataManager and starts the zfb
     * payment; no progress dialog is shown here.
     */
    @SuppressLint("HandlerLeak")
    private void zfbRequest(String orderSn) {

        Map<String, String> mMap = new HashMap<>();
        mMap.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        mMap.put("sessionId", sp.getString("session", ""));
        mMap.put("describe", "美语呱呱");
        mMap.put("title", "美语呱呱");
        mMap.put("ordersn", orderSn);
        OkHttpUtils.post(Const.URL + "Recharge/zfb", mMap, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        zfbOrderBean = (ZfbOrderBean) gson.fromJson(msg.obj.toString(), ZfbOrderBean.class);
                        if (zfbOrderBean != null && zfbOrderBean.getInfo().equals("成功")) {
                            // Stored before pay() is called on the builder below.
                            DataManager.getInstance().setZfbSign(zfbOrderBean.getResult());
                            //支付宝调起支付
                            AlipayUtils.Builder alipayUtils = new AlipayUtils.Builder(RechargeActivity.this);
                            alipayUtils.setPayCallBackListener(new AlipayUtils.Builder.PayCallBackListener() {
                                @Override
                                public void onPayCallBack(int code, String resultStatus, String memo) {

                                    // All three must match (numeric code 9000, resultStatus "9000"
                                    // and the success memo text); anything else shows the failure
                                    // toast.
                                    if (code == 9000 && resultStatus.equals("9000") && memo.equals("支付成功")) {

                                        // Worked example: a balance of "120" plus its
                                        // four-character suffix gives "120"; a bought text of "60"
                                        // plus one trailing character gives "60"; the sum 180 is
                                        // written back as "180" plus the same suffix, so the next
                                        // strip still works.
                                        String caw = haveCawNumber.getText().toString().substring(0, haveCawNumber.getText().toString().length() - 4);
                                        String buy = coinNumbers.getText().toString().substring(0, coinNumbers.getText().toString().length() - 1);
                                        // Integer.valueOf throws NumberFormatException if the
                                        // stripped text is not a plain integer.
                                        int sum = Integer.valueOf(caw) + Integer.valueOf(buy);
                                        haveCawNumber.setText(sum + "枚呱呱币");
                                        // Strips the suffix again so DataManager receives the bare
                                        // total, e.g. "180".
                                        DataManager.getInstance().setRefreshCoin(haveCawNumber.getText().toString().substring(0, haveCawNumber.getText().toString().length() - 4));
                                        Intent intent = new Intent();
                                        // The refreshCoin broadcast carries no extras; receivers
                                        // must read the new total from DataManager.
                                        intent.setAction("refreshCoin");
                                        sendBroadcast(intent);
                                        showDialog();
                                    } else {
                                        ToastUtil.showToast(mContext, "支付失败");// 判断resultStatus 为非“9000”则代表可能支付失败
                                    }
                                }
                            });
                            alipayUtils.pay();
                        } else {
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "支付宝支付失败");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Requests Wx payment parameters for orderSn, stores them, then opens PayActivity; the coin
     * balance is not updated on this path.
     */
    @SuppressLint("HandlerLeak")
    private void WxRequest(String orderSn) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        mMap.put("sessionId", sp.getString("session", ""));
        mMap.put("body", "美语呱呱");
        mMap.put("ordersn", orderSn);
        OkHttpUtils.post(Const.URL + "Recharge/wxPay", mMap, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        wxOrderBean = (WxOrderBean) gson.fromJson(msg.obj.toString(), WxOrderBean.class);
                        // This endpoint reports success with the lowercase English word, not with
                        // the text used by the other endpoints.
                        if (wxOrderBean != null && wxOrderBean.getInfo().equals("success")) {
                            // Stores the raw coin text, suffix included, whereas the zfb path
                            // stores the bare updated total.
                            DataManager.getInstance().setCoinNumbers(coinNumbers.getText().toString());
                            DataManager.getInstance().memoryWxOrder(wxOrderBean);
                            // Sets isWxLogin to false in the "wxLogin" preferences before
                            // PayActivity starts.
                            SharedPreferences.Editor editor = mContext.getSharedPreferences("wxLogin", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("isWxLogin", false);
                            editor.apply();
                            Intent intent = new Intent(mContext, PayActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "微信支付失败");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }


    /**
     * Keeps at most one payment box ticked and enables the pay button only while the notice box is
     * ticked.
     */
    private void checkBoxMutex() {

        zfbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//支付宝选中后，取消微信选中
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (zfbCheckbox.isChecked()) {
                    // Unchecking the other box fires its listener, but that listener sees the box
                    // unchecked and does nothing, so the callbacks do not loop; both boxes may
                    // still end up unticked.
                    weChatCheckbox.setChecked(false);
                }
            }
        });

        weChatCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//微信选中后,取消支付宝选中

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (weChatCheckbox.isChecked()) {
                    zfbCheckbox.setChecked(false);
                }
            }
        });
        noticeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                // While the notice box is unticked, the button is grey and disabled, so onClick
                // never sees a pay click.
                if (!noticeCheckBox.isChecked()) {
                    payButton.setBackgroundResource(R.mipmap.btn_gray);
                    payButton.setEnabled(false);
                } else {
                    payButton.setBackgroundResource(R.mipmap.login_btn_login_def);
                    payButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The amount string picks the product index: "18" gives index 0, and so on up to
            // "208", which gives index 4. Any other amount sends no order and shows no message.
            case R.id.immediate_payment_button://点击立即支付按钮后，进行充值
                if (zfbCheckbox.isChecked() || weChatCheckbox.isChecked()) {//判断是否选择了支付方式
                    // productListBean must already be loaded, and its result list must hold at
                    // least as many entries as the chosen index needs.
                    if (DataManager.getInstance().getNeedToPay().equals("18")) {
                        orderRequest(productListBean.getResult().get(0).getId());
                    } else if (DataManager.getInstance().getNeedToPay().equals("68")) {
                        orderRequest(productListBean.getResult().get(1).getId());
                    } else if (DataManager.getInstance().getNeedToPay().equals("128")) {
                        orderRequest(productListBean.getResult().get(2).getId());
                    }else if (DataManager.getInstance().getNeedToPay().equals("158")) {
                        orderRequest(productListBean.getResult().get(3).getId());
                    }else if (DataManager.getInstance().getNeedToPay().equals("208")) {
                        orderRequest(productListBean.getResult().get(4).getId());
                    }
                } else {
                    ToastUtil.showToast(mContext, "请选择支付方式");
                }
                break;
            case R.id.recharge_note:
                startActivity(new Intent(mContext, RechargeNoteActivity.class));
                break;
        }
    }

    /**
     * Builds a new dialog that shows the bought coin text. Its buy button records the course,
     * opens PurchaseCourseActivity, dismisses the dialog and finishes this screen, while its
     * confirm button only dismisses it.
     */
    private void showDialog() {//弹出的提示信息框
        mDialog = new RechargeSuccessDialog(mContext, R.style.Dialog, new RechargeSuccessDialog.ToBuyListener() {
            @Override
            public void SetOnClick(View view) {//去购买课程的点击事件
                DataManager.getInstance().setWhichClass("阿斯顿英语乐园课程");//购买哪个课程
                startActivity(new Intent(mContext, PurchaseCourseActivity.class));
                mDialog.dismiss();
                finish();
            }
        }, new RechargeSuccessDialog.DetermineListener() {
            @Override
            public void SetOnClick(View view) {//确定按钮点击事件
                mDialog.dismiss();
            }
        }, coinNumbers.getText().toString());
        // Only the dialog's own buttons can close it.
        mDialog.setCanceledOnTouchOutside(false);//点外面是否消失
        mDialog.show();
    }

    /**
     * Repeats the zfb success update when the rechargeSuccess action arrives, with the same suffix
     * stripping, republishing and dialog.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {//刷新金额的广播
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is the package name joined directly to "rechargeSuccess" with no
            // separator, and it must match the filter built in registerBroadCast exactly.
            if (action != null && action.equals(getPackageName() + "rechargeSuccess")) {
                String caw = haveCawNumber.getText().toString().substring(0, haveCawNumber.getText().toString().length() - 4);
                String buy = coinNumbers.getText().toString().substring(0, coinNumbers.getText().toString().length() - 1);
                int sum = Integer.valueOf(caw) + Integer.valueOf(buy);
                haveCawNumber.setText(sum + "枚呱呱币");
                DataManager.getInstance().setRefreshCoin(haveCawNumber.getText().toString().substring(0, haveCawNumber.getText().toString().length() - 4));
                Intent intent1 = new Intent();
                intent1.setAction("refreshCoin");
                sendBroadcast(intent1);
                showDialog();
            }
        }
    };

    private void registerBroadCast() {//注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "rechargeSuccess");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Must run once for the single registerReceiver in initView, before super.onDestroy.
        unregisterReceiver(mBroadcastReceiver);//取消注册广播

        super.onDestroy();
    }
}
