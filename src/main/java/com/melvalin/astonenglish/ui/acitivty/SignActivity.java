/*
 * Daily check-in screen. On creation it asks the server for this month's check-in data, fills in
 * the two counters and marks the already-signed days on the calendar. Pressing the button posts a
 * check-in. On success it then claims the reward, marks today, adds one to the counter, shows a
 * short dialog and broadcasts "refreshMe". Each server reply comes back as a Message on a Handler;
 * msg.what is compared with Const.REQUEST_SERVER_SUCCESS and the body is parsed with Gson. Signed
 * dates are also written to a local database through DBManager, which initView opens and onDestroy
 * closes.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.SignCalendar;
import com.melvalin.astonenglish.custom.SignNoticeDialog;
import com.melvalin.astonenglish.db.DBManager;
import com.melvalin.astonenglish.db.SQLite;
import com.melvalin.astonenglish.ui.bean.RecordBean;
import com.melvalin.astonenglish.ui.bean.SignBean;
import com.melvalin.astonenglish.ui.bean.SignCommitBean;
import com.melvalin.astonenglish.ui.bean.SignedBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SignActivity extends BaseActivity {
    @BindView(R.id.can_get_number)
    TextView canGetNumber;
    @BindView(R.id.sign_number)
    TextView signNumber;
    @BindView(R.id.btn_signIn)
    Button btnSignIn;
    @BindView(R.id.calendar_month)
    TextView calendarMonth;
    @BindView(R.id.calendar)
    SignCalendar calendar;

    private Timer timer;

    private SignNoticeDialog signNoticeDialog;

    private SignBean signBean;
    private SignCommitBean signCommitBean;
    private SignedBean signedBean;
    private SharedPreferences sp;

    /**
     * Starts as null and is not assigned in this class, so the calendar-focus block in initView
     * runs only if something else sets it.
     */
    private String date = null;

    /**
     * Collects every signed date string that is handed to calendar.addMarks. Both reply paths
     * append to it, and it is never cleared here.
     */
    private List<String> list = new ArrayList<>();
    private DBManager dbManager;
    /**
     * Becomes true once query finds a stored row dated today. Nothing here resets it to false.
     */
    boolean isInput = false;

    /**
     * Set to today's date as "yyyy-MM-dd". It is compared as text with server create_time values,
     * so those must use the same format to match.
     */
    private String today = null;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        // The preferences file named "sessionId" supplies the "userId" and "session" keys sent
        // with every request; a missing key sends an empty string.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        // The request reply is handled through a Handler. Both today and dbManager, which that
        // handling reads, are assigned on the lines after this call.
        requestData();
        dbManager = new DBManager(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(new Date(System.currentTimeMillis()));
        Log.e("okSign: ", today);
        calendarMonth.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (date != null) {
            // The year is the text before the first '-' and the month is the text between the
            // first and last '-'. The day part only matters for the focused-day background.
            int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(
                    date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            calendarMonth.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
        }
        //签到
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signRequest();
            }
        });

    }

    //跟新表数据
    public void add(String data) {
        // Builds a one-row list for the date with the text "true" as its second value. Each call
        // stores one date.
        List<SQLite> list = new ArrayList<>();
        list.add(new SQLite(data, "true"));
        dbManager.add(list);
    }

    //查询数据
    public void query() {
        // Scans every stored row and raises isInput if any date equals today. It does not stop at
        // the first match and never clears the flag.
        List<SQLite> list = dbManager.query();
        for (SQLite query : list) {
            if (today.equals(query.getDate())) {
                isInput = true;
            }
        }
    }

    @Override
    protected void initData() {

    }

    //签到成功后的弹窗
    private void showSignDialog() {
        // The dialog shows whatever award count is currently displayed in canGetNumber.
        signNoticeDialog = new SignNoticeDialog(mContext, R.style.Dialog,
                canGetNumber.getText().toString());
        timer = new Timer();
        signNoticeDialog.setCanceledOnTouchOutside(false);
        signNoticeDialog.show();
        // After 1500 ms the task dismisses the dialog and cancels the timer, so the timer's thread
        // ends after this single use.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                signNoticeDialog.dismiss();
                timer.cancel();
            }
        };
        timer.schedule(task, 1500);
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        // Every branch of the reply handler hides this progress dialog.
        showProgress("查询中,请稍等....");
        Map<String, String> map = new HashMap<>();
        // The access token is derived from the stored user id by CreatePDK.getPDK on each request.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/month", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        // The reply is first read as a SignBean. If Gson or the getters throw, the
                        // catch block retries it as a SignedBean. A SignBean whose info is not
                        // "成功" does nothing and does not trigger the retry.
                        signBean = gson.fromJson(msg.obj.toString(), SignBean.class);
                        if (signBean != null && signBean.getInfo().equals("成功")) {
                            signNumber.setText(String.valueOf(signBean.getResult().getRecycle()));
                            canGetNumber.setText(String.valueOf(signBean.getResult().getAward_num()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // This second shape also carries a list of dates. Each create_time is
                            // stored in the database and added to list, and then all of them are
                            // marked on the calendar in one call.
                            signedBean = gson.fromJson(msg.obj.toString(), SignedBean.class);
                            if (signedBean != null && signedBean.getInfo().equals("成功")) {
                                signNumber.setText(signedBean.getResult().getRecycle());
                                canGetNumber.setText(String.valueOf(signedBean.getResult().getAward_num()));
                                for (int i = 0; i < signedBean.getResult().getDate().size(); i++) {
                                    add(signedBean.getResult().getDate().get(i).getCreate_time());
                                    list.add(signedBean.getResult().getDate().get(i).getCreate_time());
                                }
                                calendar.addMarks(list, 0);
                                // If any returned date equals today, the user has already signed,
                                // so the button is relabelled and disabled.
                                for (int i = 0; i < signedBean.getResult().getDate().size(); i++) {
                                    if (today.equals(signedBean.getResult().getDate().get(i)
                                            .getCreate_time())) {
                                        btnSignIn.setText("已签到");
                                        btnSignIn.setBackgroundResource(R.mipmap.btn_already_sign_in);
                                        btnSignIn.setEnabled(false);
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // When neither shape parses, the reply is treated as an expired login
                            // and the user is sent to the login screen.
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void signRequest() {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        // Sends the displayed award count as award_num, so it depends on requestData having filled
        // canGetNumber first.
        map.put("award_num", canGetNumber.getText().toString());
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/sign", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        signCommitBean = gson.fromJson(msg.obj.toString(), SignCommitBean.class);
                        // Three outcomes. "success" chains into receiveRewardRequest and leaves
                        // the progress dialog open for that call to hide. "you have sign already"
                        // disables the button. Any other result, or a parse failure, is treated as
                        // an expired login.
                        if (signCommitBean != null &&
                                signCommitBean.getResult().equals("success")) {
                            receiveRewardRequest();
                        } else if (signCommitBean != null &&
                                signCommitBean.getResult().equals("you have sign already")) {
                            hideProgress();
                            ToastUtil.showToast(mContext, signCommitBean.getResult());
                            btnSignIn.setText("已签到");
                            btnSignIn.setBackgroundResource(R.mipmap.btn_already_sign_in);
                            btnSignIn.setEnabled(false);
                        } else {
                            hideProgress();
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "登录超时,请检查网络是否连接");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void receiveRewardRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("act_name", "签到");
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/receive_reward", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden before checking the outcome, which also closes the progress dialog that
                // signRequest left open.
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        RecordBean recordBean = gson.fromJson(msg.obj.toString(), RecordBean.class);
                        // Both info "成功" and result "success" are required. Any other combination
                        // ends without a message or a UI change.
                        if (recordBean != null && recordBean.getInfo().equals("成功")
                                && recordBean.getResult().equals("success")) {
                            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
                            // The calendar's current day is formatted the same way as today, so
                            // the stored row and the mark use the same text.
                            Date date = calendar.getThisday();
                            add(time.format(date));
                            list.add(time.format(date));
                            calendar.addMarks(list, 0);
                            // Adds one to the displayed count, for example "4" becomes 5. If the
                            // text is not an integer, the NumberFormatException lands in the catch
                            // below and leads to the login redirect.
                            int number = Integer.valueOf(signNumber.getText().toString()) + 1;
                            signNumber.setText(String.valueOf(number));
                            // Re-scans the database so isInput reflects the row just added.
                            query();
                            btnSignIn.setText("已签到");
                            btnSignIn.setBackgroundResource(R.mipmap.btn_already_sign_in);
                            btnSignIn.setEnabled(false);
                            showSignDialog();
                            Intent intent = new Intent();
                            // Notifies any registered receiver for the "refreshMe" action that the
                            // check-in changed.
                            intent.setAction("refreshMe");
                            sendBroadcast(intent);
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


    @Override
    protected void onDestroy() {
        // Closes the database opened in initView before the base class tears down the activity.
        dbManager.closeDB();
        super.onDestroy();
    }
}
