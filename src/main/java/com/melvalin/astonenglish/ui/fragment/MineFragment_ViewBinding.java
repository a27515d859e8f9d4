/*
 * Connects MineFragment's annotated view fields to the views in its layout and clears them again.
 * The constructor looks up each id in the given root view and casts it to the field's type. unbind
 * nulls every field and can run only once per binding.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.messageButton = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'messageButton'", ImageView.class);
    target.setIcon = Utils.findRequiredViewAsType(source, R.id.set_icon, "field 'setIcon'", ImageView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", RelativeLayout.class);
    target.emblemLayout = Utils.findRequiredViewAsType(source, R.id.emblem_layout, "field 'emblemLayout'", RelativeLayout.class);
    target.cawCoinLayout = Utils.findRequiredViewAsType(source, R.id.cawCoin_layout, "field 'cawCoinLayout'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.user_icon_brand_logo, "field 'brandLogo'", ImageView.class);
    target.cawCoinNumber = Utils.findRequiredViewAsType(source, R.id.cawCoin_number, "field 'cawCoinNumber'", TextView.class);
    target.emblemNumber = Utils.findRequiredViewAsType(source, R.id.emblem_number, "field 'emblemNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a later call sees null and throws.
    this.target = null;

    target.messageButton = null;
    target.setIcon = null;
    target.noticeTv = null;
    target.mViewPager = null;
    target.signLayout = null;
    target.emblemLayout = null;
    target.cawCoinLayout = null;
    target.userName = null;
    target.userPhoto = null;
    target.brandLogo = null;
    target.cawCoinNumber = null;
    target.emblemNumber = null;
  }
}
