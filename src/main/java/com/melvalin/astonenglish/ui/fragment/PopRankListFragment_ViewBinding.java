/*
 * Binds PopRankListFragment's view fields: the constructor looks up each required view in source
 * by id, casts it to the field's type and assigns it, and unbind clears all seven fields and the
 * stored target. findRequiredViewAsType throws, citing the quoted field name, when a view is
 * missing or has the wrong type, so the layout must contain every id listed here.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvalin.astonenglish.R;

public class PopRankListFragment_ViewBinding implements Unbinder {
  private PopRankListFragment target;

  @UiThread
  public PopRankListFragment_ViewBinding(PopRankListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.ranklist_lv, "field 'mListView'", PullToRefreshListView.class);
    target.rankingText = Utils.findRequiredViewAsType(source, R.id.ranking_text, "field 'rankingText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cawNumberText = Utils.findRequiredViewAsType(source, R.id.caw_number_text, "field 'cawNumberText'", TextView.class);
    target.achieveIntegral = Utils.findRequiredViewAsType(source, R.id.achieve_integral, "field 'achieveIntegral'", TextView.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    target.exchangeButton = Utils.findRequiredViewAsType(source, R.id.exchange_button, "field 'exchangeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopRankListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.rankingText = null;
    target.name = null;
    target.cawNumberText = null;
    target.achieveIntegral = null;
    target.cityName = null;
    target.exchangeButton = null;
  }
}
