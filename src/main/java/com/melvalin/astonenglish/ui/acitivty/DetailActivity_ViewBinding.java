/*
 * Connects DetailActivity's ExpandableListView and no-more text to its layout by id and type.
 * unbind clears both fields and may be called only once.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mListView'", ExpandableListView.class);
    target.noMoreText = Utils.findRequiredViewAsType(source, R.id.no_more_text, "field 'noMoreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the exception above.
    this.target = null;

    target.mListView = null;
    target.noMoreText = null;
  }
}
