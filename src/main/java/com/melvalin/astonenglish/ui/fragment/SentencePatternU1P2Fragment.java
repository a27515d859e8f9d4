/*
 * Shows a sentence-pattern study report with fixed constant values: a seven-cell progress grid and
 * a five-point score chart, built the same way as in SentencePatternU1P1Fragment. initView draws
 * both views, then attaches a touch listener to the outer layout and another to the grid. Both
 * listeners share mPosY and mCurPosY. On release, a downward drag of more than 25 pixels asks the
 * host StudyReportActivity to go back a page.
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

import java.util.ArrayList;

public class SentencePatternU1P2Fragment extends BaseFragment {

    @BindView(R.id.pop_sentence_gridView)
    GridView mGridView;

    @BindView(R.id.pop_sentence_grade_lineChart)
    LineChart mLineChart;

    @BindView(R.id.sp_layout)
    LinearLayout mLayout;

    private SentencePatternAdapter mAdapter = new SentencePatternAdapter();

    private StudyReportBean bean;

    private ArrayList<StudyReportBean> data;

    private LineData lineData;

    /**
     * Holds the Y where the current press started; ACTION_DOWN sets it and ACTION_UP compares it
     * with mCurPosY.
     */
    private float mPosY;//手指点击的垂直距离
    /**
     * Y of the last ACTION_MOVE. Each press resets it to the down Y, so a tap counts as no move.
     */
    private float mCurPosY;//手指移动时的垂直距离

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_sentencepatternu1p2;
    }

    @Override
    protected void initView() {
        showGridView(mGridView);
        lineData = getLineData();
        showChart(mLineChart, lineData);
        // Listeners are attached to both the layout and the grid so that a drag starting over
        // either one is detected.
        setGestureListener(mLayout);
        setGestureListener(mGridView);
    }

    @Override
    protected void initData() {

    }

    /**
     * Uses the same seven-row order as the report grid, filled with constant percents instead of
     * arguments.
     */
    private void showGridView(GridView gridView){
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(65);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(80);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("找句子");
        bean.setPercent(86);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("排顺序");
        bean.setPercent(75);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听对话");
        bean.setPercent(35);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色一");
        bean.setPercent(56);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("角色二");
        bean.setPercent(75);
        data.add(bean);
        mAdapter.setData(data);
        gridView.setAdapter(mAdapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Plots constant scores at x indices 1 to 5, with blank labels at 0 and 6 as padding. For
     * example, Entry(55, 1) sits above the first named label.
     */
    private LineData getLineData() {
        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add("");
        xValues.add("填空项");
        xValues.add("找句子");
        xValues.add("排顺序");
        xValues.add("角色一");
        xValues.add("角色二");
        xValues.add("");
        ArrayList<Entry> yValue = new ArrayList<Entry>();
        yValue.add(new Entry(55, 1));
        yValue.add(new Entry(43, 2));
        yValue.add(new Entry(68, 3));
        yValue.add(new Entry(32, 4));
        yValue.add(new Entry(83, 5));
        LineDataSet dataSet = new LineDataSet(yValue, "");

        dataSet.setLineWidth(1.5f);//点之间线段的粗细
        dataSet.setCircleSize(2.5f);//圆圈大小
        dataSet.setColor(Color.parseColor("#33CCE3"));//点之间线的颜色
        dataSet.setCircleColor(Color.parseColor("#33CCE3"));//点的颜色
        dataSet.setHighLightColor(Color.parseColor("#33CCE3"));
        dataSet.setFillColor(Color.parseColor("#33CCE3"));
        dataSet.setDrawCircleHole(false);//点的空心
        // Truncates point labels to whole numbers; the constant scores are integers and so show
        // unchanged.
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
     * Applies the same chart settings as the data-driven fragment. The left axis is fixed at 0 to
     * 100 with ticks every 25, and the draw animates over 2500 ms.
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
     * Returning true consumes every event, so the view's own touch handling, such as grid
     * scrolling or item clicks, does not run.
     */
    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录手指按下去的垂直距离
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    // Worked case: a press down at y 100 with a last move to 140 gives a
                    // difference of 40, which is positive and over 25, so toPrePage(true) runs. A
                    // last move to 120 (difference 20) or 125 (exactly 25) does nothing, and any
                    // upward drag is ignored. The cast requires the host to be
                    // StudyReportActivity, or it throws ClassCastException.
                    case MotionEvent.ACTION_UP:
                        //手指抬起时判断滑动方向
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // 向下滑动，显示之前内容，并且以动画方式(判断条件：当前点大于原点)
                            ((StudyReportActivity)getActivity()).toPrePage(true);
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // 向上滑动不做处理
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the latest move is kept, so the decision on release uses the final
                        // finger position, not the farthest point reached.
                        mCurPosY = event.getY();
                        break;
                }
                return true;
            }
        });
    }
}
