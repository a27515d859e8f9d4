/*
 * Binds the fragment's grid, chart and layout fields to their views by id, and sets those fields
 * back to null on unbind.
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

public class SentencePatternU1P1Fragment_ViewBinding implements Unbinder {
  private SentencePatternU1P1Fragment target;

  @UiThread
  public SentencePatternU1P1Fragment_ViewBinding(SentencePatternU1P1Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the view is missing or
    // has the wrong type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.pop_sentence_gridView, "field 'mGridView'", GridView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.pop_sentence_grade_lineChart, "field 'mLineChart'", LineChart.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'mLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    SentencePatternU1P1Fragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mLineChart = null;
    target.mLayout = null;
  }
}
