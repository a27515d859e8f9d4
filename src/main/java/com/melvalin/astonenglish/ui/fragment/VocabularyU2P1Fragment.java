/*
 * Builds a study report page from hard-coded numbers: a grid of five category percentages and a
 * line chart of four scores on a 0 to 100 scale. initView does all the work in order: it fills the
 * grid through the adapter, builds the chart data, then styles the chart and attaches the data to
 * it. The grid, chart and layout fields are used directly, so the matching view binding class must
 * set them before initView runs, or every call there hits a null view.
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
import com.melvalin.astonenglish.ui.adapter.VocabularyAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class VocabularyU2P1Fragment extends BaseFragment {

    @BindView(R.id.not_get_pop_gridView)
    GridView popGridView;
    @BindView(R.id.pop_grade_lineChart)
    LineChart lineChart;
    @BindView(R.id.vb_u1p1_layout)
    LinearLayout mLayout;
    /**
     * Created once in the constructor and reused; showGridView hands it a brand new list each
     * time, so running it again replaces the rows rather than appending to them.
     */
    private VocabularyAdapter mAdapter;
    private ArrayList<StudyReportBean> data;
    /**
     * Reused as a cursor while the grid list is built, so after showGridView it still points at
     * the last row added.
     */
    private StudyReportBean bean;
    private LineData lineData;
    private float mPosY;
    private float mCurPosY;

    public VocabularyU2P1Fragment() {
        mAdapter = new VocabularyAdapter();
    }

    @Override
    protected void initView() {
        showGridView(popGridView);
        lineData = getLineData();
        showChart(lineChart, lineData);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_vocabularyu2p1;
    }

    private void showGridView(GridView popGridView) {
        // Five rows in display order, each a category label with a whole-number percentage, handed
        // to the adapter as one list.
        data = new ArrayList<StudyReportBean>();
        bean = new StudyReportBean();
        bean.setType("听故事");
        bean.setPercent(55);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("答问题");
        bean.setPercent(62);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("识单词");
        bean.setPercent(38);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("拼单词");
        bean.setPercent(71);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听单词");
        bean.setPercent(33);
        data.add(bean);
        mAdapter.setData(data);
        popGridView.setAdapter(mAdapter);
        // A transparent selector hides the pressed or selected highlight that the grid would
        // otherwise draw over a cell.
        popGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }



    /**
     * Uses index-based chart data: x values are labels looked up by position, and each Entry pairs
     * a y value with one of those positions.
     */
    private LineData getLineData() {
        ArrayList<String> xValues = new ArrayList<>();
        // Six labels with blank slots at index 0 and 5 keep the four plotted points away from both
        // chart edges, so the first and last real labels sit inside the axis.
        xValues.add("");
        xValues.add("听单词");
        xValues.add("说单词");
        xValues.add("识单词");
        xValues.add("拼单词");
        xValues.add("");

        ArrayList<Entry> yValues = new ArrayList<>();
        // Entry(value, xIndex): 65 is plotted above label index 1, 38 at 2, 76 at 3 and 85 at 4,
        // leaving the blank indexes 0 and 5 empty.
        yValues.add(new Entry(65,1));
        yValues.add(new Entry(38,2));
        yValues.add(new Entry(76,3));
        yValues.add(new Entry(85,4));

        // The empty label gives the only legend entry no text.
        LineDataSet set = new LineDataSet(yValues, "");
        set.setLineWidth(1.5f);
        set.setCircleSize(2.5f);
        set.setColor(Color.parseColor("#FD7100"));
        set.setCircleColor(Color.parseColor("#FD7100"));
        set.setHighLightColor(Color.parseColor("#FD7100"));
        set.setFillColor(Color.parseColor("#FD7100"));
        set.setDrawCircleHole(false);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Casting to int truncates before printing, so 65.0 shows as 65 rather than 65.0,
                // and 65.7 would also show as 65.
                return "" + ((int) value);
            }
        });
        set.setValueTextSize(11);
        set.setValueTextColor(Color.parseColor("#FD7100"));

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(set);

        return new LineData(xValues, sets);
    }

    /**
     * 显示图表
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDrawBorders(false);//是否在折线图上添加边框
        //数据描述
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("暂无数据");
        //是否绘制背景颜色。
        lineChart.setDrawGridBackground(false);
        //触摸
        lineChart.setTouchEnabled(false);
        //拖拽
        lineChart.setDragEnabled(true);
        //缩放
        lineChart.setScaleEnabled(true);
        //设置双指同时缩放
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData);
        Legend mLegend = lineChart.getLegend(); // 设置比例图标示
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        // At 0.3 the legend circle is barely visible, and with the empty data set label the legend
        // shows almost nothing.
        mLegend.setFormSize(0.3f);// 图例大小
        mLegend.setTextColor(Color.parseColor("#FD7100"));// 颜色

        // remove right y-axis
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        //设置x轴的相关属性
        XAxis xAxis = lineChart.getXAxis();
        //设置字体大小
        xAxis.setTextSize(12);
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被减掉在图表的边缘
        //是否绘制坐标轴的线
        xAxis.setDrawAxisLine(true);
        //设置X轴标签之间的间隔
        xAxis.setSpaceBetweenLabels(0);
        //不绘制X轴网格线
        xAxis.setDrawGridLines(false);
        //设置X轴坐标的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //设置左边Y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        //设置Y轴方向的最小值
        leftAxis.setAxisMinValue(0f);
        //设置Y轴方向的最大值
        leftAxis.setAxisMaxValue(100f);
        //设置Y轴坐标上的总标签计数。
        leftAxis.setLabelCount(5, true);
        //移除所有限制线
        leftAxis.removeAllLimitLines();
        // With the range fixed at 0 to 100 and five forced labels, the ticks fall at 0, 25, 50, 75
        // and 100, so every score in the data fits without rescaling.
        leftAxis.setYOffset(0f);
        //轴线文本字体大小
        leftAxis.setTextSize(13);
        //设置轴线文本颜色
        leftAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        // A transparent axis line hides the left axis line itself while its labels stay visible.
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        //设置右边Y轴
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        xAxis.setDrawGridLines(false);

        //设置动画，x轴：动画时间
        lineChart.animateX(2500);
    }
}
