/*
 * Connects a SentencePatternU2P2Fragment to its layout through ButterKnife. The constructor finds
 * the grid, the line chart and the linear layout by id in the source view, checks their types and
 * assigns them to the fragment's fields. Unbind clears them.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.melvalin.astonenglish.R;

public class SentencePatternU2P2Fragment_ViewBinding implements Unbinder {
  private SentencePatternU2P2Fragment target;

  @UiThread
  public SentencePatternU2P2Fragment_ViewBinding(SentencePatternU2P2Fragment target,
      View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.pop_sentence_gridView, "field 'mGridView'", GridView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.pop_sentence_grade_lineChart, "field 'mLineChart'", LineChart.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentencePatternU2P2Fragment target = this.target;
    // Clearing the target first makes a repeated unbind throw here. Nulling the fields drops the
    // fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mLineChart = null;
    target.mLayout = null;
  }
}
