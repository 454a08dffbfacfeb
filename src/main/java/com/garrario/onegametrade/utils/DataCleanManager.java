/*
 * getCacheSize adds up both cache folders recursively and formats the total in 1024-based units;
 * clearIntExtCache empties them children first and keeps the folders themselves. A null external
 * cache folder counts as zero and is skipped.
 */
package com.garrario.onegametrade.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the internal and external cache folders. */
public class DataCleanManager {

    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Each unit steps at 1024, so 1536 bytes gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    public static void clearIntExtCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error; that folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContent(child);
            // Children are deleted first because File.delete fails on a non-empty folder; its
            // result is ignored, so a file that can't be deleted stays and still counts in the
            // size.
            child.delete();
        }
    }
}
