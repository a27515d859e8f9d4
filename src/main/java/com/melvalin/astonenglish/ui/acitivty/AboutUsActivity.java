/*
 * A static page: BaseActivity shows the activity_aboutus layout, and initView and initData have
 * nothing to add.
 */
package com.melvalin.astonenglish.ui.acitivty;

import com.melvalin.astonenglish.R;

/**
 * 关于我们页面: the layout holds all of it.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
