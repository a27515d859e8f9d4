/*
 * Collects two star ratings for a course, one for how reasonable it is and one for how
 * interesting, and submits both. Rating listeners copy each bar's value into an int field. The
 * confirm button requires both values to be non-zero before requestData posts them along with
 * stored session data. On success a "hadGive" flag is saved and the screen closes with a slide
 * animation.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.ui.bean.GiveMarkBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 评分界面
 */
public class GiveMarkActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rational_degree_rb)
    RatingBar rationalDegreeRb;
    @BindView(R.id.course_rb)
    RatingBar courseRb;
    @BindView(R.id.determine_button)
    Button determineButton;

    private SharedPreferences sp;
    /**
     * Whole-star scores from the rating bars; 0 means not yet rated, because the ints start at 0.
     */
    private int reasonable;
    private int interest;
    private GiveMarkBean data;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_givemark;
    }

    @Override
    protected void initView() {
        // The "sessionId" preferences provide userId for the access token and the stored session
        // value for the request.
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        determineButton.setOnClickListener(this);

        setOnClick();
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("HandlerLeak")
    private void requestData(int reasonable, int interest) {
        showProgress("保存中,请稍等....");
        //请求用接口访问
        Map<String, Object> param = new HashMap<>();
        // A missing userId or session is sent as an empty string rather than stopping the request.
        param.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        param.put("sessionId", sp.getString("session", ""));
        param.put("reasonable", reasonable);
        param.put("interest", interest);
        OkHttpUtils.post(Const.URL + "Personal/get_score", param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        // Only result "success" counts. Anything else, including a body that fails
                        // to parse, shows the retry toast and keeps the screen open.
                        data = gson.fromJson(msg.obj.toString(), GiveMarkBean.class);
                        if (data != null && data.getResult().equals("success")) {
                            // The local sp shadows the field and opens the separate "giveMark"
                            // file, where hadGive records that a rating was submitted.
                            SharedPreferences sp = mContext.getSharedPreferences("giveMark", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("hadGive", true);
                            edit.apply();

                            finish();
                        }else {
                            ToastUtil.showToast(mContext, "请求失败,请稍后再试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求失败,请稍后再试");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
                return false;
            }
        }));
    }

    /**
     * 监听评分
     */
    private void setOnClick() {
        rationalDegreeRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates: a rating of 3.5 becomes 3, and 0.5 becomes 0, which the
                // confirm button treats as unrated.
                reasonable = (int) ratingBar.getRating();
            }
        });
        courseRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                interest = (int) ratingBar.getRating();
            }
        });
    }

    @Override
    public void finish() {
        // Every close, including the one after a successful submission, plays the slide-out
        // animation.
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.determine_button) {
            // The reasonable score is checked first, so with both unrated only its toast appears.
            if (reasonable == 0) {
                ToastUtil.showToast(mContext, "请对课程合理程度进行评分");
            } else if (interest == 0) {
                ToastUtil.showToast(mContext, "请对课程趣味性进行评分");
            } else {
                requestData(reasonable,interest);
            }
        }
    }
}
