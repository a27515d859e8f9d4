/*
 * Connects the fragment's three view fields to views in its inflated layout and later releases
 * them, in constructor then unbind order.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.melvalin.astonenglish.R;

public class VocabularyU2P1Fragment_ViewBinding implements Unbinder {
    private VocabularyU2P1Fragment target;

    @UiThread
    public VocabularyU2P1Fragment_ViewBinding(VocabularyU2P1Fragment target, View source) {
        this.target = target;

        // Each lookup searches source by id and casts the view to the field's type; a missing id
        // or a wrong type fails here, naming the field in the message.
        target.popGridView = Utils.findRequiredViewAsType(source, R.id.not_get_pop_gridView, "field 'popGridView'", GridView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.pop_grade_lineChart, "field 'lineChart'", LineChart.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.vb_u1p1_layout, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VocabularyU2P1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any second unbind call throw instead
        // of running again.
        this.target = null;

        target.popGridView = null;
        target.lineChart = null;
        target.mLayout = null;
    }
}
