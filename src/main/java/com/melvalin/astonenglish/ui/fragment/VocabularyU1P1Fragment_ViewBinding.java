/*
 * Connects VocabularyU1P1Fragment's three annotated view fields to views in an inflated layout,
 * and clears them again on unbind. The constructor looks up each id with findRequiredViewAsType,
 * which throws if the view is missing or has the wrong type.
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

public class VocabularyU1P1Fragment_ViewBinding implements Unbinder {
  private VocabularyU1P1Fragment target;

  @UiThread
  public VocabularyU1P1Fragment_ViewBinding(VocabularyU1P1Fragment target, View source) {
    this.target = target;

    target.popGridView = Utils.findRequiredViewAsType(source, R.id.not_get_pop_gridView, "field 'popGridView'", GridView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.pop_grade_lineChart, "field 'lineChart'", LineChart.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.vb_u1p1_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyU1P1Fragment target = this.target;
    // unbind works only once: target is nulled first, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popGridView = null;
    target.lineChart = null;
    target.mLayout = null;
  }
}
