/*
 * Subclasses supply a layout id, initView and initData. onCreateView inflates that layout, binds
 * the annotated views with ButterKnife, then runs initView before initData, so both can use bound
 * views and initData can rely on what initView set up. mActivity is taken in onAttach, which runs
 * before onCreateView. The progress helpers share one dialog reference.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalin.astonenglish.R;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then initView and initData;
 * shows a loading dialog.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mRootView;
    private Dialog progressDialog;

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(initLayoutId(), container, false);
        // Must run before initView, which reads @BindView fields.
        ButterKnife.bind(this, mRootView);
        initView();
        initData();
        return mRootView;
    }

    protected void showProgress(String msg) {
        // Each call builds a new dialog and replaces the stored reference, so hideProgress
        // dismisses only the most recent one.
        progressDialog = new Dialog(mActivity, R.style.Dialog);
        progressDialog.setContentView(R.layout.dialog);
        ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Same dialog, but the back key can no longer cancel it either, which leaves hideProgress as
     * the only way it closes.
     */
    protected void showUnCloseProgress(String msg) {
        showProgress(msg);
        progressDialog.setCancelable(false);
    }

    protected void hideProgress() {
        // Null until the first showProgress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
