/*
 * Extracts a zip archive entry by entry into a target path with zip4j, then calls the listener's
 * onEnd through the inherited mHandler. A blank path, a missing archive or any ZipException ends
 * the call without onEnd, so callers must not rely on it arriving.
 */
package com.melvalin.astonenglish.unzip;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * zip解压
 */

public class ZipUpZip extends BaseUpZip {

    @Override
    public void doUnZip(String upZipFileUrl, final String targetFileUrl, final UnZipListener listener) {
        // Either path empty or null returns before any work, with no listener callback.
        if (TextUtils.isEmpty(upZipFileUrl) || TextUtils.isEmpty(targetFileUrl)) {
            return;
        }

        File upZipfile = new File(upZipFileUrl);
        if (!upZipfile.exists()) {
            return;
        }

        try {
            ZipFile zipFile = new ZipFile(upZipFileUrl);
            // Entry names are decoded as GBK, and this must be set before the headers are read
            // below.
            zipFile.setFileNameCharset("GBK");

            if (!zipFile.isValidZipFile()) {
                throw new ZipException("文件不合法!");
            }

            File targetFolder = new File(targetFileUrl);
            if (targetFolder.isDirectory() && !targetFolder.exists()) {
                targetFolder.mkdir();
            }

            if (null != listener) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            // Entries are extracted in header order, each into the same target path under its
            // stored relative path.
            int count = zipFile.getFileHeaders().size();
            for (int i = 0; i < count; i++) {
                FileHeader fileHeader = (FileHeader) zipFile.getFileHeaders().get(i);
                zipFile.extractFile(fileHeader, targetFileUrl);

                if (null != listener) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            // 解压失败, 不通知结束
            return;
        }

        if (null != listener) {
            // Posting runs onEnd on mHandler's thread, and only after every entry was extracted
            // without an exception.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnd();
                }
            });
        }
    }
}
