/*
 * Community message hub with two rows, system messages and comment replies, each opening its own
 * activity. The layout comes from initLayoutId, and initData makes this activity the click
 * listener of both bound rows.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvalin.astonenglish.R;

/**
 * 社区消息页面
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.systemMsg_layout)
    RelativeLayout systemMsgLayout;
    @BindView(R.id.discussReply_layout)
    RelativeLayout discussReplyLayout;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        systemMsgLayout.setOnClickListener(this);
        discussReplyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only the two rows registered in initData reach these cases.
        switch (view.getId()) {
            case R.id.systemMsg_layout:
                startActivity(new Intent(mContext, SystemMessageActivity.class));
                break;
            case R.id.discussReply_layout:
                startActivity(new Intent(mContext, CommentReplyActivity.class));
                break;
        }
    }
}
