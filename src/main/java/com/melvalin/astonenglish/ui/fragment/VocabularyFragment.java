/*
 * Builds a vocabulary study report from fixed values: a grid of five type and percent items, and a
 * line chart of four scores on a 0 to 100 scale. initView fills the grid with showGridView, builds
 * the series with getLineData, and passes it to showChart for styling and animation. The grid and
 * chart fields are set by the matching view-binding class, so binding must happen before initView
 * runs.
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
import com.melvalin.astonenglish.ui.adapter.VocabularyAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class VocabularyFragment extends BaseFragment {
    @BindView(R.id.not_get_pop_gridView)
    GridView popGridView;
    @BindView(R.id.pop_grade_lineChart)
    LineChart lineChart;

    /**
     * Created with the fragment and reused; showGridView gives it the item list and attaches it to
     * the grid.
     */
    private VocabularyAdapter mAdapter = new VocabularyAdapter();
    private ArrayList<StudyReportBean> data;
    /**
     * Scratch reference reassigned for every item in showGridView; afterwards it refers to the
     * last one.
     */
    private StudyReportBean bean;
    private LineData lineData;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_vocabulary;
    }

    @Override
    protected void initView() {
        // popGridView and lineChart must already be bound, or these calls fail with a
        // NullPointerException.
        showGridView(popGridView);

        lineData = getLineData();
        showChart(lineChart, lineData, Color.parseColor("#FD7100"));

    }


    @Override
    protected void initData() {

    }


    private void showGridView(GridView mGridView) {
        data = new ArrayList<>();

        // Each of the five items is its own new bean, so the list holds five distinct objects
        // rather than one object added repeatedly.
        bean = new StudyReportBean();
        bean.setType("听故事");
        bean.setPercent(25);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("答问题");
        bean.setPercent(33);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("识单词");
        bean.setPercent(46);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("拼单词");
        bean.setPercent(51);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("听单词");
        bean.setPercent(35);
        data.add(bean);

        mAdapter.setData(data);
        mGridView.setAdapter(mAdapter);

        // A transparent selector suppresses the grid's default pressed highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * 曲线数据显示
     */
    private LineData getLineData() {
        // x轴上面需要显示的数据
        ArrayList<String> xValues = new ArrayList<>();
        // Six label slots, indexes 0 to 5; entries fill indexes 1 to 4, leaving both end slots
        // without a point.
        xValues.add("");
        xValues.add("听单词");
        xValues.add("说单词");
        xValues.add("识单词");
        xValues.add("拼单词");
        xValues.add("");

        // y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        // Value comes first and the x index second, so 23 is plotted above the label at index 1
        // and 11 above index 4.
        yValues.add(new Entry(23, 1));
        yValues.add(new Entry(45, 2));
        yValues.add(new Entry(85, 3));
        yValues.add(new Entry(11, 4));

        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(2.5f);
        lineDataSet.setColor(Color.parseColor("#FD7100"));
        lineDataSet.setCircleColor(Color.parseColor("#FD7100"));
        lineDataSet.setHighLightColor(Color.parseColor("#FD7100"));
        lineDataSet.setFillColor(Color.parseColor("#FD7100"));
        lineDataSet.setDrawCircleHole(false);//实心圆点
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Casting to int drops any fraction, so 85.0 is labelled 85.
                return (int) value + "";
            }
        });
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setValueTextColor(Color.parseColor("#FD7100"));

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);

        return new LineData(xValues, lineDataSets);
    }


    /**
     * 曲线图绘制
     */
    private void showChart(LineChart lineChart, LineData lineData, int color) {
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
        mLegend.setForm(Legend.LegendForm.CIRCLE);//样式

        mLegend.setFormSize(0.3f);
        mLegend.setTextColor(Color.parseColor("#FD7100"));
        mLegend.setEnabled(false);//去掉小示例说明


        YAxis rightYAxis = lineChart.getAxisRight();  //获取右边的轴线
        rightYAxis.setEnabled(false);   //设置图表右边的y轴禁用
        // 主轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(11);
        // Shifts the first and last x labels inward so they are not clipped at the chart's edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true); // 显示X轴线
        xAxis.setSpaceBetweenLabels(0);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴数据在底部
        //获得左侧侧坐标轴
        YAxis yAxis = lineChart.getAxisLeft();
        // Fixing the range at 0 to 100 and forcing five labels yields ticks at 0, 25, 50, 75 and
        // 100 whatever the data holds.
        yAxis.setAxisMinValue(0);
        yAxis.setAxisMaxValue(100);

        yAxis.setLabelCount(5, true);

        yAxis.removeAllLimitLines();
        yAxis.setYOffset(0f);
        yAxis.setTextSize(13f);
        yAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        // The axis line is drawn transparent, so only the left axis labels remain visible.
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        // 去掉Y轴
        rightYAxis.setEnabled(false);


        // 不显示X竖的网格线
        xAxis.setDrawGridLines(false);


        // Animates the line along the x axis over 2500 milliseconds.
        lineChart.animateX(2500); // 立即执行的动画,x轴
    }

}
