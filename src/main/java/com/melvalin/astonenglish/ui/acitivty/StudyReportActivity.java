/*
 * Full-window study report screen. onCreate binds views with ButterKnife, adds the first fragment
 * to frameLayout and registers a receiver for the "setData" broadcast. That receiver refreshes the
 * total study time from the DataManager singleton. A stack of fragments lets toPrePage remove the
 * top page and reveal the one beneath. onDestroy unbinds the views and unregisters the receiver.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.fragment.U1P1Fragment;

import java.util.Stack;

public class StudyReportActivity extends FragmentActivity implements View.OnClickListener{

    @BindView(R.id.popwindow_dismiss_button)
    ImageView finishButton;
    @BindView(R.id.total_study_time)
    TextView totalStudyTime;
    private Dialog mDialog;

    protected Unbinder mUnbinder;

    private FragmentManager fm;
    private FragmentTransaction tran;
    /**
     * The top of the stack is the page currently shown, and the bottom is the first fragment.
     */
    private Stack<Fragment> fragmentStack;
    /**
     * Created together with the activity but added to the fragment manager only on a fresh start.
     */
    private U1P1Fragment u1P1Fragment = new U1P1Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_report_pop_layout);
        mUnbinder = ButterKnife.bind(this);

        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//全屏
        finishButton.setOnClickListener(this);

        fragmentStack = new Stack<>();
        fm = getSupportFragmentManager();
        tran = fm.beginTransaction();
        // On a restore the fragment manager brings back the tagged fragment by itself. It is
        // looked up by tag instead of adding a second copy, so the tag here must match the one
        // used in add.
        if (savedInstanceState == null) {
            fragmentStack.push(u1P1Fragment);
            tran.add(R.id.frameLayout,u1P1Fragment,"u1P1Fragment").commit();
        } else {
            fragmentStack.push(fm.findFragmentByTag("u1P1Fragment"));
        }

        registerBroadCast();
    }


    /**
     * 返回上一页
     */
    public void toPrePage(boolean isUp) {
        // Needs at least two pages; with only the first fragment on the stack the call does
        // nothing.
        if (fragmentStack.size() > 1) {
            if (isUp) {
                // Pops the visible page and the one under it, removes the first and shows the
                // second, then pushes the second back. The stack shrinks by one, for example [A,
                // B] becomes [A].
                Fragment newFragment = fragmentStack.pop();
                Fragment oldFragment = fragmentStack.pop();

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Going up plays only an enter animation; the other branch below also animates the
                // removed page out.
                ft.setCustomAnimations(R.anim.slide_up_in, 0);
                ft.remove(newFragment).show(oldFragment);
                ft.commit();

                fragmentStack.push(oldFragment);
            } else {
                Fragment newFragment = fragmentStack.pop();
                Fragment oldFragment = fragmentStack.pop();

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.push_button_in, R.anim.slide_up_out);
                ft.remove(newFragment).show(oldFragment);
                ft.commit();

                fragmentStack.push(oldFragment);
            }
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress(String msg) {
        // Each call builds a new dialog and replaces mDialog, so hideProgress dismisses only the
        // most recent one.
        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(R.layout.dialog);
        mDialog.setCancelable(true);
        TextView textView = mDialog.findViewById(R.id.id_tv_loadingmsg);
        textView.setText(msg);
        // The back key can cancel the dialog, but a touch outside it cannot.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 取消进度条
     */
    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popwindow_dismiss_button:
                finish();
                break;
        }
    }

    /**
     * The filter registers only "setData", and on that action the text is replaced with
     * DataManager's total study time.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("setData")) {
                totalStudyTime.setText(DataManager.getInstance().getTotalStudyTime());
            }
        }
    };

    private void registerBroadCast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("setData");
        registerReceiver(mBroadcastReceiver,intentFilter);
    }

    /**
     * Every exit path comes through here, including back and the close button, so all of them use
     * the pophidden_anim exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pophidden_anim,0);
    }

    @Override
    protected void onDestroy() {
        // The views are unbound and the receiver is removed before the base class finishes
        // destruction, so no later broadcast reaches a cleared field.
        mUnbinder.unbind();
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
