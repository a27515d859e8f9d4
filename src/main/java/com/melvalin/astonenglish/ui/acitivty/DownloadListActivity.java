/*
 * Lists every task held by the DownloadManager from DownloadService and registers this screen as
 * each task's listener, so the manager's progress callbacks land in onProgress, which redraws the
 * list. The first time a task is seen in the FINISH state, its zip is extracted next to it.
 * ZipUtil reports the extraction's progress and end back through mHandler. Row buttons pause,
 * restart or remove tasks through the same manager. Listeners are attached in initView and
 * detached in onDestroy, so callbacks only reach a live screen.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.CompressStatus;
import com.melvalin.astonenglish.service.DownloadService;
import com.melvalin.astonenglish.utils.DownloadManager;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.melvalin.astonenglish.utils.ZipUtil;

import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.util.List;

/**
 * 下载管理: the download tasks with their progress, pause/continue and delete. A finished zip is
 * unzipped into the course's folder, then "downLoadOver" is sent.
 */
public class DownloadListActivity extends BaseActivity implements DownloadManager.DownloadListener {
    private DownloadManager downloadManager;
    private List<DownloadManager.DownloadInfo> tasks;
    private BaseAdapter mAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_downloadlist;
    }

    @Override
    protected void initView() {
        downloadManager = DownloadService.getDownloadManager();
        tasks = downloadManager.getAllTask();
        // The adapter must exist before the loop below, because onProgress ends with
        // notifyDataSetChanged on it.
        mAdapter = new TaskAdapter();
        ListView listView = findViewById(R.id.download_listView);
        listView.setEmptyView(findViewById(R.id.download_empty));
        listView.setAdapter(mAdapter);
        for (DownloadManager.DownloadInfo info : tasks) {
            info.listener = this;
            // Running onProgress once per task by hand catches tasks that were already finished
            // when this screen opened, so their zip is extracted now rather than only on a later
            // callback.
            onProgress(info);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onProgress(DownloadManager.DownloadInfo info) {
        // unzipped is set before extraction starts, so repeated FINISH callbacks for the same task
        // never start a second extraction. It stays true even when ZipUtil throws, so a failed
        // task is not retried while this DownloadInfo lives.
        if (info.state == DownloadManager.FINISH && !info.unzipped) {
            info.unzipped = true;
            File zip = new File(info.targetPath);
            try {
                // The target folder sits beside the zip and is named after the course: a zip at
                // /d/a.zip for course A1 extracts to /d/A1. Progress and the outcome arrive as
                // messages on mHandler.
                ZipUtil.unZipFileWithProgress(zip, zip.getParent() + "/" + info.data.getCourseName(), mHandler, true);
            } catch (ZipException e) {
                ToastUtil.showToast(mContext, "解压失败");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only COMPLETED and ERROR are acted on; every other status message from ZipUtil is
            // ignored.
            if (msg.what == CompressStatus.COMPLETED) {
                sendBroadcast(new Intent("downLoadOver"));
            } else if (msg.what == CompressStatus.ERROR) {
                ToastUtil.showToast(mContext, "解压失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        for (DownloadManager.DownloadInfo info : tasks) {
            // Clearing each listener stops the manager from calling back into this screen after it
            // is gone.
            info.listener = null;
        }
        super.onDestroy();
    }

    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.download_list_item, parent, false);
            }
            // info is read fresh on every bind and captured by the click listeners below, so a
            // recycled row always acts on the task it now shows.
            final DownloadManager.DownloadInfo info = tasks.get(position);
            ((TextView) convertView.findViewById(R.id.download_name)).setText(info.data.getName());
            ProgressBar progressBar = convertView.findViewById(R.id.download_progress);
            // Percent done, from 0 to 100 while downloadLength stays within totalLength: 30 of 120
            // gives 3000 / 120 = 25. A totalLength of 0 shows 0 instead of dividing by zero.
            progressBar.setProgress(info.totalLength > 0 ? (int) (info.downloadLength * 100 / info.totalLength) : 0);
            TextView state = convertView.findViewById(R.id.download_state);
            // The label names the action a tap performs, not the state. A downloading task shows
            // 暂停 (pause), a paused one shows 继续 (continue), any other unfinished state shows 重试
            // (retry), and a finished one shows 已完成.
            state.setText(info.state == DownloadManager.FINISH ? "已完成" : info.state == DownloadManager.DOWNLOADING ? "暂停"
                    : info.state == DownloadManager.PAUSE ? "继续" : "重试");
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps mirror the label: pause while downloading, start from any other
                    // unfinished state, and do nothing once the task is FINISH.
                    if (info.state == DownloadManager.DOWNLOADING) {
                        downloadManager.pauseTask(info);
                    } else if (info.state != DownloadManager.FINISH) {
                        downloadManager.startTask(info);
                    }
                    notifyDataSetChanged();
                }
            });
            convertView.findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tasks are removed by url, then the rows are redrawn from tasks.
                    downloadManager.removeTask(info.url);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
