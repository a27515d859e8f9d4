/*
 * Connects the fragment's annotated view fields to the inflated layout and releases them again.
 * The constructor looks up each id in the source view and assigns it, failing if a view is missing
 * or has another type; unbind sets the same fields to null and clears its own target, so it may
 * run only once.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class TimingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private TimingFragment target;

  @UiThread
  public TimingFragment_ViewBinding(TimingFragment target, View source) {
    this.target = target;

    target.defineButton = Utils.findRequiredViewAsType(source, R.id.define_button, "field 'defineButton'", RadioButton.class);
    target.thirtyButton = Utils.findRequiredViewAsType(source, R.id.thirty_button, "field 'thirtyButton'", RadioButton.class);
    target.fourtyButton = Utils.findRequiredViewAsType(source, R.id.fourty_button, "field 'fourtyButton'", RadioButton.class);
    target.firstGroup = Utils.findRequiredViewAsType(source, R.id.first_group, "field 'firstGroup'", RadioGroup.class);
    target.sixtyButton = Utils.findRequiredViewAsType(source, R.id.sixty_button, "field 'sixtyButton'", RadioButton.class);
    target.eightyButton = Utils.findRequiredViewAsType(source, R.id.eighty_button, "field 'eightyButton'", RadioButton.class);
    target.hundredButton = Utils.findRequiredViewAsType(source, R.id.hundred_button, "field 'hundredButton'", RadioButton.class);
    target.secondGroup = Utils.findRequiredViewAsType(source, R.id.second_group, "field 'secondGroup'", RadioGroup.class);
    target.determineButton = Utils.findRequiredViewAsType(source, R.id.determine_button, "field 'determineButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old widgets after its view is
    // gone.
    target.defineButton = null;
    target.thirtyButton = null;
    target.fourtyButton = null;
    target.firstGroup = null;
    target.sixtyButton = null;
    target.eightyButton = null;
    target.hundredButton = null;
    target.secondGroup = null;
    target.determineButton = null;
  }
}
