/*
 * Shows an achievement ranking list that switches between a nationwide scope and the user's stored
 * location, and fills a header with the user's own entry. The text of cityName is the only record
 * of the current scope: initView sets it to "全国" and loads allranking_list, the exchange button
 * flips the label and reloads, and both pull directions re-request whichever scope the label
 * shows. rankRequest posts the session credentials and handles the reply in a main-thread Handler.
 * That handler hides the progress, ends the pull-to-refresh through GetDataTask, and then either
 * binds the parsed bean or falls back to the empty view.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.ErrorNoticeDialog;
import com.melvalin.astonenglish.ui.adapter.RankListAdapter;
import com.melvalin.astonenglish.ui.bean.AchieveRankListBean;
import com.melvalin.astonenglish.ui.bean.LocationLimitBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopRankListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ranklist_lv)
    PullToRefreshListView mListView;
    @BindView(R.id.ranking_text)
    TextView rankingText;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.caw_number_text)
    TextView cawNumberText;
    @BindView(R.id.achieve_integral)
    TextView achieveIntegral;
    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.exchange_button)
    ImageView exchangeButton;


    private RankListAdapter mAdapter;
    private AchieveRankListBean achieveRankListBean;
    private List<AchieveRankListBean> data;
    /**
     * Preference file "sessionId", which supplies userId for the access token and the session
     * value sent with each request.
     */
    private SharedPreferences sp;
    /**
     * Preference file "okLocation", whose "location" entry names the local scope and must be
     * non-empty for the scope toggle to act.
     */
    private SharedPreferences sharedPreferences;
    private ErrorNoticeDialog mDialog;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_popranklist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        cityName.setText("全国");
        exchangeButton.setOnClickListener(this);
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        sharedPreferences = mActivity.getSharedPreferences("okLocation", Context.MODE_PRIVATE);

        rankRequest("allranking_list");

        mAdapter = new RankListAdapter();
        // BOTH enables both pull directions, and each one reloads the current scope in full rather
        // than paging.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The scope is read back from the label, which onClick changes together with each
                // scope request.
                if ("全国".equals(cityName.getText())) {
                    rankRequest("allranking_list");
                } else {
                    rankRequest("dranking_list");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (("全国").equals(cityName.getText())) {
                    rankRequest("allranking_list");
                } else {
                    rankRequest("dranking_list");
                }
            }
        });
    }

    /**
     * rankAction is appended to the Achieve/ path, and callers pass only allranking_list or
     * dranking_list.
     */
    @SuppressLint("HandlerLeak")
    private void rankRequest(String rankAction) {
        showProgress("数据请求中,请稍等....");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Achieve/" + rankAction, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Both of these steps run for every reply, so the progress dialog and the refresh
                // spinner are cleared before the body is examined.
                hideProgress();
                // GetDataTask does no background work, and its onPostExecute calls
                // onRefreshComplete on the main thread after this handler returns.
                new GetDataTask().execute();
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        achieveRankListBean = gson.fromJson(msg.obj.toString(), AchieveRankListBean.class);
                        // A null bean or an info other than "成功" shows the empty layout, while a
                        // null info throws and takes the catch path instead.
                        if (achieveRankListBean == null || !achieveRankListBean.getInfo().equals("成功")) {
                            mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                        } else {
                            data = new ArrayList<>();
                            data.add(achieveRankListBean);
                            mAdapter.setData(data);
                            mListView.setAdapter(mAdapter);

                            // The header is filled from result.my, with its id shown in the
                            // ranking slot.
                            rankingText.setText(String.valueOf(achieveRankListBean.getResult().getMy().getId()));
                            name.setText(achieveRankListBean.getResult().getMy().getName());
                            cawNumberText.setText(achieveRankListBean.getResult().getMy().getAward());
                            achieveIntegral.setText(achieveRankListBean.getResult().getMy().getScore());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After any parse or field failure the body is retried as a
                        // LocationLimitBean. The dialog opens only when its result equals that
                        // exact location-missing message, and a second failure is only logged.
                        mListView.setEmptyView(mRootView.findViewById(R.id.layout_empty));
                        try {
                            LocationLimitBean locationLimitBean = gson.fromJson(msg.obj.toString(), LocationLimitBean.class);
                            if (locationLimitBean != null && locationLimitBean.getResult().equals("您账号的地理位置为空，请重新登录允许地理位置授权。")) {
                                showDialog(locationLimitBean);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // Any non-success what value is reported as a timeout toast, and the list and
                    // header keep their previous content.
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                }
            }
        });
    }

    private void showDialog(LocationLimitBean locationLimitBean) {
        // The confirm button only dismisses the dialog, and a back press or a touch outside can
        // also cancel it.
        mDialog = new ErrorNoticeDialog(mActivity, locationLimitBean.getResult(), R.style.Dialog, new ErrorNoticeDialog.DetermineListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_button:
                // The toggle does nothing when no location is stored or when the label is empty.
                if (TextUtils.isEmpty(sharedPreferences.getString("location", "")) || TextUtils.isEmpty(cityName.getText())) {
                    return;
                } else {
                    // Flips the label between "全国" and the stored location and requests the
                    // matching ranking, so each press alternates the scope.
                    if (("全国").equals(cityName.getText())) {
                        cityName.setText(sharedPreferences.getString("location", ""));
                        rankRequest("dranking_list");
                    } else {
                        cityName.setText("全国");
                        rankRequest("allranking_list");
                    }
                }
                break;
        }
    }

    /**
     * Exists only to defer onRefreshComplete: doInBackground returns null at once, and
     * onPostExecute then runs on the main thread.
     */
    class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            mListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
