/*
 * Fills a CommunityFragment's xWalkWebView field with the XWalkView found under id WebView in the
 * given root view, and nulls it again in unbind. Unbind must follow construction and run once per
 * binding; a second call throws IllegalStateException.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

import org.xwalk.core.XWalkView;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.xWalkWebView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'xWalkWebView'", XWalkView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xWalkWebView = null;
  }
}
