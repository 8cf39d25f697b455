package cn.com.jalnenor.neutal.update;

import android.content.Context;

/**
 * The app update check of the dash-cam screens: the community one, under the name these screens
 * import.
 */
public class CheckVersionAsyncTask extends cn.com.jalnenor.community.update.CheckVersionAsyncTask {

    public CheckVersionAsyncTask(Context context, String oldVersion, String packageName) {
        super(context, oldVersion, packageName);
    }
}
