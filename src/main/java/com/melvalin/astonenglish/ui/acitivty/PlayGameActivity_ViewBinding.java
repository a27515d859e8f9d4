/*
 * Binds three views from the layout into PlayGameActivity's fields (the web view, the floating
 * button and the close button) and clears them again on unbind.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

import org.xwalk.core.XWalkView;

public class PlayGameActivity_ViewBinding implements Unbinder {
  private PlayGameActivity target;

  @UiThread
  public PlayGameActivity_ViewBinding(PlayGameActivity target) {
    // With no explicit root, the whole window's decor view is searched, so each of the three ids
    // must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayGameActivity_ViewBinding(PlayGameActivity target, View source) {
    this.target = target;

    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'xWalkWebView'", XWalkView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.removeButton, "field 'removeButton'", ImageButton.class);
    target.mImageViewClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mImageViewClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkWebView = null;
    target.removeButton = null;
    target.mImageViewClose = null;
  }
}
