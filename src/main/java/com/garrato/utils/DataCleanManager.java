package com.garrato.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存: empties the app's cache directories (the ones the settings screen measures as its cache
 * size). Login data, files and databases are kept.
 */
public class DataCleanManager {

    /**
     * Deletes the content of the internal cache directory and, when external storage is mounted,
     * of the external cache directory.
     */
    public void cleanApplicationData(Context context) {
        cleanInternalCache(context);
        cleanExternalCache(context);
    }

    /**
     * /data/data/<package>/cache
     */
    private void cleanInternalCache(Context context) {
        deleteDirContent(context.getCacheDir());
    }

    /**
     * /sdcard/Android/data/<package>/cache
     */
    private void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir, sub-folders included; dir itself stays.
     */
    private void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirContent(file);
            }
            file.delete();
        }
    }
}
