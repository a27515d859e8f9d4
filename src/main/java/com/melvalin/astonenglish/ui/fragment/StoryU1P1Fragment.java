/*
 * Shows a story report page with two progress tiles in a grid and a two-point score line chart,
 * both built from the report that DataManager holds. initView reads the report, fills the grid,
 * builds and draws the chart, and then registers a receiver for the "setData" action. Each time
 * that broadcast arrives, the receiver runs the same rebuild. When the report or its IB lesson is
 * null, both views are filled with zeros instead. The receiver is registered on the host activity
 * in initView and removed in onDestroyView, so those two calls must stay paired.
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
import com.melvalin.astonenglish.ui.adapter.StoryAdapter;
import com.melvalin.astonenglish.ui.bean.ReportShowBean;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.ArrayList;

public class StoryU1P1Fragment extends BaseFragment {
    /**
     * One adapter instance serves every refresh; each showGridView call hands it a new list and
     * sets it on the grid again.
     */
    private StoryAdapter mAdapter = new StoryAdapter();
    /**
     * Rebuilt from scratch on every showGridView call, so no tile from an earlier refresh
     * survives.
     */
    private ArrayList<StudyReportBean> data;
    private StudyReportBean bean;
    /**
     * Holds the chart data built most recently, by initView or by the receiver.
     */
    private LineData lineData;
    /**
     * Latest report snapshot read from DataManager, overwritten on every "setData" broadcast.
     */
    private ReportShowBean reportShowBean;
    @BindView(R.id.not_get_story_gridView)
    GridView mGridView;
    @BindView(R.id.pop_story_grade_lineChart)
    LineChart mLineChart;
    @BindView(R.id.story_layout)
    LinearLayout mLayout;


    @Override
    protected void initView() {
        // getOrderInfo() is dereferenced directly here, so DataManager must already hold an order
        // info object when the view is built.
        reportShowBean = DataManager.getInstance().getOrderInfo().data;
        // Only the bean and its IB lesson are checked; getResult() and getLesson() are expected to
        // be non-null whenever the bean is.
        if (reportShowBean != null && reportShowBean.getResult().getLesson().getIB() != null) {

            // Tile order is listen-story progress first and answer-question progress second,
            // matching the two types that showGridView fixes.
            showGridView(mGridView, reportShowBean.getResult().getLesson().getIB().getItype()
                            .getListenStory().getProgress(),
                     reportShowBean.getResult().getLesson().getIB().getItype()
                             .getAnswerQuestion().getProgress());
            // The chart uses different values from the grid: the answer-question score goes to x
            // index 1 and the read-together score to x index 2.
            lineData = getLineData(reportShowBean.getResult().getLesson().getIB().getItype()
                    .getAnswerQuestion().getScore(), reportShowBean.getResult().getLesson().getIB()
                    .getItype().getReadTogether().getScore());
            showChart(mLineChart, lineData);
        } else {
            // Fallback when there is no IB lesson: both tiles and both chart points show 0, so the
            // page still renders instead of staying empty.
            showGridView(mGridView, 0, 0);
            lineData = getLineData( 0,0);
            showChart(mLineChart, lineData);
        }

        // Registration comes after the first draw, and it targets mActivity rather than the
        // fragment, which is why onDestroyView must unregister it.
        registerBroadCast();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_story;
    }

    /**
     * Builds exactly two tiles in a fixed order and passes the percents through unchanged. For
     * example, arguments 56 and 78 give tiles of 56 and 78.
     */
    private void showGridView (GridView gridView, int progress1, int progress2){
        data = new ArrayList<>();
        bean = new StudyReportBean();
        bean.setType("听故事");
        bean.setPercent(progress1);
        data.add(bean);
        bean = new StudyReportBean();
        bean.setType("答问题");
        bean.setPercent(progress2);
        data.add(bean);
        mAdapter.setData(data);
        gridView.setAdapter(mAdapter);
        // A transparent selector hides the pressed highlight, so tapping a tile shows no visual
        // feedback.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The four x labels leave blank slots at indices 0 and 3, which keeps the two real points at
     * indices 1 and 2 away from the chart edges. For example, scores 48 and 73 become the points
     * (1,48) and (2,73).
     */
    private LineData getLineData(int score1, int score2) {
        ArrayList<String> xValues = new ArrayList<>();
        /**
         * 这里的xValues的作用是横坐标x轴的竖直线的个数，以及是一一对应的关系
         */
        xValues.add("");
        xValues.add("答问题");
        xValues.add("一起读");
        xValues.add("");
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(score1, 1));  // 分别是对应在图表中的y值和x索引
        yValues.add(new Entry(score2, 2));  // 分别是对应在图表中的y值和x索引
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
        // The cast truncates toward zero, so a value of 72.9 is labelled "72".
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


    /**
     * Applies all styling and attaches the data, then starts the animation last, so the animation
     * plays over the data just set.
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        // 是否在折线图上添加边框
        lineChart.setDrawBorders(false);
        lineChart.setDescription("");// 数据描述
        lineChart.setNoDataTextDescription("暂无数据");
        lineChart.setDrawGridBackground(false); // 是否显示表格颜色

        // With touch disabled, the drag and scale flags below only take effect if touch is turned
        // back on.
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
        // The axis is fixed at 0 to 100 rather than fitted to the data. With five forced labels
        // the ticks fall at 0, 25, 50, 75 and 100.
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
     * Listens only for the plain action string "setData"; no extras from the intent are read.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("setData");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Repeats initView's branch exactly. A receiver registered without a handler runs on the main
     * thread, which lets it update the views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("setData")) {
                // Fresh data comes from DataManager, not from the intent, so whoever sends
                // "setData" must store the new report there first.
                reportShowBean = DataManager.getInstance().getOrderInfo().data;

                if (reportShowBean != null && reportShowBean.getResult().getLesson()
                        .getIB() != null) {
                    showGridView(mGridView, reportShowBean.getResult().getLesson().getIB().getItype()
                            .getListenStory().getProgress(),
                            reportShowBean.getResult().getLesson().getIB().getItype()
                                    .getAnswerQuestion().getProgress());
                    lineData = getLineData(reportShowBean.getResult().getLesson().getIB().getItype()
                            .getAnswerQuestion().getScore(), reportShowBean.getResult().getLesson()
                            .getIB()
                            .getItype().getReadTogether().getScore());
                    showChart(mLineChart, lineData);
                } else {
                    showGridView(mGridView, 0, 0);
                    lineData = getLineData( 0,0);
                    showChart(mLineChart, lineData);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering before super matches the registration made on mActivity in initView;
        // skipping it would leave the activity holding this receiver.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }
}
