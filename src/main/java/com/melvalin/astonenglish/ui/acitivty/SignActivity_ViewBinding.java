/*
 * Binds five SignActivity fields by id (three text views, a button and a SignCalendar) and clears
 * them on unbind. The one-argument constructor looks them up under the activity's decor view, so
 * the content view must already be set. Utils.findRequiredViewAsType fails when an id is absent or
 * the view has another type, and the quoted field name is used in that error.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.SignCalendar;

public class SignActivity_ViewBinding implements Unbinder {
    private SignActivity target;

    @UiThread
    public SignActivity_ViewBinding(SignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignActivity_ViewBinding(SignActivity target, View source) {
        this.target = target;

        target.signNumber = Utils.findRequiredViewAsType(source, R.id.sign_number, "field 'signNumber'", TextView.class);
        target.canGetNumber = Utils.findRequiredViewAsType(source, R.id.can_get_number, "field 'canGetNumber'", TextView.class);
        target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_signIn, "field 'btnSignIn'", Button.class);
        target.calendarMonth = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'calendarMonth'", TextView.class);
        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", SignCalendar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignActivity target = this.target;
        // Each binding may be unbound once. The target reference is dropped before the fields are
        // nulled, so a repeat call throws instead of touching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signNumber = null;
        target.canGetNumber = null;
        target.btnSignIn = null;
        target.calendarMonth = null;
        target.calendar = null;
    }
}
