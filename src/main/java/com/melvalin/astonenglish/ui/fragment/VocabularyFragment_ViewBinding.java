/*
 * Fills VocabularyFragment's grid and chart fields with views found by id under a root view, and
 * nulls them in unbind. The constructor binds once; unbind works once and throws on any later
 * call.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.melvalin.astonenglish.R;

public class VocabularyFragment_ViewBinding implements Unbinder {
  private VocabularyFragment target;

  @UiThread
  public VocabularyFragment_ViewBinding(VocabularyFragment target, View source) {
    this.target = target;

    // Throws when source has no view with this id, and the message names the field, so a layout
    // lacking it fails at binding rather than later.
    target.popGridView = Utils.findRequiredViewAsType(source, R.id.not_get_pop_gridView, "field 'popGridView'", GridView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.pop_grade_lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyFragment target = this.target;
    // A null target shows unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer references its views once unbound.
    target.popGridView = null;
    target.lineChart = null;
  }
}
