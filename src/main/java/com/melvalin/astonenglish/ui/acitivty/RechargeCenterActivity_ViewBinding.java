/*
 * Connects RechargeCenterActivity's seven view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's whole decor view, the
 * two-argument one any given root; each ButterKnife lookup throws if the required view is missing
 * or of another type, naming the field in the message. unbind nulls every field and refuses a
 * second call.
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
import com.melvalin.astonenglish.custom.CustomTitleBar;

public class RechargeCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which marks the binding as spent.
   */
  private RechargeCenterActivity target;

  @UiThread
  public RechargeCenterActivity_ViewBinding(RechargeCenterActivity target) {
    // Searching from the decor view needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCenterActivity_ViewBinding(RechargeCenterActivity target, View source) {
    this.target = target;

    // The quoted string only labels the field in the error raised when the view cannot be found.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
    target.purchaseEighteenLayout = Utils.findRequiredViewAsType(source, R.id.purchase_eighteen_layout, "field 'purchaseEighteenLayout'", RelativeLayout.class);
    target.purchaseSixtyEightLayout = Utils.findRequiredViewAsType(source, R.id.purchase_sixtyEight_layout, "field 'purchaseSixtyEightLayout'", RelativeLayout.class);
    target.purchaseOteLayout = Utils.findRequiredViewAsType(source, R.id.purchase_ote_layout, "field 'purchaseOteLayout'", RelativeLayout.class);
    target.purchaseOneHundredAndFiftyEightLayout = Utils.findRequiredViewAsType(source, R.id.purchase_oneHundredAndFiftyEight_layout, "field 'purchaseOneHundredAndFiftyEightLayout'", RelativeLayout.class);
    // The row id twoHundredAndEighty is bound into the field named
    // purchaseTwoHundredAndFiftyEightLayout.
    target.purchaseTwoHundredAndFiftyEightLayout = Utils.findRequiredViewAsType(source, R.id.purchase_twoHundredAndEighty_layout, "field 'purchaseTwoHundredAndFiftyEightLayout'", RelativeLayout.class);
    target.coinNumber = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'coinNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local, then the field is cleared, so a second unbind hits the null check and
    // throws IllegalStateException.
    RechargeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.purchaseEighteenLayout = null;
    target.purchaseSixtyEightLayout = null;
    target.purchaseOteLayout = null;
    target.purchaseOneHundredAndFiftyEightLayout = null;
    target.purchaseTwoHundredAndFiftyEightLayout = null;
    target.coinNumber = null;
  }
}
