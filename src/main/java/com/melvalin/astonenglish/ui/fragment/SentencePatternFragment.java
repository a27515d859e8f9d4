/*
 * Builds a sentence-pattern study report from fixed values: a grid of seven type and percent
 * items, and a line chart of five scores on a 0 to 100 scale. initView is the single entry point.
 * It fills the grid through showGridView, builds chart data with getLineData, and passes that data
 * to showChart, which styles the chart and starts its animation. Both views are fields set by the
 * matching view-binding class, so they must be bound before initView runs.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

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
import com.melvalin.astonenglish.ui.adapter.SentencePatternAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class SentencePatternFragment extends BaseFragment {
    @BindView(R.id.pop_sentence_gridView)
    GridView mGridView;
    @BindView(R.id.pop_sentence_grade_lineChart)
    LineChart mLineChart;
    /**
     * Created once with the fragment; showGridView gives it a new list and attaches it to the
     * grid.
     */
    private SentencePatternAdapter mAdapter = new SentencePatternAdapter();
    /**
     * Rebuilt from scratch on each showGridView call rather than appended to.
     */
    private ArrayList<StudyReportBean> data;

    private LineData lineData;
    /**
     * Scratch reference reused for every item in showGridView; afterwards it points at the last
     * item added.
     */
    private StudyReportBean bean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_sentencepattern;
    }

    @Override
    protected void initView() {
        // Both calls dereference the bound views, so a fragment whose fields were never bound
        // throws a NullPointerException here.
        showGridView(mGridView);

        lineData = getLineData();
        showChart(mLineChart, lineData);
    }

    /**
     * Does nothing; every value shown comes from literals in showGridView and getLineData.
     */
    @Override
    protected void initData() {

    }

    private void showGridView(GridView mGridView) {
        data = new ArrayList<>();

        // Each item needs its own new StudyReportBean; reusing one object would make every list
        // slot hold the values set last.
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(40);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(74);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("找句子");
        bean.setPercent(25);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("排顺序");
        bean.setPercent(40);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("听对话");
        bean.setPercent(46);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("角色一");
        bean.setPercent(28);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("角色二");
        bean.setPercent(85);
        data.add(bean);

        // The adapter receives the seven items in the order they were added above.
        mAdapter.setData(data);
        mGridView.setAdapter(mAdapter);

        // A transparent selector stops the grid from drawing its default highlight behind a
        // pressed cell.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * 曲线数据显示
     */
    private LineData getLineData() {
        // x轴上面需要显示的数据
        ArrayList<String> xValues = new ArrayList<>();
        // No entry uses index 0 or index 6, so the plotted points sit at indexes 1 to 5, inside
        // both ends of the axis.
        xValues.add("");
        xValues.add("填空项");
        xValues.add("找句子");
        xValues.add("排顺序");
        xValues.add("角色一");
        xValues.add("角色二");
        xValues.add("");

        // y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        // Entry takes the value first and the x index second, so this plots 40 above the label at
        // index 1.
        yValues.add(new Entry(40, 1));
        yValues.add(new Entry(74, 2));
        yValues.add(new Entry(25, 3));
        yValues.add(new Entry(50, 4));
        yValues.add(new Entry(95, 5));

        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(2.5f);
        lineDataSet.setColor(Color.parseColor("#33CCE3"));
        lineDataSet.setCircleColor(Color.parseColor("#33CCE3"));
        lineDataSet.setHighLightColor(Color.parseColor("#33CCE3"));
        lineDataSet.setFillColor(Color.parseColor("#33CCE3"));
        lineDataSet.setDrawCircleHole(false);//实心圆点
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Casts the float to an int, which drops the fraction, so a value of 74.0 is
                // labelled 74.
                return (int) value + "";
            }
        });
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setValueTextColor(Color.parseColor("#33CCE3"));

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);

        return new LineData(xValues, lineDataSets);
    }


    /**
     * 曲线图绘制
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDrawBorders(false);  //是否在折线图上添加边框
        lineChart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        lineChart.setNoDataTextDescription("暂无数据");
        lineChart.setDrawGridBackground(false); // 是否显示表格颜色
        lineChart.setTouchEnabled(false); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData); // 设置数据


        //下面是小图例
        Legend mLegend = lineChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(0.3f);
        mLegend.setTextColor(Color.parseColor("#33CCE3"));


        YAxis rightYAxis = lineChart.getAxisRight();  //获取右边的轴线
        rightYAxis.setEnabled(false);   //设置图表右边的y轴禁用
        // 主轴
        XAxis xAxis = lineChart.getXAxis();
        // Keeps the first and last x labels from being cut off at the chart's edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴数据在底部
        //获得左侧侧坐标轴
        YAxis yAxis = lineChart.getAxisLeft();
        // With bounds fixed at 0 and 100 and five forced labels, the left axis always reads 0, 25,
        // 50, 75 and 100, whatever the data holds.
        yAxis.setAxisMinValue(0);
        yAxis.setAxisMaxValue(100);
        yAxis.setLabelCount(5, true);
        yAxis.removeAllLimitLines();
        yAxis.setYOffset(0f);
        yAxis.setTextSize(13f);
        yAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        // The transparent line hides the left axis line while its labels stay drawn.
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        // 去掉Y轴
        rightYAxis.setEnabled(false);

        // Animates the line along the x axis over 2500 milliseconds.
        lineChart.animateX(2500); // 立即执行的动画,x轴
    }
}
