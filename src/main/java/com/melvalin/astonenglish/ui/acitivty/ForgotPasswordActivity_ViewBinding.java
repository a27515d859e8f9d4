/*
 * Connects ForgotPasswordActivity's annotated view fields to the views in its layout and
 * disconnects them again. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails with an exception if an id is missing or its view has the wrong
 * type, so every bound field is non-null after construction. unbind nulls each field and clears
 * target. A second call therefore throws instead of silently doing nothing.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the whole window hierarchy as the source, so any view in the activity's layout can be
    // found by its id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // The quoted field names only appear in the error message when a lookup fails.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ClearEditText.class);
    target.sendPhoneNumber = Utils.findRequiredViewAsType(source, R.id.send_phone_number, "field 'sendPhoneNumber'", TextView.class);
    target.inputVerificationcode = Utils.findRequiredViewAsType(source, R.id.input_verificationcode, "field 'inputVerificationcode'", EditText.class);
    target.sendVerificationcode = Utils.findRequiredViewAsType(source, R.id.send_verificationcode, "field 'sendVerificationcode'", Button.class);
    target.setNewPsw = Utils.findRequiredViewAsType(source, R.id.set_new_psw, "field 'setNewPsw'", EditText.class);
    target.passwordCloseEyes = Utils.findRequiredViewAsType(source, R.id.password_close_eyes, "field 'passwordCloseEyes'", CheckBox.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.commit_button, "field 'commitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // target being null means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.phoneNumber = null;
    target.sendPhoneNumber = null;
    target.inputVerificationcode = null;
    target.sendVerificationcode = null;
    target.setNewPsw = null;
    target.passwordCloseEyes = null;
    target.commitButton = null;
  }
}
