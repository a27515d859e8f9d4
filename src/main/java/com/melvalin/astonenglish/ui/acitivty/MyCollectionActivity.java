/*
 * Builds the same tab-over-pager layout as the achievements screen, for collected activities and
 * posts, finding its views by id instead of binding them. The tab host and the pager hold separate
 * fragment instances. The tab listener keeps the pager on the current tab's index.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;
import com.melvalin.astonenglish.ui.adapter.MyCollectionAdapter;
import com.melvalin.astonenglish.ui.fragment.PopActivityFragment;
import com.melvalin.astonenglish.ui.fragment.PopPostFragment;

import java.util.ArrayList;

/**
 * Full-screen collections: activities and posts behind two tabs ("isPost" opens the posts).
 */
public class MyCollectionActivity extends BaseActivity {
    private FragmentTabHost mTabHost;
    private CustomViewPager mViewPager;

    /**
     * Titles and fragment classes pair by index, in the same order the pager fragments are added
     * below.
     */
    private int[] titleArray = {R.string.activity, R.string.post};
    private Class[] fragmentArray = {PopActivityFragment.class, PopPostFragment.class};

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mycollection;
    }

    @Override
    protected void initView() {
        mTabHost = findViewById(R.id.tabhost);
        mViewPager = findViewById(R.id.my_collection_viewpager);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < fragmentArray.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.common_tab, null);
            ((TextView) view.findViewById(R.id.auto_tab_tv)).setText(titleArray[i]);
            mTabHost.addTab(mTabHost.newTabSpec(getString(titleArray[i])).setIndicator(view), fragmentArray[i], null);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PopActivityFragment());
        fragments.add(new PopPostFragment());
        MyCollectionAdapter adapter = new MyCollectionAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setNoScroll(true);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab index maps straight to page index, so the tab lists and the pager fragments
                // must keep the same order.
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });
        // Switching after the listener is set moves the pager to the posts page as well.
        if (getIntent().getBooleanExtra("isPost", false)) {
            mTabHost.setCurrentTab(1);
        }
        findViewById(R.id.popwindow_dismiss_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
