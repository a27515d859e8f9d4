/*
 * Connects the nine view fields of RechargeActivity to their layout views by id, and sets them
 * back to null on unbind. Binding must happen before initView touches any of those fields.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the field
    // text appears in that error.
    target.payButton = Utils.findRequiredViewAsType(source, R.id.immediate_payment_button, "field 'payButton'", Button.class);
    target.zfbCheckbox = Utils.findRequiredViewAsType(source, R.id.zfb_checkbox, "field 'zfbCheckbox'", CheckBox.class);
    target.weChatCheckbox = Utils.findRequiredViewAsType(source, R.id.weChat_checkbox, "field 'weChatCheckbox'", CheckBox.class);
    target.originMoney = Utils.findRequiredViewAsType(source, R.id.origin_money, "field 'originMoney'", TextView.class);
    target.realityMoney = Utils.findRequiredViewAsType(source, R.id.reality_money, "field 'realityMoney'", TextView.class);
    target.coinNumbers = Utils.findRequiredViewAsType(source, R.id.coin_numbers, "field 'coinNumbers'", TextView.class);
    target.haveCawNumber = Utils.findRequiredViewAsType(source, R.id.have_caw_number, "field 'haveCawNumber'", TextView.class);
    target.noticeCheckBox = Utils.findRequiredViewAsType(source, R.id.notice_checkbox, "field 'noticeCheckBox'", CheckBox.class);
    target.rechargeNote = Utils.findRequiredViewAsType(source, R.id.recharge_note, "field 'rechargeNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the owner cannot be unbound twice and this binding no longer holds a
    // reference to the activity.
    this.target = null;

    target.payButton = null;
    target.zfbCheckbox = null;
    target.weChatCheckbox = null;
    target.originMoney = null;
    target.realityMoney = null;
    target.coinNumbers = null;
    target.haveCawNumber = null;
    target.noticeCheckBox = null;
    target.rechargeNote = null;
  }
}
