/*
 * Builds a two-tab screen in which a FragmentTabHost header drives a CustomViewPager that holds
 * the pages. initView calls aboutTab, which adds one tab per fragment class, each with a label
 * view inflated by getTabItemView. It then creates the page fragments and hands them to
 * MyCollectionAdapter. Changing the tab moves the pager to the same index.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;
import com.melvalin.astonenglish.ui.adapter.MyCollectionAdapter;

import java.util.ArrayList;

public class MyCollectionFragment extends BaseFragment {

    private MyCollectionAdapter mAdapter;
    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.my_collection_viewpager)
    CustomViewPager mViewPager;

    /**
     * titleArray, fragmentArray and mFragments are matched by index: entry i of each describes the
     * same tab. The loop runs fragmentArray.length times, so titleArray must be at least that
     * long.
     */
    int[] titleArray = {R.string.activity, R.string.post};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Class fragmentArray[] = {ActivityFragment.class, PostFragment.class};

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mycollection;
    }

    @Override
    protected void initView() {
        aboutTab();
    }

    @Override
    protected void initData() {

    }

    private void aboutTab() {
        // setup must run before any addTab call; it tells the host which fragment manager to use
        // and which container to place tab content in.
        mTabHost.setup(getActivity(), getChildFragmentManager(),
                android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(
                    getString(titleArray[i])).setIndicator(
                    getTabItemView(i));
            // The tab host is given a class, with a null arguments bundle, while the pager gets
            // the separately created instances added to mFragments below.
            mTabHost.addTab(tabSpec, fragmentArray[i], null);

        }

        mTabHost.setCurrentTab(0);
        mFragments.add(new ActivityFragment());
        mFragments.add(new PostFragment());
        // The tab index is used directly as the pager position, so mFragments must be filled in
        // the same order as fragmentArray.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                int position = mTabHost.getCurrentTab();
                mViewPager.setCurrentItem(position);
            }
        });

        mAdapter = new MyCollectionAdapter(getChildFragmentManager());
        mAdapter.setFragments(mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
    }

    private View getTabItemView(int index) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.common_tab, null);
        try {
            TextView textView = view.findViewById(R.id.auto_tab_tv);
            textView.setText(titleArray[index]);
        } catch (Exception e) {
            // If the label lookup or setText fails, the error is printed and the view is still
            // returned, without its title text.
            e.printStackTrace();
        }
        return view;
    }
}
