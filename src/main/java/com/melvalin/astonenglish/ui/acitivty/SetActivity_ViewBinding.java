/*
 * Connects the view fields of SetActivity to the views in its layout, and disconnects them again.
 * Each constructor looks up every view by id and casts it to the field's type. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has the wrong class. unbind nulls
 * the same fields and can run only once per binding.
 */
package com.melvalin.astonenglish.ui.acitivty;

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

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. unbind sets it back to null, and that null is how
   * a second unbind call is detected.
   */
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing. The
    // cast target must match the declared type of the field in SetActivity.
    target.parentControlLayout = Utils.findRequiredViewAsType(source, R.id.parent_control_layout, "field 'parentControlLayout'", RelativeLayout.class);
    target.downloadCacheLayout = Utils.findRequiredViewAsType(source, R.id.download_cache_layout, "field 'downloadCacheLayout'", RelativeLayout.class);
    target.pushLayout = Utils.findRequiredViewAsType(source, R.id.push_layout, "field 'pushLayout'", RelativeLayout.class);
    target.setPswLayout = Utils.findRequiredViewAsType(source, R.id.set_new_psw_layout, "field 'setPswLayout'", RelativeLayout.class);
    target.checkUpdateLayout = Utils.findRequiredViewAsType(source, R.id.check_update_layout, "field 'checkUpdateLayout'", RelativeLayout.class);
    target.giveMarkLayout = Utils.findRequiredViewAsType(source, R.id.give_mark_layout, "field 'giveMarkLayout'", RelativeLayout.class);
    target.aboutUsLayout = Utils.findRequiredViewAsType(source, R.id.about_us_layout, "field 'aboutUsLayout'", RelativeLayout.class);
    target.boundAccountLayout = Utils.findRequiredViewAsType(source, R.id.bound_account_layout, "field 'boundAccountLayout'", RelativeLayout.class);
    target.focusUsLayout = Utils.findRequiredViewAsType(source, R.id.focus_us_layout, "field 'focusUsLayout'", RelativeLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.remindSwitch = Utils.findRequiredViewAsType(source, R.id.remind_switch, "field 'remindSwitch'", CheckBox.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    target.signOutButton = Utils.findRequiredViewAsType(source, R.id.sign_out_button, "field 'signOutButton'", Button.class);
    target.invitePoliteness = Utils.findRequiredViewAsType(source, R.id.invite_politeness_layout, "field 'invitePoliteness'", RelativeLayout.class);
    target.bindingInvite = Utils.findRequiredViewAsType(source, R.id.binding_invite_layout, "field 'bindingInvite'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind on the same binding throws here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling every bound field releases the view references. Code in SetActivity that touches
    // these fields after unbind sees null.
    target.parentControlLayout = null;
    target.downloadCacheLayout = null;
    target.pushLayout = null;
    target.setPswLayout = null;
    target.checkUpdateLayout = null;
    target.giveMarkLayout = null;
    target.aboutUsLayout = null;
    target.boundAccountLayout = null;
    target.focusUsLayout = null;
    target.shareLayout = null;
    target.remindSwitch = null;
    target.cacheText = null;
    target.signOutButton = null;
    target.invitePoliteness = null;
    target.bindingInvite = null;
  }
}
