/*
 * Fills GameFairylandFragment's two view fields from the inflated layout and later clears them, so
 * the fragment holds no view references after unbind.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class GameFairylandFragment_ViewBinding implements Unbinder {
  private GameFairylandFragment target;

  @UiThread
  public GameFairylandFragment_ViewBinding(GameFairylandFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from source
    // or the view there has a different type.
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'messageButton'", ImageView.class);
    target.gameFairylandGridView = Utils.findRequiredViewAsType(source, R.id.gameFairyland_gridView, "field 'gameFairylandGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFairylandFragment target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageButton = null;
    target.gameFairylandGridView = null;
  }
}
