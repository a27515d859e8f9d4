/*
 * Builds a story study report from fixed values: a grid of two type and percent items, and a line
 * chart with two scores on a 0 to 100 scale. initView fills the grid through showGridView, then
 * hands the result of getLineData to showChart, which styles the chart and starts its animation.
 * The grid and chart fields are set by the matching view-binding class and must be bound before
 * initView runs.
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
import com.melvalin.astonenglish.ui.adapter.StoryAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class StoryFragment extends BaseFragment {
    @BindView(R.id.not_get_story_gridView)
    GridView mGridView;
    @BindView(R.id.pop_story_grade_lineChart)
    LineChart mLineChart;

    /**
     * Single adapter for the fragment's life; showGridView supplies its list and attaches it to
     * the grid.
     */
    private StoryAdapter mAdapter = new StoryAdapter();
    private ArrayList<StudyReportBean> data;
    private LineData lineData;
    /**
     * Scratch reference reused for both items in showGridView; it ends up pointing at the second
     * one.
     */
    private StudyReportBean bean;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_story;
    }

    @Override
    protected void initView() {
        // Needs mGridView and mLineChart already bound; otherwise these calls throw a
        // NullPointerException.
        showGridView(mGridView);

        lineData = getLineData();
        showChart(mLineChart, lineData);
    }

    @Override
    protected void initData() {

    }


    private void showGridView(GridView mGridView) {
        data = new ArrayList<>();

        // A fresh bean for each item keeps the two list entries distinct objects with their own
        // values.
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(28);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(46);
        data.add(bean);

        mAdapter.setData(data);
        mGridView.setAdapter(mAdapter);

        // Removes the grid's default pressed-state highlight by using a transparent selector.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 曲线数据显示
     */
    private LineData getLineData() {
        // x轴上面需要显示的数据
        ArrayList<String> xValues = new ArrayList<>();
        // Four label slots, at indexes 0 to 3; the two entries use only indexes 1 and 2, so
        // neither point sits at an end of the axis.
        xValues.add("");
        xValues.add("答问题");
        xValues.add("一起读");
        xValues.add("");

        // y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        // Value first, x index second: 95 is plotted above the label at index 1, and 35 above
        // index 2.
        yValues.add(new Entry(95, 1));
        yValues.add(new Entry(35, 2));

        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(2.5f);
        lineDataSet.setColor(Color.parseColor("#6E6BE9"));
        lineDataSet.setCircleColor(Color.parseColor("#6E6BE9"));
        lineDataSet.setHighLightColor(Color.parseColor("#6E6BE9"));
        lineDataSet.setFillColor(Color.parseColor("#6E6BE9"));
        lineDataSet.setDrawCircleHole(false);//实心圆点
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Truncates to int before printing, so 95.0 shows as 95.
                return (int) value + "";
            }
        });
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setValueTextColor(Color.parseColor("#6E6BE9"));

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
        mLegend.setTextColor(Color.parseColor("#6E6BE9"));



        YAxis rightYAxis = lineChart.getAxisRight();  //获取右边的轴线
        rightYAxis.setEnabled(false);   //设置图表右边的y轴禁用
        // 主轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴数据在底部
        //获得左侧侧坐标轴
        YAxis yAxis = lineChart.getAxisLeft();
        // Fixed bounds of 0 and 100 with five forced labels give left-axis ticks at 0, 25, 50, 75
        // and 100.
        yAxis.setAxisMinValue(0);
        yAxis.setAxisMaxValue(100);
        yAxis.setLabelCount(5, true);
        yAxis.removeAllLimitLines();
        yAxis.setYOffset(0f);
        yAxis.setTextSize(13f);
        yAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        // Makes the left axis line invisible but keeps its tick labels.
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        // 去掉Y轴
        rightYAxis.setEnabled(false);


        // 不显示X竖的网格线
        xAxis.setDrawGridLines(false);


        // Animates the line along the x axis over 2500 milliseconds.
        lineChart.animateX(2500); // 立即执行的动画,x轴
    }

}
