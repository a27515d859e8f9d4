/*
 * Connects the fragment's view fields to views in the inflated layout and releases them again. The
 * constructor looks up each id in source and casts it to the field's type; a missing view or a
 * view of another type makes the lookup throw. unbind nulls every field and the stored target, so
 * a second call throws IllegalStateException. Binding has to be done before the fragment touches
 * its views, and unbinding once those views are gone.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class CawEmblemFragment_ViewBinding implements Unbinder {
    private CawEmblemFragment target;

    @UiThread
    public CawEmblemFragment_ViewBinding(CawEmblemFragment target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;

        // The string argument names the field in the exception thrown when the id is absent from
        // source or the view has another type.
        target.emblemNumber = Utils.findRequiredViewAsType(source, R.id.emblem_number, "field 'emblemNumber'", TextView.class);
        target.activityShareButton = Utils.findRequiredViewAsType(source, R.id.activity_share_button, "field 'activityShareButton'", RelativeLayout.class);
        target.postsButton = Utils.findRequiredViewAsType(source, R.id.posts_button, "field 'postsButton'", RelativeLayout.class);
        target.registerLoginButton = Utils.findRequiredViewAsType(source, R.id.register_login_button, "field 'registerLoginButton'", RelativeLayout.class);
        target.onlineTestButton = Utils.findRequiredViewAsType(source, R.id.online_test_button, "field 'onlineTestButton'", RelativeLayout.class);
        target.activityShareText = Utils.findRequiredViewAsType(source, R.id.activity_share_text, "field 'activityShareText'", TextView.class);
        target.postsText = Utils.findRequiredViewAsType(source, R.id.posts_text, "field 'postsText'", TextView.class);
        target.registerLoginText = Utils.findRequiredViewAsType(source, R.id.register_login_text, "field 'registerLoginText'", TextView.class);
        target.onlineTestText = Utils.findRequiredViewAsType(source, R.id.online_test_text, "field 'onlineTestText'", TextView.class);
        target.courseTaskButton = Utils.findRequiredViewAsType(source, R.id.course_task_button, "field 'courseTaskButton'", RelativeLayout.class);
        target.evaluationUsButton = Utils.findRequiredViewAsType(source, R.id.evaluation_us_button, "field 'evaluationUsButton'", RelativeLayout.class);
        target.inviteFriendsButton = Utils.findRequiredViewAsType(source, R.id.invite_friends_button, "field 'inviteFriendsButton'", RelativeLayout.class);
        target.courseTaskText = Utils.findRequiredViewAsType(source, R.id.course_task_text, "field 'courseTaskText'", TextView.class);
        target.evaluationUsTv = Utils.findRequiredViewAsType(source, R.id.evaluation_us_tv, "field 'evaluationUsTv'", TextView.class);
        target.evaluationUsText = Utils.findRequiredViewAsType(source, R.id.evaluation_us_text, "field 'evaluationUsText'", TextView.class);
        target.inviteFriendsText = Utils.findRequiredViewAsType(source, R.id.invite_friends_text, "field 'inviteFriendsText'", TextView.class);
        target.activityShareAdd = Utils.findRequiredViewAsType(source, R.id.activity_share_add_tv, "field 'activityShareAdd'", TextView.class);
        target.postsAdd = Utils.findRequiredViewAsType(source, R.id.posts_add_tv, "field 'postsAdd'", TextView.class);
        target.registerLoginAdd = Utils.findRequiredViewAsType(source, R.id.register_login_add_tv, "field 'registerLoginAdd'", TextView.class);
        target.onlineTestAdd = Utils.findRequiredViewAsType(source, R.id.online_test_add_tv, "field 'onlineTestAdd'", TextView.class);
    }

    /**
     * CallSuper requires a subclass that overrides unbind to call this one. Clearing the reference
     * before the fields makes a repeated call fail fast.
     */
    @Override
    @CallSuper
    public void unbind() {
        CawEmblemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment no longer holds its old views, and any later
        // access to them throws a NullPointerException.
        target.emblemNumber = null;
        target.activityShareButton = null;
        target.postsButton = null;
        target.registerLoginButton = null;
        target.onlineTestButton = null;
        target.activityShareText = null;
        target.postsText = null;
        target.registerLoginText = null;
        target.onlineTestText = null;
        target.courseTaskButton = null;
        target.evaluationUsButton = null;
        target.inviteFriendsButton = null;
        target.courseTaskText = null;
        target.evaluationUsTv = null;
        target.evaluationUsText = null;
        target.inviteFriendsText = null;
        target.activityShareAdd = null;
        target.postsAdd = null;
        target.registerLoginAdd = null;
        target.onlineTestAdd = null;
    }
}
