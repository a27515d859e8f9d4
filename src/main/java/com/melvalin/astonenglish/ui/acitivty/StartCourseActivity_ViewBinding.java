/*
 * Connects StartCourseActivity's view fields, including a Crosswalk XWalkView, to views in its
 * layout and later clears them. Each required lookup throws if its id is missing or has another
 * type. unbind can succeed only once.
 */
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

public class StartCourseActivity_ViewBinding implements Unbinder {
  private StartCourseActivity target;

  @UiThread
  public StartCourseActivity_ViewBinding(StartCourseActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartCourseActivity_ViewBinding(StartCourseActivity target, View source) {
    this.target = target;

    // The cast class must match each field's declared type, here XWalkView, EditText and
    // ImageButton.
    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.xWalkView, "field 'xWalkWebView'", XWalkView.class);
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.iat_text, "field 'mResultText'", EditText.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", EditText.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.removeButton, "field 'removeButton'", ImageButton.class);
    target.mImageViewClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mImageViewClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartCourseActivity target = this.target;
    // Calling unbind twice throws here; the first call drops the activity reference and nulls all
    // five fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkWebView = null;
    target.mResultText = null;
    target.mScore = null;
    target.removeButton = null;
    target.mImageViewClose = null;
  }
}
