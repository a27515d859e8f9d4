/*
 * Extracts an archive into targetPath with zip4j running in its own thread. A separate watcher
 * thread polls the progress monitor every 50 ms and reports START, HANDLING with PERCENT, then
 * COMPLETED or ERROR to the handler. An invalid archive throws ZipException to the caller before
 * any thread starts. Encrypted archives are opened with the class's fixed password, and the
 * archive file can be deleted once the watcher stops.
 */
package com.melvalin.astonenglish.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvalin.astonenglish.cnst.CompressStatus;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * 文件解压工具类
 */

public class ZipUtil {

    private static final String password = "PLACEHOLDER_ZIP_PASSWORD";

    public static void unZipFileWithProgress(final File zipFile, final String targetPath,
                                             final Handler handler, final boolean isDeleteZip) throws ZipException {
        final ZipFile zFile = new ZipFile(zipFile);
        zFile.setFileNameCharset("GBK");
        //检测文件是否有效
        if (!zFile.isValidZipFile()){
            throw new ZipException("exception");
        }
        //判断文件是否是文件夹
        File targetFile = new File(targetPath);
        if (targetFile.isDirectory() && !targetFile.exists()) {
            targetFile.mkdir();
        }
        //检测压缩包是否是加密的
        if (zFile.isEncrypted()) {
            zFile.setPassword(password);
        }
        // The watcher and extractAll share this monitor, so it must be fetched from the same
        // ZipFile.
        final ProgressMonitor progressMonitor = zFile.getProgressMonitor();
        // 开启一个子线程, 定时获取解压进度
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (handler != null) {
                        handler.sendEmptyMessage(CompressStatus.START);
                        for (; ;) {
                            // 每隔50毫秒获取一次解压进度
                            Thread.sleep(50L);
                            // The percent runs from 0 to 100 and is sent under the PERCENT key
                            // with each HANDLING message.
                            int percentDone = progressMonitor.getPercentDone();
                            Bundle bundle = new Bundle();
                            bundle.putInt("PERCENT", percentDone);
                            Message msg = new Message();
                            msg.what = CompressStatus.HANDLING;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            // 解压结束 (zip4j sets the percent back to 0 once done, and its monitor is ready again):
                            // 完成, 或 RESULT_ERROR 时失败
                            if (percentDone >= 100 || progressMonitor.getState() == ProgressMonitor.STATE_READY) {
                                handler.sendEmptyMessage(progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR ? CompressStatus.ERROR : CompressStatus.COMPLETED);
                                break;
                            }
                        }
                    } else {
                        // 无handler时也等解压结束, 再删除压缩包
                        do {
                            Thread.sleep(50L);
                        } while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY);
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep reports ERROR with the exception message under the
                    // ERROR key.
                    Bundle bundle = new Bundle();
                    bundle.putString("ERROR", e.getMessage());
                    Message msg = new Message();
                    msg.what = CompressStatus.ERROR;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // finally runs on completion, error or interruption, so the archive is removed
                    // whichever way the watcher ends.
                    if (isDeleteZip) {
                        // 解压完成后，删除压缩包文件
                        zipFile.delete();
                    }
                }
            }
        }).start();
        // Run-in-thread makes extractAll return at once, so this method does not block; without
        // it, the caller's thread would do the whole extraction.
        zFile.setRunInThread(true);
        zFile.extractAll(targetPath);
    }
}
