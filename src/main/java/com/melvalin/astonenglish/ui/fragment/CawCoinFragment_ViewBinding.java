/*
 * Wires CawCoinFragment's five purchase RelativeLayouts and its coinNumber TextView for
 * ButterKnife. The constructor finds each view by id in source and assigns it to the matching
 * field, and unbind sets all six back to null. findRequiredViewAsType throws, naming the quoted
 * field, when an id is absent or its view has another type, so the layout must contain all six
 * ids.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class CawCoinFragment_ViewBinding implements Unbinder {
  private CawCoinFragment target;

  @UiThread
  public CawCoinFragment_ViewBinding(CawCoinFragment target, View source) {
    this.target = target;

    target.purchaseEighteenLayout = Utils.findRequiredViewAsType(source, R.id.purchase_eighteen_layout, "field 'purchaseEighteenLayout'", RelativeLayout.class);
    target.purchaseSixtyEightLayout = Utils.findRequiredViewAsType(source, R.id.purchase_sixtyEight_layout, "field 'purchaseSixtyEightLayout'", RelativeLayout.class);
    target.purchaseOteLayout = Utils.findRequiredViewAsType(source, R.id.purchase_ote_layout, "field 'purchaseOteLayout'", RelativeLayout.class);
    target.purchaseOneHundredAndFiftyEightLayout = Utils.findRequiredViewAsType(source, R.id.purchase_oneHundredAndFiftyEight_layout, "field 'purchaseOneHundredAndFiftyEightLayout'", RelativeLayout.class);
    // This field takes the view with id purchase_twoHundredAndEighty_layout, which is the option
    // CawCoinFragment charges 208 for.
    target.purchaseTwoHundredAndFiftyEightLayout = Utils.findRequiredViewAsType(source, R.id.purchase_twoHundredAndEighty_layout, "field 'purchaseTwoHundredAndFiftyEightLayout'", RelativeLayout.class);
    target.coinNumber = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'coinNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CawCoinFragment target = this.target;
    // Calling unbind a second time, after target has been cleared, throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseEighteenLayout = null;
    target.purchaseSixtyEightLayout = null;
    target.purchaseOteLayout = null;
    target.purchaseOneHundredAndFiftyEightLayout = null;
    target.purchaseTwoHundredAndFiftyEightLayout = null;
    target.coinNumber = null;
  }
}
