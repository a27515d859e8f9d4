/*
 * Shows the activity entries from the user's collection in a list and opens a tapped entry's URL
 * in LoadUrlActivity. initView fills the list from the collection already held by DataManager,
 * without a network call. When the opened page returns with request code 100, requestData posts
 * the session values to Confirmation/collection_return. It then stores the new collection in
 * DataManager and rebuilds the list from it. The data field is shared: the adapter is built on it,
 * and the click listener reads it by position.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.LoadUrlActivity;
import com.melvalin.astonenglish.ui.adapter.ActivityAdapter;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动界面
 */
public class PopActivityFragment extends BaseFragment {
    @BindView(R.id.activity_pop_listView)
    ListView mListView;
    /**
     * Backing list for the adapter. The click listener reads this field at click time, so
     * replacing it together with the adapter keeps positions aligned.
     */
    private ArrayList<MyCollectionBean.ResultBean.ActivityBean> data;
    private ActivityAdapter mAdapter;
    private MyCollectionBean bean;
    private SharedPreferences sp;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_popactivity;
    }

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        data = new ArrayList<>();
        // Cached collection from DataManager. When it is null or its info is not the success text,
        // neither an adapter nor an empty view is set, and the list stays blank.
        bean = DataManager.getInstance().getOrderInfo().myCollectionBean;
        if (bean != null && bean.getInfo().equals("成功")) {
            if (bean.getResult().getActivity().size() == 0) {
                // With no adapter attached, the ListView shows this empty view.
                mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
            } else {
                data.addAll(bean.getResult().getActivity());
                mAdapter = new ActivityAdapter(data);
                mListView.setAdapter(mAdapter);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, LoadUrlActivity.class);
                if (!TextUtils.isEmpty(data.get(position).getUrl())) {
                    // The stored userId is appended as a query parameter; for example, a url
                    // ending in /a with userId 42 becomes /a?userid=42.
                    intent.putExtra("url", data.get(position).getUrl() + "?userid=" + sp.getString("userId", ""));
                    intent.putExtra("title", "活动详情");
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtil.showToast(mActivity, "当前活动已过期....");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            requestData();
        }
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        // Same main-thread Handler pattern as elsewhere; the progress dialog is hidden first,
        // whatever the outcome.
        OkHttpUtils.post(Const.URL + "Confirmation/collection_return", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), MyCollectionBean.class);
                        if (bean != null && bean.getInfo().equals("成功")) {
                            DataManager.getInstance().setCollectionBean(bean);
                            // An empty refreshed list drops the adapter, so the empty view shows.
                            if (bean.getResult().getActivity().size() != 0) {
                                data = new ArrayList<>();
                                data.addAll(bean.getResult().getActivity());
                                mAdapter = new ActivityAdapter(data);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mListView.setAdapter(null);
                                mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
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
}
