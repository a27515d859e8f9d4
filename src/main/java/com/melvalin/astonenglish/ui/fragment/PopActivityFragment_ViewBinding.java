/*
 * Binds PopActivityFragment's list view from the inflated layout and clears it on unbind.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class PopActivityFragment_ViewBinding implements Unbinder {
  private PopActivityFragment target;

  @UiThread
  public PopActivityFragment_ViewBinding(PopActivityFragment target, View source) {
    this.target = target;

    // Binding fails with an error naming mListView if the id is missing or is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_pop_listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopActivityFragment target = this.target;
    // Because target is cleared first, unbind works only once and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
