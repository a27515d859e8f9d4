/*
 * Shows the article entries of the user's collection in a list and opens a tapped article in
 * LoadUrlActivity with its own title. The first fill uses the collection cached in DataManager.
 * Returning from the page with request code 1001 calls requestData, which refetches from
 * Confirmation/collection_return, updates the cache and rebuilds the list. A reply that does not
 * parse as a collection is parsed again as a CatchBean to detect an expired login.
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
import com.melvalin.astonenglish.ui.adapter.PostAdapter;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文章界面
 */
public class PopPostFragment extends BaseFragment {

    @BindView(R.id.post_listView)
    ListView mListView;
    /**
     * Backing list handed to the adapter. The click listener reads the field at click time, so
     * each rebuild keeps positions matching.
     */
    private ArrayList<MyCollectionBean.ResultBean.InformationBean> data;
    private PostAdapter mAdapter;
    private MyCollectionBean bean;
    private SharedPreferences sp;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_poppost;
    }

    @Override
    protected void initView() {
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        data = new ArrayList<>();
        // The adapter exists even when the cached collection is empty, but it is only attached
        // when there are articles.
        mAdapter = new PostAdapter();
        bean = DataManager.getInstance().getOrderInfo().myCollectionBean;
        if (bean != null && bean.getInfo().equals("成功")) {
            if (bean.getResult().getInformation().size() == 0) {
                // No adapter is attached in this branch, so the ListView shows the empty view.
                mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
            } else {
                data.addAll(bean.getResult().getInformation());
                mAdapter.setData(data);
                mListView.setAdapter(mAdapter);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, LoadUrlActivity.class);
                if (!TextUtils.isEmpty(data.get(position).getUrl())) {
                    intent.putExtra("url", data.get(position).getUrl() + "?userid=" + sp.getString("userId", ""));
                    // Unlike the activity list, the page title here comes from the tapped article.
                    intent.putExtra("title", data.get(position).getTitle());
                    startActivityForResult(intent, 1001);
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
        if (requestCode == 1001) {
            requestData();
        }
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        showProgress("请求中,请稍等....");
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Confirmation/collection_return", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgress();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    // Declared outside the try so the catch block can reuse it for the fallback
                    // parse.
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(msg.obj.toString(), MyCollectionBean.class);
                        // The cache and the list follow every successful reply; an empty one
                        // shows the empty view.
                        if (bean != null && bean.getInfo().equals("成功")) {
                            DataManager.getInstance().setCollectionBean(bean);
                            data = new ArrayList<>();
                            mAdapter = new PostAdapter();
                            data.addAll(bean.getResult().getInformation());
                            mAdapter.setData(data);
                            mListView.setAdapter(mAdapter);
                            mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As a fallback, the body is read as a CatchBean. Only a result of exactly
                        // "Please login again!" sends the user to login; any other body is
                        // ignored.
                        try {
                            // This local bean hides the field, so the fallback never overwrites
                            // the stored collection.
                            CatchBean bean = gson.fromJson(msg.obj.toString(), CatchBean.class);
                            if (bean != null && bean.getResult().equals("Please login again!")) {
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        } catch (Exception r) {
                            r.printStackTrace();
                        }

                    }
                } else {
                    // Any what value other than success is reported as a timeout.
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }
}
