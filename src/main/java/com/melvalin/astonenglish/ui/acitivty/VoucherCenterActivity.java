/*
 * Shows coins, badge tasks and the badge exchange behind three tabs, with a pager showing the
 * matching page. The tab host gets one tab per title and fragment class. The pager gets its own
 * fragment instances in the same order. The tab-change listener copies the current tab index to
 * the pager. When the starting intent carries a true "emblem" extra, tab 1 is selected.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.custom.CustomViewPager;
import com.melvalin.astonenglish.ui.adapter.MineFragmentAdapter;
import com.melvalin.astonenglish.ui.fragment.CawCoinFragment;
import com.melvalin.astonenglish.ui.fragment.CawEmblemFragment;
import com.melvalin.astonenglish.ui.fragment.ConvertFragment;

import java.util.ArrayList;

/**
 * Coins, badge tasks and the badge exchange behind three tabs; "emblem" opens the badge page.
 */
public class VoucherCenterActivity extends BaseActivity {
    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.voucher_center_viewPager)
    CustomViewPager mViewPager;

    /**
     * Parallel to fragmentArray: entry i of each describes tab i, and tab i must match pager page
     * i because the listener maps indices one to one.
     */
    private int[] titleArray = {R.string.cawCoin, R.string.cawEmblem, R.string.convert};
    private Class[] fragmentArray = {CawCoinFragment.class, CawEmblemFragment.class, ConvertFragment.class};

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vouchercenter;
    }

    @Override
    protected void initView() {
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < fragmentArray.length; i++) {
            // Each tab gets its own indicator view, with the title from titleArray at the same
            // index.
            View view = LayoutInflater.from(this).inflate(R.layout.common_tab, null);
            ((TextView) view.findViewById(R.id.auto_tab_tv)).setText(titleArray[i]);
            // The tab's tag is the title text. The fragment class lets the tab host create its own
            // fragment in the tabcontent area.
            mTabHost.addTab(mTabHost.newTabSpec(getString(titleArray[i])).setIndicator(view), fragmentArray[i], null);
        }
        // Added in the same order as fragmentArray, so tab index 2 shows the ConvertFragment page.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CawCoinFragment());
        fragments.add(new CawEmblemFragment());
        fragments.add(new ConvertFragment());
        MineFragmentAdapter adapter = new MineFragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setNoScroll(true);
        // The listener must be set before the emblem check below. Selecting tab 1 calls it and
        // moves the pager to page 1. Set later, the pager would stay on page 0.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });
        if (getIntent().getBooleanExtra("emblem", false)) {
            mTabHost.setCurrentTab(1);
        }
    }

    @Override
    protected void initData() {

    }
}
