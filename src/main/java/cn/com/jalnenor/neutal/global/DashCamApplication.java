/*
 * Acts as the process-wide application object: onCreate publishes the instance, preferences and
 * empty file lists as statics that other code reads and replaces, then forwards lifecycle
 * callbacks to AppJoint. Wi-Fi tracking runs through ConnectionChangeReceiver, registered only
 * when registerReceiver() is called. Each broadcast either reports disconnection or calls
 * reInitConnectState, which matches the SSID against device-name substrings and publishes the
 * result in Constant.bConnected and as "1" or "0" on RxBus.
 */
package cn.com.jalnenor.neutal.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.jalnenor.community.App;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.constant.DashCamFileLocal;
import cn.com.jalnenor.neutal.constant.DashCamFilePreview;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsSettingListBean;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.PreferencesUtil;

import io.github.prototypez.appjoint.AppJoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashCamApplication extends App {
    /**
     * Set in onCreate and null before it; getAppContext and getInstrance both return it.
     */
    public static DashCamApplication instance;

    //图片
    public static List<DashCamFileLocal> mLocalPicture;
    /**
     * Like mLocalPicture and the three DashCamFile lists, this stays null until onCreate assigns a
     * new ArrayList; unlike them it has no setter.
     */
    public static List<DashCamFilePreview> mLocalPreview;
    //仪表视频、紧急、停车
    public static List<DashCamFile> mDashFilePhoto;
    public static List<DashCamFile> mDashFileMovie;//仪表视频
    public static List<DashCamFile> mDashFileRo;//紧急视频

    /**
     * Created in onCreate; saveLanguageStats depends on it being set.
     */
    public static PreferencesUtil preferencesUtil;

    //行车记录仪
    public static String strSsidA305 = "A305";
    /**
     * initHiView matches these names with String.contains, so any SSID that includes one, for
     * example Z320 followed by a suffix, counts as supported; strSsidXB is not among the names
     * checked there.
     */
    public static String strSsidZ320 = "Z320";
    public static String strSsidV380 = "V380";
    public static String strSsidZ360 = "Z360";
    public static String strSsidZ350 = "Z350";
    //后视镜
    public static String strSsidKPT = "KPT";
    //相机
    public static String strSsidXB = "XblitzTrue4K";

    //车机
    public static String strSsidGS63 = "GS63";
    public static String strSsidLS01 = "LS01";

    public static final String IP = "192.168.1.254";
    /**
     * All four stay -1 until getScreenSize runs, so a negative value means the display has not
     * been measured.
     */
    public static float DIMEN_RATE = -1.0F;                // 密度
    public static int DIMEN_DPI = -1;                      // 密度DPI
    public static int SCREEN_WIDTH = -1;                   // 屏幕宽
    public static int SCREEN_HEIGHT = -1;                  // 屏幕高

    /**
     * Static, though setAppVersion is an instance method, so one value is shared by the whole
     * process.
     */
    private static int appVersion;
    private String appName;
    private String appVersionName;

    public static List<NovaCamSettingBean> mCamSetting = new ArrayList<>();

    public static List<HiSettingListBean.MainTopicBean> mSettingList = new ArrayList<>();

    public static List<HiGetSettingBean.CurrentValuesBean> mGetSettingList = new ArrayList<>();

    public static List<GsSettingListBean.MainTopicBean> mGSSettingList = new ArrayList<>();

    public static List<GsGetSettingBean.CurrentValuesBean> mGSGetSettingList = new ArrayList<>();

    /**
     * Only gates the Not_Support reset in initHiView; it does not affect the connected state.
     */
    public static boolean bindService = true;

    /**
     * Created once at class load; getDeviceSettingInfo always returns this same object.
     */
    private static DeviceSettingInfo deviceSettingInfo = new DeviceSettingInfo();

    /**
     * Null until registerReceiver() runs; unregisterReceiver() skips the release while it is null.
     */
    public ConnectionChangeReceiver myReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned right after super so getAppContext works from here on. The lists
        // are created before AppJoint's onCreate is forwarded, so they are non-null when it runs.
        instance = this;
        preferencesUtil = new PreferencesUtil(this, true);
        mLocalPicture = new ArrayList<>();//仪表未下载图片
        mLocalPreview = new ArrayList<>();
        mDashFilePhoto = new ArrayList<>();
        mDashFileMovie = new ArrayList<>();
        mDashFileRo = new ArrayList<>();

        AppJoint.get().onCreate();

    }

    public void setLocalPicture(List<DashCamFileLocal> mLocalPicture) {
        // Writes the static field through this, so the new list replaces the one every class sees;
        // the passed list object itself is stored.
        this.mLocalPicture = mLocalPicture;
    }

    public void setDashCamFilePhoto(List<DashCamFile> mDashCamFilePhoto) {
        this.mDashFilePhoto = mDashCamFilePhoto;
    }

    public void setDashCamFileMovie(List<DashCamFile> mDashCamFileMovie) {
        this.mDashFileMovie = mDashCamFileMovie;
    }

    public void setDashCamFileRo(List<DashCamFile> mDashCamFileRo) {
        this.mDashFileRo = mDashCamFileRo;
    }

    public static int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public static DeviceSettingInfo getDeviceSettingInfo() {
        return deviceSettingInfo;
    }

    public void getScreenSize() {
        WindowManager windowManager = (WindowManager) getSystemService(getApplicationContext().WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        DIMEN_RATE = outMetrics.density / 1;
        DIMEN_DPI = outMetrics.densityDpi;
        SCREEN_WIDTH = outMetrics.widthPixels;
        SCREEN_HEIGHT = outMetrics.heightPixels;

        // Swaps the sides so SCREEN_WIDTH holds the shorter one; a landscape reading of 1920 by
        // 1080 becomes width 1080 and height 1920.
        if (SCREEN_WIDTH > SCREEN_HEIGHT) {
            int temp;
            temp = SCREEN_HEIGHT;
            SCREEN_HEIGHT = SCREEN_WIDTH;
            SCREEN_WIDTH = temp;
        }
    }

    /**
     * 更新wifi状态
     */
    public void reInitConnectState() {
        // Any exception, such as a missing Wi-Fi service, is printed and leaves
        // Constant.bConnected and the RxBus state unchanged.
        try {
            WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            initHiView(ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断wifi链接的是否是支持的设备
     * @param ssid
     */
    private void initHiView(String ssid) {
            // A null SSID, or one containing none of the eight names, takes the else branch; a
            // match sets the flag and sends "1" to RxBus listeners.
            if (ssid != null && (ssid.contains(strSsidA305) || ssid.contains(strSsidZ360) || ssid.contains(strSsidLS01) || ssid.contains(strSsidGS63) || ssid.contains(strSsidKPT) || ssid.contains(strSsidZ320) || ssid.contains(strSsidV380) || ssid.contains(strSsidZ350))) {
                Constant.bConnected = true;
                RxBus.get().send(RxBusCode.RX_BUS_CODE_WIFICON_SELECT_TO_CHILD, "1");
                // In this class Not_Support is cleared only here, and only for an A305 SSID while
                // bindService is true; nothing here sets it back to true.
                if (bindService) {//蓝牙配置
                    if (ssid.contains(strSsidA305)) {
                        Constant.Not_Support = false;
                    }
                }
            } else {
                RxBus.get().send(RxBusCode.RX_BUS_CODE_WIFICON_SELECT_TO_CHILD, "0");//连接失败
                Constant.bConnected = false;
            }
    }
    /**
     * 监测wifi状态
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        /**
         * As an inner class, it can call the application's getApplicationContext and
         * reInitConnectState. A Wi-Fi network that is not connected is reported as "0" at once; a
         * connected one is re-checked by SSID only while the Wi-Fi radio is enabled, otherwise the
         * broadcast changes nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if(!mWifi.isConnected()){
                RxBus.get().send(RxBusCode.RX_BUS_CODE_WIFICON_SELECT_TO_CHILD, "0");
                Constant.bConnected = false;
                return;
            }
            if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
                reInitConnectState();
            }
        }
    }
    //注册网络监听
   public void registerReceiver() {
        // Covers general connectivity changes plus Wi-Fi on/off, Wi-Fi network state and scan
        // results, so onReceive runs for each of these broadcasts.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        //wifi开关状态
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //连接wifi
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //扫描wifi
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        // This two-argument call resolves to Context.registerReceiver, not to this no-argument
        // method.
        registerReceiver(myReceiver, filter);
    }
    //注销网络监听
    private void unregisterReceiver() {
        if (myReceiver != null) {
            // The one-argument call resolves to Context.unregisterReceiver rather than to this
            // private method.
            unregisterReceiver(myReceiver);
        }
    }

    public static String getFlavorChannel(Context pContext) {
        // Returned unchanged when the lookup fails with NameNotFoundException, the only exception
        // caught here.
        String vChannelStr = "";
        try {
            ApplicationInfo vApplicationInfo = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle vBundle = vApplicationInfo.metaData;
            // Reads the "channel" entry from the manifest meta-data; Bundle.getString gives null
            // if the key is absent.
            vChannelStr = vBundle.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return vChannelStr;
    }


    public static Context getAppContext() {
        return instance;
    }

    public static DashCamApplication getInstrance(){
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale;
        // Locale lists exist from API 24; older releases expose the single locale field. Either
        // way, the first locale of the current resources is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();

        AppJoint.get().onConfigurationChanged(newConfig);

    }

    private void saveLanguageStats(int stats) {
        // Stores under the "Language" key; preferencesUtil is set only in onCreate, so an earlier
        // call would throw a NullPointerException.
        preferencesUtil.setInt("Language",stats);
    }


    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on production
        // devices, so this release cannot be relied on there.
        super.onTerminate();
        // The network receiver, if the agreement registered it, is released before AppJoint is told
        // to terminate.
        unregisterReceiver();
        AppJoint.get().onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppJoint.get().attachBaseContext(base);
    }

    @Override
    public void onLowMemory() {
        // Both memory callbacks pass the event on to AppJoint after the framework's own handling.
        super.onLowMemory();
        AppJoint.get().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppJoint.get().onTrimMemory(level);
    }

}
