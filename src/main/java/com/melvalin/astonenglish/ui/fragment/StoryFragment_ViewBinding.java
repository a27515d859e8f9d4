/*
 * Links StoryFragment's grid and chart fields to views looked up by id under a root view, and
 * releases them in unbind. The lookup runs once in the constructor; unbind is allowed a single
 * time.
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

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  @UiThread
  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source, naming the field, so a layout without
    // these ids fails at bind time.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.not_get_story_gridView, "field 'mGridView'", GridView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.pop_story_grade_lineChart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    // The target is nulled on the first unbind, so any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding its views after unbinding.
    target.mGridView = null;
    target.mLineChart = null;
  }
}
