/*
 * Builds a study report page from hard-coded numbers: a grid of five category percentages, a line
 * chart of four scores on a 0 to 100 scale, and vertical swipe handling. initView fills the grid
 * through the adapter, builds and styles the chart, then puts a touch listener on both the layout
 * and the grid. Both listeners read and write the shared mPosY and mCurPosY fields. A downward
 * swipe asks the hosting activity to go back a page, and an upward one shows a toast. The grid,
 * chart and layout fields must be bound before initView runs.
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
import com.melvalin.astonenglish.ui.adapter.VocabularyAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;

public class VocabularyU2P2Fragment extends BaseFragment {

    @BindView(R.id.not_get_pop_gridView)
    GridView popGridView;
    @BindView(R.id.pop_grade_lineChart)
    LineChart lineChart;
    @BindView(R.id.vb_u1p1_layout)
    LinearLayout mLayout;
    /**
     * Created once in the constructor and reused; showGridView hands it a brand new list each
     * time, so the rows are replaced rather than appended.
     */
    private VocabularyAdapter mAdapter;
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    private LineData lineData;
    /**
     * Y position where the current touch began. It is set on ACTION_DOWN and compared with
     * mCurPosY on ACTION_UP, and both touch listeners share it.
     */
    private float mPosY;
    private float mCurPosY;

    public VocabularyU2P2Fragment() {
        mAdapter = new VocabularyAdapter();
    }

    @Override
    protected void initView() {
        showGridView(popGridView);
        lineData = getLineData();
        showChart(lineChart, lineData);
        setGestureListener(mLayout);
        // The grid gets its own listener because touches that land on it go to the grid rather
        // than to the enclosing layout.
        setGestureListener(popGridView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_vocabularyu2p2;
    }

    private void showGridView(GridView popGridView) {
        // Five rows in display order, each a category label with a whole-number percentage, handed
        // to the adapter as one list.
        data = new ArrayList<StudyReportBean>();
        bean = new StudyReportBean();
        bean.setType("听故事");
        bean.setPercent(45);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("答问题");
        bean.setPercent(66);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("识单词");
        bean.setPercent(82);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("拼单词");
        bean.setPercent(37);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("听单词");
        bean.setPercent(53);
        data.add(bean);
        mAdapter.setData(data);
        popGridView.setAdapter(mAdapter);
        // A transparent selector hides the pressed or selected highlight that the grid would
        // otherwise draw over a cell.
        popGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }



    private LineData getLineData() {
        ArrayList<String> xValues = new ArrayList<>();
        // Six labels with blank slots at index 0 and 5 keep the four plotted points away from both
        // chart edges.
        xValues.add("");
        xValues.add("听单词");
        xValues.add("说单词");
        xValues.add("识单词");
        xValues.add("拼单词");
        xValues.add("");

        ArrayList<Entry> yValues = new ArrayList<>();
        // Entry(value, xIndex): 80 is plotted above label index 1, 60 at 2, 90 at 3 and 43 at 4,
        // leaving indexes 0 and 5 empty.
        yValues.add(new Entry(80,1));
        yValues.add(new Entry(60,2));
        yValues.add(new Entry(90,3));
        yValues.add(new Entry(43,4));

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
                // Casting to int truncates before printing, so 80.0 shows as 80 and 43.9 would
                // show as 43.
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
        // and 100.
        leftAxis.setYOffset(0f);
        //轴线文本字体大小
        leftAxis.setTextSize(13);
        //设置轴线文本颜色
        leftAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        //设置右边Y轴
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        xAxis.setDrawGridLines(false);

        //设置动画，x轴：动画时间
        lineChart.animateX(2500);
    }

    // 下滑返回上一页，上滑提示已是最后一页
    private void setGestureListener(View view) {
        // The listener returns true for every event, so the view's own touch handling, such as
        // grid scrolling and item taps, never runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions, such as ACTION_CANCEL, fall through and leave the stored
                // positions unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        // Starting mCurPosY at mPosY makes a tap with no ACTION_MOVE measure a
                        // zero distance, so it triggers nothing.
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Screen Y grows downward, so a positive difference is a downward swipe,
                        // and only a move of more than 25 pixels counts. For a touch starting at
                        // 300, lifting at 340 gives +40 and goes back a page, lifting at 310 gives
                        // +10 and does nothing, and lifting at 250 gives -50 and shows the toast.
                        // The cast requires the host activity to be a StudyReportActivity.
                        if (mCurPosY - mPosY > 0.0f && Math.abs(mCurPosY - mPosY) > 25f) {
                            ((StudyReportActivity)VocabularyU2P2Fragment.this.getActivity()).toPrePage(true);
                        } else if (mCurPosY - mPosY < 0.0f && Math.abs(mCurPosY - mPosY) > 25f) {
                          ToastUtil.showToast(mActivity, "已经是最后一页啦！");
                        }
                        break;
                }
                return true;
            }

        });
    }

}
