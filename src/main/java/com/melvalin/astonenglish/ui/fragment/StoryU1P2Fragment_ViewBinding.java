/*
 * Finds the grid, chart and layout by id under the given root view and assigns them to the U1P2
 * fragment's fields; unbind later clears them. Lookup fails when an id is absent or its view has
 * another type.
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

public class StoryU1P2Fragment_ViewBinding implements Unbinder {
  private StoryU1P2Fragment target;

  @UiThread
  public StoryU1P2Fragment_ViewBinding(StoryU1P2Fragment target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not a GridView; the field name goes into the
    // message.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.not_get_story_gridView, "field 'mGridView'", GridView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.pop_story_grade_lineChart, "field 'mLineChart'", LineChart.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.story_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryU1P2Fragment target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mLineChart = null;
    target.mLayout = null;
  }
}
