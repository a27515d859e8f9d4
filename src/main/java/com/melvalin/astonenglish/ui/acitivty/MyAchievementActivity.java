/*
 * Puts two fragment tabs over a pager that holds a second pair of fragment instances, and keeps
 * the pager on the current tab's index. A receiver registered in initView and removed in onDestroy
 * refreshes the count text each time a "hadDone" broadcast arrives. It reads the value from
 * DataManager, not from the intent.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.adapter.MyAchievementAdapter;
import com.melvalin.astonenglish.ui.fragment.PopAchievementFragment;
import com.melvalin.astonenglish.ui.fragment.PopRankListFragment;

import java.util.ArrayList;

/**
 * Full-screen achievements: medals and rank list behind two tabs ("isRank" opens the rank list),
 * with the number of earned medals that PopAchievementFragment announces through "hadDone".
 */
public class MyAchievementActivity extends BaseActivity {
    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.my_achievement_viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.popwindow_dismiss_button)
    ImageView closeButton;
    @BindView(R.id.total_study_time)
    TextView totalStudyTime;

    /**
     * titleArray and fragmentArray are paired by index, and their order must match the fragments
     * added to the pager below.
     */
    private int[] titleArray = {R.string.achieveMedal, R.string.rankList};
    private Class[] fragmentArray = {PopAchievementFragment.class, PopRankListFragment.class};

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries nothing used here; the text always comes from DataManager.
            totalStudyTime.setText(DataManager.getInstance().getHadDoneAchieve());
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_myachievement;
    }

    @Override
    protected void initView() {
        registerReceiver(mBroadcastReceiver, new IntentFilter("hadDone"));
        // setup must come before addTab; tab contents go into android.R.id.tabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < fragmentArray.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.common_tab, null);
            ((TextView) view.findViewById(R.id.auto_tab_tv)).setText(titleArray[i]);
            // Each tab's tag is its title string, and its indicator is the inflated common_tab
            // view.
            mTabHost.addTab(mTabHost.newTabSpec(getString(titleArray[i])).setIndicator(view), fragmentArray[i], null);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PopAchievementFragment());
        fragments.add(new PopRankListFragment());
        MyAchievementAdapter adapter = new MyAchievementAdapter(getSupportFragmentManager());
        adapter.setmFragments(fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setNoScroll(true);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab index equals page index, so tab 1 shows the second fragment added to the
                // pager.
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });
        // The listener is in place before this switch, so opening on the rank list also moves the
        // pager to page 1.
        if (getIntent().getBooleanExtra("isRank", false)) {
            mTabHost.setCurrentTab(1);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
