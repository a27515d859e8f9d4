/*
 * Shows one course's introduction and activation state and lets the user activate the course with
 * a serial number. initView sets the background picture from the current course title, wires the
 * click listeners, loads the stored login values and then calls requestData, whose handler fills
 * the text views and keeps the parsed bean in courseDetailBean. onClick reads that bean to decide
 * whether to open the activation dialog. A successful activationCode call closes the dialog, sends
 * a "refreshMe" broadcast and calls requestData again. A "refreshCourseDetail" broadcast also
 * reloads the data; its receiver is registered in initView and removed in onDestroy.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ReactivateDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.ActivationBean;
import com.melvalin.astonenglish.ui.bean.CourseDetailBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程介绍页面
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.course_name_text)
    TextView courseName;
    @BindView(R.id.course_introduce)
    TextView courseIntroduce;
    @BindView(R.id.vocabulary_introduce)
    TextView vocabularyIntroduce;
    @BindView(R.id.grammar_focus_introduce)
    TextView grammarFocusIntroduce;
    @BindView(R.id.to_bug_text)
    TextView toBuyBtn;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.serial_number)
    TextView serialNumber;
    @BindView(R.id.residue_days)
    TextView residueDays;
    @BindView(R.id.reactivate_text)
    TextView reactivateText;
    @BindView(R.id.course_detail_bg)
    ImageView courseDetailBg;

    /**
     * Activation dialog from the latest showDialog call; activationCode dismisses it after a
     * successful request.
     */
    private ReactivateDialog mDialog;
    private ActivationBean activationBean;
    /**
     * Private preferences file named "sessionId"; its "userId" and "session" entries supply the
     * access token and session for both requests.
     */
    private SharedPreferences sp;
    /**
     * Latest parsed detail response, null until the first request returns; onClick checks its
     * status to choose the activation branch.
     */
    private CourseDetailBean courseDetailBean;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_coursedetail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        judgeCourse();
        reactivateText.setOnClickListener(this);
        courseDetailBg.setOnClickListener(this);
        toBuyBtn.setOnClickListener(this);
        // sp has to be assigned before requestData, which reads the user id and session from it
        // straight away.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
        registerBroadCast();
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        // Parameters are the current level from DataManager, a token built from the stored user id
        // (an empty string when absent) and the stored session.
        Map map = new HashMap<>();
        map.put("level_id", DataManager.getInstance().getLevelId());
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Details/details", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // what == 1 means msg.obj holds the response body; any other value is treated as a
                // failed or timed-out request.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        courseDetailBean = gson.fromJson(msg.obj.toString(), CourseDetailBean.class);
                        // Views are only updated when info equals "成功" (success); any other info
                        // leaves the previous contents. A parse error, or a null result or details
                        // inside the bean, ends in the catch, which treats it as a lost login and
                        // opens the login screen.
                        if (courseDetailBean != null && courseDetailBean.getInfo().equals("成功")) {
                            courseName.setText(courseDetailBean.getResult().getDetails().getName());
                            courseIntroduce.setText(courseDetailBean.getResult().getDetails().getDescribe());
                            vocabularyIntroduce.setText(courseDetailBean.getResult().getDetails().getVocabulary());
                            grammarFocusIntroduce.setText(courseDetailBean.getResult().getDetails().getGrammar_Focus());
                            statusText.setText(courseDetailBean.getResult().getStatus());
                            // The serial number view keeps its previous text when sn is null or
                            // empty.
                            if (!TextUtils.isEmpty(courseDetailBean.getResult().getSn())) {
                                String sn = courseDetailBean.getResult().getSn();
                                serialNumber.setText(sn);
                            }
                            // life_time is shown as the remaining days, converted to text.
                            residueDays.setText(String.valueOf(courseDetailBean.getResult().getLife_time()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "您尚未登陆或登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Picks the course background by exact, case-sensitive match on DataManager's title, e.g.
     * "C2B" gives detail_c2b; a title outside the sixteen listed leaves the layout's own
     * background.
     */
    private void judgeCourse() {
        if (DataManager.getInstance().getTitle().equals("PC1")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_pc1);
        } else if (DataManager.getInstance().getTitle().equals("PC2")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_pc2);
        } else if (DataManager.getInstance().getTitle().equals("PC3")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_pc3);
        } else if (DataManager.getInstance().getTitle().equals("PC4")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_pc4);
        } else if (DataManager.getInstance().getTitle().equals("C1A")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c1a);
        } else if (DataManager.getInstance().getTitle().equals("C1B")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c1b);
        } else if (DataManager.getInstance().getTitle().equals("C2A")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c2a);
        } else if (DataManager.getInstance().getTitle().equals("C2B")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c2b);
        } else if (DataManager.getInstance().getTitle().equals("C3A")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c3a);
        } else if (DataManager.getInstance().getTitle().equals("C3B")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c3b);
        } else if (DataManager.getInstance().getTitle().equals("C4A")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c4a);
        } else if (DataManager.getInstance().getTitle().equals("C4B")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c4b);
        } else if (DataManager.getInstance().getTitle().equals("C7")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c7);
        } else if (DataManager.getInstance().getTitle().equals("C8")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c8);
        } else if (DataManager.getInstance().getTitle().equals("C9")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c9);
        } else if (DataManager.getInstance().getTitle().equals("C10")) {
            courseDetailBg.setBackgroundResource(R.mipmap.detail_c10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reactivate_text:  //重新激活
                // Status "已激活" (activated) only shows a notice and "未激活" (not activated) opens the
                // dialog; a null bean or any other status does nothing.
                if (courseDetailBean != null && courseDetailBean.getResult().getStatus().equals("已激活")) {
                    ToastUtil.showToast(mContext, "课程已激活,无需重复激活");
                } else if (courseDetailBean != null && courseDetailBean.getResult().getStatus().equals("未激活")) {
                    showDialog();  //未激活
                }
                break;

            case R.id.course_detail_bg:  //开始学习
                Intent in = new Intent(mContext, StartCourseActivity.class);
                // The start screen receives the course path held in DataManager.
                in.putExtra("path", DataManager.getInstance().getPath());
                startActivity(in);
                break;

            case R.id.to_bug_text:       //购买课程
                // Stores the displayed course name in DataManager before opening the purchase
                // screen; before the first successful load this is whatever text the layout holds.
                DataManager.getInstance().setWhichCourse(courseName.getText().toString());
                startActivity(new Intent(mContext, PurchaseCourseActivity.class));
                break;
        }
    }

    /**
     * 点击重新激活，显示弹框
     */
    private void showDialog() {
        // Confirm callback: it rejects an empty serial number with a toast and otherwise passes it
        // to activationCode, leaving the dialog open until that request succeeds.
        final ReactivateDialog.ReactiveListener clearListener = new ReactivateDialog.ReactiveListener() {
            @Override
            public void SetOnClick(String sn) {
                if (TextUtils.isEmpty(sn)) {
                    ToastUtil.showToast(mContext, "请先输入序列号");
                } else {
                    activationCode(sn);
                }
            }
        };
        final ReactivateDialog.CancleListener cancleListener = new ReactivateDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
                KeyboardUtils.hideSoftInput((Activity) mContext);
            }
        };
        mDialog = new ReactivateDialog(mContext, R.style.Dialog, clearListener, cancleListener);
        // Hiding the keyboard on dismiss covers every way the dialog closes, including the outside
        // touch allowed below.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput((Activity) mContext);
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Sends the entered serial number to the activation endpoint along with the same level, token
     * and session parameters that requestData uses.
     */
    @SuppressLint("HandlerLeak")
    private void activationCode(String code) {
        showProgress("激活中,请稍等....");
        Map map = new HashMap<>();
        map.put("sn", code);
        map.put("level_id", DataManager.getInstance().getLevelId());
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Details/activation", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        activationBean = gson.fromJson(msg.obj.toString(), ActivationBean.class);
                        // Only the result "success" counts as activated: the dialog closes, a
                        // "refreshMe" broadcast is sent and requestData reloads the status. Any
                        // other result text is shown to the user as it is, and parse errors are
                        // only logged.
                        if (activationBean != null && activationBean.getResult().equals("success")) {
                            mDialog.dismiss();
                            KeyboardUtils.hideSoftInput((Activity) mContext);
                            Intent intent = new Intent();
                            intent.setAction("refreshMe");
                            sendBroadcast(intent);
                            requestData();
                        } else if (activationBean != null) {
                            ToastUtil.showToast(mContext, activationBean.getResult());
                        } else {
                            ToastUtil.showToast(mContext, "激活失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshCourseDetail");
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Created together with the activity instance, so it already exists when initView registers
     * it; only the "refreshCourseDetail" action triggers a reload.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("refreshCourseDetail")) {
                    requestData();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadCast in initView so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
    }

}
