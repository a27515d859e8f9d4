/*
 * Measures and empties the app's cache directories. getTotalCacheSize adds up the internal cache
 * and, when external storage is mounted, the external cache. clearAllCache deletes the contents of
 * those same two folders. Both walk the tree recursively, the size comes from file lengths, and
 * getFormatSize turns the byte count into text.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理: the app's internal and external cache folders; sizes as "0KB", "1.5MB", ...
 */
public class DataCleanUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds, keeping the folder itself. */
    private static void deleteDir(File dir) {
        // listFiles gives null for a plain file, so the recursion stops there and the caller
        // deletes that file. Children are emptied before File.delete is called on them, because
        // File.delete fails on a non-empty directory.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDir(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // A plain file counts its own length. A null folder, which getExternalCacheDir can
            // return, counts as 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Bytes become KB first, so anything under 1024 bytes prints "0KB". For example, 1572864
        // bytes is 1536 KB, which is divided once to 1.5 and prints as "1.5MB".
        double value = size / 1024;
        if (value < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The value is rounded to two decimals and then stripped of trailing zeros, so 2.00 prints
        // "2". TB is the last unit, so larger sizes stay in TB.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
