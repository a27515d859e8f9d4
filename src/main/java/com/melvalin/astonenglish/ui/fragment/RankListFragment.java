/*
 * Shows a ranking list and the user's own rank row, filled first from the last saved response and
 * then from the server. initView reads the saved JSON and, if present, passes it to setList, then
 * always calls rankRequest. On a successful reply rankRequest saves the parsed response and fills
 * the same views. An expired-login reply sends the user to login. Touch listeners on the layout
 * and the list share two Y fields, and an upward swipe longer than 25 pixels opens the achievement
 * screen in rank mode.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.ui.acitivty.MyAchievementActivity;
import com.melvalin.astonenglish.ui.adapter.RankListAdapter;
import com.melvalin.astonenglish.ui.bean.AchieveRankListBean;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the signed-in user's rank row above a list of rankings. The whole ranking response is kept
 * in SharedPreferences and shown on later opens until the fresh one arrives.
 */
public class RankListFragment extends BaseFragment {
    @BindView(R.id.ranklist_lv)
    ListView mListView;
    @BindView(R.id.rankList_layout)
    LinearLayout mLayout;
    @BindView(R.id.ranking_text)
    TextView rankingText;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.caw_number_text)
    TextView cawNumberText;
    @BindView(R.id.achieve_integral)
    TextView achieveIntegral;
    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.exchange_button)
    ImageView exchangeButton;
    private RankListAdapter mAdapter;
    /**
     * Y at ACTION_DOWN and the latest Y seen. Both touch listeners write these same two fields.
     */
    private float mPosY,mCurPosY;
    /**
     * Points at the "sessionId" preferences. rankRequest reads the "userId" and "session" keys
     * from it, so it must be set before that call.
     */
    private SharedPreferences sp;
    private AchieveRankListBean achieveRankListBean;
    /**
     * Never holds more than one element: each fill replaces it with a new list wrapping the whole
     * response, and that list is what the adapter receives.
     */
    private ArrayList<AchieveRankListBean>  data=new ArrayList<AchieveRankListBean>();
    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected void initView() {
        mAdapter = new RankListAdapter();
        cityName.setText("全国");
        sp=mActivity.getSharedPreferences("sessionId",Context. MODE_PRIVATE);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("RankList", Context.MODE_PRIVATE);
        String rankList = sharedPreferences.getString("rankList", "");
        // A stored ranking shows at once; the server is still asked, and its reply replaces it.
        if(!TextUtils.isEmpty(rankList)){
            setList(rankList);
        }
        rankRequest();
        // Both views get the same listener logic, so a swipe on the header row or on the list
        // opens the same screen.
        setGestureListener(mLayout);
        setGestureListener(mListView);

    }

    /**
     * Fills the screen from saved JSON without checking the info field. Each nested getter is
     * followed down to the "my" entry, so the saved data must have that full shape.
     */
    private void setList(String str){
        achieveRankListBean = new Gson().fromJson(str, AchieveRankListBean.class);
        data = new ArrayList<>();
        data.add(achieveRankListBean);
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter);
        rankingText.setText(String.valueOf(achieveRankListBean.getResult().getMy().getId()));
        name.setText(achieveRankListBean.getResult().getMy().getName());
        cawNumberText.setText(achieveRankListBean.getResult().getMy().getAward());
        achieveIntegral.setText(achieveRankListBean.getResult().getMy().getScore());
    }

    @SuppressLint("HandlerLeak")
    private void rankRequest() {
        Map<String, String> params = new HashMap<String, String>();
        // The token comes from CreatePDK applied to the stored user id. An empty string is passed
        // when no id is stored.
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId","")));
        params.put("sessionId",sp.getString("session",""));
         OkHttpUtils.post(Const.URL + "Achieve/allranking_list", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // Any exception from here down, in parsing or in the nested getters, moves
                        // on to the catch block below.
                        achieveRankListBean = gson.fromJson(msg.obj.toString(), AchieveRankListBean.class);
                        // The reply is saved and shown only when info equals the server's success
                        // text. Any other info leaves the current contents in place and sets the
                        // empty view.
                        if (achieveRankListBean != null && achieveRankListBean.getInfo().equals("成功")) {
                            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("RankList", Context.MODE_PRIVATE);
                            // The parsed bean is serialized again, not the raw body, so the saved
                            // JSON holds only fields the bean maps. setList reads that same form
                            // on the next open.
                            String str = new Gson().toJson(achieveRankListBean);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("rankList", str);
                            editor.apply();

                            // Repeats the work of setList on the bean already in hand, instead of
                            // parsing the saved string again.
                            data = new ArrayList<>();
                            data.add(achieveRankListBean);
                            mAdapter.setData(data);
                            mListView.setAdapter(mAdapter);
                            rankingText.setText(String.valueOf(achieveRankListBean.getResult().getMy().getId()));
                            name.setText(achieveRankListBean.getResult().getMy().getName());
                            cawNumberText.setText(achieveRankListBean.getResult().getMy().getAward());
                            achieveIntegral.setText(achieveRankListBean.getResult().getMy().getScore());
                        }else {
                            mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                        }
                    }catch (Exception e ){
                        e.printStackTrace();
                        // The body is parsed again, as the error shape, to tell an expired session
                        // apart from other bad replies. Only the exact "Please login again!"
                        // result shows the toast and goes to login.
                        mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                        try {
                            CatchBean catchBean =gson.fromJson(msg.obj.toString(),CatchBean.class);
                            if (catchBean != null && catchBean.getResult().equals("Please login again!")) {
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // Reached for any message code other than success, which the helper uses for
                    // timeouts and network failures.
                    hideProgress();
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Detects a vertical swipe from the DOWN and UP positions only. Movement in between only
     * updates the latest Y.
     */
    private void setGestureListener(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Both fields are reset here, so a tap with no MOVE gives a difference of
                        // 0 and triggers nothing.
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: DOWN at y=300 and last MOVE at y=260 give -40. That is negative
                        // with a size over 25, so it counts as an upward swipe. Ending at y=290
                        // gives -10 and is ignored.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动

                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            showPopwindow();
                        }
                        break;
                    default:
                        break;
                }
                // The layout consumes its events. The list's go on to the list too, so it scrolls;
                // it takes the DOWN itself, so MOVE and UP still reach this listener.
                return v != mListView;
            }
        });
    }


    /**
     * Opens the achievement screen with the "isRank" extra set to true.
     */
    private void showPopwindow() {
        Intent intent = new Intent(mActivity,MyAchievementActivity.class);
        intent.putExtra("isRank",true);
        startActivity(intent);


    }
}
