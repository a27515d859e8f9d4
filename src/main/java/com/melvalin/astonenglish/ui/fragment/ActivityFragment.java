/*
 * Shows the user's collected activities in a list and opens the collection page when the user
 * swipes up. initView attaches the empty view, loads the session preferences and touch listeners,
 * then calls requestData, which posts the session to the server. The reply is parsed in a Handler,
 * cached in DataManager and wrapped in an ActivityAdapter. When the collection page returns with
 * request code 100, the list is rebuilt from the collection cached in DataManager without a new
 * request. sp must be assigned before requestData reads it, so the order of the steps in initView
 * matters.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.MyCollectionActivity;
import com.melvalin.astonenglish.ui.adapter.ActivityAdapter;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动
 * 1.request activity list
 * 2.set data for listView
 * 3.swiping up opens the collection page
 */
public class ActivityFragment extends BaseFragment{
    @BindView(R.id.activity_layout) LinearLayout mLayout;
    /**
     * The Y of the last DOWN and of the latest MOVE. The list listener and the layout listener
     * share both values, and their difference on UP decides whether the gesture is a swipe.
     */
    private float mPosY, mCurPosY;
    @BindView(R.id.activity_listView) ListView mListView;
    private ActivityAdapter mAdapter;
    private MyCollectionBean bean;
    /**
     * A copy of the activity items that is handed to the current adapter; it is replaced, not
     * cleared, on each reload.
     */
    private ArrayList<MyCollectionBean.ResultBean.ActivityBean> list;
    private SharedPreferences sp;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initView() {
        // This is set before any adapter exists, so the empty layout shows until a reply with
        // activities arrives.
        mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
        // Holds userId and session for requestData, so it has to be assigned before that call.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);

        setGestureListener(mListView);
        setGestureListener(mLayout);

        requestData();
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> map  = new HashMap<>();
        // The token is derived from the stored userId by CreatePDK; a missing userId is passed as
        // an empty string.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        // The no-argument Handler binds to the looper of the calling thread, so handleMessage runs
        // on the thread that ran initView and can touch views.
        OkHttpUtils.post(Const.URL+"Confirmation/collection_return", map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Progress is hidden before any branch, so it closes on success, on timeout and on
                // a parse error alike.
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), MyCollectionBean.class);
                        // A reply whose info is null throws here; the catch below then reads it
                        // again as a CatchBean.
                        if (bean != null && bean.getInfo().equals("成功")) {
                            // The bean is cached even when it has no activities, so other screens
                            // can read the latest collection from DataManager.
                            DataManager.getInstance().setCollectionBean(bean);
                            // With zero activities no adapter is set, so the empty view attached
                            // in initView stays visible.
                            if (bean.getResult().getActivity().size() != 0) {
                                list = new ArrayList<>();
                                list.addAll(bean.getResult().getActivity());
                                mAdapter = new ActivityAdapter(list);
                                mListView.setAdapter(mAdapter);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or reading the reply is parsed again as a
                        // CatchBean to check for an expired session; replies of any other shape
                        // are only logged.
                        e.printStackTrace();
                        try {
                            CatchBean cb = gson.fromJson(msg.obj.toString(), CatchBean.class);
                            // Only this exact result text sends the user to login; any other text
                            // is ignored.
                            if (cb != null && cb.getResult().equals("Please login again!")) {
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        // Resetting the current Y to the DOWN Y makes a tap with no MOVE give a
                        // difference of 0, so a tap never counts as a swipe.
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // only an upward swipe of more than 25px opens the collection page
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {

                        } else if (mCurPosY - mPosY < 0) {
                            // Example: DOWN at y=400 and UP at y=350 gives -50, past the threshold
                            // of 25, so the page opens; UP at y=380 gives -20 and does nothing.
                            if (Math.abs(mCurPosY - mPosY) > 25) {
                                showPopWindow();
                            }
                        }
                        break;
                }
                // The layout consumes its events. The list's go on to the list too, so it scrolls;
                // it takes the DOWN itself, so MOVE and UP still reach this listener.
                return v != mListView;
            }
        });
    }

    private void showPopWindow() {
        Intent intent = new Intent(mActivity, MyCollectionActivity.class);
        // onActivityResult matches request code 100 to reload the list when the collection page
        // closes.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the reload runs however the collection page finished.
        if (requestCode == 100) {
            list = new ArrayList<>();
            // Reads the collection cached in DataManager's OrderInfo instead of asking the server
            // again; a null bean or a failed info leaves the list view as it was.
            bean = DataManager.getInstance().getOrderInfo().myCollectionBean;
            if (bean != null && bean.getInfo().equals("成功")) {
                // An empty result drops the old adapter, so the empty view shows.
                if (bean.getResult().getActivity().size() == 0) {
                    mListView.setAdapter(null);
                    mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                } else {
                    list.addAll(bean.getResult().getActivity());
                    mAdapter = new ActivityAdapter(list);
                    mListView.setAdapter(mAdapter);
                }
            }
        }
    }
}
