/*
 * Connects ActivityFragment's mLayout and mListView to views in its inflated layout. The
 * constructor looks each one up by id and casts it. unbind later clears the target reference and
 * both fields, so the views are no longer held.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and names the field from the given description.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'mLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mListView = null;
  }
}
