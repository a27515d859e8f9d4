/*
 * Drives a course purchase screen. It shows the chosen class and course from DataManager, fetches
 * the coin balance and the price list from the server, and uses two checkboxes to control the buy
 * button. The balance and price are kept only as TextView text and are parsed back out with
 * fixed-width substrings, so the display formats and the parsing must change together. Tapping buy
 * opens a confirm dialog; confirming runs judgePurchase(), which finds the course's level id in
 * the cached response. judgePurchase(title, levelId) then asks whether the course is already
 * owned, and only if it is not does submitRequest() buy it.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.PurchaseCourseDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.PurchaseCourseActivity;
import com.melvalin.astonenglish.ui.acitivty.RechargeCenterActivity;
import com.melvalin.astonenglish.ui.acitivty.RechargeNoteActivity;
import com.melvalin.astonenglish.ui.bean.JudgePurchase;
import com.melvalin.astonenglish.ui.bean.PurchaseCourseBean;
import com.melvalin.astonenglish.ui.bean.SubmitBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买课程Fragment
 */
public class PurchaseCourseFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.class_select_layout)
    RelativeLayout classSelectLayout;
    @BindView(R.id.course_select_layout)
    RelativeLayout courseSelectLayout;
    @BindView(R.id.origin_coin)
    TextView originCoin;
    @BindView(R.id.cawCoin_number)
    TextView cawCoinNumber;
    @BindView(R.id.cawCoin_checkbox)
    CheckBox cawCoinCheckbox;
    @BindView(R.id.purchase_now_button)
    Button purchaseNowButton;
    @BindView(R.id.course_text)
    TextView courseText;
    @BindView(R.id.class_text)
    TextView classText;
    @BindView(R.id.notice_checkbox)
    CheckBox noticeCheckBox;
    @BindView(R.id.recharge_note)
    TextView rechargeNote;
    @BindView(R.id.reality_coin)
    TextView realityCoin;

    /**
     * Confirm dialog rebuilt on each buy tap; held in a field so its own listeners can dismiss it.
     */
    private PurchaseCourseDialog mDialog;
    /**
     * Preferences file "sessionId", read on every request for userId (turned into access_token)
     * and session; it must be set before the first requestData call.
     */
    private SharedPreferences sp;
    /**
     * Last parsed price-list response; null until requestData parses one, then handed to the
     * course picker and searched by judgePurchase() for the level id.
     */
    private PurchaseCourseBean data;
    private int realityCoinNumber;
    private SubmitBean submitBean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_purchasecourse;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        rechargeNote.setOnClickListener(this);
        classSelectLayout.setOnClickListener(this);
        courseSelectLayout.setOnClickListener(this);
        // Initial labels come from the DataManager singleton; onHiddenChanged re-reads them when
        // the screen returns.
        classText.setText(DataManager.getInstance().getWhichClass());
        courseText.setText(DataManager.getInstance().getWhichCourse());
        checkBoxOnClick();

        purchaseNowButton.setOnClickListener(this);
        // Drops the last three characters of originCoin's text and parses the rest as an int;
        // NumberFormatException is thrown if that remainder is not a plain integer.
        realityCoinNumber = Integer.parseInt(originCoin.getText().toString().substring(0, originCoin.getText().toString().length() - 3));
        // Assigned before requestData(), which reads sp immediately.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
    }


    /**
     * 网络请求
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {

        showProgress("请求中,请稍等....");

        Map<String, String> map = new HashMap<>();
        // access_token is built from the stored userId by CreatePDK; missing userId or session
        // fall back to empty strings.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        // A Handler made without a Looper binds to the calling thread's looper, so the view
        // updates in handleMessage run on that thread.
        OkHttpUtils.post(Const.URL + "Purchase/purchase", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // what == 1 is the success code with the body in msg.obj; any other value is
                // reported as a network timeout.
                if (1 == msg.what) {

                    hideProgress();

                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), PurchaseCourseBean.class);

                        // Nothing is shown unless info equals "成功"; any other info is dropped
                        // without a message.
                        if (data != null && data.getInfo().equals("成功")) {
                            // Written as " (N枚呱呱币 )", which checkBoxOnClick parses back with
                            // substring(2, length - 6).
                            cawCoinNumber.setText(" (" + data.getResult().getGold_count() + "枚呱呱币 )");

                            // Scans the whole rank list with no break, so if names repeat the last
                            // match sets the price; with no match realityCoin keeps its previous
                            // text.
                            for (int i = 0; i < data.getResult().getRank_list().size(); i++) {
                                if (courseText.getText().equals(data.getResult().getRank_list().get(i).getName())) {
                                    // Written as "N枚呱呱币", which checkBoxOnClick parses back by
                                    // dropping the last four characters.
                                    realityCoin.setText(data.getResult().getRank_list().get(i).getPrice() + "枚呱呱币");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or null-field failure is treated as an expired session and
                        // sends the user to login.
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void judgePurchase(final String title, final String levelId) {
        showProgress("查询中,请稍等....");

        Map<String, String> map = new HashMap<>();
        map.put("level_id", levelId);
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Course/judge_purchase", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden once before branching here, whereas the other two requests hide the
                // progress in each branch.
                hideProgress();

                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        JudgePurchase judgePurchase = gson.fromJson(msg.obj.toString(), JudgePurchase.class);

                        if (judgePurchase != null && judgePurchase.getStatus() == 1) {
                            if (judgePurchase.isResult()) {
                                ToastUtil.showToast(mActivity, "课程已购买,无需重复购买");
                            } else {
                                submitRequest(title, levelId);
                            }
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

    /**
     * 提交网络请求
     */
    @SuppressLint("HandlerLeak")
    private void submitRequest(String title, String levelId) {

        showProgress("请求中,请稍等....");

        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("level_id", levelId);
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Purchase/submit", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (1 == msg.what) {

                    hideProgress();

                    Gson gson = new Gson();
                    try {
                        // A response that fails to parse is set to null so the check below treats
                        // it as an expired login.
                        submitBean = gson.fromJson(msg.obj.toString(), SubmitBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        submitBean = null;
                    }

                    if (submitBean != null && "成功".equals(submitBean.getInfo())) {
                        // "success" means the purchase went through; any other result string is
                        // shown to the user as the server's message.
                        if (submitBean.getResult().equals("success")) {
                            ToastUtil.showToast(mActivity, "购买成功");

                            // 发广播,刷新课程的详情界面
                            Intent intent = new Intent();
                            // Receivers registered for the "refreshCourseDetail" action get this
                            // broadcast; the action string must match their filter.
                            intent.setAction("refreshCourseDetail");
                            mActivity.sendBroadcast(intent);

                            // 购买成功后,finish当前页面
                            getActivity().finish();
                        } else {
                            ToastUtil.showToast(mActivity, submitBean.getResult());
                        }
                    } else {
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }

            }
        });
    }

    /**
     * The coin box sets the button label by comparing balance to price, and the notice box enables
     * or greys out the button. onClick later reads that label to choose between buying and
     * recharging.
     */
    private void checkBoxOnClick() {

        cawCoinCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (cawCoinCheckbox.isChecked()) {

                    if (TextUtils.isEmpty(courseText.getText().toString())) {
                        ToastUtil.showToast(mActivity, "请先选择课程");
                    } else {
                        // Strips the " (" prefix and the six-character "枚呱呱币 )" suffix, e.g. "
                        // (25枚呱呱币 )" has length 10, so substring(2, 4) gives "25".
                        int number = Integer.parseInt(cawCoinNumber.getText().toString().substring(2, cawCoinNumber.getText().toString().length() - 6));
                        // e.g. "30枚呱呱币" has length 6, so substring(0, 2) gives "30".
                        int realCoin = Integer.parseInt(realityCoin.getText().toString().substring(0, realityCoin.getText().toString().length() - 4));

                        // An equal balance and price counts as enough, e.g. 30 against 30 keeps
                        // the buy label.
                        if (number >= realCoin) {
                            purchaseNowButton.setText("立即购买");
                        } else {
                            purchaseNowButton.setText("余额不足,去充值？");
                        }
                    }
                } else {

                    purchaseNowButton.setText("立即购买");
                }
            }
        });

        noticeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While the notice box is unchecked the button is disabled, so its click branch
                // cannot run.
                if (!noticeCheckBox.isChecked()) {
                    purchaseNowButton.setBackgroundResource(R.mipmap.btn_gray);
                    purchaseNowButton.setEnabled(false);
                } else {
                    purchaseNowButton.setBackgroundResource(R.mipmap.login_btn_login_def);
                    purchaseNowButton.setEnabled(true);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.recharge_note:
                startActivity(new Intent(mActivity, RechargeNoteActivity.class));
                break;
            case R.id.class_select_layout:
                ((PurchaseCourseActivity) mActivity).toCourseChooseFragment(classText.getText().toString());
                break;
            case R.id.course_select_layout:
                ((PurchaseCourseActivity) mActivity).toCourseTypeFragment(data);
                break;
            case R.id.purchase_now_button:

                // Coin payment is the only method here, so an unchecked coin box blocks every
                // purchase path.
                if (!cawCoinCheckbox.isChecked()) {
                    ToastUtil.showToast(mActivity, "请选择支付方式");
                } else {
                    // Only the exact label "立即购买" opens the dialog; the insufficient-balance label
                    // leads to the recharge screen instead.
                    if (purchaseNowButton.getText().toString().equals("立即购买")
                            && cawCoinCheckbox.isChecked() && noticeCheckBox.isChecked()) {
                        // 弹出Dialog
                        mDialog = new PurchaseCourseDialog(mActivity, R.style.Dialog, classText.getText().toString(), courseText.getText().toString(), realityCoin.getText().toString(), new PurchaseCourseDialog.PurchaseListener() {
                            @Override
                            public void SetOnClick(View view) {
                                mDialog.dismiss();
                                // Confirm starts the chain: level-id lookup, ownership check, then
                                // submit.
                                judgePurchase();
                            }
                        }, new PurchaseCourseDialog.CancleListener() {
                            @Override
                            public void SetOnClick(View view) {
                                mDialog.dismiss();
                            }
                        });
                        // Only the two dialog buttons can close it.
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    } else {
                        // 跳转到充值页面
                        startActivity(new Intent(mActivity, RechargeCenterActivity.class));
                    }
                }

                break;
        }
    }

    /** Back from a picker: shows its choice and looks the price up again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            classText.setText(DataManager.getInstance().getWhichClass());
            courseText.setText(DataManager.getInstance().getWhichCourse());
            requestData();
        }
    }

    private void judgePurchase() {
        // Without a usable cached price list it refetches instead of buying, and the user has to
        // tap buy again.
        if (data == null || data.getResult() == null || data.getResult().getRank_list().size() == 0) {
            requestData();
        } else {
            // Stops at the first rank whose name equals the shown course; with no match no request
            // is sent.
            for (int i = 0; i < data.getResult().getRank_list().size(); i++) {
                if (courseText.getText().toString().equals(data.getResult().getRank_list().get(i).getName())) {
                    // The title sent comes from DataManager, not from the on-screen labels.
                    judgePurchase(DataManager.getInstance().getCourseTitle(), data.getResult().getRank_list().get(i).getNid());
                    break;
                }
            }
        }
    }

}
