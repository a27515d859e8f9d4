/*
 * Shows a study report for one unit: a progress figure fetched from the server and three child
 * pages (vocabulary, story, sentence pattern) browsed with left and right arrows. The pages are
 * nested fragments kept in a stack whose top is the visible one; a forward move adds a page and
 * hides the current one, a back move removes the top and shows the one beneath. The nextIsStory
 * and nextIsSentence flags tell the right arrow which page comes next and are reset by
 * returnPrePage on the way back. The drawer button opens a picker activity whose result changes
 * the unit and fetches the report again into DataManager, followed by a "setData" broadcast.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.DrawerActivity;
import com.melvalin.astonenglish.ui.bean.MenuData;
import com.melvalin.astonenglish.ui.bean.ReportShowBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class U1P1Fragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.to_left_page)
    ImageView toLeftPage;
    @BindView(R.id.to_right_page)
    ImageView toRightPage;
    @BindView(R.id.study_type)
    TextView studyType;
    @BindView(R.id.drawer_button)
    TextView drawerButton;
    @BindView(R.id.report_progress)
    TextView reportProgress;
    @BindView(R.id.report_course_name)
    TextView reportCourseName;

    /**
     * Page state for the right arrow. nextIsStory true means vocabulary is showing. nextIsSentence true
     * means story is showing. Both false means the sentence page, the last one, is showing.
     */
    private Boolean nextIsStory = true;
    private Boolean nextIsSentence = false;
    /**
     * Created with the fragment and kept at the bottom of the stack; the story and sentence pages
     * are created anew on each forward move.
     */
    private VocabularyU1P1Fragment vocabularyU1P1Fragment = new VocabularyU1P1Fragment();
    private StoryU1P1Fragment storyU1P1Fragment;
    private SentencePatternU1P1Fragment sentencePatternU1P1Fragment;
    private FragmentManager fm;
    private FragmentTransaction tran;
    /**
     * Pages in the order opened, bottom first; with the arrows its size runs from 1 to 3 and tells
     * which page is showing, which returnPrePage relies on.
     */
    private Stack<Fragment> fragmentStack;
    private MenuData menuData;
    private SharedPreferences sp;
    private ReportShowBean reportShowBean;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_u1p1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);

        // Labels are set only when DataManager holds a non-empty value; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(DataManager.getInstance().getReportCourseName())) {
            reportCourseName.setText(DataManager.getInstance().getReportCourseName());
        }

        if (!TextUtils.isEmpty(DataManager.getInstance().getUnit())) {
            drawerButton.setText(DataManager.getInstance().getUnit());
        }
        //请求报告数据
        requestData(DataManager.getInstance().getCourseName(),
                DataManager.getInstance().getUnit());

        toLeftPage.setOnClickListener(this);
        toRightPage.setOnClickListener(this);
        drawerButton.setOnClickListener(this);


        // The vocabulary page is pushed and added first, in the child fragment manager, giving the
        // stack its base entry.
        fragmentStack = new Stack<>();
        fm = getChildFragmentManager();
        tran = fm.beginTransaction();
        fragmentStack.push(vocabularyU1P1Fragment);
        tran.add(R.id.frameLayout, vocabularyU1P1Fragment, "vocabularyU1P1Fragment").commit();

    }

    /**
     * On success with info "成功" the progress is shown as a percentage (a progress of 45 shows
     * "45%"), learn time and the whole bean go to DataManager and "setData" is broadcast; parse
     * errors are only printed.
     */
    @SuppressLint("HandlerLeak")
    private void requestData(final String levelTitle, final String levelCourse) {
        showProgress("请求中,请稍等....");
        Map<String, String> map = new HashMap<String, String>();
        map.put("level_title", levelTitle);
        map.put("level_course", levelCourse);
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Personal/report_return", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden before branching so the dialog closes on success and on failure alike.
                hideProgress();

                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        reportShowBean = gson.fromJson(msg.obj
                                .toString(), ReportShowBean.class);
                        if (reportShowBean != null && reportShowBean.getInfo().equals("成功")) {
                            if (reportShowBean.getResult().getLesson().getVT() != null) {
                                reportProgress.setText(reportShowBean.getResult().getProgress() + "%");

                                DataManager.getInstance().setTotalStudyTime(reportShowBean.getResult().getLearn_time());
                                DataManager.getInstance().setReportBean(reportShowBean);

                                Intent intent = new Intent();
                                intent.setAction("setData");
                                mActivity.sendBroadcast(intent);
                            }else {
                                // When VT is null the body is parsed again into a local variable
                                // and the same updates run with that copy, so DataManager gets the
                                // new object while the field keeps the first.
                                if (reportShowBean.getInfo().equals("成功")) {
                                    ReportShowBean reportShowBean = gson.fromJson(msg.obj
                                            .toString(), ReportShowBean.class);
                                    reportProgress.setText(reportShowBean.getResult().getProgress() + "%");
                                    DataManager.getInstance().setTotalStudyTime(reportShowBean.getResult().getLearn_time());
                                    DataManager.getInstance().setReportBean(reportShowBean);

                                    Intent intent = new Intent();
                                    intent.setAction("setData");
                                    mActivity.sendBroadcast(intent);
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");

                }

            }
        });
    }


    /**
     * Stack goes from [vocabulary] to [vocabulary, story]. The story page is added with a slide
     * animation and the vocabulary page is hidden, not removed, so it can be shown again on the
     * way back.
     */
    public void toStoryFragment() {
        storyU1P1Fragment = new StoryU1P1Fragment();
        fragmentStack.push(storyU1P1Fragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.frameLayout, storyU1P1Fragment, "storyU1P1Fragment").commit();
        fm.beginTransaction()
                .hide(vocabularyU1P1Fragment)
                .commit();
    }

    public void toSentenceFragment() {
        sentencePatternU1P1Fragment = new SentencePatternU1P1Fragment();
        // Popping and pushing back reads the top, the story page, without changing the stack; the
        // sentence page then becomes the third entry and the story page is hidden.
        Fragment fragment = fragmentStack.pop();
        fragmentStack.push(fragment);
        fragmentStack.push(sentencePatternU1P1Fragment);
        fm.beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.frameLayout, sentencePatternU1P1Fragment, "sentencePatternU1P1Fragment").commit();


        fm.beginTransaction()
                .hide(fragment)
                .commit();
    }


    /**
     * Goes back one page: both entries are popped so the previous one can be read, the top is
     * removed and the previous shown and pushed back, leaving the stack one shorter; with one
     * entry it does nothing.
     */
    public void Finish() {
        if (fragmentStack.size() > 1) {
            Fragment currentFragment = fragmentStack.pop();
            Fragment previousFragment = fragmentStack.pop();
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim
                    .slide_right_in, R.anim.slide_left_out).remove(currentFragment).
                    show(previousFragment).commit();
            fragmentStack.push(previousFragment);


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_left_page:
                if (fragmentStack.size() > 1) {
                    returnPrePage();
                } else {
                    ToastUtil.showToast(mActivity, "已经是最前面的啦！");
                }
                break;
            case R.id.to_right_page:
                // Traced: from [vocabulary] with nextIsStory true it opens story and sets the
                // flags to false/true; next it opens the sentence page and clears both; with both
                // false it only shows the last-page toast.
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
                    nextIsSentence = false;
                    nextIsStory = false;

                } else {
                    ToastUtil.showToast(mActivity, "已经是最后一页啦！");
                }
                break;
            case R.id.drawer_button:
                Intent intent = new Intent(mActivity, DrawerActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    private void returnPrePage() {

        // Size 2 means story is showing, so header and flags return to the vocabulary state;
        // otherwise the sentence page is showing and they return to the story state. This runs
        // before Finish shrinks the stack.
        if (fragmentStack.size() == 2) {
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

        if (fragmentStack.size() > 1) {
            Finish();

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancelled picker, changes nothing.
        if (data == null) {
            return;
        }
        if (100 == requestCode) {
            reportCourseName.setText(DataManager.getInstance().getCourseClass());
            menuData = (MenuData) data.getSerializableExtra("menu");
            String course = DataManager.getInstance().getCourseClass();
            // Drops the first 7 characters of the course class to form the level title: a
            // 10-character value leaves its last 3, and a value shorter than 7 characters throws.
            String okTitle = course.substring(7, course.length());
            Log.e("okTitle", okTitle);
            // The picked menu name becomes both the button label and the level course of the new
            // request.
            drawerButton.setText(menuData.name);
            requestData(okTitle, menuData.name);

        }
    }
}
