/*
 * Fills U1P2Fragment's three view fields from the inflated layout and clears them again; the
 * constructor binds, and unbind may run only once per instance.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class U1P2Fragment_ViewBinding implements Unbinder {
    private U1P2Fragment target;

    @UiThread
    public U1P2Fragment_ViewBinding(U1P2Fragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent from source or the view has another type,
        // rather than leaving a null field.
        target.toLeftPage = Utils.findRequiredViewAsType(source, R.id.to_left_page, "field 'toLeftPage'", ImageView.class);
        target.toRightPage = Utils.findRequiredViewAsType(source, R.id.to_right_page, "field 'toRightPage'", ImageView.class);
        target.studyType = Utils.findRequiredViewAsType(source, R.id.study_type, "field 'studyType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        U1P2Fragment target = this.target;
        // A null target marks bindings as already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toLeftPage = null;
        target.toRightPage = null;
        target.studyType = null;
    }
}
