/*
 * Binds CommentReplyActivity's XWalkView field by id from a root view and clears it on unbind. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

import org.xwalk.core.XWalkView;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  private CommentReplyActivity target;

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentReplyActivity_ViewBinding(CommentReplyActivity target, View source) {
    this.target = target;

    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.xwalkWebView, "field 'xWalkWebView'", XWalkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkWebView = null;
  }
}
