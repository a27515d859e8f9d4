/*
 * Fills LoginActivity's view fields by looking each one up by id and casting it to the field's
 * type, and sets them all back to null in unbind. Each lookup is required, so a layout missing one
 * of these ids fails during binding instead of leaving a null field.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.custom.CustomTitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form binds against the whole window, through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The text passed with each id names the field in the error raised when the view is missing or
    // has another type.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
    target.forgotPswTv = Utils.findRequiredViewAsType(source, R.id.forgotpsw_tv, "field 'forgotPswTv'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", ClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password'", EditText.class);
    target.passwordOpenEyes = Utils.findRequiredViewAsType(source, R.id.password_open_eyes, "field 'passwordOpenEyes'", CheckBox.class);
    target.weChatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login_img, "field 'weChatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login_img, "field 'qqLogin'", ImageView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_sign_in_button, "field 'login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.forgotPswTv = null;
    target.userName = null;
    target.password = null;
    target.passwordOpenEyes = null;
    target.weChatLogin = null;
    target.qqLogin = null;
    target.login = null;
  }
}
