/*
 * Looks up a CourseChooseFragment's list view and confirm button by id in the given root and
 * stores them in its fields, then nulls both in unbind. A missing or wrongly typed view fails the
 * constructor, and a second unbind throws IllegalStateException.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class CourseChooseFragment_ViewBinding implements Unbinder {
  private CourseChooseFragment target;

  @UiThread
  public CourseChooseFragment_ViewBinding(CourseChooseFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.courseChoose_listView, "field 'mListView'", ListView.class);
    target.determineButton = Utils.findRequiredViewAsType(source, R.id.determine_button, "field 'determineButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the null check.
    this.target = null;

    target.mListView = null;
    target.determineButton = null;
  }
}
