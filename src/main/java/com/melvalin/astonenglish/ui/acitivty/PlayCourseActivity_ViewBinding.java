package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

import org.xwalk.core.XWalkView;

/**
 * Binds PlayCourseActivity's web view, two text fields and two buttons to its fields, and clears
 * them again on unbind.
 */
public class PlayCourseActivity_ViewBinding implements Unbinder {
  private PlayCourseActivity target;

  @UiThread
  public PlayCourseActivity_ViewBinding(PlayCourseActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayCourseActivity_ViewBinding(PlayCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error.
    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.xWalkView, "field 'xWalkWebView'", XWalkView.class);
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.iat_text, "field 'mResultText'", EditText.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", EditText.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.removeButton, "field 'removeButton'", ImageButton.class);
    target.mImageViewClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mImageViewClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCourseActivity target = this.target;
    // unbind works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkWebView = null;
    target.mResultText = null;
    target.mScore = null;
    target.removeButton = null;
    target.mImageViewClose = null;
  }
}
