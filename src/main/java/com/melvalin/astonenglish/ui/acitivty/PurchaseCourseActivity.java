/*
 * Hosts a stack of course-purchase fragments in one container. The base fragment is added first,
 * and later fragments are added on top while the base is hidden. fragmentStack mirrors what is
 * shown. Finish removes the top entry and shows the one below, and both the title bar's navigation
 * button and the Back key use it while more than one entry remains.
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
import com.melvalin.astonenglish.ui.bean.PurchaseCourseBean;
import com.melvalin.astonenglish.ui.fragment.CourseChooseFragment;
import com.melvalin.astonenglish.ui.fragment.CourseTypeFragment;
import com.melvalin.astonenglish.ui.fragment.PurchaseCourseFragment;

import java.util.Stack;

public class PurchaseCourseActivity extends BaseActivity {
    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    /**
     * Single instances are reused, so opening the same screen again pushes and adds the same
     * fragment object a second time.
     */
    private PurchaseCourseFragment purchaseCourseFragment = new PurchaseCourseFragment();
    private CourseChooseFragment courseChooseFragment = new CourseChooseFragment();
    private CourseTypeFragment courseTypeFragment = new CourseTypeFragment();
    private FragmentManager fm;
    private FragmentTransaction tran;
    /**
     * The top element is the visible fragment, and the bottom is always purchaseCourseFragment,
     * which Finish never pops.
     */
    private Stack<Fragment> fragmentStack;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_purchasecourse;
    }

    @Override
    protected void initView() {
        fragmentStack = new Stack<>();
        fm = getSupportFragmentManager();
        // The initial transaction is committed at once, so tran is not reused by the later
        // navigation methods.
        tran = fm.beginTransaction();
        fragmentStack.push(purchaseCourseFragment);
        tran.add(R.id.purchase_course_frameLayout, purchaseCourseFragment, "purchaseCourseFragment").commit();
        myTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With only the base fragment left, navigation closes the activity.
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

    /**
     * Called by fragments to open the course-type screen. It slides the new fragment in, hides the
     * base fragment in a separate transaction, and passes the bean through the arguments bundle.
     */
    public void toCourseTypeFragment(PurchaseCourseBean bean) {
        //置入栈
        fragmentStack.push(courseTypeFragment);
        fm.beginTransaction().
                setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).
                add(R.id.purchase_course_frameLayout, courseTypeFragment, "courseTypeFragment").commit();
        // Always hides purchaseCourseFragment, not whatever is currently on top.
        fm.beginTransaction().hide(purchaseCourseFragment).commit();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PurchaseCourseBean", bean);
        courseTypeFragment.setArguments(bundle);
    }

    /**
     * Same flow as toCourseTypeFragment, but the course string is passed under the "course" key.
     */
    public void toCourseChooseFragment(String course) {
        //置入栈
        fragmentStack.push(courseChooseFragment);
        fm.beginTransaction().
                setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).
                add(R.id.purchase_course_frameLayout, courseChooseFragment, "courseChooseFragment").commit();
        fm.beginTransaction().hide(purchaseCourseFragment).commit();
        Bundle bundle = new Bundle();
        bundle.putString("course", course);
        courseChooseFragment.setArguments(bundle);
    }

    public void Finish() {
        if (fragmentStack.size() > 1) {
            // Pops two entries and pushes back the lower one. For example, [purchase, courseType]
            // becomes [purchase], with courseType removed and purchase shown.
            Fragment fragment = fragmentStack.pop();
            Fragment fragment2 = fragmentStack.pop();
            getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out).
                    remove(fragment).show(fragment2).commit();
            //重新入栈
            fragmentStack.push(fragment2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while a pushed fragment exists; otherwise the default Back
        // handling runs.
        if (fragmentStack.size()>1 && keyCode == KeyEvent.KEYCODE_BACK) {
            Finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
