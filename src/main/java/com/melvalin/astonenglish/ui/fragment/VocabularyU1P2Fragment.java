/*
 * Shows a second vocabulary report page with the same grid-and-chart layout as the first, but
 * every percentage and score is fixed in code instead of read from a report. initView fills the
 * grid, builds and draws the chart, and then attaches the same kind of touch listener to the outer
 * layout and to the grid. Both listeners share mPosY and mCurPosY to measure the vertical distance
 * of each finger gesture.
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
import com.melvalin.astonenglish.ui.adapter.VocabularyAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class VocabularyU1P2Fragment extends BaseFragment {

    private LineData lineData;
    private VocabularyAdapter mAdapter = new VocabularyAdapter();
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    @BindView(R.id.not_get_pop_gridView)
    GridView popGridView;
    @BindView(R.id.pop_grade_lineChart)
    LineChart lineChart;
    @BindView(R.id.vb_u1p2_layout)
    LinearLayout mLayout;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_vocabularyu1p2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showGridView(popGridView);
        lineData = getLineData();
        showChart(lineChart, lineData);
        // Both views write the same Y fields, so a gesture started on either one is measured in
        // the same way.
        setGestureListener(mLayout);
        setGestureListener(popGridView);
    }

    /**
     * Five fixed entries. The grid labels here differ from the chart's x labels, so the grid and
     * the chart list different sets of tasks.
     */
    private void showGridView(GridView view) {
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听故事");
        bean.setPercent(15);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("答问题");
        bean.setPercent(40);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("识单词");
        bean.setPercent(80);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("拼单词");
        bean.setPercent(31);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听单词");
        bean.setPercent(90);
        data.add(bean);
        mAdapter.setData(data);
        view.setAdapter(mAdapter);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));// 点击gridview item 的时候会有一个黑色的背景，用这个设置色彩透明来消除
    }

    /**
     * Same chart shape as the first page: four points at x index 1 to 4, with empty padding labels
     * at 0 and 5. The fixed values 30, 52, 72 and 22 print as "30", "52", "72" and "22".
     */
    private LineData getLineData() {

        ArrayList<String> xValues = new ArrayList<>();
        xValues.add("");
        xValues.add("听单词");
        xValues.add("说单词");
        xValues.add("识单词");
        xValues.add("拼单词");
        xValues.add("");

        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(30f, 1));
        yValues.add(new Entry(52f, 2));
        yValues.add(new Entry(72f, 3));
        yValues.add(new Entry(22f, 4));

        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2.5f);
        set1.setColor(Color.parseColor("#FD7100"));
        set1.setCircleColor(Color.parseColor("#FD7100"));
        set1.setHighLightColor(Color.parseColor("#FD7100"));
        set1.setFillColor(Color.parseColor("#FD7100"));
        set1.setDrawCircleHole(false);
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
     * Same settings as the first page's chart: a y axis fixed at 0 to 100 with labels 0, 25, 50,
     * 75 and 100, no right axis, x labels at the bottom, and a 2500 ms left-to-right animation.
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
        leftAxis.setAxisMinValue(0f);// 设置y轴最小值  
        leftAxis.setAxisMaxValue(100f);// 设置y轴最大值
        leftAxis.setLabelCount(5, true);// 设置y轴显示个数
        leftAxis.removeAllLimitLines();// 移除多余的线
        leftAxis.setYOffset(0f);
        leftAxis.setTextSize(13);
        leftAxis.setTextColor(mActivity.getResources().getColor(R.color.classroom_course_color));// 设置数列字体颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);// 设置轴颜色
        lineChart.getAxisRight().setEnabled(false);
        xAxis.setDrawGridLines(false);// 排除多余的竖线
        lineChart.animateX(2500);
    }

    /**
     * Y position at finger down and at the latest move, in the touched view's coordinates. These
     * fields are shared by every view given this listener.
     */
    private float mPosY;
    private float mCurPosY;

    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stores the start, each ACTION_MOVE overwrites the current position,
                // and ACTION_UP compares the two.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A gesture counts only when it moved more than 25 pixels. Down at y=100
                        // with the last move at y=140 gives +40, the downward case. A last move at
                        // y=110 gives +10, which matches neither case.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // 向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // 向上滑动
                        }
                        break;

                    default:
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps the later MOVE and
                // UP events coming to this listener and keeps them from the view's own touch
                // handling.
                return true;
            }
        });
    }


}
