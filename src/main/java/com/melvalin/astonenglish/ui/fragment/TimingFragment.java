/*
 * Lets the user pick a time value from six radio buttons split over two radio groups, stores the
 * choice on the device and sends it to the server. Each check change is written to the "saveState"
 * preferences under "tag", and showSelectedButton reads the same key to restore the checked button
 * when the view is built. The confirm button reads that stored tag rather than the buttons, posts
 * it with the session credentials, and closes the host activity when the server reports success.
 * The check listener keeps the two groups mutually exclusive, so at most one of the six buttons is
 * checked.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.ui.bean.TimingBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class TimingFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.define_button)
    RadioButton defineButton;
    @BindView(R.id.thirty_button)
    RadioButton thirtyButton;
    @BindView(R.id.fourty_button)
    RadioButton fourtyButton;
    @BindView(R.id.first_group)
    RadioGroup firstGroup;
    @BindView(R.id.sixty_button)
    RadioButton sixtyButton;
    @BindView(R.id.eighty_button)
    RadioButton eightyButton;
    @BindView(R.id.hundred_button)
    RadioButton hundredButton;
    @BindView(R.id.second_group)
    RadioGroup secondGroup;
    @BindView(R.id.determine_button)
    Button determineButton;
    /**
     * Holds the "sessionId" preferences, the source of the userId and session values sent with
     * each request; it is set in initView, so requestData needs initView to have run.
     */
    private SharedPreferences sp;
    private TimingBean data;
    /**
     * Re-entrancy guard for the check listener: it is true only while one group's change is
     * handled, so the listener call caused by clearCheck on the other group saves nothing and does
     * not clear the first group back.
     */
    private Boolean changedGroup = false;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_timing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        determineButton.setOnClickListener(this);
        // The saved button is checked before the listeners are attached, so this does not fire
        // onCheckedChanged and the stored tag is not rewritten when the screen opens.
        showSelectedButton();
        firstGroup.setOnCheckedChangeListener(new MRadioGroupOnCheckedChangedListener());
        secondGroup.setOnCheckedChangeListener(new MRadioGroupOnCheckedChangedListener());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.determine_button:
                SharedPreferences sharedPreferences = mActivity.getSharedPreferences("saveState",
                        Context.MODE_PRIVATE);
                // The stored tag, not the buttons, decides the value sent: a saved "80" posts time
                // "80", and an empty or unknown tag (nothing saved yet) falls through to 不限.
                if (sharedPreferences.getString("tag", "").equals("30")) {
                    requestData("30");
                } else if (sharedPreferences.getString("tag", "").equals("40")) {
                    requestData("40");
                } else if (sharedPreferences.getString("tag", "").equals("60")) {
                    requestData("60");
                } else if (sharedPreferences.getString("tag", "").equals("80")) {
                    requestData("80");
                } else if (sharedPreferences.getString("tag", "").equals("100")) {
                    requestData("100");
                } else {
                    requestData("不限");
                }
                break;

        }
    }

    /**
     * Posts the time to Parents/set_time with an access token built from the stored userId and the
     * stored session id; missing preference values are sent as empty strings. The reply comes back
     * through the Handler, and the progress dialog is hidden in both branches.
     */
    private void requestData(String time) {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        map.put("time", time);
        OkHttpUtils.post(Const.URL + "Parents/set_time", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                            data = gson.fromJson(msg.obj
                                .toString(), TimingBean.class);
                        if (data != null) {
                            // The activity is finished only when the result equals "success"; any
                            // other result leaves the screen open with no message.
                            if (data.getResult().equals("success")){
                                getActivity().finish();
                            }

                        }

                    } catch (Exception e) {
                        // Any exception while parsing or reading the reply, including a null
                        // result, is shown as an expired login and sends the user to the login
                        // screen.
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }

                } else {
                    // Any message code other than the success code is shown as a network timeout.
                    hideProgress();
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Stores the value under "tag" in the "saveState" file; apply() writes in the background, and
     * the value is kept between openings of this screen.
     */
    private void saveState(String state) {

        SharedPreferences.Editor editor = mActivity
                .getSharedPreferences(
                        "saveState", Context.MODE_PRIVATE)
                .edit();
        editor.putString("tag", state);
        editor.apply();
    }

    private class MRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!changedGroup) {
                changedGroup = true;
                if (group == firstGroup) {
                    // clearCheck calls this listener again with checkedId -1 for the other group;
                    // changedGroup is still true then, so that call does nothing.
                    secondGroup.clearCheck();
                    if (checkedId == defineButton.getId()) {
                        saveState("不限");

                    } else if (checkedId == thirtyButton.getId()) {
                        saveState("30");


                    } else if (checkedId == fourtyButton.getId()) {
                        saveState("40");

                    }

                } else if (group == secondGroup) {
                    firstGroup.clearCheck();
                    if (checkedId == sixtyButton.getId()) {
                        saveState("60");


                    } else if (checkedId == eightyButton.getId()) {
                        saveState("80");


                    } else if (checkedId == hundredButton.getId()) {
                        saveState("100");

                    }
                }
                // Reset so the next user click is handled.
                changedGroup = false;
            }
        }
    }

    /**
     * Uses the same tag-to-button mapping as onClick, with defineButton checked when the tag is
     * empty or unknown.
     */
    private void showSelectedButton() {

        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("saveState", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("tag", "").equals("30")) {
            thirtyButton.setChecked(true);
        } else if (sharedPreferences.getString("tag", "").equals("40")) {
            fourtyButton.setChecked(true);
        } else if (sharedPreferences.getString("tag", "").equals("60")) {
            sixtyButton.setChecked(true);
        } else if (sharedPreferences.getString("tag", "").equals("80")) {
            eightyButton.setChecked(true);
        } else if (sharedPreferences.getString("tag", "").equals("100")) {
            hundredButton.setChecked(true);
        } else {
            defineButton.setChecked(true);
        }
    }


}
