/*
 * Fills PhoneBindActivity's eight view fields by finding each id in a source view and checking its
 * type, and clears them again in unbind. The activity cannot use these fields until a constructor
 * has run. After unbind they are null again.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    // Uses the activity window's decor view as the source, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ClearEditText.class);
    target.inputVerificationCode = Utils.findRequiredViewAsType(source, R.id.input_verificationCode, "field 'inputVerificationCode'", EditText.class);
    target.sendVerificationCode = Utils.findRequiredViewAsType(source, R.id.send_verificationcode, "field 'sendVerificationCode'", Button.class);
    target.bindButton = Utils.findRequiredViewAsType(source, R.id.bind_button, "field 'bindButton'", Button.class);
    target.unbindLayout = Utils.findRequiredViewAsType(source, R.id.unbind_layout, "field 'unbindLayout'", LinearLayout.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", LinearLayout.class);
    target.presentPhone = Utils.findRequiredViewAsType(source, R.id.present_phone, "field 'presentPhone'", TextView.class);
    target.changeButton = Utils.findRequiredViewAsType(source, R.id.change_button, "field 'changeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.inputVerificationCode = null;
    target.sendVerificationCode = null;
    target.bindButton = null;
    target.unbindLayout = null;
    target.bindLayout = null;
    target.presentPhone = null;
    target.changeButton = null;
  }
}
