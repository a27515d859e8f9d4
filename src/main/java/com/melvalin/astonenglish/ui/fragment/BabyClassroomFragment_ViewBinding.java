/*
 * Wires BabyClassroomFragment's downloadButton (a TextView) and addLayout (a LinearLayout) for
 * ButterKnife. The constructor finds each view by id in source and assigns it, throwing with the
 * quoted field name if an id is missing or has the wrong type. unbind nulls both fields and the
 * target reference.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class BabyClassroomFragment_ViewBinding implements Unbinder {
  private BabyClassroomFragment target;

  @UiThread
  public BabyClassroomFragment_ViewBinding(BabyClassroomFragment target, View source) {
    this.target = target;

    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyClassroomFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadButton = null;
    target.addLayout = null;
  }
}
