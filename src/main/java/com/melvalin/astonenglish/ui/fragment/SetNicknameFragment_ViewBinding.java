/*
 * Connects SetNicknameFragment's inputUserName and completeButton fields to the views with those
 * ids under the given root, and sets both back to null on unbind.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;

public class SetNicknameFragment_ViewBinding implements Unbinder {
  private SetNicknameFragment target;

  @UiThread
  public SetNicknameFragment_ViewBinding(SetNicknameFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, so a layout missing either view fails here.
    target.inputUserName = Utils.findRequiredViewAsType(source, R.id.input_user_name, "field 'inputUserName'", ClearEditText.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNicknameFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUserName = null;
    target.completeButton = null;
  }
}
