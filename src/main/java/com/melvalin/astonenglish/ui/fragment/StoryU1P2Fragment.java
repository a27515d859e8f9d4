/*
 * Shows a fixed sample story report: two grid tiles with hard-coded percents and a two-point chart
 * with hard-coded scores, styled the same way as the other story pages. It also tracks vertical
 * swipes on the layout and on the grid. A downward swipe of more than 25 pixels asks the host
 * StudyReportActivity to go to the previous page. Both listeners share the two position fields, so
 * a gesture's DOWN event must arrive before its UP for the measured distance to be meaningful.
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
import com.melvalin.astonenglish.ui.adapter.StoryAdapter;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class StoryU1P2Fragment extends BaseFragment {
    private StoryAdapter mAdapter = new StoryAdapter();
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    private LineData lineData;
    /**
     * Y position where the current gesture began, set on ACTION_DOWN.
     */
    private float mPosY;
    /**
     * Latest Y position seen during the gesture, updated on each ACTION_MOVE.
     */
    private float mCurPosY;
    @BindView(R.id.not_get_story_gridView)
    GridView mGridView;
    @BindView(R.id.pop_story_grade_lineChart)
    LineChart mLineChart;
    @BindView(R.id.story_layout)
    LinearLayout mLayout;

    @Override
    protected void initView() {
        showGridView(mGridView);
        lineData = getLineData();
        showChart(mLineChart, lineData);
        // Both the layout and the grid get the same listener, so a swipe counts whether it starts
        // on the background or on a tile.
        setGestureListener(mLayout);
        setGestureListener(mGridView);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_storyu1p2;
    }

    /**
     * Tile values are constants (56 and 78), not read from any report.
     */
    private void showGridView (GridView gridView){
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(56);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(78);
        data.add(bean);
        mAdapter.setData(data);
        gridView.setAdapter(mAdapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fixed points (1,48) and (2,73), placed between the blank end labels at indices 0 and 3.
     */
    private LineData getLineData() {
        ArrayList<String> xValues = new ArrayList<>();
        /**
         * 这里的xValues的作用是横坐标x轴的竖直线的个数，以及是一一对应的关系
         */
        xValues.add("");
        xValues.add("答问题");
        xValues.add("一起读");
        xValues.add("");
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(48, 1));  // 分别是对应在图表中的y值和x索引
        yValues.add(new Entry(73, 2));  // 分别是对应在图表中的y值和x索引
        /**
         * y轴依次对应显示各坐标点的数值（颜色，样式等） （此时一个图表只显示一根线）
         */
        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setLineWidth(1.5f); // 线宽
        lineDataSet.setCircleSize(2.5f);// 显示的圆形大小
        lineDataSet.setColor(Color.parseColor("#6E6BE9"));// 显示颜色
        lineDataSet.setCircleColor(Color.parseColor("#6E6BE9"));// 圆形的颜色
        lineDataSet.setHighLightColor(Color.parseColor("#6E6BE9")); // 高亮的线的颜色
        lineDataSet.setFillColor(Color.parseColor("#6E6BE9"));
        lineDataSet.setDrawCircleHole(false);//设置曲线顶点是空心还是实心
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // 返回所在点的数值强转为int类型，即不显示小数点后的数字
                return ((int) value) + "";
            }
        });
        lineDataSet.setValueTextSize(11f); // 设置显示值的文字大小
        lineDataSet.setValueTextColor(Color.parseColor("#6E6BE9"));

        /**
         * 上面设置的数据是只有一根线的情况
         * 那么如果要设置多根线的话可以继续像上面设置。 如果不是多线的情况，就只需要一个list集合
         */
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        /**
         * 最后用构造好的数据集合生成 LineData
         */
        return new LineData(xValues, dataSets);
    }


    private void showChart(LineChart lineChart, LineData lineData) {
        // 是否在折线图上添加边框
        lineChart.setDrawBorders(false);
        lineChart.setDescription("");// 数据描述
        lineChart.setNoDataTextDescription("暂无数据");
        lineChart.setDrawGridBackground(false); // 是否显示表格颜色

        // Touch is off, so the drag and scale flags below have no effect unless touch is enabled
        // again.
        lineChart.setTouchEnabled(false); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);

        lineChart.setData(lineData);// 设置显示的数据

        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);// 样式
        legend.setFormSize(0.3f);// 图例形状大小
        legend.setTextColor(Color.parseColor("#6E6BE9"));// 颜色

        lineChart.getAxisRight().setEnabled(false);
        //X轴设定
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 设置Y轴
        YAxis leftYAxis = lineChart.getAxisLeft();
        // Fixed 0 to 100 range with five forced labels gives ticks at 0, 25, 50, 75 and 100.
        leftYAxis.setAxisMinValue(0f);
        leftYAxis.setAxisMaxValue(100f);
        leftYAxis.setLabelCount(5, true);
        // 设置Y轴坐标文字颜色大小
        leftYAxis.removeAllLimitLines();
        leftYAxis.setYOffset(0f);
        leftYAxis.setTextSize(13f);
        leftYAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);

        // 隐藏右边的坐标轴
        lineChart.getAxisRight().setEnabled(false);
        //隐藏横坐标表格的实线
        xAxis.setDrawGridLines(false);

        //设置动画效果的时间
        lineChart.animateX(2500);
    }

    /**
     * Measures only vertical travel between DOWN and UP; horizontal movement is ignored.
     */
    private void setGestureListener(View view) {

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        // Resetting the current position to the start means a tap with no MOVE
                        // events gives a distance of 0, so nothing fires.
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Down at y=100 with the last move at y=140 gives +40, which exceeds 25
                        // and goes back a page. A last move at y=120 gives +20, which does
                        // nothing, and upward swipes do nothing either. The cast requires the host
                        // activity to be a StudyReportActivity.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动
                            ((StudyReportActivity) getActivity()).toPrePage(true);
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动，不做处理
                        }
                        break;
                }
                // Returning true consumes every event, so the view's own touch handling, such as
                // the grid's scrolling and item clicks, does not receive these events.
                return true;
            }
        });
    }
}
