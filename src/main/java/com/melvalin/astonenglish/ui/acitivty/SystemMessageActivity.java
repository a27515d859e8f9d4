/*
 * Shows the system messages stored as a JSON array under the "systemMessage" preference key in a
 * list, and opens a message's URL in LoadUrlActivity when it is tapped. initView clears the
 * "getPushInfo" flag and creates the adapter before setData parses the stored array, so the
 * adapter exists when the data arrives. When the screen is destroyed it broadcasts
 * "refreshRedPoint" so that receivers can update their unread marker.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.adapter.SystemMessageAdapter;
import com.melvalin.astonenglish.ui.bean.SystemAllMessageBean;
import com.melvalin.astonenglish.utils.SpUtils;

import java.util.List;

/**
 * 功    能: 系统消息的展示界面
 *          数据从SP中读取,退出时发送广播刷新红点
 */
public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.system_message_listView)
    ListView mListView;
    private SystemMessageAdapter mAdapter;
    /**
     * Parsed message list; the click listener also reads it to map a tapped position to its title
     * and URL.
     */
    private List<SystemAllMessageBean> data;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_systemmessage;
    }

    @Override
    protected void initView() {
        // The empty layout shows while the list has no adapter or no rows, which covers the case
        // where nothing is stored.
        mListView.setEmptyView(findViewById(R.id.layout_empty));
        //进入系统消息界面后清除推送标记
        SpUtils.putBoolean(mContext, "getPushInfo", false);
        mAdapter = new SystemMessageAdapter();
        setData();

    }

    //刷新数据的工作
    private void setData() {
        String localString = SpUtils.getString(mContext, "systemMessage", "");
        // With an empty or missing string no adapter is attached, so only the empty view appears.
        if (!TextUtils.isEmpty(localString)) {
            Gson gson = new Gson();
            data = gson.fromJson(localString, new TypeToken<List<SystemAllMessageBean>>() {
            }.getType());
            mAdapter.setData(data);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, LoadUrlActivity.class);
                    // Tapping a message without a URL does nothing.
                    if (!TextUtils.isEmpty(data.get(position).getUrl())) {
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("url", data.get(position).getUrl());
                        startActivity(intent);
                    }
                }
            });
            //将ListView定位到数组的终点
            mListView.setSelection(data.size());
            // Marks the adapter's data as invalid so the list rebuilds its rows from the newly
            // parsed list.
            mAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        //发送广播刷新红点
        Intent intent = new Intent();
        // Sent before super.onDestroy, so every receiver registered for the "refreshRedPoint"
        // action is told as the screen closes.
        intent.setAction("refreshRedPoint");
        sendBroadcast(intent);
        super.onDestroy();
    }
}
