/*
 * Looks up six views of MyCourseActivity by id and stores them in its fields, then clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set when it runs; the other constructor takes any root view.
 * Binding has to finish before the activity's code reads these fields.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that message.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.popwindow_dismiss_button, "field 'closeButton'", ImageView.class);
    target.manageText = Utils.findRequiredViewAsType(source, R.id.manage_text, "field 'manageText'", TextView.class);
    target.allSelectText = Utils.findRequiredViewAsType(source, R.id.all_select_text, "field 'allSelectText'", TextView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancle_text, "field 'cancelText'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail loudly instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.manageText = null;
    target.allSelectText = null;
    target.deleteText = null;
    target.cancelText = null;
    target.addLayout = null;
  }
}
