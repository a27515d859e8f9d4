/*
 * Lists three fixed course series and lets the user confirm one. initView builds one
 * CourseChooseBean per index from courseName and backGround, and a tap marks that row and unmarks
 * all others. The confirm button takes the marked name, stores it in DataManager as the chosen
 * class and calls Finish on the host, which must be a PurchaseCourseActivity.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.PurchaseCourseActivity;
import com.melvalin.astonenglish.ui.adapter.CourseChooseAdapter;
import com.melvalin.astonenglish.ui.bean.CourseBean;
import com.melvalin.astonenglish.ui.bean.CourseChooseBean;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseChooseFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.courseChoose_listView)
    ListView mListView;
    @BindView(R.id.determine_button)
    Button determineButton;

    private CourseChooseAdapter mAdapter;
    private List<CourseChooseBean> data;
    private CourseChooseBean bean;
    private CourseBean courseBean;
    /**
     * Read by the same index as courseName; the loop runs to backGround.length, so courseName
     * needs at least as many entries.
     */
    private int[] backGround = {R.color.course_item_one_bg,R.color.course_item_two_bg,R.color.course_item_three_bg};
    private String[] courseName = {"星河英语乐园课程","星河互动英语课程","星河活力英语课程"};
    private SharedPreferences sp;
    /**
     * Set to true once a selection is confirmed and never set back to false in this class, so on
     * later clicks the first guard passes and only the empty-name check remains.
     */
    boolean flag = false;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_coursechoose;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        determineButton.setOnClickListener(this);
        data = new ArrayList<>();
        for (int i = 0; i < backGround.length ; i++) {
            bean = new CourseChooseBean();
            bean.setCourseName(courseName[i]);
            bean.setBackGround(backGround[i]);
            data.add(bean);
        }
        mAdapter = new CourseChooseAdapter(mActivity, data);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves exactly one entry selected, the tapped one, so the confirm loop finds at
                // most one.
                for (int i = 0; i < data.size(); i++) {
                    if (i==position){
                        data.get(i).setSelected(true);
                    }else{
                        data.get(i).setSelected(false);
                    }
                }
                // Redraws the rows so the adapter can show the new selection.
                mAdapter.notifyDataSetChanged();
            }
        });
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine_button:
                String selectedName = "";
                // Takes the first selected entry; selectedName stays empty if none is selected.
                for (int i = 0; i < data.size(); i++) {
                   if (data.get(i).isSelected()){
                       selectedName = data.get(i).getCourseName();
                       flag = true;
                       break;
                   }

                }
                if (!flag){
                    ToastUtil.showToast(mActivity,"请选择级别");
                    return;
                }
                // Throws ClassCastException if the host is any other activity.
                PurchaseCourseActivity  activity = (PurchaseCourseActivity) getActivity();
                if (!TextUtils.isEmpty(selectedName)){
                    // The chosen series is stored as DataManager's class before the host is finished,
                    // so the purchase screen shows it.
                    DataManager.getInstance().setWhichClass(selectedName);
                    activity.Finish();
                }else{
                    // Reached when flag is true but no name was found in this pass.
                    ToastUtil.showToast(mActivity,"请选择级别");
                }
                break;
        }
    }
}
