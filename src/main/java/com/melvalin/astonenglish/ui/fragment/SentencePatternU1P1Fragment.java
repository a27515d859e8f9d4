/*
 * Shows a lesson's sentence-pattern study report as a seven-cell progress grid and a five-point
 * score line chart. initView reads the report from DataManager, fills both views and then
 * registers a broadcast receiver. Each later "setData" broadcast repeats the same read-and-redraw,
 * and onDestroyView unregisters the receiver. Both paths take grid percentages from catalog ctype
 * entries 0 to 6 and chart scores from entries 1, 2, 3, 5 and 6. They fall back to all zeros when
 * the report or its catalog is null.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.adapter.SentencePatternAdapter;
import com.melvalin.astonenglish.ui.bean.ReportShowBean;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class SentencePatternU1P1Fragment extends BaseFragment{

    @BindView(R.id.pop_sentence_gridView)
    GridView mGridView;

    @BindView(R.id.pop_sentence_grade_lineChart)
    LineChart mLineChart;

    @BindView(R.id.sp_layout)
    LinearLayout mLayout;

    /**
     * A single adapter is kept for the fragment's life, and each showGridView call replaces its
     * data and attaches it again.
     */
    private SentencePatternAdapter mAdapter = new SentencePatternAdapter();

    private ReportShowBean reportShowBean;

    /**
     * Refreshes both views when a "setData" broadcast arrives, using the same branches as
     * initView. The report is fetched again from DataManager rather than read from the intent, so
     * the broadcast only signals that newer data is available.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("setData")) {
                reportShowBean = DataManager.getInstance().getOrderInfo().data;
                // The null check covers only the report and its catalog. getResult(), getLesson()
                // and getCtype() must return non-null values, and the ctype list must hold at
                // least seven entries, or get(6) throws.
                if(reportShowBean!=null&&reportShowBean.getResult().getLesson().getCatalog()!=null){
                    showGridView(mGridView,
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(0).getProgress(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(1).getProgress(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(2).getProgress(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(3).getProgress(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(4).getProgress(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(5).getProgress(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(6).getProgress());
                    // The chart leaves out ctype entries 0 and 4, which appear only in the grid.
                    // The five remaining scores fill the five labelled x slots in order.
                    lineData = getLineData(
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(1).getScore(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(2).getScore(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(3).getScore(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(5).getScore(),
                            reportShowBean.getResult().getLesson().getCatalog().getCtype().get(6).getScore());
                    showChart(mLineChart, lineData);
                }else{
                    // A missing report or catalog still draws both views: every grid cell shows 0
                    // and the line lies flat along the bottom of the axis.
                    showGridView(mGridView,0,0,0,0,0,0,0);
                    lineData = getLineData(0,0,0,0,0);
                    showChart(mLineChart, lineData);
                }
            }
        }
    };

    /**
     * bean and data are scratch fields that each showGridView call overwrites with a fresh list.
     */
    private StudyReportBean bean;
    private ArrayList<StudyReportBean> data;
    /**
     * Holds the chart data built most recently; it is reassigned on every refresh and only ever
     * passed on to showChart.
     */
    private LineData lineData;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_sentencepattern;
    }

    /**
     * Draws once from whatever DataManager already holds, then registers for later updates. This
     * registration pairs with the unregister in onDestroyView, which throws
     * IllegalArgumentException if the receiver was never registered.
     */
    @Override
    protected void initView() {
        reportShowBean = DataManager.getInstance().getOrderInfo().data;
        if(reportShowBean!=null&&reportShowBean.getResult().getLesson().getCatalog()!=null){
            showGridView(mGridView,
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(0).getProgress(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(1).getProgress(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(2).getProgress(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(3).getProgress(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(4).getProgress(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(5).getProgress(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(6).getProgress());
            lineData = getLineData(
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(1).getScore(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(2).getScore(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(3).getScore(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(5).getScore(),
                    reportShowBean.getResult().getLesson().getCatalog().getCtype().get(6).getScore());
            showChart(mLineChart, lineData);
        }else{
            showGridView(mGridView,0,0,0,0,0,0,0);
            lineData = getLineData(0,0,0,0,0);
            showChart(mLineChart, lineData);
        }
        // Registering after the first draw means a broadcast can never arrive before the views
        // have their initial content.
        registerBroadCast();
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds seven StudyReportBean rows in a fixed order, each pairing a label with one percent
     * argument. Argument position therefore decides which cell shows which value. For example, the
     * second argument always lands in the second cell.
     */
    private void showGridView(GridView gridView,int listeningPercent,int fillPercent,int findPercent,
                              int orderPercent,int dialoguePercent,int role1Percent,int role2Percent){
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(listeningPercent);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(fillPercent);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("找句子");
        bean.setPercent(findPercent);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("排顺序");
        bean.setPercent(orderPercent);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听对话");
        bean.setPercent(dialoguePercent);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色一");
        bean.setPercent(role1Percent);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色二");
        bean.setPercent(role2Percent);
        data.add(bean);
        // Setting the adapter again after setData makes the grid rebuild from the new list. The
        // transparent selector below hides the press highlight on cells.
        mAdapter.setData(data);
        gridView.setAdapter(mAdapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds a one-series chart with seven x labels, blank at indices 0 and 6, and five points at
     * x indices 1 to 5, so the blanks pad the line away from both edges. Entry takes the value
     * first and the x index second. For example, fillScore 80 becomes Entry(80, 1), plotted above
     * the first named label.
     */
    private LineData getLineData(int fillScore,int findScore,int orderScore,int role1Score,int role2Score) {
        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add("");
        xValues.add("填空项");
        xValues.add("找句子");
        xValues.add("排顺序");
        xValues.add("角色一");
        xValues.add("角色二");
        xValues.add("");
        ArrayList<Entry> yValue = new ArrayList<Entry>();
        yValue.add(new Entry(fillScore, 1));
        yValue.add(new Entry(findScore, 2));
        yValue.add(new Entry(orderScore, 3));
        yValue.add(new Entry(role1Score, 4));
        yValue.add(new Entry(role2Score, 5));
        LineDataSet dataSet = new LineDataSet(yValue, "");

        dataSet.setLineWidth(1.5f);//点之间线段的粗细
        dataSet.setCircleSize(2.5f);//圆圈大小
        dataSet.setColor(Color.parseColor("#33CCE3"));//点之间线的颜色
        dataSet.setCircleColor(Color.parseColor("#33CCE3"));//点的颜色
        dataSet.setHighLightColor(Color.parseColor("#33CCE3"));
        dataSet.setFillColor(Color.parseColor("#33CCE3"));

        dataSet.setDrawCircleHole(false);//点的空心
        // Truncates point labels to whole numbers, so 72.9 shows as 72, while integer scores pass
        // through unchanged.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) value;
            }
        });
        dataSet.setValueTextSize(11f);
        dataSet.setValueTextColor(Color.parseColor("#33CCE3"));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);
        return new LineData(xValues, dataSets);
    }

    /**
     * Applies the display settings and the data to the chart. It runs on every refresh, so every
     * setting is reapplied each time, and animateX replays a 2500 ms left-to-right draw.
     */
    private void showChart(LineChart mLineChart, LineData lineData) {
        //不显示图表边框
        mLineChart.setDrawBorders(false);
        //不显示右下角描述
        mLineChart.setDescription("");
        //没有数据的时候，默认提示文本
        mLineChart.setNoDataTextDescription("暂无数据");
        //不显示表格颜色
        mLineChart.setDrawGridBackground(false);
        //禁用触摸
        mLineChart.setTouchEnabled(false);
        // 可以拖动
        mLineChart.setDragEnabled(true);
        // 可以缩放
        mLineChart.setScaleEnabled(true);
        //XY轴不同步缩放
        mLineChart.setPinchZoom(false);

        // The data is set before the legend and axes are configured; the animateX call at the end
        // starts the visible redraw.
        mLineChart.setData(lineData);
        //得到图例
        Legend legend = mLineChart.getLegend();
        //设置显示位置
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //形状
        legend.setForm(Legend.LegendForm.CIRCLE);
        //形状大小
        legend.setFormSize(0.3f);
        //字体颜色
        legend.setTextColor(Color.parseColor("#33CCE3"));

        YAxis rightYAxis = mLineChart.getAxisRight();
        //设置图表右边的y轴禁用
        rightYAxis.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        //x轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);

        //设置Y轴
        YAxis leftYAxis = mLineChart.getAxisLeft();
        // A fixed 0 to 100 range with five forced labels splits the span of 100 into four steps of
        // 25, giving ticks at 0, 25, 50, 75 and 100.
        leftYAxis.setAxisMinValue(0f);
        leftYAxis.setAxisMaxValue(100f);//最大值
        leftYAxis.setLabelCount(5, true);//设置个数
        leftYAxis.removeAllLimitLines();//删除heightLimit
        leftYAxis.setYOffset(0f);
        leftYAxis.setTextSize(13f);//字体大小
        leftYAxis.setTextColor(mActivity.getResources().getColor(R.color.classroom_course_color));//字体颜色
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);//y轴设置颜色
        YAxis rightYAxis1 = mLineChart.getAxisRight();
        //设置图表右边的y轴禁用
        rightYAxis1.setEnabled(false);

        //设置动画效果
        mLineChart.animateX(2500);
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        // "setData" is the only action that passes the filter, and it is the same action that
        // onReceive checks.
        filter.addAction("setData");
        mActivity.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears down the view, so no broadcast can reach
        // onReceive and redraw views that are being released.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }
}
