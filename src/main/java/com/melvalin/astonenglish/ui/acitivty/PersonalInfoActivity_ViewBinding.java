/*
 * Finds eight views of PersonalInfoActivity by id, casts each to its declared type and stores it
 * in the activity's fields, and unbind sets them all back to null. The one-argument constructor
 * searches the window's decor view, so the layout must already be set when it runs.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.PersonalInfoClearEditText;
import com.melvalin.astonenglish.custom.RoundImage;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view's type differs, and it names the field
    // in the message. A layout change that drops or retypes one of these views therefore fails
    // here at bind time.
    target.chineseName = Utils.findRequiredViewAsType(source, R.id.input_chineseName, "field 'chineseName'", PersonalInfoClearEditText.class);
    target.englishName = Utils.findRequiredViewAsType(source, R.id.input_englishName, "field 'englishName'", PersonalInfoClearEditText.class);
    target.childBirthday = Utils.findRequiredViewAsType(source, R.id.input_childBirthday, "field 'childBirthday'", TextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", RoundImage.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", RelativeLayout.class);
    target.childSchool = Utils.findRequiredViewAsType(source, R.id.input_childSchool, "field 'childSchool'", TextView.class);
    target.childSex = Utils.findRequiredViewAsType(source, R.id.input_childSex, "field 'childSex'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chineseName = null;
    target.englishName = null;
    target.childBirthday = null;
    target.userPhoto = null;
    target.schoolLayout = null;
    target.childSchool = null;
    target.childSex = null;
    target.saveButton = null;
  }
}
