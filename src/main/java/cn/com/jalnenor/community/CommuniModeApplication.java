/*
 * Application subclass whose startup runs the base setup, then logs one debug line under an empty
 * tag.
 */
package cn.com.jalnenor.community;

import android.app.Application;

import com.tencent.mm.opensdk.utils.Log;

public class CommuniModeApplication extends Application {

    public final static String TAG = "";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "CommuniModeApplication");
    }
}
