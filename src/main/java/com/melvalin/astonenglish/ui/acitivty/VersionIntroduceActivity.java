/*
 * Static version-notes screen that only supplies its layout; its view and data setup hooks do
 * nothing.
 */
package com.melvalin.astonenglish.ui.acitivty;

import com.melvalin.astonenglish.R;

/**
 * 功    能:版本说明界面
 */
public class VersionIntroduceActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_versionintroduce;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
