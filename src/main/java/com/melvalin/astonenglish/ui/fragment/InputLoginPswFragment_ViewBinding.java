/*
 * Fills InputLoginPswFragment's six view fields, covering the password input, the confirm button,
 * the QQ and WeChat images and the two login layouts, from the inflated layout, and clears them
 * all on unbind. The constructor must run on the UI thread against the fragment's root view.
 * unbind clears its stored target first and throws if called again, so each binding can be
 * released only once.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class InputLoginPswFragment_ViewBinding implements Unbinder {
  private InputLoginPswFragment target;

  @UiThread
  public InputLoginPswFragment_ViewBinding(InputLoginPswFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the requested class; fields bound before the failure stay set.
    target.inputPsw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPsw'", EditText.class);
    target.determineButton = Utils.findRequiredViewAsType(source, R.id.determine_button, "field 'determineButton'", Button.class);
    target.weChatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login_img, "field 'weChatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login_img, "field 'qqLogin'", ImageView.class);
    target.countLoginLayout = Utils.findRequiredViewAsType(source, R.id.count_login_layout, "field 'countLoginLayout'", LinearLayout.class);
    target.thirdLoginLayout = Utils.findRequiredViewAsType(source, R.id.third_login_layout, "field 'thirdLoginLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputLoginPswFragment target = this.target;
    // Throws on a repeated call, because the first call has already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPsw = null;
    target.determineButton = null;
    target.weChatLogin = null;
    target.qqLogin = null;
    target.countLoginLayout = null;
    target.thirdLoginLayout = null;
  }
}
