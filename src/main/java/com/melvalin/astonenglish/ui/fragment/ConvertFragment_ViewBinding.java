/*
 * Looks up a ConvertFragment's input field, count text and convert button by id in the given root
 * and stores them in its fields; unbind nulls all three. findRequiredViewAsType fails in the
 * constructor if an id is missing or has another type, and a second unbind throws
 * IllegalStateException.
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

public class ConvertFragment_ViewBinding implements Unbinder {
  private ConvertFragment target;

  @UiThread
  public ConvertFragment_ViewBinding(ConvertFragment target, View source) {
    this.target = target;

    target.cawNumber = Utils.findRequiredViewAsType(source, R.id.input_caw_number, "field 'cawNumber'", ClearEditText.class);
    target.cawCoinNumber = Utils.findRequiredViewAsType(source, R.id.cawCoin_number, "field 'cawCoinNumber'", TextView.class);
    target.convertButton = Utils.findRequiredViewAsType(source, R.id.convert_button, "field 'convertButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the null check above.
    this.target = null;

    target.cawNumber = null;
    target.cawCoinNumber = null;
    target.convertButton = null;
  }
}
