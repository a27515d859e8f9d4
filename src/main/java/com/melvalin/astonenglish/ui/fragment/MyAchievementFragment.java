/*
 * Shows the achievements area as two tabs, medals and rank list, that drive a paged view of the
 * matching child fragments. initView binds the tab host to the child fragment manager, adds one
 * tab per entry of fragmentArray with a custom label, and makes tab changes move the pager to the
 * same index. The pager's adapter is given its own AchieveMedalFragment and RankListFragment
 * instances in tab order.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;
import com.melvalin.astonenglish.ui.adapter.MyAchievementAdapter;

import java.util.ArrayList;

public class MyAchievementFragment extends BaseFragment {

    @BindView(R.id.my_achievement_layout)
    LinearLayout mLayout;
    @BindView(R.id.my_achievement_viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;

    private MyAchievementAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<> ();

    int[] titleArray = { R.string.achieveMedal ,R.string.rankList};

    private Class[] fragmentArray = {AchieveMedalFragment.class, RankListFragment.class};

    @Override
    protected void initView() {

        // Must run before addTab; tab content goes into the standard tabcontent container.
        mTabHost.setup (mActivity, getChildFragmentManager(), android.R.id.tabcontent);

        mTabHost.getTabWidget().setDividerDrawable(null);

        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(titleArray[i]))
                    .setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);

        }

        // Starts on the medals tab, index 0.
        mTabHost.setCurrentTab(0);

        // The order must match titleArray and fragmentArray, since tab i selects pager position i.
        mFragments.add( new AchieveMedalFragment());
        mFragments.add( new RankListFragment());

        // Tab index becomes the pager position; for example, choosing the rank list tab (1) shows
        // RankListFragment.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                int position = mTabHost.getCurrentTab();

                mViewPager.setCurrentItem(position);
            }
        });

        mAdapter = new MyAchievementAdapter (getChildFragmentManager());

        mAdapter.setmFragments(mFragments);

        mViewPager.setAdapter(mAdapter);

        // The pager is told not to scroll, so it follows the tabs.
        mViewPager.setNoScroll(true);
    }

    private View getTabItemView(int index) {

        // Uses the shared common_tab layout; if the label cannot be set, the error is printed and
        // the tab keeps a blank indicator.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.common_tab, null);

        try {
            TextView textView = view.findViewById(R.id.auto_tab_tv);
            textView.setText(titleArray[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_myachievement;
    }
}
