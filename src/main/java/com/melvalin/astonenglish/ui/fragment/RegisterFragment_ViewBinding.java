/*
 * Butter Knife binding for RegisterFragment: the constructor finds four required views in the
 * source layout and assigns them to the fragment's fields, failing fast if an id is missing or has
 * the wrong type. unbind nulls those fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so changing a widget type in the layout, such as
    // the checkbox, must be mirrored here.
    target.registerDealText = Utils.findRequiredViewAsType(source, R.id.register_deal_text, "field 'registerDealText'", TextView.class);
    target.nextStepButton = Utils.findRequiredViewAsType(source, R.id.next_step_button, "field 'nextStepButton'", Button.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ClearEditText.class);
    target.dealIv = Utils.findRequiredViewAsType(source, R.id.deal_iv, "field 'dealIv'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerDealText = null;
    target.nextStepButton = null;
    target.phoneNumber = null;
    target.dealIv = null;
  }
}
