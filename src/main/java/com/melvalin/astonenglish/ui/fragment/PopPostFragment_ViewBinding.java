/*
 * Binds PopPostFragment's list view from the inflated layout and clears it on unbind.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class PopPostFragment_ViewBinding implements Unbinder {
  private PopPostFragment target;

  @UiThread
  public PopPostFragment_ViewBinding(PopPostFragment target, View source) {
    this.target = target;

    // Binding fails with an error naming mListView if the post list id is absent or is not a
    // ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.post_listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopPostFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
