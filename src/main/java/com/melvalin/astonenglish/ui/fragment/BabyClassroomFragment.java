/*
 * Shows the parent-child course list as up to six horizontal grid sections, one for each group in
 * the server's lesson list, and lets the user open a downloaded course or download a missing one.
 * initView sets up preferences, the download manager and a broadcast receiver, then requestData
 * posts for the list. On success the JSON is cached in preferences; on failure that cache is read
 * instead, and both paths fill reqBean and build sections through addOrRemoveView, setData and
 * setGridView. Tapping a cell opens the course's local index.html when its folder exists;
 * otherwise courseMd5Request, an optional mobile-data warning, a confirm dialog and startDownload
 * run in turn. A "downLoadOver" broadcast rebuilds every grid's adapter from reqBean.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CommonDialog;
import com.melvalin.astonenglish.custom.DownloadNoticeDialog;
import com.melvalin.astonenglish.download.GetRequest;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.okgo.OkGo;
import com.melvalin.astonenglish.service.DownloadService;
import com.melvalin.astonenglish.ui.acitivty.DownloadListActivity;
import com.melvalin.astonenglish.ui.acitivty.MessageActivity;
import com.melvalin.astonenglish.ui.acitivty.StartCourseActivity;
import com.melvalin.astonenglish.ui.adapter.ClassRoomAdapter;
import com.melvalin.astonenglish.ui.bean.ClassRoomReqBean;
import com.melvalin.astonenglish.ui.bean.CourseMBean;
import com.melvalin.astonenglish.ui.bean.LoadInfoModel;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.DownloadManager;
import com.melvalin.astonenglish.utils.JudgeFileExitUtil;
import com.melvalin.astonenglish.utils.NetWorkUtil;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 亲子课堂列表页 **/

public class BabyClassroomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the most recently inflated section. Each addOrRemoveView call overwrites it, so after
     * a build it refers only to the last group's section.
     */
    private View view;
    /**
     * Bound by ButterKnife. It is the container that receives one inflated section per group,
     * appended in group order.
     */
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    /**
     * Opens the download list. It is bound by ButterKnife, while the message button is looked up
     * from mRootView in initView.
     */
    @BindView(R.id.download_button)
    TextView downloadButton;
    /**
     * Grids for groups 0 through 5. Each one is assigned while the page is built and read again by
     * the broadcast receiver to refresh it. A group index above 5 gets no grid and no section.
     */
    private GridView gv;
    private GridView gv2;
    private GridView gv3;
    private GridView gv4;
    private GridView gv5;
    private GridView gv6;
    /**
     * Replaced on every setData call, so after a build these two hold the adapter and copied list
     * of the last group that was set. Each grid keeps its own adapter through setAdapter.
     */
    private ClassRoomAdapter mAdapter;
    private List<ClassRoomReqBean.ResultBean> data;
    /**
     * Set in initView to the "sessionId" preferences file, before requestData reads the stored
     * userId and session from it.
     */
    private SharedPreferences sp;
    /**
     * Parsed lesson list, from the server or from the cache. getResult() is a list of groups, each
     * a list of course items. The tap listeners, the download steps and the receiver all index it
     * as getResult().get(group).get(position).
     */
    private ClassRoomReqBean reqBean;
    /**
     * Latest course key response from get_m; it is also handed to DataManager before any download
     * dialog opens.
     */
    private CourseMBean courseMBean;
    private CommonDialog commonDialog;
    /**
     * Value of the "hadOpen" flag, read again on every download attempt. When true, the network
     * type is checked before the download dialog.
     */
    private boolean whetherOpen;
    /**
     * Shared manager taken from DownloadService. startDownload uses it to detect an existing task
     * by URL and to add new ones.
     */
    private DownloadManager downloadManager;
    /**
     * Rebuilt by each startDownload call and holds only the one model created there.
     */
    private ArrayList<LoadInfoModel> loadInfoList;
    private LoadInfoModel loadInfoModel;
    /**
     * This dialog, like commonDialog, is kept in a field so its own anonymous button listeners can
     * dismiss it. Each show call replaces the previous instance.
     */
    private DownloadNoticeDialog mDialog;

    @Override
    protected void initView() {
        // This must come before requestData, because the request reads userId and session from sp.
        // The response arrives through a Handler message after initView returns, so
        // downloadManager and its folder are ready before any cell can be tapped.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
        downloadManager = DownloadService.getDownloadManager();
        // Uses the same base folder as the path handed to StartCourseActivity, external storage
        // root plus "/astonEnglish/", so a downloaded course lands where the tap handler looks for
        // it.
        downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/astonEnglish/");
        downloadButton.setOnClickListener(this);
        mRootView.findViewById(R.id.message_button).setOnClickListener(this);
        // Registers the receiver on the activity; onDestroy unregisters it.
        registerBroadCast();
    }

    /**
     * Posts access_token and sessionId to Md/lesson_list and builds the page in the Handler
     * callback. The token comes from CreatePDK applied to the stored userId, and each value falls
     * back to empty text when nothing is saved. A progress indicator stays up until the reply.
     */
    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, String> maps = new HashMap<>();
        maps.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        maps.put("sessionId", sp.getString("session", ""));
        // The Handler is created on the calling thread's looper, so handleMessage runs on that
        // thread and may change views.
        OkHttpUtils.post(Const.URL + "Md/lesson_list", maps, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden first, so the progress indicator closes on every outcome, including the
                // cache and timeout branches.
                hideProgress();
                // Any other message code is treated as a failed request and falls through to the
                // cached copy below.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // A parse error, a null info, or an empty group all throw inside this try
                        // and end in the catch, which sends the user to log in. A reply whose info
                        // is not the success text builds nothing and shows no message.
                        reqBean = gson.fromJson(msg.obj.toString(), ClassRoomReqBean.class);
                        if (reqBean != null && reqBean.getInfo().equals("成功")) {
                            // Stores the whole response as JSON under "lessonEdt" in the
                            // "lessonList" file, the same key the failure branch reads, so the
                            // last good list is still available when a later request fails.
                            SharedPreferences sp = mActivity.getSharedPreferences("lessonList",Context.MODE_PRIVATE);
                            String pb = new Gson().toJson(reqBean);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("lessonEdt", pb);
                            editor.apply();
                            // Only indices 0 to 5 have a section, and each index uses its own
                            // fixed layout, title view and grid id. Example: a result with 3
                            // groups builds sections one, two and three; a seventh group would be
                            // skipped.
                            for (int i = 0; i < reqBean.getResult().size(); i++) {
                                if (i == 0) {
                                    addOrRemoveView(R.layout.gridview_layout_one);
                                    TextView title = mRootView.findViewById(R.id.course_title_one);
                                    // The title is the aname of the group's first item, so a group
                                    // with no items throws IndexOutOfBoundsException here.
                                    title.setText(reqBean.getResult().get(i).get(0).getAname());
                                    gv = mRootView.findViewById(R.id.gridView);
                                    setData(gv, reqBean, 0);
                                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        // The i in onItemClick is the tapped cell position and
                                        // shadows the loop index. The group is fixed by the
                                        // literal 0, so the listener reads reqBean as it is at tap
                                        // time.
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Opens the course locally when JudgeFileExitUtil
                                            // reports its course folder name as present. Otherwise
                                            // it fetches the course key and starts the download
                                            // flow for this group and position.
                                            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(0).get(i).getCourses_name())){
                                                // Class label (aname plus "课程"), course name and
                                                // lower-cased title are set in the DataManager
                                                // singleton before the activity is launched.
                                                DataManager.getInstance().setWhichClass(reqBean.getResult().get(0).get(i).getAname()+"课程");
                                                DataManager.getInstance().setWhichCourse(reqBean.getResult().get(0).get(i).getName());
                                                DataManager.getInstance().setCourseTitle(reqBean.getResult().get(0).get(i).getTitle().toLowerCase());
                                                Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                                // Example: a courses_name of "abc" gives the path
                                                // <external storage>/astonEnglish/abc/index.html.
                                                intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(0).get(i).getCourses_name() + "/index.html");
                                                startActivity(intent);
                                            }else {
                                                courseMd5Request(0,i);
                                            }
                                        }
                                    });
                                }
                                // Same steps as group 0, with layout two, course_title_two and
                                // gridView_two. Only the group index and resource ids differ.
                                if (i == 1) {
                                    addOrRemoveView(R.layout.gridview_layout_two);
                                    TextView title = mRootView.findViewById(R.id.course_title_two);
                                    title.setText(reqBean.getResult().get(i).get(0).getAname());
                                    gv2 = mRootView.findViewById(R.id.gridView_two);
                                    setData(gv2, reqBean, 1);
                                    gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Reads group 1 at the tapped position; the same
                                            // local-or-download choice as group 0.
                                            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(1).get(i).getCourses_name())){
                                                DataManager.getInstance().setWhichClass(reqBean.getResult().get(1).get(i).getAname()+"课程");
                                                DataManager.getInstance().setWhichCourse(reqBean.getResult().get(1).get(i).getName());
                                                DataManager.getInstance().setCourseTitle(reqBean.getResult().get(1).get(i).getTitle().toLowerCase());
                                                Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                                intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(1).get(i).getCourses_name() + "/index.html");
                                                startActivity(intent);
                                            }else {
                                                courseMd5Request(1,i);
                                            }
                                        }
                                    });
                                }
                                // Group 2 uses layout three and gridView_three, with the same
                                // steps as above.
                                if (i == 2) {
                                    addOrRemoveView(R.layout.gridview_layout_three);
                                    TextView title = mRootView.findViewById(R.id.course_title_three);
                                    title.setText(reqBean.getResult().get(i).get(0).getAname());
                                    gv3 = mRootView.findViewById(R.id.gridView_three);
                                    setData(gv3, reqBean, 2);
                                    gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(2).get(i).getCourses_name())){
                                                DataManager.getInstance().setWhichClass(reqBean.getResult().get(2).get(i).getAname()+"课程");
                                                DataManager.getInstance().setWhichCourse(reqBean.getResult().get(2).get(i).getName());
                                                DataManager.getInstance().setCourseTitle(reqBean.getResult().get(2).get(i).getTitle().toLowerCase());
                                                Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                                intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(2).get(i).getCourses_name() + "/index.html");
                                                startActivity(intent);
                                            }else {
                                                courseMd5Request(2,i);
                                            }
                                        }
                                    });
                                }
                                // Group 3 uses layout four and gridView_four.
                                if (i == 3) {
                                    addOrRemoveView(R.layout.gridview_layout_four);
                                    TextView title = mRootView.findViewById(R.id.course_title_four);
                                    title.setText(reqBean.getResult().get(i).get(0).getAname());
                                    gv4 = mRootView.findViewById(R.id.gridView_four);
                                    setData(gv4, reqBean, 3);
                                    gv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(3).get(i).getCourses_name())){
                                                DataManager.getInstance().setWhichClass(reqBean.getResult().get(3).get(i).getAname()+"课程");
                                                DataManager.getInstance().setWhichCourse(reqBean.getResult().get(3).get(i).getName());
                                                DataManager.getInstance().setCourseTitle(reqBean.getResult().get(3).get(i).getTitle().toLowerCase());
                                                Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                                intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(3).get(i).getCourses_name() + "/index.html");
                                                startActivity(intent);
                                            }else {
                                                courseMd5Request(3,i);
                                            }
                                        }
                                    });
                                }
                                // Group 4 uses layout five and gridView_five.
                                if (i == 4) {
                                    addOrRemoveView(R.layout.gridview_layout_five);
                                    TextView title = mRootView.findViewById(R.id.course_title_five);
                                    title.setText(reqBean.getResult().get(i).get(0).getAname());
                                    gv5 = mRootView.findViewById(R.id.gridView_five);
                                    setData(gv5, reqBean, 4);
                                    gv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(4).get(i).getCourses_name())){
                                                DataManager.getInstance().setWhichClass(reqBean.getResult().get(4).get(i).getAname()+"课程");
                                                DataManager.getInstance().setWhichCourse(reqBean.getResult().get(4).get(i).getName());
                                                DataManager.getInstance().setCourseTitle(reqBean.getResult().get(4).get(i).getTitle().toLowerCase());
                                                Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                                intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(4).get(i).getCourses_name() + "/index.html");
                                                startActivity(intent);
                                            }else {
                                                courseMd5Request(4,i);
                                            }
                                        }
                                    });
                                }
                                // Group 5 is the last group given a section; it uses layout six
                                // and gridView_six.
                                if (i == 5) {
                                    addOrRemoveView(R.layout.gridview_layout_six);
                                    TextView title = mRootView.findViewById(R.id.course_title_six);
                                    title.setText(reqBean.getResult().get(i).get(0).getAname());
                                    gv6 = mRootView.findViewById(R.id.gridView_six);
                                    setData(gv6, reqBean, 5);
                                    gv6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(5).get(i).getCourses_name())){
                                                DataManager.getInstance().setWhichClass(reqBean.getResult().get(5).get(i).getAname()+"课程");
                                                DataManager.getInstance().setWhichCourse(reqBean.getResult().get(5).get(i).getName());
                                                DataManager.getInstance().setCourseTitle(reqBean.getResult().get(5).get(i).getTitle().toLowerCase());
                                                Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                                intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(5).get(i).getCourses_name() + "/index.html");
                                                startActivity(intent);
                                            }else {
                                                courseMd5Request(5,i);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or building ends here: the trace is printed,
                        // the user is told to log in, and ToLoginUtil opens the login flow.
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity,"您尚未登陆或登录已过期,请登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                } else {
                    //请求失败时,尝试读取缓存数据
                    SharedPreferences sp = mActivity.getSharedPreferences("lessonList",Context.MODE_PRIVATE);
                    // Empty text means no list was ever cached, which leads to the timeout toast
                    // instead of a page.
                    String courseLesson = sp.getString("lessonEdt","");
                    if (!TextUtils.isEmpty(courseLesson)){
                        Gson gsonLesson = new Gson();
                        // Kept in the field, which the listeners, the download and "downLoadOver"
                        // read.
                        reqBean = gsonLesson.fromJson(courseLesson, ClassRoomReqBean.class);
                        // Builds sections from the cached list in the same group-by-index way as
                        // the success branch, with listeners that read the reqBean field.
                        for (int i = 0; i < reqBean.getResult().size(); i++) {
                            if (i == 0) {
                                addOrRemoveView(R.layout.gridview_layout_one);
                                TextView title = mRootView.findViewById(R.id.course_title_one);
                                title.setText(reqBean.getResult().get(i).get(0).getAname());
                                gv = mRootView.findViewById(R.id.gridView);
                                setData(gv, reqBean, 0);
                                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Same local-file check and path as in the success branch;
                                        // a missing folder goes to courseMd5Request with group 0.
                                        if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(0).get(i).getCourses_name())){
                                            DataManager.getInstance().setWhichClass(reqBean.getResult().get(0).get(i).getAname()+"课程");
                                            DataManager.getInstance().setWhichCourse(reqBean.getResult().get(0).get(i).getName());
                                            Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                            intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(0).get(i).getCourses_name() + "/index.html");
                                            startActivity(intent);
                                        }else {
                                            courseMd5Request(0,i);
                                        }
                                    }
                                });
                            }
                            // Group 1 from the cache, using layout two and gridView_two.
                            if (i == 1) {
                                addOrRemoveView(R.layout.gridview_layout_two);
                                TextView title = mRootView.findViewById(R.id.course_title_two);
                                title.setText(reqBean.getResult().get(i).get(0).getAname());
                                gv2 = mRootView.findViewById(R.id.gridView_two);
                                setData(gv2, reqBean, 1);
                                gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(1).get(i).getCourses_name())){
                                            DataManager.getInstance().setWhichClass(reqBean.getResult().get(1).get(i).getAname()+"课程");
                                            DataManager.getInstance().setWhichCourse(reqBean.getResult().get(1).get(i).getName());
                                            Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                            intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(1).get(i).getCourses_name() + "/index.html");
                                            startActivity(intent);
                                        }else {
                                            courseMd5Request(1,i);
                                        }
                                    }
                                });
                            }
                            // Group 2 from the cache, using layout three and gridView_three.
                            if (i == 2) {
                                addOrRemoveView(R.layout.gridview_layout_three);
                                TextView title = mRootView.findViewById(R.id.course_title_three);
                                title.setText(reqBean.getResult().get(i).get(0).getAname());
                                gv3 = mRootView.findViewById(R.id.gridView_three);
                                setData(gv3, reqBean, 2);
                                gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(2).get(i).getCourses_name())){
                                            DataManager.getInstance().setWhichClass(reqBean.getResult().get(2).get(i).getAname()+"课程");
                                            DataManager.getInstance().setWhichCourse(reqBean.getResult().get(2).get(i).getName());
                                            Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                            intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(2).get(i).getCourses_name() + "/index.html");
                                            startActivity(intent);
                                        }else {
                                            courseMd5Request(2,i);
                                        }
                                    }
                                });
                            }
                            // Group 3 from the cache, using layout four and gridView_four.
                            if (i == 3) {
                                addOrRemoveView(R.layout.gridview_layout_four);
                                TextView title = mRootView.findViewById(R.id.course_title_four);
                                title.setText(reqBean.getResult().get(i).get(0).getAname());
                                gv4 = mRootView.findViewById(R.id.gridView_four);
                                setData(gv4, reqBean, 3);
                                gv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(3).get(i).getCourses_name())){
                                            DataManager.getInstance().setWhichClass(reqBean.getResult().get(3).get(i).getAname()+"课程");
                                            DataManager.getInstance().setWhichCourse(reqBean.getResult().get(3).get(i).getName());
                                            Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                            intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(3).get(i).getCourses_name() + "/index.html");
                                            startActivity(intent);
                                        }else {
                                            courseMd5Request(3,i);
                                        }
                                    }
                                });
                            }
                            // Group 4 from the cache; its listener also records the lower-cased
                            // title.
                            if (i == 4) {
                                addOrRemoveView(R.layout.gridview_layout_five);
                                TextView title = mRootView.findViewById(R.id.course_title_five);
                                title.setText(reqBean.getResult().get(i).get(0).getAname());
                                gv5 = mRootView.findViewById(R.id.gridView_five);
                                setData(gv5, reqBean, 4);
                                gv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(4).get(i).getCourses_name())){
                                            DataManager.getInstance().setWhichClass(reqBean.getResult().get(4).get(i).getAname()+"课程");
                                            DataManager.getInstance().setWhichCourse(reqBean.getResult().get(4).get(i).getName());
                                            DataManager.getInstance().setCourseTitle(reqBean.getResult().get(4).get(i).getTitle().toLowerCase());
                                            Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                            intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(4).get(i).getCourses_name() + "/index.html");
                                            startActivity(intent);
                                        }else {
                                            courseMd5Request(4,i);
                                        }
                                    }
                                });
                            }
                            // Group 5 from the cache; its listener also records the lower-cased
                            // title.
                            if (i == 5) {
                                addOrRemoveView(R.layout.gridview_layout_six);
                                TextView title = mRootView.findViewById(R.id.course_title_six);
                                title.setText(reqBean.getResult().get(i).get(0).getAname());
                                gv6 = mRootView.findViewById(R.id.gridView_six);
                                setData(gv6, reqBean, 5);
                                gv6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (JudgeFileExitUtil.fileIsExists(reqBean.getResult().get(5).get(i).getCourses_name())){
                                            DataManager.getInstance().setWhichClass(reqBean.getResult().get(5).get(i).getAname()+"课程");
                                            DataManager.getInstance().setWhichCourse(reqBean.getResult().get(5).get(i).getName());
                                            DataManager.getInstance().setCourseTitle(reqBean.getResult().get(5).get(i).getTitle().toLowerCase());
                                            Intent intent = new Intent(mActivity,StartCourseActivity.class);
                                            intent.putExtra("path",Environment.getExternalStorageDirectory().toString() + "/astonEnglish/" + reqBean.getResult().get(5).get(i).getCourses_name() + "/index.html");
                                            startActivity(intent);
                                        }else {
                                            courseMd5Request(5,i);
                                        }
                                    }
                                });
                            }
                        }
                    }else {
                        // Reached only when the request failed and no lesson list has ever been
                        // cached.
                        ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");
                    }
                }
            }
        });
    }

    /**
     * Posts a fixed md5 field to Md/get_m. On a reply whose what equals 1, it stores the parsed
     * course key in DataManager and moves on to the download dialog for reqBean's item at which
     * and position. Both indices come from the tapped grid, so they are within reqBean's current
     * bounds.
     */
    @SuppressLint("HandlerLeak")
    private void courseMd5Request(final int which, final int position) {
        showUnCloseProgress("请求中,请稍等....");
        Map<String, String> maps = new HashMap<>();
        maps.put("md5", "md5");
        OkHttpUtils.post(Const.URL + "Md/get_m", maps, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                // Only a message with what equal to 1 counts as success; any other code shows the
                // timeout toast.
                if (1 == msg.what) {
                    Gson gson = new Gson();
                    try {
                        courseMBean = gson.fromJson(msg.obj.toString(), CourseMBean.class);
                        if (courseMBean != null) {
                            // Stored before any dialog appears, so the key is set even if the user
                            // later cancels.
                            DataManager.getInstance().setCourseKey(courseMBean);
                            sp =mActivity.getSharedPreferences("whetherOpen",Context.MODE_PRIVATE);
                            // hadOpen defaults to false, so when the flag was never saved the
                            // download dialog opens with no network check.
                            whetherOpen = sp.getBoolean("hadOpen",false);
                            if (whetherOpen){
                                // The network type text decides the branch. The value tested here
                                // gets the no-connection toast and nothing more; any value other
                                // than "WiFi" gets the mobile-data warning; WiFi goes straight to
                                // the download dialog.
                                if (NetWorkUtil.getCurrentNetworkType().equals("无")){
                                    ToastUtil.showToast(mActivity,"当前无网络连接");
                                }else if (!NetWorkUtil.getCurrentNetworkType().equals("WiFi")){
                                    showWarmDialog(which,position);
                                }else {
                                    judgeDownLoad(reqBean.getResult().get(which).get(position).getName(),
                                            reqBean.getResult().get(which).get(position).getPicture_url(),
                                            reqBean.getResult().get(which).get(position).getCourses_url(),
                                            reqBean.getResult().get(which).get(position).getCourses_name());
                                }
                            }else {
                                // With the flag off, the dialog opens whatever the connection is.
                                judgeDownLoad(reqBean.getResult().get(which).get(position).getName(),
                                        reqBean.getResult().get(which).get(position).getPicture_url(),
                                        reqBean.getResult().get(which).get(position).getCourses_url(),
                                        reqBean.getResult().get(which).get(position).getCourses_name());
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions here are only printed, and the user sees no message.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");
                }
            }
        });
    }

    //记录课程存储位置,并弹出下载提示框
    private void judgeDownLoad(String name, String IconUrl, String url, String courseName) {
        // Records the course folder name before the dialog opens, so it stays set even when the
        // user cancels the download.
        DataManager.getInstance().setStorageLocation(courseName);
        showDialog(name,IconUrl,url,courseName);
    }

    //开始下载文件
    private void startDownload(String name, String iconUrl, String url, String courseName) {
        // The model carries the display name, icon, URL and folder name, and is stored with the
        // task for the download list to show.
        loadInfoList = new ArrayList<>();
        loadInfoModel = new LoadInfoModel();
        loadInfoModel.setName(name);
        loadInfoModel.setIconUrl(iconUrl);
        loadInfoModel.setUrl(url);
        loadInfoModel.setCourseName(courseName);
        loadInfoList.add(loadInfoModel);
        // Tasks are keyed by course URL, so tapping a course that is already queued only shows the
        // toast and adds no second task.
        if (downloadManager.getDownloadInfo(loadInfoModel.getUrl()) != null) {
            //已经在下载管理中
            Toast.makeText(mActivity, "已添加到下载列表", Toast.LENGTH_SHORT).show();
        } else {
            //请求参数
            GetRequest request = OkGo.get(loadInfoModel.getUrl())
                    .headers("headerKey1", "headerValue1")
                    .headers("headerKey2", "headerValue2")
                    .params("paramKey1", "paramValue1", new boolean[0])
                    .params("paramKey2", "paramValue2", new boolean[0]);
            // Adds the task under the URL key with the model attached; the last argument is passed
            // as null.
            downloadManager.addTask(loadInfoModel.getUrl(), loadInfoModel , request, null);//开始下载
        }

        // Runs in both branches, so the user always lands on the download list after confirming.
        startActivity(new Intent(mActivity, DownloadListActivity.class));//跳转到下载管理界面
    }

    /**
     * Left empty; the page's data is loaded by requestData from initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * Inflates the layout with no parent and appends it to addLayout; nothing is removed. It is
     * called once per group, so running the build again would add a second set of sections.
     */
    private void addOrRemoveView(int layout) {
        view = View.inflate(mActivity, layout, null);
        addLayout.addView(view);
    }

    /**
     * Copies the group's items into a new list and gives the grid a new adapter. The receiver
     * calls this again on an existing grid, which replaces its adapter in place.
     */
    private void setData(GridView gridView, ClassRoomReqBean reqBean, int which) {
        data = new ArrayList<>();
        data.addAll(reqBean.getResult().get(which));
        // 计算GridView的宽度
        setGridView(gridView, data.size() + 1);
        mAdapter = new ClassRoomAdapter(mActivity,data);
        gridView.setAdapter(mAdapter);
    }

    // 计算GridView的宽度和列宽
    private void setGridView(GridView gridView, int count) {
        // Both widths are in dp and are multiplied by density below; itemWidth is slightly larger
        // than columnWidth to leave room between cells.
        int itemWidth = 179;      //每列占用的宽度
        int columnWidth = 175; //列宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Example: count 5 at density 2.0 gives 5 × 179 × 2 = 1790 px, wider than most screens, so
        // the row extends sideways inside its scroll container.
        int gridviewWidth = (int) (count * itemWidth * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridviewWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(layoutParams); // 设置GirdView布局参数,横向布局的关键
        // Example: at density 2.0 each column is 175 × 2 = 350 px.
        gridView.setColumnWidth((int) (columnWidth * density)); // 设置列表项宽
        // Given in raw pixels, unlike the widths, so it is not scaled by density.
        gridView.setHorizontalSpacing(18); // 设置列表项水平间距
        // NO_STRETCH keeps columns at the set width instead of spreading them across the computed
        // grid width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // All items are placed on one row because the column count is at least the number of
        // items.
        gridView.setNumColumns(count); // 设置列数量
    }

    @Override
    protected int initLayoutId() {
        // Must contain add_layout, download_button and message_button, which are bound or looked
        // up in initView.
        return R.layout.fragment_babyclassroom;
    }

    @Override
    public void onClick(View view) {
        // Handles only the two buttons registered in initView; any other view id does nothing.
        switch (view.getId()) {
            case R.id.download_button:
                startActivity(new Intent(mActivity, DownloadListActivity.class));
                break;
            case R.id.message_button:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shown only when hadOpen is true and the connection is not WiFi. Confirming dismisses it and
     * opens the download dialog, so on mobile data the user confirms twice; cancelling just closes
     * it.
     */
    private void showWarmDialog(final int which, final int position) {
        commonDialog = new CommonDialog(mActivity, "当前使用的是您的流量数据,是否继续？",R.style.Dialog, new CommonDialog.DetermineListener() {
            @Override
            public void SetOnClick(View view) {
                commonDialog.dismiss();
                // which and position are the captured final values from the tap, read against
                // reqBean when the button is pressed.
                judgeDownLoad(reqBean.getResult().get(which).get(position).getName(),
                        reqBean.getResult().get(which).get(position).getPicture_url(),
                        reqBean.getResult().get(which).get(position).getCourses_url(),
                        reqBean.getResult().get(which).get(position).getCourses_name());
            }
        }, new CommonDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    //选择课程下载弹框
    private void showDialog(final String title, final String iconUrl, final String address, final String fileName) {
        // Confirm starts the download with the captured values and then dismisses; cancel only
        // dismisses.
        mDialog = new DownloadNoticeDialog(mActivity, R.style.Dialog, new DownloadNoticeDialog.DownloadListener() {
            @Override
            public void SetOnClick(View view) {
                startDownload(title, iconUrl, address,fileName);
                mDialog.dismiss();
            }
        }, new DownloadNoticeDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
            }
        });
        // Outside taps do not close the dialog, so it ends only through one of its two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    private void registerBroadCast(){
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for the app's own "downLoadOver" action string.
        intentFilter.addAction("downLoadOver");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Refreshes the grids after a download finishes, so the cells can show the new state of each
     * course.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignores intents with no or another action, and any before the page is built.
            if (action != null && action.equals("downLoadOver") && gv != null) {
                // Refreshes one grid per group for indices 0 to 5, matching the sections that were
                // built; it assumes reqBean is set, which holds once gv exists.
                for (int i = 0; i < reqBean.getResult().size(); i++) {
                    if (i == 0) {
                        setData(gv, reqBean, 0);
                    } else if (i == 1) {
                        setData(gv2, reqBean, 1);
                    } else if (i == 2) {
                        setData(gv3, reqBean, 2);
                    } else if (i == 3) {
                        setData(gv4, reqBean, 3);
                    } else if (i == 4) {
                        setData(gv5, reqBean, 4);
                    } else if (i == 5) {
                        setData(gv6, reqBean, 5);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in initView on the same
        // activity.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
