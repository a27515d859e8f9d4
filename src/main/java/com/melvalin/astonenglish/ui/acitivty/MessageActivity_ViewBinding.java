/*
 * Looks up MessageActivity's two message layouts by id and stores them in its fields; unbind nulls
 * them.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Binding without a view searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.systemMsgLayout = Utils.findRequiredViewAsType(source, R.id.systemMsg_layout, "field 'systemMsgLayout'", RelativeLayout.class);
    target.discussReplyLayout = Utils.findRequiredViewAsType(source, R.id.discussReply_layout, "field 'discussReplyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Nulling target on the first unbind makes any second call throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMsgLayout = null;
    target.discussReplyLayout = null;
  }
}
