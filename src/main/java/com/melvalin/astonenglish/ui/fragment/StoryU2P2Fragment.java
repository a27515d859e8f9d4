/*
 * Shows a study-report page with a two-item score grid and a two-point line chart, and turns
 * vertical swipes into page navigation. initView does the steps in order: fill the grid, build the
 * chart data, style and load the chart, then attach one swipe listener to the outer layout and
 * another to the grid. The three views are assigned by StoryU2P2Fragment_ViewBinding's
 * constructor, so they must be bound before initView runs. Both listeners read and write the
 * shared mPosY and mCurPosY fields.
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
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;

public class StoryU2P2Fragment extends BaseFragment {

    @BindView(R.id.not_get_story_gridView)
    GridView mGridView;
    @BindView(R.id.pop_story_grade_lineChart)
    LineChart mLineChart;
    @BindView(R.id.story_layout)
    LinearLayout mLayout;

    /**
     * Created when the field is initialised, so it already exists when showGridView hands it the
     * list.
     */
    private StoryAdapter mAdapter = new StoryAdapter();

    /**
     * Y coordinates in pixels, relative to the touched view: mPosY is where the press began and
     * mCurPosY is the latest move. Both gesture listeners share them.
     */
    private float mPosY, mCurPosY;

    private ArrayList<StudyReportBean> data;
    /**
     * Used as a scratch reference that is reassigned for each grid item added.
     */
    private StudyReportBean bean;

    private LineData lineData;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_storyu2p2;
    }

    @Override
    protected void initView() {

        showGridView(mGridView);

        lineData = getLineData();
        showChart(mLineChart, lineData);

        setGestureListener(mLayout);
        setGestureListener(mGridView);
    }

    @Override
    protected void initData() {

    }

    //初始化数据显示
    private void showGridView(GridView view) {
        // Builds two fixed items with percentages 68 and 51. Because bean is reassigned for the
        // second item, it ends up pointing at the last one.
        data = new ArrayList<StudyReportBean>();
        bean = new StudyReportBean();
        bean.setType("听句型");
        bean.setPercent(68);
        data.add(bean);

        bean = new StudyReportBean();
        bean.setType("填空项");
        bean.setPercent(51);
        data.add(bean);

        mAdapter.setData(data);
        view.setAdapter(mAdapter);
        // A transparent selector stops tapped cells from showing the default highlight.
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * 构建折线图数据
     */
    private LineData getLineData() {
        // Four x slots with blank first and last labels, so the two real points at indices 1 and 2
        // sit away from the chart edges.
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("");
        xVals.add("答问题");
        xVals.add("一起读");
        xVals.add("");

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // Each Entry is built as (value, x index): 55 goes in slot 1 and 45 in slot 2.
        yVals.add(new Entry(55, 1));
        yVals.add(new Entry(45, 2));

        LineDataSet setComp1 = new LineDataSet(yVals, "");
        setComp1.setLineWidth(1.5f);
        setComp1.setCircleSize(2.5f);
        setComp1.setColor(Color.parseColor("#6E6BE9"));
        setComp1.setCircleColor(Color.parseColor("#6E6BE9"));
        setComp1.setHighLightColor(Color.parseColor("#6E6BE9"));
        setComp1.setFillColor(Color.parseColor("#6E6BE9"));
        setComp1.setDrawCircleHole(false);
        setComp1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The cast truncates toward zero, so 55.0 is labelled "55" and a value such as
                // 45.7 would show as "45".
                return (int) value + "";
            }
        });
        setComp1.setValueTextSize(11f);
        setComp1.setValueTextColor(Color.parseColor("#6E6BE9"));

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(setComp1);

        return new LineData(xVals, dataSets);
    }

    /**
     * 展示图表
     */
    private void showChart(LineChart lineChart, LineData lineData) {

        lineChart.setDrawBorders(false); // 不绘制图表边框
        lineChart.setDescription(""); // 图表描述
        lineChart.setNoDataTextDescription("暂无数据"); // 没有数据的情况下
        lineChart.setDrawGridBackground(false); // 网格背景
        lineChart.setTouchEnabled(false); // 禁用触摸
        lineChart.setDragEnabled(true);     // 可拖拽
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData); //为图表对象添加数据

        //获取当前图表的图例（lineChartView中含有下边的比例等内容，如果想要调整其中的属性，必须先得到Legend这个类）
        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER); // 图表下方居中
        legend.setForm(Legend.LegendForm.CIRCLE); //比例块的形状
        legend.setFormSize(0.3f);  //大小
        legend.setTextColor(Color.parseColor("#6E6BE9"));  //比例块字体的颜色


        //隐藏右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);


        //设置х轴的各种属性（包含左下角的文字，以及X轴上的平行网格线）
        XAxis xAxis = lineChart.getXAxis();
        //改变x坐标轴的字体大小。
        xAxis.setTextSize(12f);
        //对X轴的位置进行设置，TOP，BOTTOM等等
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //设置Y轴左边的刻度, 数值跨度, 最大最小值
        YAxis leftAxis = lineChart.getAxisLeft();
        // The fixed 0–100 range with 5 forced labels puts ticks at 0, 25, 50, 75 and 100, matching
        // the percentage scale of the values.
        leftAxis.setAxisMinValue(0f); //最小值为0
        leftAxis.setAxisMaxValue(100f);  //最大值为100
        leftAxis.setLabelCount(5, true);  // 设置Y轴的刻度为5个, 坐标轴上会显示5个String(包含最大最小值)
        leftAxis.removeAllLimitLines();
        leftAxis.setYOffset(0.0f);
        leftAxis.setTextSize(13f);// 修改Y轴坐标轴文字大小
        leftAxis.setTextColor(getResources().getColor(R.color.classroom_course_color));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        //隐藏右侧Y轴
        YAxis rightAxis1 = lineChart.getAxisRight();
        rightAxis1.setEnabled(false);

        // 去除X轴网格线
        xAxis.setDrawGridLines(false);
        // The line is drawn in from the left over 2500 ms.
        lineChart.animateX(2500);  //此处可以添加图表显示的一个动画：2500 ms毫秒
    }

    /**
     * 设置监听
     *
     * @param view
     */
    private void setGestureListener(View view) {
        // Returning true for every event consumes the whole gesture, so the view's own
        // onTouchEvent does not run; for the grid this includes its own scrolling and item taps.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下、抬起、移动事件，3种判定
                switch (event.getAction()) {
                    // 按下页面
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();   //action_down触发启动，然后将此时的事件点赋值给动态参数
                        // Setting the current point to the press point means a tap with no move
                        // gives a delta of 0 and does nothing on release.
                        mCurPosY = mPosY;
                        break;
                    // 移动页面
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();//获取最新的点，赋值给另一个
                        break;
                    // 抬起页面
                    case MotionEvent.ACTION_UP:
                        //向下滑动超过25像素：回到上一页
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            ((StudyReportActivity) getActivity()).toPrePage(true);
                        }
                        //向上滑动超过25像素：已是最后一页
                        else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // An upward swipe of more than 25 px shows a toast and does not
                            // navigate, since there is no page after this one.
                            ToastUtil.showToast(mActivity, "已经是最后一页啦！");
                        }

                        break;
                }

                return true;
            }
        });
    }

}
