/*
 * Sums and clears the app's internal cache directory, and the external one only while external
 * storage reports mounted. Sizes come from a recursive walk over files, and the total becomes a
 * short text in one of four units. Clearing empties each directory but leaves the directory itself
 * in place.
 */
package cn.com.privemex.widgets;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal cache dir and external cache dir).
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        // A null or missing path counts as 0 bytes, so an absent external cache directory adds
        // nothing to the total.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Directories are emptied first because File.delete removes a directory only when it
            // has no children.
            if (child.isDirectory()) deleteChildren(child);
            child.delete();
        }
    }

    /**
     * 0K, 12.50KB, 3.20MB, 1.05GB.
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Example: 500 bytes is about 0.49 KB, which is under 1, so the result is "0K"; 1536 bytes
        // is 1.5 KB and gives "1.50KB".
        if (kb < 1) return "0K";
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
