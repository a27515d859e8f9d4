/*
 * Shows a sentence-pattern study report page built from fixed scores: a grid of seven category
 * percentages and a line chart of five category scores on a 0–100 scale. initView fills the grid
 * through the adapter, builds the chart data with getLineData, then passes that data to showChart
 * for styling and animation. All three bound view fields must be set before initView runs.
 * initData does nothing.
 */
package com.melvalin.astonenglish.ui.fragment;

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
import com.melvalin.astonenglish.ui.adapter.SentencePatternAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class SentencePatternU2P1Fragment extends BaseFragment {

    @BindView(R.id.pop_sentence_gridView)
    GridView mGridView;
    @BindView(R.id.pop_sentence_grade_lineChart)
    LineChart mLineChart;
    @BindView(R.id.sp_layout)
    LinearLayout mLayout;
    /**
     * The adapter is created once in the constructor, so repeated initView calls reuse it and only
     * swap its list through setData.
     */
    private SentencePatternAdapter mAdapter;
    private ArrayList<StudyReportBean> data;
    /**
     * This is a scratch reference reused while the list is filled. Each item gets a fresh object,
     * because re-adding one object would leave every grid cell showing the last values set.
     */
    private StudyReportBean bean;
    private LineData lineData;

    public SentencePatternU2P1Fragment() {
        mAdapter = new SentencePatternAdapter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_sentencepatternu2p1;
    }

    @Override
    protected void initView() {
        showGridView(mGridView);
        lineData = getLineData();
        showChart(mLineChart, lineData);
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds seven category/percent pairs in display order and gives them to the adapter. The
     * grid's selector is made transparent so tapped cells show no highlight.
     */
    private void showGridView(GridView mGridView) {
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(42);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(70);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("找句子");
        bean.setPercent(38);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("排顺序");
        bean.setPercent(60);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听对话");
        bean.setPercent(37);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色一");
        bean.setPercent(66);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色二");
        bean.setPercent(72);
        data.add(bean);
        mAdapter.setData(data);
        mGridView.setAdapter(mAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The x labels have an empty slot at each end (indices 0 and 6), and the five entries use x
     * indices 1 to 5. The points therefore sit under the five named labels, with padding on both
     * sides. For example, Entry(55, 1) is drawn above the second label. The chart names five of
     * the seven grid categories.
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
        yVals.add(new Entry(55, 1));
        yVals.add(new Entry(66, 2));
        yVals.add(new Entry(79, 3));
        yVals.add(new Entry(53, 4));
        yVals.add(new Entry(42, 5));
        // create a dataset
        LineDataSet lineDataSet1 = new LineDataSet(yVals, "");
        lineDataSet1.setLineWidth(1.5f);//线
        lineDataSet1.setCircleSize(2.5f);//半径大小
        lineDataSet1.setColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setCircleColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setHighLightColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setFillColor(Color.parseColor("#33CCE3"));
        lineDataSet1.setDrawCircleHole(false);
        // Casting to int truncates values rather than rounding them, so 55.0 shows as 55 and a
        // value such as 79.6 would show as 79.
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
     * Makes the chart non-interactive by turning touch off. It also hides the right axis, centres
     * the legend below the plot and puts the x labels at the bottom. Finally it animates the
     * drawing along x over 2500 ms.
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
        // The fixed 0–100 range plus a forced count of five labels gives evenly spaced ticks at 0,
        // 25, 50, 75 and 100.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setLabelCount(5, true);//刻线数量
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setYOffset(0f);
        leftAxis.setTextSize(13f);
        // getResources needs the fragment to be attached to a context, so showChart must run while
        // it is attached.
        leftAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        lineChart.getAxisRight().setEnabled(false);
        // 设置点动画
        lineChart.animateX(2500);;
    }

}
