/*
 * Manages file downloads over OkHttp, with one DownloadInfo per URL kept in a shared list. addTask
 * builds the target path and starts the task. startTask enqueues a call built from the task's
 * GetRequest and streams the body to disk on OkHttp's callback thread, updating the byte counts
 * and the state. Every change is posted to the main looper for the task's listener. pauseTask and
 * removeTask cancel the running call; that shows up as a failure, which keeps PAUSE instead of
 * turning it into ERROR. setTargetFolder must be called before addTask.
 */
package com.melvalin.astonenglish.utils;

import android.os.Handler;
import android.os.Looper;

import com.melvalin.astonenglish.download.GetRequest;
import com.melvalin.astonenglish.ui.bean.LoadInfoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Download tasks keyed by their URL. Each task writes the file named by the URL's last segment
 * into the target folder; its listener hears of progress on the main thread.
 */
public class DownloadManager {
    /**
     * These are the values of DownloadInfo.state. A task is DOWNLOADING while its call runs and
     * then ends in FINISH or ERROR, unless it was paused.
     */
    public static final int DOWNLOADING = 1;
    public static final int PAUSE = 2;
    public static final int FINISH = 3;
    public static final int ERROR = 4;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Copy-on-write, so callers can iterate the list returned by getAllTask while tasks are added
     * or removed without a ConcurrentModificationException.
     */
    private final List<DownloadInfo> infos = new CopyOnWriteArrayList<>();
    private String targetFolder;

    public static class DownloadInfo {
        public String url;
        public String targetPath;
        public LoadInfoModel data;
        public DownloadListener listener;
        public long totalLength;
        /**
         * Bytes written since the last start. totalLength is the body's content length, which
         * OkHttp reports as -1 when the server sends none, so progress maths must allow for that.
         */
        public long downloadLength;
        public int state;
        public boolean unzipped;
        /**
         * A new Call is made from the request on every start, and call is the handle that pause
         * and remove cancel.
         */
        private GetRequest request;
        private Call call;
    }

    public interface DownloadListener {
        void onProgress(DownloadInfo info);
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public List<DownloadInfo> getAllTask() {
        return infos;
    }

    /**
     * A linear search by exact URL string; if the same URL was added twice, the first task wins.
     */
    public DownloadInfo getDownloadInfo(String url) {
        for (DownloadInfo info : infos) {
            if (info.url.equals(url)) {
                return info;
            }
        }
        return null;
    }

    public void addTask(String url, LoadInfoModel data, GetRequest request, DownloadListener listener) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.data = data;
        info.request = request;
        info.listener = listener;
        info.targetPath = targetFolder + url.substring(url.lastIndexOf('/') + 1);
        infos.add(info);
        startTask(info);
    }

    public void pauseTask(DownloadInfo info) {
        info.state = PAUSE;
        // Cancelling makes OkHttp report onFailure or an IOException in the middle of the read
        // loop. Either way, failed() leaves PAUSE in place.
        info.call.cancel();
    }

    /** Starts the task again from the beginning of the file. */
    public void startTask(final DownloadInfo info) {
        info.state = DOWNLOADING;
        // The count restarts at 0 and FileOutputStream truncates the file, so resuming a paused
        // task downloads the whole file again.
        info.downloadLength = 0;
        info.call = client.newCall(info.request.build());
        info.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(info);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // This runs on OkHttp's thread. The parent folders are created before the output
                // file is opened.
                new File(info.targetPath).getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(info.targetPath)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    info.totalLength = response.body().contentLength();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        info.downloadLength += n;
                        // There is one main-thread post per buffer read. The listener reads the
                        // shared fields when it runs, so it may see a later count than the one at
                        // the time of the post.
                        notifyListener(info);
                    }
                    info.state = FINISH;
                    notifyListener(info);
                } catch (IOException e) {
                    failed(info);
                }
            }
        });
    }

    /** Drops the task, stops it and deletes its file. */
    public void removeTask(String url) {
        DownloadInfo info = getDownloadInfo(url);
        if (info != null) {
            infos.remove(info);
            // The task leaves the list before its call is cancelled, so getDownloadInfo no longer
            // finds it even if its failure callback still fires.
            info.call.cancel();
            new File(info.targetPath).delete();
        }
    }

    private void failed(DownloadInfo info) {
        if (info.state != PAUSE) {
            info.state = ERROR;
        }
        notifyListener(info);
    }

    private void notifyListener(final DownloadInfo info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.listener != null) {
                    info.listener.onProgress(info);
                }
            }
        });
    }
}
