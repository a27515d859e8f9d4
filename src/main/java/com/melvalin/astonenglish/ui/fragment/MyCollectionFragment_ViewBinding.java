/*
 * Binds the fragment's pager and tab host fields to views found by id in the source view, and
 * later clears them. The constructor fills the fields, and unbind sets them back to null.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;

public class MyCollectionFragment_ViewBinding implements Unbinder {
  private MyCollectionFragment target;

  @UiThread
  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with the quoted field description if the id is
    // missing or the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_collection_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionFragment target = this.target;
    // Bindings can be cleared only once, because target is set to null just below; a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabHost = null;
  }
}
