/*
 * Lists the user's saved posts, fetched once when the view is built, and opens the full collection
 * screen when the user swipes upward on the list or its layout. The first response is parsed into
 * a MyCollectionBean and stored in DataManager before the adapter is built. MyCollectionActivity
 * is started with request code 1001, and on return onActivityResult rebuilds the list from the
 * bean that DataManager holds in its order info. Both views' touch listeners share two float
 * fields, which record the DOWN position and the latest MOVE position and are compared on UP.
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
import com.melvalin.astonenglish.ui.adapter.PostAdapter;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostFragment extends BaseFragment {

    @BindView(R.id.post_layout)
    LinearLayout mLayout;
    @BindView(R.id.post_listView)
    ListView mListView;

    private PostAdapter mAdapter;
    private ArrayList<MyCollectionBean.ResultBean.InformationBean> list;
    private MyCollectionBean bean;
    private SharedPreferences sp;
    /**
     * Y of the last ACTION_DOWN; together with mCurPosY it forms the pair that both touch
     * listeners share.
     */
    private float mPosY;
    private float mCurPosY;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_post;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Set before any adapter exists, so the empty layout shows until a non-empty response
        // attaches one.
        mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        setGestureListener(mListView);
        setGestureListener(mLayout);
        requestData();
    }

    /**
     * Sends a token built from the stored userId along with the session, and a missing value falls
     * back to an empty string.
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Confirmation/collection_return", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), MyCollectionBean.class);
                        // Only a successful, non-empty result is stored and shown, while an empty
                        // one leaves the empty layout in place and DataManager untouched.
                        if (bean != null && bean.getInfo().equals("成功")) {
                            if (bean.getResult().getInformation().size() != 0) {
                                DataManager.getInstance().setCollectionBean(bean);
                                list = new ArrayList<>();
                                mAdapter = new PostAdapter();
                                list.addAll(bean.getResult().getInformation());
                                mAdapter.setData(list);
                                mListView.setAdapter(mAdapter);
                            }
                        }
                    } catch (Exception e) {
                        // A body that does not fit MyCollectionBean is retried as a CatchBean, and
                        // only the exact "Please login again!" result triggers the expiry toast
                        // and the login redirect.
                        e.printStackTrace();
                        try {
                            CatchBean catchBean = gson.fromJson(msg.obj.toString(), CatchBean.class);
                            if (catchBean != null && catchBean.getResult().equals("Please login again!")) {
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // Every non-success what value is shown as a network timeout.
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // mCurPosY is reset to the DOWN position, so a tap with no MOVE gives a
                        // difference of zero and triggers nothing.
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Screen y grows downward, so a positive difference is a downward swipe.
                        // Example: DOWN at 300 and the last MOVE at 250 gives -50, which passes
                        // the 25-pixel threshold, so showPopWindow runs; a difference of 20 either
                        // way does nothing.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑


                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑
                            showPopWindow();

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
        intent.putExtra("isPost", true);
        // The 1001 request code must match the case handled in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list is rebuilt on any result code, including a
        // cancel.
        switch (requestCode) {
            case 1001:
                list = new ArrayList<>();
                mAdapter = new PostAdapter();
                bean = DataManager.getInstance().getOrderInfo().myCollectionBean;
                // When the bean is null or info is not 成功, nothing is attached and the list keeps
                // its previous adapter; an empty result drops it, so the empty view shows.
                if (bean != null && bean.getInfo().equals("成功")) {
                    if (bean.getResult().getInformation().size() == 0) {
                        mListView.setAdapter(null);
                        mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                    } else {
                        list.addAll(bean.getResult().getInformation());
                        mAdapter.setData(list);
                        mListView.setAdapter(mAdapter);
                    }
                }
                break;
        }
    }

}
