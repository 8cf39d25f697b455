/*
 * Performs application startup in one call. It fills in the app name and version, installs a crash
 * handler and sets debug and logging flags for the bundled libraries. It then registers the
 * application's receiver, resets connection state and picks the dash cam as the current device.
 * Last, it sets the dialog style and starts the Baidu map SDK with GCJ02 coordinates.
 */
package cn.com.jalnenor.neutal.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.com.jalnenor.neutal.constant.DeviceType;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.widgets.UnCeHandler;
import cn.com.jalnenor.neutal.ui.widgets.video.BaseUtils;
import cn.com.privemex.gps.LDGPSInvoke;
import cn.com.privemex.utils.LogHelper;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.dueeeke.videoplayer.util.L;
import com.kongzue.dialog.util.DialogSettings;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class SDKInitializationUtil {
    public static String registerID = null;

    /**
     * SDK初始化
     */
    public static void initSDK(DashCamApplication application) {
        //SDK初始化
        PackageManager pm = application.getPackageManager();
        // The name comes from the manifest label only when none is set yet, so a name set earlier
        // is kept.
        if (TextUtils.isEmpty(application.getAppName()))
            application.setAppName(application.getApplicationInfo().loadLabel(pm).toString());
        // If the package lookup fails, the version fields keep their previous values and startup
        // goes on.
        try {
            application.setAppVersion(pm.getPackageInfo(application.getPackageName(), 0).versionCode);
            application.setAppVersionName(pm.getPackageInfo(application.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Installed before the library setup below, so an uncaught exception thrown by that setup
        // reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(application));
        BaseUtils.init(application);
        // FFmpeg debug output is switched on only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxFFmpegInvoke.getInstance().setDebug(true);
        }
        // The GPS parsers are native; where their library is not there, the rest goes on.
        try {
            LDGPSInvoke.getInstance().setDebug(false);
        } catch (LinkageError e) {
            android.util.Log.w("SDKInitializationUtil", "no GPS parsers: " + e);
        }
        L.setDebug(true);
        Logger.addLogAdapter(new AndroidLogAdapter());
        application.getScreenSize();

        application.registerReceiver(); //注册广播
        application.reInitConnectState();
        //设置默认连接设备为行车记录仪
        DeviceType.setCurrentDevice(DeviceType.Devices.DRIVING_RECORD);
        //dialog主题设置
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        LogHelper.setDEBUG(true);

        //初始化百度地图
        SDKInitializer.initialize(application);
        //设置坐标类型为国测局坐标GCJ02
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }
}
