/*
 * Shows another sentence-pattern report page with its own fixed scores, filled the same way as the
 * other report fragments. initView fills the grid through the adapter, then builds and styles the
 * line chart. It then attaches a vertical swipe listener to both the layout and the grid. The
 * listener stores the start Y and the latest Y of the current touch in two fields. A downward
 * swipe sends the hosting StudyReportActivity to its previous page, and an upward swipe only shows
 * a toast.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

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
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.acitivty.StudyReportActivity;
import com.melvalin.astonenglish.ui.adapter.SentencePatternAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;

public class SentencePatternU2P2Fragment extends BaseFragment {

    @BindView(R.id.pop_sentence_gridView)
    GridView mGridView;
    @BindView(R.id.pop_sentence_grade_lineChart)
    LineChart mLineChart;
    @BindView(R.id.sp_layout)
    LinearLayout mLayout;

    private SentencePatternAdapter mAdapter;
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    /**
     * These fields hold the Y at the last ACTION_DOWN and the latest Y seen since then. Both
     * listeners share them, and each ACTION_DOWN resets them.
     */
    private float mPosY;
    private float mCurPosY;
    private LineData lineData;

    public SentencePatternU2P2Fragment() {
        mAdapter = new SentencePatternAdapter();

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_sentencepatternu2p2;
    }

    @Override
    protected void initView() {
        showGridView(mGridView);
        lineData = getLineData();
        showChart(mLineChart, lineData);
        // Both the layout and the grid get the listener, so a swipe that starts on either view is
        // detected.
        setGestureListener(mLayout);
        setGestureListener(mGridView);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds seven category/percent pairs in display order for the adapter, using a fresh object
     * for each pair so that cells keep distinct values. The transparent selector hides the
     * highlight on tapped cells.
     */
    private void showGridView(GridView mGridView) {
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(82);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(68);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("找句子");
        bean.setPercent(39);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("排顺序");
        bean.setPercent(62);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听对话");
        bean.setPercent(33);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色一");
        bean.setPercent(88);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色二");
        bean.setPercent(56);
        data.add(bean);
        mAdapter.setData(data);
        mGridView.setAdapter(mAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Empty labels at indices 0 and 6 pad the axis, and the entries use x indices 1 to 5, so each
     * point lines up with one of the named labels. For example, Entry(77, 1) is drawn above the
     * second label.
     */
    private LineData getLineData() {
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("");
        xVals.add("填空项");
        xVals.add("找句子");
        xVals.add("排顺序");
        xVals.add("角色一");
        xVals.add("角色二");
        xVals.add("");


        ArrayList<Entry> yVals = new ArrayList<Entry>();
        yVals.add(new Entry(77, 1));
        yVals.add(new Entry(35, 2));
        yVals.add(new Entry(82, 3));
        yVals.add(new Entry(63, 4));
        yVals.add(new Entry(50, 5));
        // create a dataset
        LineDataSet lineDataSet1 = new LineDataSet(yVals, "");
        lineDataSet1.setLineWidth(1.5f);//线
        lineDataSet1.setCircleSize(2.5f);//半径大小
        lineDataSet1.setColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setCircleColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setHighLightColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setFillColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setDrawCircleHole(false);
        // The value is truncated to an int, so 63.0 shows as 63 and a value such as 49.9 would
        // show as 49.
        lineDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "" + (int)v;
            }
        });
        lineDataSet1.setValueTextSize(11.0f);
        lineDataSet1.setValueTextColor(Color.parseColor("#33CCE3"));
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(lineDataSet1); // add the datasets

        return new LineData(xVals, lineDataSets);
    }

    /**
     * Makes the chart non-interactive by disabling touch. It also hides the right axis, puts the
     * legend below the plot and the x labels at the bottom, then animates the drawing along x over
     * 2500 ms.
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDrawBorders(false);//是否在折线图上添加边框
        lineChart.setDescription("");//数据描述
        lineChart.setNoDataTextDescription("暂无数据");
        lineChart.setDrawGridBackground(false); // 是否显示表格颜色
        lineChart.setTouchEnabled(false); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData); // 设置数据
        Legend mLegend = lineChart.getLegend(); // 设置比例图标示
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);// 显示位置
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 标示形状
        mLegend.setFormSize(0.3f);// 标示大小
        mLegend.setTextColor(Color.parseColor("#33CCE3"));// 显示颜色
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();//x轴
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);//轴上节点的间隔大小,0是自动设置
        xAxis.setDrawGridLines(false);//去掉纵向竖线
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示位置

        YAxis leftAxis = lineChart.getAxisLeft();//y轴
        // A fixed 0–100 range with a forced count of five labels yields ticks at 0, 25, 50, 75 and
        // 100.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setLabelCount(5, true);//刻线数量
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setYOffset(0f);
        leftAxis.setTextSize(13f);
        // getResources requires the fragment to be attached to a context when this runs.
        leftAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        lineChart.getAxisRight().setEnabled(false);
        // 设置点动画
        lineChart.animateX(2500);;
    }

    /**
     * Turns a vertical drag into navigation using only the start Y and the last Y, with a 25-pixel
     * dead zone. Down at 100 and up at 140 gives +40, which opens the previous page. Up at 80
     * gives −20, which does nothing. A difference of exactly ±25 is ignored too. Horizontal
     * movement is not checked.
     */
    private void setGestureListener(View view) {

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        // a tap without movement must not reuse the previous gesture's position
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A positive difference means the finger moved down the screen, because Y
                        // grows downward. getActivity is cast to StudyReportActivity, so this
                        // fragment must be hosted there and still be attached when the gesture
                        // ends.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                            ((StudyReportActivity)getActivity()).toPrePage(true);
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ToastUtil.showToast(mActivity,"已经是最后一页啦！");
                        }
                        break;
                }
                // Returning true consumes every event, so the view's own touch handling, such as
                // GridView scrolling and item clicks, does not run.
                return true;
            }
        });
    }

}
