/*
 * Sets up every screen in a fixed order: layout, view binding, exit receiver, then the subclass's
 * initView and initData. Subclasses supply these through the three abstract methods. Each screen
 * registers for the "exitApp" broadcast and finishes when it arrives, so one broadcast closes
 * every screen still open. showProgress and hideProgress share one dialog field.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvalin.astonenglish.R;

/**
 * Base of the app's screens: sets the layout, binds the views, then initView and initData;
 * shows a loading dialog; closes on the "exitApp" broadcast.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    private Dialog progressDialog;
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishing here runs onDestroy, which removes this receiver again.
            finish();
        }
    };

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before initView and initData, so both can use it.
        mContext = this;
        setContentView(initLayoutId());
        // Binding comes after setContentView; before that the views to bind do not exist.
        ButterKnife.bind(this);
        // Registered in onCreate and removed in onDestroy; the two calls must stay paired.
        registerReceiver(exitReceiver, new IntentFilter("exitApp"));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    public void showProgress(String msg) {
        // Each call builds a new dialog and overwrites the field, so hideProgress dismisses the
        // one from the latest call.
        progressDialog = new Dialog(this, R.style.Dialog);
        progressDialog.setContentView(R.layout.dialog);
        // A tap outside does not dismiss the dialog; the back key is not changed here.
        progressDialog.setCanceledOnTouchOutside(false);
        ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
