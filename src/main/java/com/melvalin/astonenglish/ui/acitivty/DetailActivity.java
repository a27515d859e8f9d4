/*
 * Loads the operation instructions from the server and shows them as a list whose groups stay
 * expanded. initView sets the empty-state view and the preferences before requestData posts the
 * token and session. The handler copies each returned group into mList, gives mList to a new
 * OperationListAdapter, expands the groups and blocks group clicks so they stay open. A status
 * other than 1 is treated as an expired login and sends the user to the login screen.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.ui.adapter.OperationListAdapter;
import com.melvalin.astonenglish.ui.bean.OperationListBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 操作说明页面
 */
public class DetailActivity extends BaseActivity {
    @BindView(R.id.expandableListView)
    ExpandableListView mListView;
    @BindView(R.id.no_more_text)
    TextView noMoreText;
    /**
     * Backing list for the adapter; requestData appends each returned group to it on every
     * successful response.
     */
    private ArrayList<OperationListBean.ResultBean> mList = new ArrayList<>();

    private OperationListBean operationListBean;
    private OperationListAdapter adapter;
    private OperationListBean.ResultBean resultBean;
    private SharedPreferences sp;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The layout_empty view is shown in place of the list while no adapter is set or the
        // adapter has no groups.
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        sp = mContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        requestData();
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中，请稍后....");
        Map map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Other/operation_list", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Progress is hidden in both branches; parse errors are logged and shown as a failed
                // request.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        operationListBean = gson.fromJson(msg.obj.toString(), OperationListBean.class);
                        // Status 1 marks success; a null result list would throw inside the loop
                        // and land in the catch.
                        if (operationListBean != null && operationListBean.getStatus() == 1) {
                            for (int i = 0; i < operationListBean.getResult().size(); i++) {
                                resultBean = operationListBean.getResult().get(i);
                                mList.add(resultBean);
                            }
                            adapter = new OperationListAdapter(mContext);
                            adapter.setData(mList);
                            mListView.setAdapter(adapter);
                            // Expanding has to follow setAdapter, because expandAllGroup walks
                            // mList indices that must match the adapter's groups.
                            expandAllGroup();
                            mListView.setGroupIndicator(null);  //去掉展开图标
                            // noMoreText is hidden for an empty list and shown once there is at
                            // least one group.
                            if (mList.size() == 0) {
                                noMoreText.setVisibility(View.GONE);
                            } else {
                                noMoreText.setVisibility(View.VISIBLE);
                            }
                            // Returning true consumes every group click, so users cannot collapse
                            // the groups expanded above.
                            mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    return true;
                                }
                            });
                        } else {
                            ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                            ToLoginUtil.toLogin(mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "请求失败,请检查当前网络状态");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时，请检查网络状态");
                }
            }
        });
    }

    //默认展开所有group
    private void expandAllGroup() {
        // Expands groups 0 to mList.size() - 1; with three groups it calls expandGroup(0),
        // expandGroup(1) and expandGroup(2).
        for (int i = 0; i < mList.size(); i++) {
            mListView.expandGroup(i);
        }
    }

}
