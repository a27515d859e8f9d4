/*
 * Displays the activity_rechargenote layout; both setup hooks are empty, so it only shows that
 * layout.
 */
package com.melvalin.astonenglish.ui.acitivty;

import com.melvalin.astonenglish.R;

public class RechargeNoteActivity extends BaseActivity{

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_rechargenote;
    }

    @Override
    protected void initView() {

    }
}
