/*
 * Binds the six view fields of StudyReportFragment by id from the inflated layout, and sets them
 * back to null on unbind.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.melvalin.astonenglish.R;

public class StudyReportFragment_ViewBinding implements Unbinder {
  private StudyReportFragment target;

  @UiThread
  public StudyReportFragment_ViewBinding(StudyReportFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.studyReport_layout, "field 'mLayout'", RelativeLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.not_get_gridView, "field 'mGridView'", GridView.class);
    target.gradeLineChart = Utils.findRequiredViewAsType(source, R.id.grade_lineChart, "field 'gradeLineChart'", LineChart.class);
    target.reportProgress = Utils.findRequiredViewAsType(source, R.id.report_progress, "field 'reportProgress'", TextView.class);
    target.reportCourseName = Utils.findRequiredViewAsType(source, R.id.report_course_name, "field 'reportCourseName'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportFragment target = this.target;
    // target is cleared right after this check, so a second call to unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so code that reads these
    // fields after unbind gets null.
    target.mLayout = null;
    target.mGridView = null;
    target.gradeLineChart = null;
    target.reportProgress = null;
    target.reportCourseName = null;
    target.unitText = null;
  }
}
