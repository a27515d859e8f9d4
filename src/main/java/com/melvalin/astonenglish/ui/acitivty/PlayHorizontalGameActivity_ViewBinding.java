/*
 * Binds the horizontal game activity's web view, floating button and close button from the layout
 * by id, and nulls them when unbind is called.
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

public class PlayHorizontalGameActivity_ViewBinding implements Unbinder {
  private PlayHorizontalGameActivity target;

  @UiThread
  public PlayHorizontalGameActivity_ViewBinding(PlayHorizontalGameActivity target) {
    // Uses the window's decor view as the lookup root, so the ids may sit anywhere in the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayHorizontalGameActivity_ViewBinding(PlayHorizontalGameActivity target, View source) {
    this.target = target;

    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'xWalkWebView'", XWalkView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.removeButton, "field 'removeButton'", ImageButton.class);
    target.mImageViewClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mImageViewClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHorizontalGameActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkWebView = null;
    target.removeButton = null;
    target.mImageViewClose = null;
  }
}
