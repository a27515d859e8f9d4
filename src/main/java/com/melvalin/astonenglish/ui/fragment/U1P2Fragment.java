/*
 * Shows one of three study pages (vocabulary, story, sentence pattern) in R.id.frameLayout and
 * lets the two arrow images step through them in that order. fragmentStack mirrors the added child
 * fragments, with the visible one on top, and its size (1 to 3) tells the click handlers where the
 * user is. Going forward adds the next child and hides the current one. Going back removes the top
 * child and shows the one beneath it, while the two flags pick which page the right arrow opens
 * next.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.Stack;

public class U1P2Fragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.to_left_page)
    ImageView toLeftPage;
    @BindView(R.id.to_right_page)
    ImageView toRightPage;
    @BindView(R.id.study_type)
    TextView studyType;
    /**
     * True while the vocabulary page is showing; onResume works it out again from whether the
     * story child is added.
     */
    private Boolean nextIsStory = true;
    /**
     * True only while the story page is showing; when both flags are false, the sentence page is
     * the last one.
     */
    private Boolean nextIsSentence = false;
    private FragmentTransaction tran;
    /**
     * Each child is created once per instance and reused: Finish removes it, and a later forward
     * step adds the same object again.
     */
    private VocabularyU1P2Fragment vocabularyU1P2Fragment = new VocabularyU1P2Fragment();
    private StoryU1P2Fragment storyU1P2Fragment = new StoryU1P2Fragment();
    private SentencePatternU1P2Fragment sentencePatternU1P2Fragment = new SentencePatternU1P2Fragment();
    private FragmentManager fm;

    //fragment的栈
    private Stack<Fragment> fragmentStack;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_u1p2;
    }

    /**
     * Starts the stack at [vocabulary] and adds that child with no animation; the bound views must
     * already exist, since the listeners go on them.
     */
    @Override
    protected void initView() {
        toLeftPage.setOnClickListener(this);
        toRightPage.setOnClickListener(this);
        fragmentStack = new Stack<>();
        fm = getChildFragmentManager();
        tran = fm.beginTransaction();
        fragmentStack.push(vocabularyU1P2Fragment);
        tran.add(R.id.frameLayout, vocabularyU1P2Fragment, "vocabularyU1P2Fragment").commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        nextIsStory = !storyU1P2Fragment.isAdded();
    }

    /**
     * The stack becomes [vocabulary, story]; the add and the hide are separate commits run in
     * order, so only the add carries the slide animation.
     */
    public void toStoryFragment() {
        fragmentStack.push(storyU1P2Fragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.frameLayout, storyU1P2Fragment, "storyU1P2Fragment").commit();
        fm.beginTransaction().hide(vocabularyU1P2Fragment).commit();
    }

    public void toSentenceFragment() {
        // Popping and pushing back leaves the stack as it was and reads its top, the story page,
        // which is then hidden; the stack becomes [vocabulary, story, sentence].
        Fragment f = fragmentStack.pop();
        fragmentStack.push(f);
        fragmentStack.push(sentencePatternU1P2Fragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.frameLayout, sentencePatternU1P2Fragment, "sentencePatternU1P2Fragment").commit();
        fm.beginTransaction().hide(f).commit();
    }

    /**
     * Removes the top child and shows the one below in a single animated transaction, then pushes
     * that one back, so the stack shrinks by one; with a single entry it does nothing.
     */
    public void Finish() {
        if (fragmentStack.size() > 1) {
            Fragment f1 = fragmentStack.pop();
            Fragment f2 = fragmentStack.pop();
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).remove(f1).show(f2).commit();
            fragmentStack.push(f2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_right_page://到后一个选择页面
                if (nextIsStory) {
                    toStoryFragment();
                    studyType.setText("故事呱呱");
                    studyType.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
                    toLeftPage.setImageResource(R.mipmap.user_study_report_icon_left_arrow_sel);
                    toRightPage.setImageResource(R.mipmap.user_study_report_icon_right_arrow_sel);
                    nextIsStory = false;
                    nextIsSentence = true;
                } else if (nextIsSentence) {
                    toSentenceFragment();
                    studyType.setText("句型呱呱");
                    studyType.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
                    toRightPage.setImageResource(R.mipmap.user_study_report_icon_right_arrow_def);
                    toLeftPage.setImageResource(R.mipmap.user_study_report_icon_left_arrow_sel);
                    nextIsStory = false;
                    nextIsSentence = false;
                } else {
                    ToastUtil.showToast(mActivity, "已经是最后一页啦！");
                }

                break;
            case R.id.to_left_page://到前一个选择页面
                // Size 1 means only the vocabulary page is there, so a toast replaces the back
                // step.
                if (fragmentStack.size() > 1) {
                    returnPrePage();

                } else {
                    ToastUtil.showToast(mActivity, "已经是最前面的啦！");
                }
                break;
        }
    }

    //返回上一个fragment
    private void returnPrePage() {

        // The size is read before Finish pops: 2 returns to vocabulary with the story next, and 3
        // returns to the story with the sentence page next.
        if (fragmentStack.size() == 2) {//当前最上面的是故事fragment
            studyType.setText("词汇呱呱");
            studyType.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            toLeftPage.setImageResource(R.mipmap.user_study_report_icon_left_arrow_def);
            toRightPage.setImageResource(R.mipmap.user_study_report_icon_right_arrow_sel);
            nextIsStory = true;
            nextIsSentence = false;
        } else {
            studyType.setText("故事呱呱");
            studyType.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            toRightPage.setImageResource(R.mipmap.user_study_report_icon_right_arrow_sel);
            toLeftPage.setImageResource(R.mipmap.user_study_report_icon_left_arrow_sel);
            nextIsSentence = true;
            nextIsStory = false;
        }
        if(fragmentStack.size()>1){
            Finish();
        }
    }
}
