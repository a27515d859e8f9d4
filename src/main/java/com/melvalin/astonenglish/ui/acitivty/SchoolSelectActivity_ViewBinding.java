/*
 * Connects a SchoolSelectActivity to its views. The constructor looks up the two button layouts,
 * the three spinners and their three text views by id in a source view, and stores each one in the
 * matching activity field. unbind clears all eight fields and the target, after which the activity
 * must not touch those views through the fields.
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
import com.melvalin.astonenglish.custom.CustomerSpinner;

public class SchoolSelectActivity_ViewBinding implements Unbinder {
  private SchoolSelectActivity target;

  @UiThread
  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target) {
    // The decor view covers the whole window, so every id is searched in the content that the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is of a different type. Binding
    // then fails at once instead of leaving a null field.
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.cancle_layout, "field 'closeLayout'", RelativeLayout.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.provinceSpinner = Utils.findRequiredViewAsType(source, R.id.province_spinner, "field 'provinceSpinner'", CustomerSpinner.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'citySpinner'", CustomerSpinner.class);
    target.regionSpinner = Utils.findRequiredViewAsType(source, R.id.region_spinner, "field 'regionSpinner'", CustomerSpinner.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province_text, "field 'province'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'city'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'region'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSelectActivity target = this.target;
    // Only the first unbind succeeds, because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeLayout = null;
    target.confirmLayout = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.regionSpinner = null;
    target.province = null;
    target.city = null;
    target.region = null;
  }
}
