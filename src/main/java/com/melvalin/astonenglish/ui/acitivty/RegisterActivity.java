/*
 * Hosts the sign-up steps as fragments in one frame layout and keeps its own Stack mirroring which
 * fragment is on top. Each toXxx method pushes the next fragment, adds it with a slide-in
 * animation, hides the one below and passes its data in a Bundle. The back key and the return
 * button step back one fragment through Finish while more than one is stacked, otherwise the
 * activity ends. Finish and finish both write isRegister=false to the "register" preferences.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.fragment.InputCodeFragment;
import com.melvalin.astonenglish.ui.fragment.RegisterFragment;
import com.melvalin.astonenglish.ui.fragment.SetGesturePswFragment;
import com.melvalin.astonenglish.ui.fragment.SetNicknameFragment;
import com.melvalin.astonenglish.ui.fragment.SetPasswordFragment;

import java.util.Stack;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.return_button)
    ImageView returnButton;
    private FragmentTransaction tran;
    /**
     * Each step fragment is created once with the activity; Finish removes a fragment from the
     * manager, so the same instance can be added again when its step is re-entered.
     */
    private RegisterFragment registerFragment = new RegisterFragment();
    private InputCodeFragment inputCodeFragment= new InputCodeFragment();
    private SetPasswordFragment setPasswordFragment = new SetPasswordFragment();
    private SetGesturePswFragment setGesturePswFragment = new SetGesturePswFragment();
    private SetNicknameFragment setNicknameFragment = new SetNicknameFragment();
    private FragmentManager fm;
    /**
     * Top of the stack is the visible fragment; size 1 means only registerFragment is showing.
     */
    private Stack<Fragment> fragmentStack;

    @Override
    protected void initData() {
        fragmentStack = new Stack<>();
        fm = getSupportFragmentManager();
        tran = fm.beginTransaction();
        fragmentStack.push(registerFragment);
        // The stack starts with one entry, registerFragment, added under the tag "MainFragment".
        tran.add(R.id.frameLayout,registerFragment,"MainFragment").commit();
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one stacked fragment means there is a step to return to; otherwise the
                // activity closes.
                if(fragmentStack.size()>1){
                    Finish();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    public void toInputCodeFragment(String phoneNumber) {
        fragmentStack.push(inputCodeFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).add(R.id.frameLayout,inputCodeFragment,"inputCodeFragment").commit();
        // Hides registerFragment directly rather than the stack's top, in a separate transaction
        // from the add.
        fm.beginTransaction().hide(registerFragment).commit();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber",phoneNumber);
        // The Bundle is attached after commit(), which only schedules the transaction, so it is
        // set before the fragment is created and reads it.
        inputCodeFragment.setArguments(bundle);
    }

    public void toSetPswFragment(String phoneNumber,String verificationCode) {
        // Pop followed by push acts as a peek to get the visible fragment. Example: [register,
        // inputCode] gives inputCode to hide and becomes [register, inputCode, setPassword].
        Fragment fragment = fragmentStack.pop();
        fragmentStack.push(fragment);
        fragmentStack.push(setPasswordFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).add(R.id.frameLayout,setPasswordFragment,"setPasswordFragment").commit();
        fm.beginTransaction().hide(fragment).commit();
        Bundle bundle = new Bundle();
        bundle.putString("verificationCode",verificationCode);
        bundle.putString("phoneNumber",phoneNumber);
        setPasswordFragment.setArguments(bundle);
    }

    public void toSetGesturePswFragment(Boolean isControlPage) {
        Fragment fragment = fragmentStack.pop();
        fragmentStack.push(fragment);
        fragmentStack.push(setGesturePswFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).add(R.id.frameLayout,setGesturePswFragment,"setGesturePswFragment").commit();
        fm.beginTransaction().hide(fragment).commit();
        Bundle bundle = new Bundle();
        // isControlPage is unboxed by putBoolean, so a null argument throws.
        bundle.putBoolean("isControlPage",isControlPage);
        setGesturePswFragment.setArguments(bundle);
    }

    public void toSetNicknameFragment() {
        Fragment fragment = fragmentStack.pop();
        fragmentStack.push(fragment);
        fragmentStack.push(setNicknameFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).add(R.id.frameLayout,setNicknameFragment,"setNicknameFragment").commit();
        fm.beginTransaction().hide(fragment).commit();
    }

    /**
     * Only acts with more than one fragment stacked. Example: [register, inputCode, setPassword]
     * removes setPassword with the reverse slide, shows inputCode and leaves [register,
     * inputCode].
     */
    public void Finish() {
        if(fragmentStack.size()>1){
            SharedPreferences sp = mContext.getSharedPreferences("register", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isRegister", false);
            editor.apply();
            Fragment current = fragmentStack.pop();
            Fragment last = fragmentStack.pop();
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out).remove(current).show(last).commit();
            fragmentStack.push(last);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while a previous step exists, so it steps back instead of
        // closing the activity.
        if((fragmentStack.size()>1)&&(keyCode == KeyEvent.KEYCODE_BACK)){
            Finish();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void finish() {
        SharedPreferences sp = mContext.getSharedPreferences("register", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isRegister", false);
        editor.apply();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_button:

                break;
            default:
                break;
        }
    }
}
