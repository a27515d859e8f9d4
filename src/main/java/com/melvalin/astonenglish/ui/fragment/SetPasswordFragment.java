/*
 * Handles the password step of registration. The password is entered twice and must match. When
 * the two entries agree, the password goes into DataManager and RegisterActivity moves on to the
 * nickname step. Two checkboxes switch each field between masked and visible text.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.RegisterActivity;
import com.melvalin.astonenglish.utils.KeyboardUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.input_psw)
    EditText inputPsw;
    @BindView(R.id.input_psw_again)
    EditText inputPswAgain;
    @BindView(R.id.nextStep_button)
    Button nextStepButton;
    @BindView(R.id.password_open_eyes)
    CheckBox passwordOpenEyes;
    @BindView(R.id.password_close_eyes)
    CheckBox passwordCloseEyes;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setpsw;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        nextStepButton.setOnClickListener(this);
        setPasswordShowOrHidden();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextStep_button:
                // Trace of the checks: both empty shows the enter-password toast, and first filled
                // with second empty asks for a repeat. First empty with second "abc" falls through
                // to equals("abc"), fails, and shows the mismatch toast. No length rule is
                // applied: any matching non-empty pair passes.
                if (TextUtils.isEmpty(inputPsw.getText().toString()) && TextUtils.isEmpty(inputPswAgain.getText().toString())) {
                    ToastUtil.showToast(mActivity, "请输入密码");
                } else if (!TextUtils.isEmpty(inputPsw.getText().toString()) && TextUtils.isEmpty(inputPswAgain.getText().toString())) {
                    ToastUtil.showToast(mActivity, "请再次输入一遍");
                } else if (inputPsw.getText().toString().equals(inputPswAgain.getText().toString())) {
                    // Kept for registerRequestData and the follow-up login in
                    // SetGesturePswFragment.
                    DataManager.getInstance().setPassWord(inputPsw.getText().toString());
                    ((RegisterActivity) getActivity()).toSetNicknameFragment();
                    KeyboardUtils.hideSoftInput(getActivity());
                } else {
                    ToastUtil.showToast(mActivity, "两次密码输入不一致，请重新输入");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The two checkboxes use opposite mappings. Checking passwordOpenEyes masks inputPsw, while
     * checking passwordCloseEyes reveals inputPswAgain; each also swaps its eye icon. The starting
     * mask state comes from the layout until a box is first toggled.
     */
    private void setPasswordShowOrHidden() {
        passwordOpenEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    passwordOpenEyes.setBackgroundResource(R.mipmap.login_input_icon_password_close_eyes_def);
                    inputPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Setting the value the box already has does not call this listener again,
                    // since CompoundButton notifies only on an actual change.
                    passwordOpenEyes.setChecked(true);
                } else {
                    passwordOpenEyes.setBackgroundResource(R.mipmap.login_input_icon_password_open_eyes_def);
                    inputPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordOpenEyes.setChecked(false);
                }
            }
        });

        passwordCloseEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    passwordCloseEyes.setBackgroundResource(R.mipmap.login_input_icon_password_open_eyes_def);
                    inputPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordCloseEyes.setChecked(true);
                } else {
                    passwordCloseEyes.setBackgroundResource(R.mipmap.login_input_icon_password_close_eyes_def);
                    inputPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordCloseEyes.setChecked(false);
                }
            }
        });
    }
}
