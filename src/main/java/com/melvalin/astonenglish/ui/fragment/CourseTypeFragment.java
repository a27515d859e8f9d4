/*
 * Shows a grid of course types for the series DataManager holds and lets the user confirm one.
 * initView takes the PurchaseCourseBean from the fragment arguments and copies names from fixed
 * positions of its rank list, picked by the series name, and a tap marks one cell. The confirm
 * button stores the marked name in DataManager as the chosen course and calls Finish on the host
 * PurchaseCourseActivity. The series name must be set before initView, since equals is called on
 * it.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.PurchaseCourseActivity;
import com.melvalin.astonenglish.ui.adapter.CourseTypeAdapter;
import com.melvalin.astonenglish.ui.bean.CourseTypeBean;
import com.melvalin.astonenglish.ui.bean.PurchaseCourseBean;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.courseType_gridView)
    GridView courseTypeGridView;
    @BindView(R.id.determine_button)
    Button determineButton;

    /**
     * Created with the fragment; it receives its list only in initView, through setData.
     */
    private CourseTypeAdapter mAdapter = new CourseTypeAdapter();
    private PurchaseCourseBean purchaseCourseBean;
    private List<CourseTypeBean> data;
    private CourseTypeBean bean;
    /**
     * Set once a selection is confirmed and never reset in this class, as in CourseChooseFragment.
     */
    boolean flag = false;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_coursetype;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Needs arguments holding a serializable PurchaseCourseBean under this key; without
        // arguments, getArguments returns null and this line throws.
        purchaseCourseBean = (PurchaseCourseBean) getArguments().getSerializable("PurchaseCourseBean");
        determineButton.setOnClickListener(this);
        data = new ArrayList<>();
        // Each course series shows its own subset of the rank list entries
        if (DataManager.getInstance().getWhichClass().equals("星河英语乐园课程")){
            // Uses entries 0, 1, 4 and 5, so the rank list must hold at least 6 entries, or get
            // throws IndexOutOfBoundsException.
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(0).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(1).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(4).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(5).getName());
            data.add(bean);
        }else if (DataManager.getInstance().getWhichClass().equals("星河互动英语课程")){
            // Uses entries 2, 3 and 6 through 11, eight cells in all, so the rank list needs at
            // least 12 entries.
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(2).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(3).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(6).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(7).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(8).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(9).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(10).getName());
            data.add(bean);
            bean = new CourseTypeBean();
            bean.setCourseType(purchaseCourseBean.getResult().getRank_list().get(11).getName());
            data.add(bean);
        }

        // For any other series name, data stays empty, and the empty view set below is shown
        // instead of cells.
        mAdapter.setData(data);
        courseTypeGridView.setAdapter(mAdapter);
        courseTypeGridView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
        // Spacing values are in pixels, so their size on screen varies with display density.
        courseTypeGridView.setHorizontalSpacing(16);
        courseTypeGridView.setVerticalSpacing(19);

        courseTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves only the tapped cell selected.
                for (int i = 0; i < data.size(); i++) {
                    if (i==position){
                        data.get(i).setSelected(true);
                    }else{
                        data.get(i).setSelected(false);
                    }

                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine_button:
                String selectedType = "";
                // Takes the first selected cell; selectedType stays empty if none is selected.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelected()){
                        selectedType = data.get(i).getCourseType();
                        flag = true;
                        break;
                    }

                }
                if (!flag){
                    ToastUtil.showToast(mActivity,"请选择课程");
                    return;
                }
                // Throws ClassCastException unless the host is a PurchaseCourseActivity.
                PurchaseCourseActivity activity = (PurchaseCourseActivity)getActivity();
                if (!TextUtils.isEmpty(selectedType)){
                    // Stored before Finish, in the same order CourseChooseFragment uses for the
                    // series.
                    DataManager.getInstance().setWhichCourse(selectedType);
                    activity.Finish();
                }else{
                    // Reached when flag is true but no cell was found selected in this pass.
                    ToastUtil.showToast(mActivity,"请选择课程");
                }
                break;



        }
    }
}
