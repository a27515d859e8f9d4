/*
 * Fills InputCodeFragment's four view fields from its inflated layout and clears them on unbind,
 * so that after unbind no view of the fragment is reachable through these fields. The constructor
 * must run on the UI thread, and unbind may run only once per binding.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;

public class InputCodeFragment_ViewBinding implements Unbinder {
  private InputCodeFragment target;

  @UiThread
  public InputCodeFragment_ViewBinding(InputCodeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the quoted field name in the
    // message, before any later field is assigned.
    target.yourNumber = Utils.findRequiredViewAsType(source, R.id.your_number, "field 'yourNumber'", TextView.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", ClearEditText.class);
    target.sendCodeAgain = Utils.findRequiredViewAsType(source, R.id.sendCode_again, "field 'sendCodeAgain'", TextView.class);
    target.nextStepButton = Utils.findRequiredViewAsType(source, R.id.next_step_button, "field 'nextStepButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCodeFragment target = this.target;
    // The stored target is cleared first, so a repeated unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yourNumber = null;
    target.inputCode = null;
    target.sendCodeAgain = null;
    target.nextStepButton = null;
  }
}
