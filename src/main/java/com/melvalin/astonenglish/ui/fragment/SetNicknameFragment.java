/*
 * Handles the nickname step of registration. Tapping the complete button marks registration as
 * started, stores the typed nickname in DataManager, and asks RegisterActivity to show the gesture
 * step with false. That false makes the gesture step take its registration path.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.RegisterActivity;
import com.melvalin.astonenglish.utils.KeyboardUtils;

public class SetNicknameFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.input_user_name)
    ClearEditText inputUserName;
    @BindView(R.id.complete_button)
    Button completeButton;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setnickname;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_button:
                // "isRegister" is written as soon as the button is tapped, before any account
                // exists on the server.
                SharedPreferences.Editor editor = mActivity.getSharedPreferences("register", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isRegister", true);
                editor.apply();
                // Any text, including an empty one, is accepted; registerRequestData later sends
                // it as "name".
                DataManager.getInstance().setNickName(inputUserName.getText().toString());
                ((RegisterActivity) getActivity()).toSetGesturePswFragment(false);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
        }
    }

}
