/*
 * A static screen: only the layout id is supplied, and the view and data hooks do nothing.
 */
package com.melvalin.astonenglish.ui.acitivty;

import com.melvalin.astonenglish.R;

/**
 * 关注我们页面: the layout holds all of it.
 */
public class FocusUsActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_focusus;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
