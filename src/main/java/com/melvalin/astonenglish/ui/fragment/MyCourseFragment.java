/*
 * Shows the user's courses as up to four stacked rows, each a horizontal RecyclerView fed by a
 * MyCourseFragmentAdapter. Course data comes from cached JSON in the "lessonList" preferences or,
 * when none is cached, from a POST to Md/lesson_list. Both paths parse into ClassRoomReqBean, keep
 * it in reqBean and build rows by result index 0 to 3, passing each row's items through setData.
 * An upward swipe on the container, a row or its scroll view opens MyCourseActivity. A
 * "deleteOver" broadcast, registered in initView and unregistered in onDestroy, rebuilds every
 * row's list from the stored reqBean without inflating rows again.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.ui.acitivty.MyCourseActivity;
import com.melvalin.astonenglish.ui.adapter.MyCourseFragmentAdapter;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.ui.bean.ClassRoomReqBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.JudgeFileExitUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */
public class MyCourseFragment extends BaseFragment {

    /**
     * Container that each inflated course row is appended to; it also gets a swipe listener of its
     * own.
     */
    @BindView(R.id.add_layout)
    LinearLayout addLayout;

    /**
     * Holds only the most recently inflated row; earlier rows stay reachable through addLayout and
     * the row fields below.
     */
    private View view;
    /**
     * rv to rv3 belong to rows 0 to 3; the receiver uses rv being non-null as the sign that rows
     * have been built.
     */
    private RecyclerView rv;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private RecyclerView rv3;
    private HorizontalScrollView hsv1;
    private HorizontalScrollView hsv2;
    private HorizontalScrollView hsv3;
    private HorizontalScrollView hsv4;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private LinearLayout layoutFour;
    private MyCourseFragmentAdapter mAdapter1;
    private MyCourseFragmentAdapter mAdapter2;
    private MyCourseFragmentAdapter mAdapter3;
    private MyCourseFragmentAdapter mAdapter4;
    /**
     * Preferences holding "userId" and "session", which requestData reads to build its request.
     */
    private SharedPreferences sp;
    /**
     * Last parsed course response; the broadcast receiver rebuilds rows from it, so it must be the
     * same data the rows were built from.
     */
    private ClassRoomReqBean reqBean;
    /**
     * mPosY and mCurPosY are shared by every listener set in setGestureListener, so only one swipe
     * is tracked at a time.
     */
    private float mPosY;
    private float mCurPosY;
    /**
     * data to data3 each back one row's adapter and are replaced with a new list, not cleared,
     * whenever that row is rebuilt.
     */
    private List<ClassRoomReqBean.ResultBean> data;
    private List<ClassRoomReqBean.ResultBean> data1;
    private List<ClassRoomReqBean.ResultBean> data2;
    private List<ClassRoomReqBean.ResultBean> data3;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mycourse;
    }

    @Override
    protected void initView() {

        // Opened first because requestData reads the user id and session from sp.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        SharedPreferences lessonList = mActivity.getSharedPreferences("lessonList", Context.MODE_PRIVATE);
        String lessonEdt = lessonList.getString("lessonEdt", "");
        // Any non-empty cached JSON is used as is and no request is sent; an empty or absent value
        // falls through to the network.
        if (!TextUtils.isEmpty(lessonEdt)) {
            setList(lessonEdt);
        } else {
            requestData();
        }
        // The container listens too, so swipes that start between rows also count.
        setGestureListener(addLayout);

        registerBroadCast();//广播

    }


    @Override
    protected void initData() {

    }

    /**
     * Builds the rows from cached JSON. Precondition: lessonEdt parses as ClassRoomReqBean, and
     * every inner list has at least one item, since get(0) supplies the row title; nothing here
     * catches an exception.
     */
    private void setList(String lessonEdt) {
        Gson gson = new Gson();
        reqBean = gson.fromJson(lessonEdt, ClassRoomReqBean.class);
        // Only indexes 0 to 3 have a branch, so a result with six lists shows four rows, and a
        // result with two lists leaves the fields for rows three and four null.
        for (int i = 0; i < reqBean.getResult().size(); i++) {
            if (i == 0) {
                // Each index inflates its own layout with its own ids, which is what lets
                // findViewById on mRootView pick out this row's views rather than another row's.
                view = View.inflate(mActivity, R.layout.my_course_add_item, null);
                // Added before the lookups because they search mRootView, and the new row is only
                // reachable once attached to addLayout.
                addLayout.addView(view);
                layoutOne = mRootView.findViewById(R.id.course_item_one);
                hsv1 = mRootView.findViewById(R.id.one_sv);
                TextView courseNameOne = mRootView.findViewById(R.id.course_name_one);
                // The title is taken from the first item before any filtering, so it shows even
                // when setData keeps none of the items.
                courseNameOne.setText(reqBean.getResult().get(i).get(0).getAname());
                rv = mRootView.findViewById(R.id.recyclerView_one);
                LinearLayoutManager mlayoutManager = new LinearLayoutManager(mActivity);
                // Horizontal, so a course's items scroll sideways inside the row.
                mlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(mlayoutManager);
                data = new ArrayList<>();
                // The list is filled before the adapter is created from it.
                setData(data, reqBean, i);
                mAdapter1 = new MyCourseFragmentAdapter(mActivity, data);
                rv.setAdapter(mAdapter1);
                // Both the scroll view and the row layout get the swipe listener, so a swipe that
                // starts on either part of the row counts.
                setGestureListener(hsv1);
                setGestureListener(layoutOne);
            }
            // Same steps as row 0 with the second set of ids; every branch must keep distinct ids,
            // because all rows sit under mRootView and findViewById returns the first match.
            if (i == 1) {
                view = View.inflate(mActivity, R.layout.my_course_add_item_two, null);
                addLayout.addView(view);
                layoutTwo = mRootView.findViewById(R.id.course_item_two);
                hsv2 = mRootView.findViewById(R.id.two_sv);
                TextView courseNameTwo = mRootView.findViewById(R.id.course_name_two);
                courseNameTwo.setText(reqBean.getResult().get(i).get(0).getAname());
                rv1 = mRootView.findViewById(R.id.recyclerView_two);
                LinearLayoutManager mlayoutManager1 = new LinearLayoutManager(mActivity);
                mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv1.setLayoutManager(mlayoutManager1);
                data1 = new ArrayList<>();
                setData(data1, reqBean, i);
                mAdapter2 = new MyCourseFragmentAdapter(mActivity, data1);
                rv1.setAdapter(mAdapter2);
                setGestureListener(hsv2);
                setGestureListener(layoutTwo);
            }
            if (i == 2) {
                view = View.inflate(mActivity, R.layout.my_course_add_item_three, null);
                addLayout.addView(view);
                layoutThree = mRootView.findViewById(R.id.course_item_three);
                hsv3 = mRootView.findViewById(R.id.three_sv);
                TextView courseNameThree = mRootView.findViewById(R.id.course_name_three);
                courseNameThree.setText(reqBean.getResult().get(i).get(0).getAname());
                rv2 = mRootView.findViewById(R.id.recyclerView_three);
                LinearLayoutManager mlayoutManager2 = new LinearLayoutManager(mActivity);
                mlayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv2.setLayoutManager(mlayoutManager2);
                data2 = new ArrayList<>();
                setData(data2, reqBean, i);
                mAdapter3 = new MyCourseFragmentAdapter(mActivity, data2);
                rv2.setAdapter(mAdapter3);
                setGestureListener(hsv3);
                setGestureListener(layoutThree);
            }
            if (i == 3) {
                view = View.inflate(mActivity, R.layout.my_course_add_item_four, null);

                addLayout.addView(view);
                layoutFour = mRootView.findViewById(R.id.course_item_four);
                hsv4 = mRootView.findViewById(R.id.four_sv);
                TextView courseNameFour = mRootView.findViewById(R.id.course_name_four);
                courseNameFour.setText(reqBean.getResult().get(i).get(0).getAname());
                rv3 = mRootView.findViewById(R.id.recyclerView_four);
                LinearLayoutManager mlayoutManager3 = new LinearLayoutManager(mActivity);
                mlayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv3.setLayoutManager(mlayoutManager3);
                data3 = new ArrayList<>();
                setData(data3, reqBean, i);
                mAdapter4 = new MyCourseFragmentAdapter(mActivity, data3);
                rv3.setAdapter(mAdapter4);
                setGestureListener(hsv4);
                setGestureListener(layoutFour);
            }
        }
    }

    /**
     * The lint warning for an anonymous Handler subclass, which keeps a reference to this
     * fragment, is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        // hideProgress is the first step of the reply handler, so every reply outcome dismisses
        // this dialog.
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        // The access token is derived from the stored user id by CreatePDK.getPDK; with no stored
        // id it receives an empty string.
        String PDK = CreatePDK.getPDK(sp.getString("userId", ""));//生成秘钥
        map.put("access_token", PDK);
        map.put("sessionId", sp.getString("session", ""));
        // The Handler binds to the looper of the thread that calls requestData, and the reply
        // arrives as msg.what plus the response body in msg.obj.
        OkHttpUtils.post(Const.URL + "Md/lesson_list", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Any msg.what other than REQUEST_SERVER_SUCCESS gets the timeout toast, whatever
                // the actual cause.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        reqBean = gson.fromJson(msg.obj.toString(), ClassRoomReqBean.class);
                        // Rows are built only when info is exactly "成功"; any other info value
                        // parses without error but builds no rows and shows no message.
                        if (reqBean != null && reqBean.getInfo().equals("成功")) {
                            // Same per-index row building as in setList, run on the fresh
                            // response.
                            for (int i = 0; i < reqBean.getResult().size(); i++) {
                                if (i == 0) {
                                    view = View.inflate(mActivity, R.layout.my_course_add_item, null);
                                    addLayout.addView(view);
                                    layoutOne = mRootView.findViewById(R.id.course_item_one);
                                    hsv1 = mRootView.findViewById(R.id.one_sv);
                                    TextView courseNameOne = mRootView.findViewById(R.id.course_name_one);
                                    courseNameOne.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv = mRootView.findViewById(R.id.recyclerView_one);
                                    LinearLayoutManager mlayoutManager = new LinearLayoutManager(mActivity);
                                    mlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv.setLayoutManager(mlayoutManager);
                                    data = new ArrayList<ClassRoomReqBean.ResultBean>();
                                    setData(data, reqBean, i);
                                    mAdapter1 = new MyCourseFragmentAdapter(mActivity, data);
                                    rv.setAdapter(mAdapter1);
                                    setGestureListener(hsv1);
                                    setGestureListener(layoutOne);
                                }
                                if (i == 1) {
                                    view = View.inflate(mActivity, R.layout.my_course_add_item_two, null);
                                    addLayout.addView(view);
                                    layoutTwo = mRootView.findViewById(R.id.course_item_two);
                                    hsv2 = mRootView.findViewById(R.id.two_sv);
                                    TextView courseNameTwo = mRootView.findViewById(R.id.course_name_two);
                                    courseNameTwo.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv1 = mRootView.findViewById(R.id.recyclerView_two);
                                    LinearLayoutManager mlayoutManager1 = new LinearLayoutManager(mActivity);
                                    mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv1.setLayoutManager(mlayoutManager1);
                                    data1 = new ArrayList<>();
                                    setData(data1, reqBean, i);
                                    mAdapter2 = new MyCourseFragmentAdapter(mActivity, data1);
                                    rv1.setAdapter(mAdapter2);
                                    setGestureListener(hsv2);
                                    setGestureListener(layoutTwo);
                                }
                                if (i == 2) {
                                    view = View.inflate(mActivity, R.layout.my_course_add_item_three, null);
                                    addLayout.addView(view);
                                    layoutThree = mRootView.findViewById(R.id.course_item_three);
                                    hsv3 = mRootView.findViewById(R.id.three_sv);
                                    TextView courseNameThree = mRootView.findViewById(R.id.course_name_three);
                                    courseNameThree.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv2 = mRootView.findViewById(R.id.recyclerView_three);
                                    LinearLayoutManager mlayoutManager2 = new LinearLayoutManager(mActivity);
                                    mlayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv2.setLayoutManager(mlayoutManager2);
                                    data2 = new ArrayList<>();
                                    setData(data2, reqBean, i);
                                    mAdapter3 = new MyCourseFragmentAdapter(mActivity, data2);
                                    rv2.setAdapter(mAdapter3);
                                    setGestureListener(hsv3);
                                    setGestureListener(layoutThree);
                                }
                                if (i == 3) {
                                    view = View.inflate(mActivity, R.layout.my_course_add_item_four, null);
                                    addLayout.addView(view);
                                    layoutFour = mRootView.findViewById(R.id.course_item_four);
                                    hsv4 = mRootView.findViewById(R.id.four_sv);
                                    TextView courseNameFour = mRootView.findViewById(R.id.course_name_four);
                                    courseNameFour.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv3 = mRootView.findViewById(R.id.recyclerView_four);
                                    LinearLayoutManager mlayoutManager3 = new LinearLayoutManager(mActivity);
                                    mlayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv3.setLayoutManager(mlayoutManager3);
                                    data3 = new ArrayList<>();
                                    setData(data3, reqBean, i);
                                    mAdapter4 = new MyCourseFragmentAdapter(mActivity, data3);
                                    rv3.setAdapter(mAdapter4);
                                    setGestureListener(hsv4);
                                    setGestureListener(layoutFour);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception above lands here, whether from parsing, a null result or
                        // info, or an empty inner list; the body is then parsed as CatchBean to
                        // detect an expired session.
                        e.printStackTrace();
                        try {
                            CatchBean reqBean1 = gson.fromJson(msg.obj.toString(), CatchBean.class);
                            // Only the exact result text "Please login again!" leads to the toast
                            // and the login screen; every other failure is just logged.
                            if (reqBean1 != null && reqBean1.getResult().equals("Please login again!")) {
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });

    }

    /**
     * Attaches one touch listener that records the Y of the press, keeps the latest Y while moving
     * and, on release, opens the course page if the finger ended more than 25 pixels above where
     * it started.
     */
    private void setGestureListener(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    // Example: press at y=400 and last move at y=360 gives 360 - 400 = -40,
                    // negative with size over 25, so the page opens; a press at 400 and release at
                    // 415 gives +15 and does nothing. A release with no move in between leaves the
                    // difference at 0.
                    case MotionEvent.ACTION_UP:
                        //Y坐标的位移量如果向上滑动超过25f则打开课程页面
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            showPopWindow();
                        }
                        break;
                }
                // Returning true claims every event so MOVE and UP keep arriving here, and the
                // view's own onTouchEvent is not called for them.
                return true;
            }
        });
    }

    /**
     * Each qualifying swipe starts MyCourseActivity for a result with request code 666.
     */
    private void showPopWindow() {
        Intent intent = new Intent(mActivity, MyCourseActivity.class);
        startActivityForResult(intent, 666);
    }

    /**
     * Appends to the given list, without clearing it, the items of result list i whose course name
     * JudgeFileExitUtil.fileIsExists accepts, keeping their order. Example: a row of three items
     * where only the first and third pass yields a list of two. Callers pass a new list so items
     * are not added twice.
     */
    private void setData(List<ClassRoomReqBean.ResultBean> data, ClassRoomReqBean reqBean, int i) {
        for (int j = 0; j < reqBean.getResult().get(i).size(); j++) {
            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(i).get(j).getCourses_name())) {
                data.add(reqBean.getResult().get(i).get(j));
            }
        }
    }

    /**
     * Only the "deleteOver" action is listened for; the receiver is registered on the activity and
     * stays registered until onDestroy.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("deleteOver");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * On "deleteOver", every row's list is rebuilt from the same reqBean, and the file check runs
     * again so removed files drop out. Existing views are reused rather than inflated again, so
     * nothing is done until the rows have been built.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "deleteOver") && rv != null) {
                // Loops over the same reqBean the rows were built from, so every index reached
                // here already has its views.
                for (int i = 0; i < reqBean.getResult().size(); i++) {
                    if (i == 0) {
                        data = new ArrayList<>();
                        setData(data, reqBean, i);
                        LinearLayoutManager mlayoutManager1 = new LinearLayoutManager(mActivity);
                        mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv.setLayoutManager(mlayoutManager1);
                        mAdapter1 = new MyCourseFragmentAdapter(mActivity, data);
                        rv.setAdapter(mAdapter1);
                        // setOnTouchListener replaces the earlier listener, so each view still
                        // ends up with exactly one.
                        setGestureListener(hsv1);
                        setGestureListener(layoutOne);
                    } else if (i == 1) {
                        data1 = new ArrayList<ClassRoomReqBean.ResultBean>();
                        setData(data1, reqBean, i);
                        LinearLayoutManager mlayoutManager1 = new LinearLayoutManager(mActivity);
                        mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv1.setLayoutManager(mlayoutManager1);
                        mAdapter2 = new MyCourseFragmentAdapter(mActivity, data1);
                        rv1.setAdapter(mAdapter2);
                        setGestureListener(hsv2);
                        setGestureListener(layoutTwo);
                    } else if (i == 2) {
                        data2 = new ArrayList<ClassRoomReqBean.ResultBean>();
                        setData(data2, reqBean, i);
                        LinearLayoutManager mlayoutManager1 = new LinearLayoutManager(mActivity);
                        mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv2.setLayoutManager(mlayoutManager1);
                        mAdapter3 = new MyCourseFragmentAdapter(mActivity, data2);
                        rv2.setAdapter(mAdapter3);
                        setGestureListener(hsv3);
                        setGestureListener(layoutThree);
                    } else if (i == 3) {
                        data3 = new ArrayList<ClassRoomReqBean.ResultBean>();
                        setData(data3, reqBean, i);
                        LinearLayoutManager mlayoutManager1 = new LinearLayoutManager(mActivity);
                        mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv3.setLayoutManager(mlayoutManager1);
                        mAdapter4 = new MyCourseFragmentAdapter(mActivity, data3);
                        rv3.setAdapter(mAdapter4);
                        setGestureListener(hsv4);
                        setGestureListener(layoutFour);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // initView must have run before this, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
