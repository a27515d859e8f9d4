/*
 * Gives every caller the same DownloadManager, created on the first request.
 */
package com.melvalin.astonenglish.service;

import com.melvalin.astonenglish.utils.DownloadManager;

/**
 * Holds the one download manager the screens share.
 */
public class DownloadService {
    private static DownloadManager downloadManager;

    /**
     * synchronized, so two threads asking at the same time for the first time still create only
     * one instance.
     */
    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
