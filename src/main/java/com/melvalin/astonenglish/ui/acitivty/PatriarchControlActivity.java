/*
 * Hosts a chain of pages as fragments in one container, with fragmentStack recording which
 * fragment is on top. Each forward method pushes a page onto the stack, adds it with a slide-in
 * animation and hides a page beneath it. Finish pops the top page, removes it and shows the one
 * below. Back presses and the title bar's navigation button both step back while more than one
 * page is stacked, and otherwise close the activity with the reverse slide. The stack and the
 * fragment manager must stay in step, since Finish trusts the stack to name the fragments to
 * remove and show.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.ui.fragment.InputLoginPswFragment;
import com.melvalin.astonenglish.ui.fragment.ParentControlFragment;
import com.melvalin.astonenglish.ui.fragment.SetGesturePswFragment;
import com.melvalin.astonenglish.ui.fragment.TimingFragment;

import java.util.Stack;

public class PatriarchControlActivity extends BaseActivity {

    /**
     * Each page is created once per activity instance and reused on every visit; after recreation
     * initView swaps the root for the restored instance.
     */
    private ParentControlFragment parentControlFragment=new ParentControlFragment();
    private TimingFragment timingFragment=new TimingFragment();
    private InputLoginPswFragment pswFragment=new InputLoginPswFragment();
    private SetGesturePswFragment setGesturePsw =new SetGesturePswFragment();
    private FragmentManager fm;
    private FragmentTransaction tran;
    private Stack<Fragment> fragmentStack;

    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;

    @Override
    protected void initView() {
        fragmentStack=new Stack<>();
        fm=getSupportFragmentManager();
        // This transaction is committed only on first launch, when the root page is added.
        tran=fm.beginTransaction();
        if (fm.getFragments().isEmpty()) {
            fragmentStack.push(parentControlFragment);
            tran.add(R.id.framelayout, parentControlFragment,"parentControlFragment").commit();
        } else {
            // Recreated: the fragment manager has restored the chain, root first; the stack mirrors it.
            fragmentStack.addAll(fm.getFragments());
            // Later hide calls must reach the live root, not the fresh instance built by the field
            // initializer.
            parentControlFragment = (ParentControlFragment) fragmentStack.firstElement();
        }

        myTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentStack.size() > 1) {
                    Finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
    public void toTimingFragment(){
        //跳转到定时关闭页面
        fragmentStack.push(timingFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
                .add(R.id.framelayout,timingFragment,"timingFragment").commit();
        // Hides the root page itself rather than whatever is on top, and leaves it in the manager
        // so Finish can show it again.
        fm.beginTransaction().hide(parentControlFragment).commit();
    }
    public void toPswFragment(){
        //登录密码页面
        fragmentStack.push(pswFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
                .add(R.id.framelayout,pswFragment,"pswFragment").commit();
        fm.beginTransaction().hide(parentControlFragment).commit();

    }

    public void toSetGestureFragment(Boolean isControlPage){
        //手势密码页面
        Fragment lastFragment=fragmentStack.pop();
        fragmentStack.push(lastFragment);
        fragmentStack.push(setGesturePsw);

        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
                .add(R.id.framelayout,setGesturePsw,"setGesturePsw").commit();
        fm.beginTransaction().hide(lastFragment).commit();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isControlPage", isControlPage);
        // The gesture page receives the flag through its arguments under the key isControlPage.
        setGesturePsw.setArguments(bundle);

    }
    public void setGestureToTiming(){
        //手势登录跳转到定时关闭页面
        Fragment lastFragment=fragmentStack.pop();
        fragmentStack.push(lastFragment);
        fragmentStack.push(timingFragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
                .add(R.id.framelayout,timingFragment,"GestureToTiming").commit();
        fm.beginTransaction().hide(lastFragment).commit();
    }

    public void Finish(){
        // With one page left nothing happens, so Finish never removes the bottom page.
        if(fragmentStack.size()>1){
            Fragment fragment=fragmentStack.pop();
            Fragment lastFragment=fragmentStack.pop();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                    .remove(fragment).show(lastFragment).commit();
            fragmentStack.push(lastFragment);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and keeps the activity open; otherwise the default
        // back handling applies.
        if(fragmentStack.size()>1&&keyCode==KeyEvent.KEYCODE_BACK){
            Finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing slide replaces the default transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_patriarchcontrol;
    }
}
