/*
 * Connects the views of the rank list fragment to its fields and cuts them loose again. The
 * constructor looks up each view in the given root by id, checks its type, and stores it in the
 * matching field. unbind reverses this, and can run only once per instance.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so a layout change must keep these ids and types.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ranklist_lv, "field 'mListView'", ListView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rankList_layout, "field 'mLayout'", LinearLayout.class);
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
    RankListFragment target = this.target;
    // target is cleared before the fields are, so a second call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views. Code that runs after unbind
    // must not touch them.
    target.mListView = null;
    target.mLayout = null;
    target.rankingText = null;
    target.name = null;
    target.cawNumberText = null;
    target.achieveIntegral = null;
    target.cityName = null;
    target.exchangeButton = null;
  }
}
