/*
 * Links VoucherCenterActivity's title bar, tab host and view pager to their views by id, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. unbind nulls all three fields and can succeed only once for each binding.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.custom.CustomViewPager;

public class VoucherCenterActivity_ViewBinding implements Unbinder {
  private VoucherCenterActivity target;

  @UiThread
  public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted string names the field in that error message.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.voucher_center_viewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherCenterActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.mTabHost = null;
    target.mViewPager = null;
  }
}
