/*
 * Shows one vocabulary report page: a grid of five skill percentages and a line chart of four
 * scores, both filled from the report that DataManager holds. initView reads the report, uses
 * zeros when the report or its VT part is missing, and then calls showGridView, getLineData and
 * showChart. It also registers mBroadcastReceiver, which repeats the same read and redraw whenever
 * a "setData" broadcast arrives. The receiver is registered on the host activity, so onDestroyView
 * must unregister it to keep the pair balanced.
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
import com.melvalin.astonenglish.ui.adapter.VocabularyAdapter;
import com.melvalin.astonenglish.ui.bean.ReportShowBean;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class VocabularyU1P1Fragment extends BaseFragment {

    private LineData lineData;
    private VocabularyAdapter mAdapter = new VocabularyAdapter();
    /**
     * Scratch fields that showGridView rebuilds on every call; no other method in this class reads
     * them.
     */
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    @BindView(R.id.not_get_pop_gridView)
    GridView popGridView;

    @BindView(R.id.pop_grade_lineChart)
    LineChart lineChart;
    @BindView(R.id.vb_u1p1_layout)
    LinearLayout mLayout;
    private ReportShowBean reportShowBean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_vocabulary;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // initView and the receiver both read DataManager at the moment they run, so each draws
        // whatever report is held then.
        reportShowBean = DataManager.getInstance().getOrderInfo().data;
        // A missing report or a missing VT part gives an all-zero grid and chart, so the views are
        // filled even before data arrives.
        if (reportShowBean == null || reportShowBean.getResult().getLesson().getVT()== null){
            showGridView(popGridView,0, 0, 0, 0, 0);
            lineData = getLineData(0,0,0,0);
            showChart(lineChart, lineData);
        } else {
            // The progress values of A1 to A5 go to the grid in order, so A1 maps to the first
            // label and A5 to the last.
            showGridView(popGridView,reportShowBean.getResult().getLesson().getVT().getVtype().getA1().getProgress(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getProgress(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getProgress(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getProgress(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getProgress());

            // Only the scores of A2 to A5 are charted, which gives the four points that
            // getLineData places under its four named x labels.
            lineData = getLineData(reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getScore(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getScore(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getScore(),
                    reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getScore());
            showChart(lineChart, lineData);
        }
        // Registered after the first draw, so a later "setData" broadcast redraws over the initial
        // state.
        registerBroadCast();// 更新视图
    }

    /**
     * Builds five beans in a fixed label order, p1 to p5, and hands a new list to the shared
     * adapter on each call.
     */
    private void showGridView(GridView view, int p1, int p2, int p3, int p4, int p5) {
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("看单词");
        bean.setPercent(p1);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听单词");
        bean.setPercent(p2);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("说单词");
        bean.setPercent(p3);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("识单词");
        bean.setPercent(p4);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("拼单词");
        bean.setPercent(p5);
        data.add(bean);
        mAdapter.setData(data);
        view.setAdapter(mAdapter);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));// 点击gridview item 的时候会有一个黑色的背景，用这个设置色彩透明来消除
    }

    /**
     * Turns four scores into a single line data set. Each score becomes an Entry at x index 1 to
     * 4, so p1 sits under the second x label.
     */
    private LineData getLineData(int p1, int p2, int p3, int p4) {

        // There are six labels for four points. The empty labels at index 0 and 5 pad the axis so
        // the end points sit away from the chart edges, and indexes 1 to 4 match the entries
        // below.
        ArrayList<String> xValues = new ArrayList<>();
        xValues.add("");
        xValues.add("听单词");
        xValues.add("说单词");
        xValues.add("识单词");
        xValues.add("拼单词");
        xValues.add("");

        // Entry takes the value first and the x index second. For scores 60, 70, 80 and 90 the
        // points are (1, 60), (2, 70), (3, 80) and (4, 90).
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(p1, 1));
        yValues.add(new Entry(p2, 2));
        yValues.add(new Entry(p3, 3));
        yValues.add(new Entry(p4, 4));

        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2.5f);
        set1.setColor(Color.parseColor("#FD7100"));
        set1.setCircleColor(Color.parseColor("#FD7100"));
        set1.setHighLightColor(Color.parseColor("#FD7100"));
        set1.setFillColor(Color.parseColor("#FD7100"));
        set1.setDrawCircleHole(false);
        // Each point's value is printed as a whole number by truncating the float, so 72.9 shows
        // as "72".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "" + (int) v;
            }
        });
        set1.setValueTextSize(11.0f);
        set1.setValueTextColor(Color.parseColor("#FD7100"));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        return new LineData(xValues, dataSets);
    }

    /**
     * Applies a fixed look and then starts the reveal animation, so each redraw from the receiver
     * replays the animation.
     */
    private void showChart(LineChart lineChart, LineData lineData) {

        lineChart.setDrawBorders(false);
        lineChart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似listview的emtpyview  
        lineChart.setNoDataTextDescription("暂无数据");
        // 是否显示表格颜色  
        lineChart.setDrawGridBackground(false);
        // 触摸  
        lineChart.setTouchEnabled(false);
        // 拖拽  
        lineChart.setDragEnabled(true);
        // 缩放  
        lineChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately  
        lineChart.setPinchZoom(false);
        // 设置图表的数据  
        lineChart.setData(lineData);

        //折线图例 标签 设置  
        Legend legend = lineChart.getLegend();
        // The data set's label is empty, so the legend shows only a tiny circle below the chart.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(0.3f);
        legend.setTextColor(Color.parseColor("#FD7100"));

        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12f);// 设置字体  
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);// 设置数据间隔的个数
        xAxis.setDrawGridLines(false);// 是否设置横线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// X轴位置

        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed at 0 to 100 so scores stay comparable between redraws. With five
        // forced labels the axis reads 0, 25, 50, 75, 100.
        leftAxis.setAxisMinValue(0f);// 设置y轴最小值  
        leftAxis.setAxisMaxValue(100f);// 设置y轴最大值
        leftAxis.setLabelCount(5,true);// 设置y轴显示个数
        leftAxis.removeAllLimitLines();// 移除多余的线
        leftAxis.setYOffset(0f);
        leftAxis.setTextSize(13);
        // The color is read from the host activity's resources, so mActivity must be attached when
        // this runs.
        leftAxis.setTextColor(mActivity.getResources().getColor(R.color.classroom_course_color));// 设置数列字体颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);// 设置轴颜色
        lineChart.getAxisRight().setEnabled(false);
        xAxis.setDrawGridLines(false);// 排除多余的竖线
        // The line is drawn from left to right over 2500 ms.
        lineChart.animateX(2500);
    }

    /**
     * 注册广播接收者
     */
    private void registerBroadCast() {
        // Only the "setData" action is matched here, and onReceive checks it again before
        // redrawing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("setData");// 更新视图
        mActivity.registerReceiver(mBroadcastReceiver,intentFilter);
    }


    /**
     * 获取数据后更新视图
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats initView's choice: zeros when the report or its VT part is missing,
            // otherwise A1 to A5 progress for the grid and A2 to A5 scores for the chart.
            if (intent.getAction().equals("setData")){
                reportShowBean = DataManager.getInstance().getOrderInfo().data;
                if (reportShowBean == null || reportShowBean.getResult().getLesson().getVT()== null){
                    showGridView(popGridView,0, 0, 0, 0, 0);
                    lineData = getLineData(0,0,0,0);
                    showChart(lineChart, lineData);
                } else {
                    showGridView(popGridView,reportShowBean.getResult().getLesson().getVT().getVtype().getA1().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getProgress(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getProgress());

                    lineData = getLineData(reportShowBean.getResult().getLesson().getVT().getVtype().getA2().getScore(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA3().getScore(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA4().getScore(),
                            reportShowBean.getResult().getLesson().getVT().getVtype().getA5().getScore());
                    showChart(lineChart, lineData);
                }
            }
        }
    };

    /**
     * 移除注册
     */
    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears down the view, so no broadcast redraws the grid
        // or chart after the views are gone.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }
}
