/*
 * Shows a study report screen: a five-item grid of per-skill progress, a line chart of four skill
 * scores and an overall progress figure. initView reads the stored session, requests the report
 * for fixed course arguments, draws zeroed placeholders, attaches an upward-swipe listener to
 * three views and registers a "setData" receiver. The network handler and the receiver both fill
 * the same views through showGridView, getLineData and showChart, and both store the parsed report
 * in reportShowBean. An upward swipe copies the shown course and unit into DataManager and opens
 * StudyReportActivity, and onDestroyView releases the receiver registered in initView.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.StudyReportActivity;
import com.melvalin.astonenglish.ui.adapter.StudyReportGridViewAdapter;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.ui.bean.ReportShowBean;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 学习报告界面
 */

@SuppressWarnings("AccessStaticViaInstance")
public class StudyReportFragment extends BaseFragment {
    @BindView(R.id.not_get_gridView)
    GridView mGridView;
    @BindView(R.id.studyReport_layout)
    RelativeLayout mLayout;
    @BindView(R.id.grade_lineChart)
    LineChart gradeLineChart;

    @BindView(R.id.report_course_name)
    TextView reportCourseName;
    @BindView(R.id.unit_text)
    TextView unitText;
    @BindView(R.id.report_progress)
    TextView reportProgress;

    /**
     * A single adapter instance is reused; showGridView replaces its data and reattaches it on
     * every refresh.
     */
    private StudyReportGridViewAdapter mAdapter=new StudyReportGridViewAdapter();

    /**
     * These coordinates are shared by the listeners on all three views; each DOWN resets both, so
     * a gesture is measured from its own starting point.
     */
    private float mPosY;//获取第一次点击事件时Y轴上的坐标
    private float mCurPosY;//获取改变后的Y轴按点击事件坐标
    /**
     * data and bean hold the latest list and its last-built item; showGridView overwrites both on
     * every call.
     */
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    /**
     * Holds the latest chart data, rebuilt by getLineData before each showChart call.
     */
    private LineData lineData;

    private SharedPreferences sp;
    /**
     * Holds the most recent report, from either a successful server reply or the "setData"
     * broadcast, whichever came last.
     */
    private ReportShowBean reportShowBean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_studyreport;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // sp must be assigned before requestData, which reads userId and session from it; missing
        // keys fall back to empty strings.
        sp=mActivity.getSharedPreferences("sessionId",mActivity.MODE_PRIVATE);

        //请求数据
        requestData("PC1","Unit1P1");

        //五角星显示
        showGridView(mGridView,0,0,0,0,0);

        //折线图显示
        lineData=getLineData(0,0,0,0);
        // Zero values are drawn first, so the grid and chart have content before the asynchronous
        // reply arrives and the handler redraws them.
        showChart(gradeLineChart,lineData);

        //设置手势，实现页面切换
        setGestureListener(mLayout);
        // Child views receive touches before the layout, so the listener is also attached to the
        // grid and the chart to catch swipes that start on them.
        setGestureListener(mGridView);
        setGestureListener(gradeLineChart);

        // Each initView registers the receiver once, matched by unregisterReceiver in
        // onDestroyView.
        registerBroadCast();
    }

    @SuppressLint("HandlerLeak")
    private void requestData(String level_title,String level_course){
        Map<String , String> map = new HashMap<>();
        map.put("level_title", level_title);
        map.put("level_course", level_course);
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId","")));
        map.put("sessionId", sp.getString("session",""));
        OkHttpUtils.post(Const.URL+ "Personal/report_return", map, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Any msg.what other than Const.REQUEST_SERVER_SUCCESS produces the timeout toast;
                // on success the body is read from msg.obj.
                if (Const.REQUEST_SERVER_SUCCESS==msg.what){
                    Gson gson = new Gson();
                    try {
                        reportShowBean = gson.fromJson(msg.obj.toString(), ReportShowBean.class);
                        // Views change only when info equals the expected success text; a reply
                        // with any other info gets the same timeout toast as a failed request.
                        if (reportShowBean!=null && reportShowBean.getInfo().equals("成功")){
                            DataManager.getInstance().setReportBean(reportShowBean);
                            reportProgress.setText(reportShowBean.getResult().getProgress()+"%");
                            // The five progress values fill the grid in showGridView's fixed
                            // order, A1 for the first item through A5 for the fifth.
                            showGridView(mGridView,reportShowBean.getResult().getLesson().getVT().getVtype().getA1().getProgress(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getProgress(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getProgress(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getProgress(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getProgress());
                            // Only the A2 to A5 scores are plotted, one per chart label; A1
                            // appears in the grid but not in the chart.
                            lineData = getLineData(reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getScore(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getScore(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getScore(),
                                    reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getScore());
                            showChart(gradeLineChart, lineData);
                        }else {
                            ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");
                        }
                    }catch (Exception e){
                        // A parse failure or a null anywhere in the nested getter chain above
                        // lands here, and the body is then read as a CatchBean to detect an
                        // expired session.
                        e.printStackTrace();
                        try {
                            CatchBean catchBean = gson.fromJson(msg.obj.toString(), CatchBean.class);
                            // Only a result of exactly "Please login again!" leads to the login
                            // redirect; any other body is dropped after its stack trace is
                            // printed.
                            if (catchBean!=null && catchBean.getResult().equals("Please login again!")){
                                ToastUtil.showToast(mActivity,"登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }else {
                    ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * 列表数据显示
     */
    private void showGridView(GridView gridView,int progress1,int progress2,int progress3,int progress4,int progress5) {
        // The list is rebuilt from scratch on every call, so the grid holds exactly five items in
        // fixed order. The adapter is then set again so the GridView draws from the new list.
        data = new ArrayList<StudyReportBean>() ;

        bean =new StudyReportBean();
        bean.setType("看单词");
        bean.setPercent(progress1);
        data.add(bean);

        bean =new StudyReportBean();
        bean.setType("听单词");
        bean.setPercent(progress2);
        data.add(bean);

        bean =new StudyReportBean();
        bean.setType("说单词");
        bean.setPercent(progress3);
        data.add(bean);

        bean =new StudyReportBean();
        bean.setType("识单词");
        bean.setPercent(progress4);
        data.add(bean);

        bean =new StudyReportBean();
        bean.setType("拼单词");
        bean.setPercent(progress5);
        data.add(bean);

        mAdapter.setData(data);
        gridView.setAdapter(mAdapter);
        // A transparent selector hides the pressed highlight on grid items.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * DOWN stores the starting Y, each MOVE updates the current Y, and UP compares the two.
     */
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every event is consumed by returning true, so the view's own touch handling,
                // such as grid item clicks or chart gestures, does not run.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //当手指向上滑动超过一段距离时，打开学习报告详情
                        int distance = 25;
                        // The move must go up (current Y smaller) by more than 25 pixels. For
                        // example, DOWN at 300 and a move to 260 gives -40 and opens the report,
                        // while a move to 290 gives -10 and does nothing. A tap with no MOVE
                        // leaves the difference at 0.
                        if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > distance)) {
                            showPopWindow();
                        }
                        break;
                    default:
                        break;
                }

                //在这里返回true
                return true;
            }
        });
    }


    /**
     * Stores the current course label, a trimmed course name and the unit text in DataManager
     * before starting StudyReportActivity.
     */
    private void showPopWindow() {
        DataManager.getInstance().setReportCourseName(reportCourseName.getText().toString());
        // The course name is the label with its first seven characters removed, so a 10-character
        // label leaves its last three; a label shorter than seven characters makes substring
        // throw.
        String courseName=reportCourseName.getText().toString().substring(7,reportCourseName.getText().toString().length());
        DataManager.getInstance().setCourseName(courseName);
        DataManager.getInstance().setUnit(unitText.getText().toString());
        startActivity(new Intent(getActivity(),StudyReportActivity.class));
    }


    /**
     * Builds one orange series of four points. The six x labels have empty first and last entries,
     * so the points at x indices 1 to 4 sit under their labels and away from the chart edges.
     */
    private LineData getLineData(int listening,int talking,int recognizing,int spelling) {

        ArrayList<String> xValues = new ArrayList<>();
        xValues.add("");
        xValues.add("听单词");
        xValues.add("说单词");
        xValues.add("识单词");
        xValues.add("拼单词");
        xValues.add("");

        ArrayList<Entry> yValues = new ArrayList<>();

        // Each Entry takes the value first and the x index second, so listening is plotted above
        // label 1 and spelling above label 4.
        yValues.add(new Entry(listening, 1));

        yValues.add(new Entry(talking, 2));

        yValues.add(new Entry(recognizing, 3));

        yValues.add(new Entry(spelling, 4));

        LineDataSet dataSet = new LineDataSet(yValues, "");

        // 线宽
        dataSet.setLineWidth(1.5f);

        //小圆点
        dataSet.setCircleSize(2.5f);

        //折线的颜色
        dataSet.setColor(Color.parseColor("#FD7100"));
        dataSet.setCircleColor(Color.parseColor("#FD7100"));
        dataSet.setHighLightColor(Color.parseColor("#FD7100"));

        //折线填充区域的颜色
        dataSet.setFillColor(Color.parseColor("#FD7100"));

        //不绘制圆心
        dataSet.setDrawCircleHole(false);

        //设置数据点的标题的显示格式
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Values are shown as whole numbers, so 80.0 appears as "80" and a fractional
                // value would be truncated.
                return "" + (int) value;
            }
        });

        //设置数据点的标题的大小
        dataSet.setValueTextSize(10f);

        //设置数据点的标题的颜色
        dataSet.setValueTextColor(Color.parseColor("#FD7100"));

        //数据集合
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(dataSet);

        // This LineData constructor takes the x labels as strings and places each entry by its x
        // index.
        return new LineData(xValues, lineDataSets);
    }

    /**
     * Applies fixed styling and the given data. It runs after every data change, so each refresh
     * restyles the chart, replaces its data and replays the x animation.
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        //设置边框
        lineChart.setDrawBorders(false);
        //设置title
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("暂无数据");
        lineChart.setDrawGridBackground(false);
        // With touch disabled, the chart reacts to no gestures of its own.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        // 设置数据
        lineChart.setData(lineData);

        //得到图例
        Legend mLegend = lineChart.getLegend();
        //设置显示位置
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //设置显示形状
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        //设置图例形状大小
        mLegend.setFormSize(0.3f);
        //文字颜色
        mLegend.setTextColor(Color.parseColor("#FD7100"));

        //不显示右y轴
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        //X轴字体大小设置
        xAxis.setTextSize(12f);
        //避免第一个和最后一个标签画在图表的边缘
        xAxis.setAvoidFirstLastClipping(true);
        //是否绘制x轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);

        //设置x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The left axis is pinned to 0–100 with five forced labels, giving ticks at 0, 25, 50, 75
        // and 100.
        YAxis yAxis = lineChart.getAxisLeft();
        //设置最小值位置
        yAxis.setAxisMinValue(00f);
        //最大值
        yAxis.setAxisMaxValue(100f);
        //显示的标签
        yAxis.setLabelCount(5, true);
        yAxis.removeAllLimitLines();
        yAxis.setYOffset(0);
        yAxis.setTextSize(13f);
        yAxis.setTextColor(mActivity.getResources().getColor(R.color.classroom_course_color));
        //去掉左侧轴线
        yAxis.setAxisLineColor(Color.TRANSPARENT);

        lineChart.getAxisRight().setEnabled(false);

        xAxis.setDrawGridLines(false);
        // The line is drawn from left to right over 2500 milliseconds.
        lineChart.animateX(2500);
    }

    /**
     * Registers on mActivity for the "setData" action; the receiver stays registered until
     * onDestroyView.
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("setData");
        mActivity.registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * The course label is replaced only when DataManager holds a non-empty one, and the report is
     * taken from getOrderInfo().data.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("setData")){
                if (!TextUtils.isEmpty(DataManager.getInstance().getCourseClass())){
                    reportCourseName.setText(DataManager.getInstance().getCourseClass());
                }
                reportShowBean = DataManager.getInstance().getOrderInfo().data;
                if (reportShowBean != null) {
                    unitText.setText(reportShowBean.getResult().getLesson().getTitle());
                    reportProgress.setText(reportShowBean.getResult().getProgress()+"%");
                }
                // When the report or its VT section is missing, the grid and chart reset to zeros.
                // If the report itself is null, the unit and progress text keep their previous
                // values.
                if (reportShowBean != null && reportShowBean.getResult().getLesson().getVT() != null){

                    showGridView(mGridView,reportShowBean.getResult().getLesson().getVT().getVtype().getA1().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getProgress());
                    lineData = getLineData(reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getScore(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getScore(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getScore(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getScore());
                    showChart(gradeLineChart, lineData);
                }else {
                    showGridView(mGridView,0,0,0,0,0);
                    lineData = getLineData(0,0,0,0);
                    showChart(gradeLineChart, lineData);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Must pair with the registration in initView; unregistering a receiver that is not
        // registered throws.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }
}
