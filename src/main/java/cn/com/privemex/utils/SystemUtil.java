package cn.com.privemex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.privemex.global.GlobalApplication;

import java.io.File;

public class SystemUtil {

    /**
     * Version name of the app.
     */
    public static String packageName() {
        return packageName(GlobalApplication.getContext());
    }

    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Content Uri of a video file in the media store, inserting it when it is not there yet (the file Uri where the store refuses).
     */
    public static Uri getVideoContentUri(Context context, File file) {
        return contentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, file);
    }

    /**
     * Content Uri of an image file in the media store, inserting it when it is not there yet (the file Uri where the store refuses).
     */
    public static Uri getImagesContentUri(Context context, File file) {
        return contentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, file);
    }

    private static Uri contentUri(Context context, Uri base, String idColumn, String dataColumn, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(base, new String[]{idColumn},
                dataColumn + "=? ", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(idColumn));
                return Uri.withAppendedPath(base, String.valueOf(id));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        if (!file.exists()) return null;
        ContentValues values = new ContentValues();
        values.put(dataColumn, path);
        try {
            return context.getContentResolver().insert(base, values);
        } catch (IllegalArgumentException | SecurityException e) {
            // Newer media stores take no file paths from apps: the file is then given as it is.
            return Uri.fromFile(file);
        }
    }
}
