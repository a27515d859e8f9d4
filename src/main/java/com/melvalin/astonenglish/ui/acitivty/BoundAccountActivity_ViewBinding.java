/*
 * Binds BoundAccountActivity's nine view fields with Butter Knife. The constructor looks each view
 * up by id under a root view and assigns it, and unbind clears them. Each lookup is required, so a
 * missing id or wrong view type fails at bind time rather than later.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class BoundAccountActivity_ViewBinding implements Unbinder {
  private BoundAccountActivity target;

  @UiThread
  public BoundAccountActivity_ViewBinding(BoundAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoundAccountActivity_ViewBinding(BoundAccountActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has another type.
    target.guaText = Utils.findRequiredViewAsType(source, R.id.gua_text, "field 'guaText'", TextView.class);
    target.guaNumberLayout = Utils.findRequiredViewAsType(source, R.id.gua_number_layout, "field 'guaNumberLayout'", RelativeLayout.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phoneNumberText'", TextView.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", RelativeLayout.class);
    target.qqNumberText = Utils.findRequiredViewAsType(source, R.id.qq_number_text, "field 'qqNumberText'", TextView.class);
    target.qqNumberLayout = Utils.findRequiredViewAsType(source, R.id.qq_number_layout, "field 'qqNumberLayout'", RelativeLayout.class);
    target.wechatNumberText = Utils.findRequiredViewAsType(source, R.id.wechat_number_text, "field 'wechatNumberText'", TextView.class);
    target.wechatNumberLayout = Utils.findRequiredViewAsType(source, R.id.wechat_number_layout, "field 'wechatNumberLayout'", RelativeLayout.class);
    target.mailboxText = Utils.findRequiredViewAsType(source, R.id.mailbox_text, "field 'mailboxText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of repeating; afterwards every
    // bound field on the activity reads null.
    BoundAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guaText = null;
    target.guaNumberLayout = null;
    target.phoneNumberText = null;
    target.phoneNumberLayout = null;
    target.qqNumberText = null;
    target.qqNumberLayout = null;
    target.wechatNumberText = null;
    target.wechatNumberLayout = null;
    target.mailboxText = null;
  }
}
