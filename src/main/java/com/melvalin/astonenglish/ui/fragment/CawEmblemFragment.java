/*
 * Shows the user's badge count and a set of reward tasks, each drawn as a button whose color,
 * enabled state and label come from the server's task list. initView opens the session store,
 * sends the task-list POST and attaches click listeners. The response handler then fills in the
 * count, each task's award amount and each button's state. A tap is dispatched on the button's
 * current label. A claimable task posts a receive-reward request, whose success handler grays the
 * button, adds the award to the shown count, stores the new total in DataManager and broadcasts
 * "refreshCaw". An unfinished task instead opens another screen and finishes the host activity.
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
import com.melvalin.astonenglish.ui.acitivty.GiveMarkActivity;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MainActivity;
import com.melvalin.astonenglish.ui.acitivty.SetActivity;
import com.melvalin.astonenglish.ui.bean.RecordBean;
import com.melvalin.astonenglish.ui.bean.TaskListsBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The label TextViews are the state shared by the list handler, the reward handler and onClick:
 * their text decides what a tap does. Each "Add" TextView holds a task's award amount, which the
 * reward handler adds to emblemNumber.
 */
public class CawEmblemFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.emblem_number)
    TextView emblemNumber;
    @BindView(R.id.activity_share_button)
    RelativeLayout activityShareButton;
    @BindView(R.id.posts_button)
    RelativeLayout postsButton;
    @BindView(R.id.register_login_button)
    RelativeLayout registerLoginButton;
    @BindView(R.id.online_test_button)
    RelativeLayout onlineTestButton;
    @BindView(R.id.activity_share_text)
    TextView activityShareText;
    @BindView(R.id.posts_text)
    TextView postsText;
    @BindView(R.id.register_login_text)
    TextView registerLoginText;
    @BindView(R.id.online_test_text)
    TextView onlineTestText;
    @BindView(R.id.course_task_button)
    RelativeLayout courseTaskButton;
    @BindView(R.id.evaluation_us_button)
    RelativeLayout evaluationUsButton;
    @BindView(R.id.invite_friends_button)
    RelativeLayout inviteFriendsButton;
    @BindView(R.id.course_task_text)
    TextView courseTaskText;
    @BindView(R.id.evaluation_us_tv)
    TextView evaluationUsTv;
    @BindView(R.id.evaluation_us_text)
    TextView evaluationUsText;
    @BindView(R.id.invite_friends_text)
    TextView inviteFriendsText;
    /**
     * Holds the award as plain digits once the task list has loaded; receiveRewardRequest parses
     * it with Integer.valueOf, so it must stay numeric.
     */
    @BindView(R.id.activity_share_add_tv)
    TextView activityShareAdd;
    @BindView(R.id.posts_add_tv)
    TextView postsAdd;
    @BindView(R.id.register_login_add_tv)
    TextView registerLoginAdd;
    @BindView(R.id.online_test_add_tv)
    TextView onlineTestAdd;

    /**
     * Session store named "sessionId". Its "userId" and "session" entries feed every request here,
     * and a missing entry falls back to an empty string.
     */
    private SharedPreferences sp;
    /**
     * Last parsed task-list response, written and read only inside the taskListRequest handler.
     */
    private TaskListsBean taskListsBean;
    /**
     * Last parsed reward response, written and read only inside the receiveRewardRequest handler.
     */
    private RecordBean recordBean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_cawemblem;
    }

    @Override
    protected void initView() {
        // Must run before taskListRequest, which reads the user id and session from sp.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        taskListRequest();
        // Listeners are attached while the request is still pending, and onClick decides from
        // label text. Taps before the response therefore act on the labels the layout starts with.
        setOnClick();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts to Other/task_list with an access token built by CreatePDK from the stored user id,
     * plus the session id. The result arrives through the Handler given to OkHttpUtils, which is
     * bound to the thread that runs initView.
     */
    @SuppressLint("HandlerLeak")
    private void taskListRequest() {
        showProgress("查询中,请稍等....");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/task_list", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The spinner is closed first so it disappears on both success and failure.
                hideProgress();
                // Any other msg.what counts as a network failure: a toast is shown and the UI
                // keeps its previous state.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // msg.obj is expected to carry the JSON body as text.
                        taskListsBean = gson.fromJson(msg.obj.toString(), TaskListsBean.class);
                        // Only an info value of "成功" updates the UI; any other value leaves it as
                        // it was and shows no message. A JSON or index error, such as a task list
                        // shorter than eight entries so that get(7) fails, is caught below and
                        // only logged. This can leave some buttons updated and others not.
                        if (taskListsBean != null && taskListsBean.getInfo().equals("成功")) {
                            // The count goes to the DataManager singleton as well as to the
                            // screen.
                            DataManager.getInstance().setCawEmblem(taskListsBean.getResult().getBadge_count());
                            emblemNumber.setText(taskListsBean.getResult().getBadge_count());
                            // Task list positions: 1 activity share, 2 posts, 4 register/login, 7 online test
                            activityShareAdd.setText(String.valueOf(taskListsBean.getResult().getTask_list().get(1).getAward_num()));
                            postsAdd.setText(String.valueOf(taskListsBean.getResult().getTask_list().get(2).getAward_num()));
                            registerLoginAdd.setText(String.valueOf(taskListsBean.getResult().getTask_list().get(4).getAward_num()));
                            onlineTestAdd.setText(String.valueOf(taskListsBean.getResult().getTask_list().get(7).getAward_num()));
                            // Each status maps to one of three looks. "已领取" gives a gray, disabled
                            // button labelled "已领取". "可领取" gives orange with the label "领取". Any
                            // other status gives blue with "做任务". For example, status "可领取" at
                            // index 1 sets activityShareText to "領取" in effect the claim label
                            // "领取", so the next tap on that button sends a reward claim.
                            if (taskListsBean.getResult().getTask_list().get(1).getStatus().equals("已领取")) {
                                activityShareButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                // Only the claimed state disables a button, and no branch enables
                                // it again, so a disabled button stays disabled for this view.
                                activityShareButton.setEnabled(false);
                                activityShareText.setText("已领取");
                            } else if (taskListsBean.getResult().getTask_list().get(1).getStatus().equals("可领取")) {
                                activityShareButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_orange_def);
                                activityShareText.setText("领取");
                            } else {
                                activityShareButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_blue_def);
                                activityShareText.setText("做任务");
                            }
                            // Same three-way mapping for the task at index 2.
                            if (taskListsBean.getResult().getTask_list().get(2).getStatus().equals("已领取")) {
                                postsButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                postsButton.setEnabled(false);
                                postsText.setText("已领取");
                            } else if (taskListsBean.getResult().getTask_list().get(2).getStatus().equals("可领取")) {
                                postsButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_orange_def);
                                postsText.setText("领取");
                            } else {
                                postsButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_blue_def);
                                postsText.setText("做任务");
                            }
                            // Same three-way mapping for the task at index 4.
                            if (taskListsBean.getResult().getTask_list().get(4).getStatus().equals("已领取")) {
                                registerLoginButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                registerLoginButton.setEnabled(false);
                                registerLoginText.setText("已领取");
                            } else if (taskListsBean.getResult().getTask_list().get(4).getStatus().equals("可领取")) {
                                registerLoginButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_orange_def);
                                registerLoginText.setText("领取");
                            } else {
                                registerLoginButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_blue_def);
                                registerLoginText.setText("做任务");
                            }
                            // Same three-way mapping for the task at index 7.
                            if (taskListsBean.getResult().getTask_list().get(7).getStatus().equals("已领取")) {
                                onlineTestButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                onlineTestButton.setEnabled(false);
                                onlineTestText.setText("已领取");
                            } else if (taskListsBean.getResult().getTask_list().get(7).getStatus().equals("可领取")) {
                                onlineTestButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_orange_def);
                                onlineTestText.setText("领取");
                            } else {
                                onlineTestButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_blue_def);
                                onlineTestText.setText("做任务");
                            }
                        }
                    } catch (Exception e) {
                        // Failures here are only logged, whereas the reward handler sends the user
                        // to the login screen.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Claims one task's reward by posting act_name, the same token and the session id to
     * Other/receive_reward. actName is what the server receives, while rewardType picks which
     * button to update; every caller passes the same string for both.
     */
    @SuppressLint("HandlerLeak")
    private void receiveRewardRequest(String actName, final String rewardType) {
        showProgress("请求中,请稍等....");
        Map<String, String> params = new HashMap<>();
        params.put("act_name", actName);
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/receive_reward", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        recordBean = gson.fromJson(msg.obj.toString(), RecordBean.class);
                        // Success needs info "成功" and a result of "success". Anything else changes
                        // nothing and shows no message.
                        if (recordBean != null && recordBean.getInfo().equals("成功") && recordBean.getResult().equals("success")) {
                            ToastUtil.showToast(mActivity, "领取成功");
                            // Other rewardType values, such as "课程任务", "评价我们" or "邀请好友", match no
                            // branch. The count then stays the same but is still stored and
                            // broadcast below.
                            if (rewardType.equals("活动分享")) {
                                activityShareButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                activityShareButton.setEnabled(false);
                                activityShareText.setText("已领取");
                                // The new total is the shown count plus the shown award. For
                                // example, a count of "12" and an award of "5" give "15". Both
                                // texts must parse as integers, otherwise a NumberFormatException
                                // drops to the catch below.
                                emblemNumber.setText(String.valueOf(Integer.valueOf(emblemNumber.getText().toString()) + Integer.valueOf(activityShareAdd.getText().toString())));
                            } else if (rewardType.equals("帖子分享")) {
                                postsButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                postsButton.setEnabled(false);
                                postsText.setText("已领取");
                                emblemNumber.setText(String.valueOf(Integer.valueOf(emblemNumber.getText().toString()) + Integer.valueOf(postsAdd.getText().toString())));
                            } else if (rewardType.equals("注册登录")) {
                                registerLoginButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                registerLoginButton.setEnabled(false);
                                registerLoginText.setText("已领取");
                                emblemNumber.setText(String.valueOf(Integer.valueOf(emblemNumber.getText().toString()) + Integer.valueOf(registerLoginAdd.getText().toString())));
                            } else if (rewardType.equals("在线测试")) {
                                onlineTestButton.setBackgroundResource(R.mipmap.user_voucher_center_badge_btn_gray_def);
                                onlineTestButton.setEnabled(false);
                                onlineTestText.setText("已领取");
                                emblemNumber.setText(String.valueOf(Integer.valueOf(emblemNumber.getText().toString()) + Integer.valueOf(onlineTestAdd.getText().toString())));
                            }
                            // The total is stored in DataManager before the "refreshCaw"
                            // broadcast, so a receiver that reads DataManager sees the new value.
                            DataManager.getInstance().setRefreshCaw(emblemNumber.getText().toString());
                            Intent intent = new Intent();
                            intent.setAction("refreshCaw");
                            mActivity.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        // Every exception in this handler, including a failed count parse, is
                        // reported as an expired login and sends the user to the login screen.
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
     * Registers this fragment as the click listener for the four tasks whose labels
     * taskListRequest sets.
     */
    private void setOnClick() {
        activityShareButton.setOnClickListener(this);
        postsButton.setOnClickListener(this);
        registerLoginButton.setOnClickListener(this);
        onlineTestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case reads the label text. "领取" claims the reward, and "做任务" opens the matching
        // screen and finishes the host activity. "已领取" leads nowhere, and its button is disabled
        // anyway.
        switch (v.getId()) {
            case R.id.activity_share_button:
                if (activityShareText.getText().equals("领取")) {
                    receiveRewardRequest("活动分享", "活动分享");
                } else if (activityShareText.getText().equals("做任务")) {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.posts_button:
                if (postsText.getText().equals("领取")) {
                    receiveRewardRequest("帖子分享", "帖子分享");
                }else if (postsText.getText().equals("做任务")) {
                    Intent intent=new Intent(mActivity,MainActivity.class);
                    // The ToSecondPage flag is passed for MainActivity to read.
                    intent.putExtra("ToSecondPage",true);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case R.id.register_login_button:
                if (registerLoginText.getText().equals("领取")) {
                    receiveRewardRequest("注册登录", "注册登录");
                }else if (registerLoginText.getText().equals("做任务")) {
                    startActivity(new Intent(mActivity,LoginActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.online_test_button:
                if (onlineTestText.getText().equals("领取")) {
                    receiveRewardRequest("在线测试", "在线测试");
                }else {
                    startActivity(new Intent(mActivity,MainActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.course_task_button:
                // This claim is sent without checking any label.
                receiveRewardRequest("课程任务", "课程任务");
                break;
            case R.id.evaluation_us_button:
                if (evaluationUsText.getText().equals("领取")) {
                    receiveRewardRequest("评价我们", "评价我们");
                }else if (evaluationUsText.getText().equals("做任务")) {
                    startActivity(new Intent(mActivity,GiveMarkActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.invite_friends_button:
                if (inviteFriendsText.getText().equals("领取")) {
                    receiveRewardRequest("邀请好友", "邀请好友");
                }else if (inviteFriendsText.getText().equals("做任务")) {
                    startActivity(new Intent(mActivity,SetActivity.class));
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
