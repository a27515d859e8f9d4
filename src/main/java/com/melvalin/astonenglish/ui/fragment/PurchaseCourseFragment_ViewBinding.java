/*
 * Connects PurchaseCourseFragment's view fields to the views in a given layout root, and clears
 * them again on unbind. The constructor looks up and casts each id through
 * Utils.findRequiredViewAsType, which fails when a view is absent or has another type and names
 * the field in its message. unbind() may run only once per instance.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class PurchaseCourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private PurchaseCourseFragment target;

  @UiThread
  public PurchaseCourseFragment_ViewBinding(PurchaseCourseFragment target, View source) {
    this.target = target;

    target.classSelectLayout = Utils.findRequiredViewAsType(source, R.id.class_select_layout, "field 'classSelectLayout'", RelativeLayout.class);
    target.courseSelectLayout = Utils.findRequiredViewAsType(source, R.id.course_select_layout, "field 'courseSelectLayout'", RelativeLayout.class);
    target.originCoin = Utils.findRequiredViewAsType(source, R.id.origin_coin, "field 'originCoin'", TextView.class);
    target.cawCoinNumber = Utils.findRequiredViewAsType(source, R.id.cawCoin_number, "field 'cawCoinNumber'", TextView.class);
    target.cawCoinCheckbox = Utils.findRequiredViewAsType(source, R.id.cawCoin_checkbox, "field 'cawCoinCheckbox'", CheckBox.class);
    target.purchaseNowButton = Utils.findRequiredViewAsType(source, R.id.purchase_now_button, "field 'purchaseNowButton'", Button.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.course_text, "field 'courseText'", TextView.class);
    target.classText = Utils.findRequiredViewAsType(source, R.id.class_text, "field 'classText'", TextView.class);
    target.noticeCheckBox = Utils.findRequiredViewAsType(source, R.id.notice_checkbox, "field 'noticeCheckBox'", CheckBox.class);
    target.rechargeNote = Utils.findRequiredViewAsType(source, R.id.recharge_note, "field 'rechargeNote'", TextView.class);
    target.realityCoin = Utils.findRequiredViewAsType(source, R.id.reality_coin, "field 'realityCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseCourseFragment target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views; the fragment must not use
    // these fields after unbind.
    target.classSelectLayout = null;
    target.courseSelectLayout = null;
    target.originCoin = null;
    target.cawCoinNumber = null;
    target.cawCoinCheckbox = null;
    target.purchaseNowButton = null;
    target.courseText = null;
    target.classText = null;
    target.noticeCheckBox = null;
    target.rechargeNote = null;
    target.realityCoin = null;
  }
}
