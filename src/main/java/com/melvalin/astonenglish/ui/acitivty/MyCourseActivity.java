/*
 * Shows the user's downloaded courses as up to six horizontal rows, one per group in a
 * ClassRoomReqBean result, and lets the user open or delete them. The result comes from JSON
 * cached in the "lessonList" preferences or, when that is empty, from a lesson_list POST. Either
 * way, setData filters each group to the courses whose files exist, and the group is bound to its
 * own RecyclerView, list and adapter. The manage and cancel texts post messages to handler, which
 * rebuilds every row's adapter in delete mode or normal mode. A delete removes the entry from the
 * row list at once; mHandler then starts a background thread that deletes the course folder on
 * external storage and removes its download task, and a timer later hides the progress dialog and
 * broadcasts "deleteOver".
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.service.DownloadService;
import com.melvalin.astonenglish.ui.adapter.MyCourseAdapter;
import com.melvalin.astonenglish.ui.bean.ClassRoomReqBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.DownloadManager;
import com.melvalin.astonenglish.utils.JudgeFileExitUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Row slot n (0 to 5) is tied to a fixed set of members: rv for slot 0 and rv1 to rv5 after it,
 * mAdapter1 to mAdapter6, data to data5, and the type code 100 times (n plus 1). For example, slot
 * 2 uses rv2, mAdapter3, data2 and 300. A change to one slot's wiring has to be mirrored in
 * setList, requestData, handler, OnClick and deleteCourse.
 */
public class MyCourseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Views bound by ButterKnife in onCreate. Only closeButton, manageText and cancelText get
     * click listeners here, while addLayout is the container that receives the inflated course
     * rows.
     */
    @BindView(R.id.popwindow_dismiss_button)
    ImageView closeButton;
    @BindView(R.id.manage_text)
    TextView manageText;
    @BindView(R.id.all_select_text)
    TextView allSelectText;
    @BindView(R.id.cancle_text)
    TextView cancelText;
    @BindView(R.id.delete_text)
    TextView deleteText;
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    /**
     * One RecyclerView per course group, looked up after its row layout is inflated. A slot stays
     * null when the result has fewer groups, so the loops that touch these stop at the result
     * size.
     */
    private RecyclerView rv, rv1, rv2, rv3, rv4, rv5;
    /**
     * Adapters for the six rows, replaced with new instances each time manage mode is toggled.
     */
    private MyCourseAdapter mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5, mAdapter6;
    /**
     * Course entries shown in row 0, filled by setData. The same list instance is handed to the
     * adapter, so removals here appear after notifyDataSetChanged. data1 to data5 serve rows 1 to
     * 5 in the same way.
     */
    private List<ClassRoomReqBean.ResultBean> data = new ArrayList<>();
    private List<ClassRoomReqBean.ResultBean> data1 = new ArrayList<>();
    private List<ClassRoomReqBean.ResultBean> data2 = new ArrayList<>();
    private List<ClassRoomReqBean.ResultBean> data3 = new ArrayList<>();
    private List<ClassRoomReqBean.ResultBean> data4 = new ArrayList<>();
    private List<ClassRoomReqBean.ResultBean> data5 = new ArrayList<>();
    /**
     * Holds the most recently inflated row; each new row overwrites it.
     */
    private View view;
    /**
     * Preferences file named "sessionId", read for the userId and session values sent with the
     * lesson request.
     */
    private SharedPreferences sp;
    /**
     * Parsed lesson list shared by row building, the manage handler and deleteCourse, which reads
     * it from a background thread. It is null until setList or a successful request assigns it.
     */
    private ClassRoomReqBean reqBean;
    /**
     * Refers only to the latest progress dialog; showProgress replaces it on each call.
     */
    private Dialog mDialog;
    private DownloadManager downloadManager;
    /**
     * Set anew by each delete in mHandler before its one-shot task is scheduled.
     */
    private Timer timer;
    protected Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_layout);
        mUnBinder = ButterKnife.bind(this);
        // Opens the preferences that supply userId and session, so this must run before
        // requestData.
        sp = getApplicationContext().getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        // Makes the window match its parent in both width and height.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Obtains the shared download manager so deleteCourse can drop a course's task by URL.
        downloadManager = DownloadService.getDownloadManager();
        SharedPreferences spList = getApplicationContext().getSharedPreferences("lessonList", Context.MODE_PRIVATE);
        // Cached lesson list JSON; an empty string means nothing is cached.
        String edt = spList.getString("lessonEdt", "");
        // A cached list is parsed directly with no network call. Otherwise the list is fetched
        // from the server and the rows are built in the response handler.
        if (!TextUtils.isEmpty(edt)) {
            setList(edt);
        } else {
            requestData();
        }
        // Listeners are attached after ButterKnife.bind, so the bound views are non-null by then.
        onClick();
    }

    /**
     * Parses cached JSON into reqBean and builds one row per result group for indices 0 to 5;
     * groups at index 6 or above get no row. For each row it inflates that slot's layout into
     * addLayout and titles it with the first entry's aname. It gives the RecyclerView a horizontal
     * LinearLayoutManager, fills the slot's list with the entries whose files exist, and binds a
     * normal-mode adapter plus click handlers. Each group must hold at least one entry, since
     * get(0) is read for the title.
     */
    private void setList(String edt) {
        Gson gson = new Gson();
        reqBean = gson.fromJson(edt, ClassRoomReqBean.class);
        for (int i = 0; i < reqBean.getResult().size(); i++) {
            if (i == 0) {
                // View.inflate with a null root returns the row layout on its own, and addView
                // then appends it at the end of addLayout.
                view = View.inflate(getApplicationContext(), R.layout.my_course_add_item, null);
                addLayout.addView(view);
                // findViewById searches the whole activity. It finds the row just added because
                // each slot's layout uses its own ids.
                TextView tx = findViewById(R.id.course_name_one);
                tx.setText(reqBean.getResult().get(i).get(0).getAname());
                rv = findViewById(R.id.recyclerView_one);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(layoutManager);
                // Only entries whose course files exist are shown. If all of a group's files are
                // gone, the row keeps its title but shows no items.
                setData(data, reqBean, i);
                mAdapter1 = new MyCourseAdapter(getApplicationContext(), data, false);
                rv.setAdapter(mAdapter1);
                // Type 100 marks row 0, so delete clicks shrink data and deleteCourse rescans
                // result group 0.
                OnClick(data, mAdapter1, 100);
            }
            if (i == 1) {
                view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_two, null);
                addLayout.addView(view);
                TextView tx = findViewById(R.id.course_name_two);
                tx.setText(reqBean.getResult().get(i).get(0).getAname());
                rv1 = findViewById(R.id.recyclerView_two);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
                layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv1.setLayoutManager(layoutManager1);
                setData(data1, reqBean, i);
                mAdapter2 = new MyCourseAdapter(getApplicationContext(), data1, false);
                rv1.setAdapter(mAdapter2);
                OnClick(data1, mAdapter2, 200);
            }
            if (i == 2) {
                view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_three, null);
                addLayout.addView(view);
                TextView tx = findViewById(R.id.course_name_three);
                tx.setText(reqBean.getResult().get(i).get(0).getAname());
                rv2 = findViewById(R.id.recyclerView_three);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv2.setLayoutManager(layoutManager2);
                setData(data2, reqBean, i);
                mAdapter3 = new MyCourseAdapter(getApplicationContext(), data2, false);
                rv2.setAdapter(mAdapter3);
                OnClick(data2, mAdapter3, 300);
            }
            if (i == 3) {
                view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_four, null);
                addLayout.addView(view);
                TextView tx = findViewById(R.id.course_name_four);
                tx.setText(reqBean.getResult().get(i).get(0).getAname());
                rv3 = findViewById(R.id.recyclerView_four);
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
                layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv3.setLayoutManager(layoutManager3);
                setData(data3, reqBean, i);
                mAdapter4 = new MyCourseAdapter(getApplicationContext(), data3, false);
                rv3.setAdapter(mAdapter4);
                OnClick(data3, mAdapter4, 400);
            }
            if (i == 4) {
                view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_five, null);
                addLayout.addView(view);
                TextView tx = findViewById(R.id.course_name_five);
                tx.setText(reqBean.getResult().get(i).get(0).getAname());
                rv4 = findViewById(R.id.recyclerView_five);
                LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
                layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv4.setLayoutManager(layoutManager4);
                setData(data4, reqBean, i);
                mAdapter5 = new MyCourseAdapter(getApplicationContext(), data4, false);
                rv4.setAdapter(mAdapter5);
                OnClick(data4, mAdapter5, 500);
            }
            // Index 5 is the last slot that gets a row.
            if (i == 5) {
                view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_six, null);
                addLayout.addView(view);
                TextView tx = findViewById(R.id.course_name_six);
                tx.setText(reqBean.getResult().get(i).get(0).getAname());
                rv5 = findViewById(R.id.recyclerView_six);
                LinearLayoutManager layoutManager5 = new LinearLayoutManager(this);
                layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv5.setLayoutManager(layoutManager5);
                setData(data5, reqBean, i);
                mAdapter6 = new MyCourseAdapter(getApplicationContext(), data5, false);
                rv5.setAdapter(mAdapter6);
                OnClick(data5, mAdapter6, 600);
            }
        }
    }

    /**
     * Fetches the lesson list by POST and shows a progress dialog until the reply arrives. The
     * Handler is created here during onCreate on the main thread, so handleMessage runs on the
     * main thread and may inflate views. On success the reply body is parsed and, if info equals
     * the expected string, rows are built exactly as in setList. Any exception while parsing or
     * building is printed and leaves whatever rows were already added.
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        // access_token is derived from the stored userId by CreatePDK; userId and session both
        // default to empty strings when absent.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Md/lesson_list", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is hidden before the code check, so it closes on failure as well as
                // on success.
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        reqBean = gson.fromJson(msg.obj.toString(), ClassRoomReqBean.class);
                        // A null parse or any other info value builds no rows and shows no
                        // message.
                        if (reqBean != null && reqBean.getInfo().equals("成功")) {
                            for (int i = 0; i < reqBean.getResult().size(); i++) {
                                if (i == 0) {
                                    view = View.inflate(getApplicationContext(), R.layout.my_course_add_item, null);
                                    addLayout.addView(view);
                                    TextView tx = findViewById(R.id.course_name_one);
                                    tx.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv = findViewById(R.id.recyclerView_one);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyCourseActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv.setLayoutManager(layoutManager);
                                    setData(data, reqBean, i);
                                    mAdapter1 = new MyCourseAdapter(getApplicationContext(), data, false);
                                    rv.setAdapter(mAdapter1);
                                    OnClick(data, mAdapter1, 100);
                                }
                                if (i == 1) {
                                    view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_two, null);
                                    addLayout.addView(view);
                                    TextView tx = findViewById(R.id.course_name_two);
                                    tx.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv1 = findViewById(R.id.recyclerView_two);
                                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyCourseActivity.this);
                                    layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv1.setLayoutManager(layoutManager1);
                                    setData(data1, reqBean, i);
                                    mAdapter2 = new MyCourseAdapter(getApplicationContext(), data1, false);
                                    rv1.setAdapter(mAdapter2);
                                    OnClick(data1, mAdapter2, 200);
                                }
                                if (i == 2) {
                                    view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_three, null);
                                    addLayout.addView(view);
                                    TextView tx = findViewById(R.id.course_name_three);
                                    tx.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv2 = findViewById(R.id.recyclerView_three);
                                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(MyCourseActivity.this);
                                    layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv2.setLayoutManager(layoutManager2);
                                    setData(data2, reqBean, i);
                                    mAdapter3 = new MyCourseAdapter(getApplicationContext(), data2, false);
                                    rv2.setAdapter(mAdapter3);
                                    OnClick(data2, mAdapter3, 300);
                                }
                                if (i == 3) {
                                    view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_four, null);
                                    addLayout.addView(view);
                                    TextView tx = findViewById(R.id.course_name_four);
                                    tx.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv3 = findViewById(R.id.recyclerView_four);
                                    LinearLayoutManager layoutManager3 = new LinearLayoutManager(MyCourseActivity.this);
                                    layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv3.setLayoutManager(layoutManager3);
                                    setData(data3, reqBean, i);
                                    mAdapter4 = new MyCourseAdapter(getApplicationContext(), data3, false);
                                    rv3.setAdapter(mAdapter4);
                                    OnClick(data3, mAdapter4, 400);
                                }
                                if (i == 4) {
                                    view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_five, null);
                                    addLayout.addView(view);
                                    TextView tx = findViewById(R.id.course_name_five);
                                    tx.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv4 = findViewById(R.id.recyclerView_five);
                                    LinearLayoutManager layoutManager4 = new LinearLayoutManager(MyCourseActivity.this);
                                    layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv4.setLayoutManager(layoutManager4);
                                    setData(data4, reqBean, i);
                                    mAdapter5 = new MyCourseAdapter(getApplicationContext(), data4, false);
                                    rv4.setAdapter(mAdapter5);
                                    OnClick(data4, mAdapter5, 500);
                                }
                                if (i == 5) {
                                    view = View.inflate(getApplicationContext(), R.layout.my_course_add_item_six, null);
                                    addLayout.addView(view);
                                    TextView tx = findViewById(R.id.course_name_six);
                                    tx.setText(reqBean.getResult().get(i).get(0).getAname());
                                    rv5 = findViewById(R.id.recyclerView_six);
                                    LinearLayoutManager layoutManager5 = new LinearLayoutManager(MyCourseActivity.this);
                                    layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv5.setLayoutManager(layoutManager5);
                                    setData(data5, reqBean, i);
                                    mAdapter6 = new MyCourseAdapter(getApplicationContext(), data5, false);
                                    rv5.setAdapter(mAdapter6);
                                    OnClick(data5, mAdapter6, 600);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every non-success message code lands here.
                    ToastUtil.showToast(getApplicationContext(), "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Applies the pophidden_anim exit animation. overridePendingTransition has to follow finish to
     * affect this transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pophidden_anim, 0);
    }

    /**
     * Wires the close button and the manage and cancel texts to onClick(View); the all-select and
     * delete texts get no listener here.
     */
    private void onClick() {
        closeButton.setOnClickListener(this);
        manageText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Builds a new dialog on each call, setting the loading text into id_tv_loadingmsg. Back
     * presses and outside touches cannot dismiss it, so only hideProgress closes it.
     */
    public void showProgress(String s) {
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(R.layout.dialog);
        mDialog.setCancelable(false);
        ((TextView) mDialog.findViewById(R.id.id_tv_loadingmsg)).setText(s);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Dismisses only the dialog created by the last showProgress call, and does nothing before the
     * first one exists.
     */
    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popwindow_dismiss_button:
                Intent intent = new Intent();
                // Sends the "downLoadOver" broadcast before closing, the same signal onBackPressed
                // sends while a class is loading.
                intent.setAction("downLoadOver");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.manage_text:
                // Manage mode is allowed only when at least one row has entries. The lists are
                // filled only after reqBean is parsed, so this also ensures reqBean is set before
                // handler reads it.
                if(data.size()==0&&data1.size()==0&&data2.size()==0&&data3.size()==0&&data4.size()==0&&data5.size()==0){
                    ToastUtil.showToast(getApplicationContext(),"暂无可管理课程");
                }else {
                    // Swaps manage for cancel, then asks handler to rebuild every row's adapter in
                    // delete mode.
                    textVisible();
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                break;
            case R.id.cancle_text:
                // Restores the manage text and sends what 0, so every row returns to a normal-mode
                // adapter.
                textGone();
                controlCheckBox();
                break;
        }
    }

    /**
     * Appends to the given list every entry of result group position whose courses_name passes
     * JudgeFileExitUtil.fileIsExists, keeping the group's order. It never clears the list, so
     * callers pass a fresh one. For a group [A, B, C] where only B's files are gone, the list
     * receives A and then C.
     */
    private void setData(List<ClassRoomReqBean.ResultBean> data, ClassRoomReqBean reqBean, int position) {
        for (int k = 0; k < reqBean.getResult().get(position).size(); k++) {
            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(position).get(k).getCourses_name())) {
                data.add(reqBean.getResult().get(position).get(k));
            }
        }
    }

    /**
     * Attaches the open and delete callbacks for one row. data is that row's list, and type (100
     * to 600) names the row, so the delete callback knows which field list to shrink and which
     * result group deleteCourse must rescan.
     */
    private void OnClick(final List<ClassRoomReqBean.ResultBean> data, final MyCourseAdapter mAdapter, final int type) {
        mAdapter.setOnItemClickListener(new MyCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The class label, with a fixed suffix appended, is set before the existence
                // check, so it changes even when the course cannot be opened.
                DataManager.getInstance().setWhichClass(data.get(position).getAname() + "课程");
                // Rechecked at click time because the files may have been removed after the row
                // was built.
                if (JudgeFileExitUtil.fileIsExists(data.get(position).getCourses_name())) {
                    DataManager.getInstance().setLevelId(data.get(position).getNid());
                    DataManager.getInstance().setTitle(data.get(position).getTitle());
                    DataManager.getInstance().setCourseTitle(data.get(position).getTitle().toLowerCase());
                    // Course content is opened from index.html inside the course folder under
                    // astonEnglish on external storage, the same folder that deleteCourse removes.
                    DataManager.getInstance().setPath(Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + data.get(position).getCourses_name() + "/index.html");
                    startActivity(new Intent(MyCourseActivity.this, CourseDetailActivity.class));
                } else {
                    ToastUtil.showToast(getApplicationContext(), "课程文件不存在或已破损");
                }
            }
        });
        // The delete flow drops the entry from the row's list, refreshes the adapter, shows a
        // progress dialog, and passes the type and index to mHandler, which starts the file
        // deletion.
        mAdapter.setOnDeleteClick(new MyCourseAdapter.OnClickListener() {
            @Override
            public void onDeleteClick(int i) {
                if (type == 100) {
                    // The qualifier is needed to reach the field, because the parameter named data
                    // shadows it.
                    MyCourseActivity.this.data.remove(i);
                } else if (type == 200) {
                    data1.remove(i);
                } else if (type == 300) {
                    data2.remove(i);
                } else if (type == 400) {
                    data3.remove(i);
                } else if (type == 500) {
                    data4.remove(i);
                } else if (type == 600) {
                    data5.remove(i);
                }
                // The adapter holds this same list instance, so this refresh is enough to drop the
                // item from the row.
                mAdapter.notifyDataSetChanged();
                showProgress("删除中,请稍等....");
                Message m = new Message();
                // what carries the row type, and arg1 carries the index the entry had before its
                // removal.
                m.what = type;
                m.arg1 = i;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * Leaves manage mode in the header: manage is shown and cancel is hidden.
     */
    private void textGone() {
        manageText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);
    }

    /**
     * Enters manage mode in the header: manage is hidden and cancel is shown.
     */
    private void textVisible() {
        manageText.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
    }

    /**
     * Posts what 0 to handler rather than rebuilding inline, so the rebuild runs on a later pass
     * of the main thread's message loop.
     */
    private void controlCheckBox() {
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessage(message);
    }

    // what == 1: show adapters in manage (delete) mode, what == 0: back to normal mode
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Replaces each built row's adapter with a new one over the same list, passing true as the
        // third argument for what 1 and false for what 0. The callbacks are reattached through
        // OnClick because a new adapter has none. The loop stops at the result size and skips
        // indices above 5, matching the rows setList built; reqBean must already be set.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                for (int i = 0; i < reqBean.getResult().size(); i++) {
                    if (i == 0) {
                        mAdapter1 = new MyCourseAdapter(MyCourseActivity.this, data, true);
                        rv.setAdapter(mAdapter1);
                        OnClick(data, mAdapter1, 100);
                    }
                    if (i == 1) {
                        mAdapter2 = new MyCourseAdapter(MyCourseActivity.this, data1, true);
                        rv1.setAdapter(mAdapter2);
                        OnClick(data1, mAdapter2, 200);
                    }
                    if (i == 2) {
                        mAdapter3 = new MyCourseAdapter(MyCourseActivity.this, data2, true);
                        rv2.setAdapter(mAdapter3);
                        OnClick(data2, mAdapter3, 300);
                    }
                    if (i == 3) {
                        mAdapter4 = new MyCourseAdapter(MyCourseActivity.this, data3, true);
                        rv3.setAdapter(mAdapter4);
                        OnClick(data3, mAdapter4, 400);
                    }
                    if (i == 4) {
                        mAdapter5 = new MyCourseAdapter(MyCourseActivity.this, data4, true);
                        rv4.setAdapter(mAdapter5);
                        OnClick(data4, mAdapter5, 500);
                    }
                    if (i == 5) {
                        mAdapter6 = new MyCourseAdapter(MyCourseActivity.this, data5, true);
                        rv5.setAdapter(mAdapter6);
                        OnClick(data5, mAdapter6, 600);
                    }

                }
            } else if (msg.what == 0) {
                for (int i = 0; i < reqBean.getResult().size(); i++) {
                    if (i == 0) {
                        mAdapter1 = new MyCourseAdapter(MyCourseActivity.this, data, false);
                        rv.setAdapter(mAdapter1);
                        OnClick(data, mAdapter1, 100);
                    }
                    if (i == 1) {
                        mAdapter2 = new MyCourseAdapter(MyCourseActivity.this, data1, false);
                        rv1.setAdapter(mAdapter2);
                        OnClick(data1, mAdapter2, 200);
                    }
                    if (i == 2) {
                        mAdapter3 = new MyCourseAdapter(MyCourseActivity.this, data2, false);
                        rv2.setAdapter(mAdapter3);
                        OnClick(data2, mAdapter3, 300);
                    }
                    if (i == 3) {
                        mAdapter4 = new MyCourseAdapter(MyCourseActivity.this, data3, false);
                        rv3.setAdapter(mAdapter4);
                        OnClick(data3, mAdapter4, 400);
                    }
                    if (i == 4) {
                        mAdapter5 = new MyCourseAdapter(MyCourseActivity.this, data4, false);
                        rv4.setAdapter(mAdapter5);
                        OnClick(data4, mAdapter5, 500);
                    }
                    if (i == 5) {
                        mAdapter6 = new MyCourseAdapter(MyCourseActivity.this, data5, false);
                        rv5.setAdapter(mAdapter6);
                        OnClick(data5, mAdapter6, 600);
                    }
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // arg1 is the index the entry had in data before it was removed.
                    int i = msg.arg1;
                    Log.e("okI", "i:" + i);
                    deleteCourse(100, i);
                    // A new Timer is made for each delete, and the task cancels the timer held in
                    // the field once it has run.
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            hideProgress();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setAction("deleteOver");
                            sendBroadcast(intent);
                        }
                    };
                    // Fires once, after 15000 ms.
                    timer.schedule(task, 15000);
                    break;
                case 0:
                    ToastUtil.showToast(getApplicationContext(), "文件不存在");
                    break;
                case 200:
                    int i1 = msg.arg1;
                    Log.e("okPos", "i:" + i1);
                    deleteCourse(200, i1);
                    timer = new Timer();
                    TimerTask task1 = new TimerTask() {
                        @Override
                        public void run() {
                            hideProgress();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setAction("deleteOver");
                            sendBroadcast(intent);
                        }
                    };
                    timer.schedule(task1, 15000);
                    break;
                case 300:
                    int i2 = msg.arg1;
                    Log.e("okPosition", "i3:" + i2);
                    deleteCourse(300, i2);
                    timer = new Timer();
                    TimerTask task2 = new TimerTask() {
                        @Override
                        public void run() {
                            hideProgress();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setAction("deleteOver");
                            sendBroadcast(intent);
                        }
                    };
                    // Rows 2 to 5 wait 17000 ms instead of 15000 ms.
                    timer.schedule(task2, 17000);
                    break;
                case 400:
                    int i3 = msg.arg1;
                    Log.e("ok4", "i:" + i3);
                    deleteCourse(400, i3);
                    timer = new Timer();
                    TimerTask task3 = new TimerTask() {
                        @Override
                        public void run() {
                            hideProgress();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setAction("deleteOver");
                            sendBroadcast(intent);
                        }
                    };
                    timer.schedule(task3, 17000);
                    break;
                case 500:
                    int i4 = msg.arg1;
                    Log.e("ok5", "i:" + i4);
                    deleteCourse(500, i4);
                    timer = new Timer();
                    TimerTask task4 = new TimerTask() {
                        @Override
                        public void run() {
                            hideProgress();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setAction("deleteOver");
                            sendBroadcast(intent);
                        }
                    };
                    timer.schedule(task4, 17000);
                    break;
                case 600:
                    int i5 = msg.arg1;
                    Log.e("ok6", "i:" + i5);
                    deleteCourse(600, i5);
                    timer = new Timer();
                    TimerTask task5 = new TimerTask() {
                        @Override
                        public void run() {
                            hideProgress();
                            timer.cancel();
                            Intent intent = new Intent();
                            intent.setAction("deleteOver");
                            sendBroadcast(intent);
                        }
                    };
                    timer.schedule(task5, 17000);
                    break;
            }
        }
    };

    /**
     * Recursively deletes a file or folder, children first, since File.delete fails on a folder
     * that still has children. A missing path hides the progress dialog and returns; this also
     * applies to children that vanish during the walk. Return values of delete are ignored, so one
     * failure does not stop the rest of the walk.
     */
    public void DeleteFile(File fileFolder) {
        if (!fileFolder.exists()) {
            hideProgress();
            return;
        }
        if (fileFolder.isFile()) {
            fileFolder.delete();// 删除文件
        } else if (fileFolder.isDirectory()) {
            File[] childFile = fileFolder.listFiles();
            // listFiles returns null when the folder cannot be listed. That case and an empty
            // folder both go straight to deleting the folder itself.
            if (childFile == null || childFile.length == 0) {
                fileFolder.delete();
                return;
            }
            for (File f : childFile) {
                DeleteFile(f);
            }
            // The folder is deleted last, after all its children were handled.
            fileFolder.delete();// 如里面无东西了，则把自己删除掉
        }
    }

    /**
     * Deletes, on a new thread, the course at index tag of the row named by type i. It rebuilds
     * that row's filtered list from reqBean instead of using the row list, which has already lost
     * the entry. Because the files still exist at this point, the rebuilt list keeps the
     * pre-removal order. For example, in group [A, B, C] with B's files missing, the row showed
     * [A, C]; deleting C sends tag 1, and the rebuilt list [A, C] yields C.
     */
    private void deleteCourse(final int i, final int tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ClassRoomReqBean.ResultBean> list = new ArrayList<>();
                if (i == 100) {
                    setData(list, reqBean, 0);
                } else if (i == 200) {
                    setData(list, reqBean, 1);
                } else if (i == 300) {
                    setData(list, reqBean, 2);
                } else if (i == 400) {
                    setData(list, reqBean, 3);
                } else if (i == 500) {
                    setData(list, reqBean, 4);
                } else if (i == 600) {
                    setData(list, reqBean, 5);
                }
                // The folder path matches the one OnClick opens, without the trailing index.html.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + list.get(tag).getCourses_name());
                //递归删除文件夹
                DeleteFile(file);
                // The download task is removed by the course URL after the files are deleted.
                downloadManager.removeTask(list.get(tag).getCourses_url());
            }
        }).start();
    }

    /**
     * When DataManager reports that a class is loading, sends "downLoadOver" and finishes first.
     * super.onBackPressed runs in both cases, so the default back handling still applies.
     */
    @Override
    public void onBackPressed() {
        if (DataManager.getInstance().isClassLoad()) {
            Intent intent = new Intent();
            intent.setAction("downLoadOver");
            sendBroadcast(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings made in onCreate before the activity is torn down.
        mUnBinder.unbind();
        super.onDestroy();
    }
}
