/*
 * Binds StoryU2P1Fragment's grid, line chart and outer layout by looking each one up by id in the
 * source view and storing it in the fragment's fields. unbind clears those fields again.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and names the field
 * in its message. unbind works only once: target is nulled first, so a second call throws
 * IllegalStateException.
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

public class StoryU2P1Fragment_ViewBinding implements Unbinder {
  private StoryU2P1Fragment target;

  @UiThread
  public StoryU2P1Fragment_ViewBinding(StoryU2P1Fragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.not_get_story_gridView, "field 'mGridView'", GridView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.pop_story_grade_lineChart, "field 'mLineChart'", LineChart.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.story_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryU2P1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mLineChart = null;
    target.mLayout = null;
  }
}
