/*
 * Finds the title bar and XWalkView by id inside a root view and assigns them to LoadUrlActivity's
 * fields, then clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;

import org.xwalk.core.XWalkView;

public class LoadUrlActivity_ViewBinding implements Unbinder {
  private LoadUrlActivity target;

  @UiThread
  public LoadUrlActivity_ViewBinding(LoadUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadUrlActivity_ViewBinding(LoadUrlActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.xwalkWebView, "field 'xWalkWebView'", XWalkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadUrlActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.xWalkWebView = null;
  }
}
