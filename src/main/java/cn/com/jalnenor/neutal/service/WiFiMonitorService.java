/*
 * A foreground service that listens for Wi-Fi broadcasts. When Wi-Fi disconnects, is switched off,
 * or connects to an SSID other than the last one recorded, it calls the registered Callback with
 * true and unregisters its receiver. After that it reports nothing more until a new registration.
 * Clients bind through LocalBinder to get the instance and call setCallback. The isBreak flag
 * tracks whether the receiver has already been unregistered.
 */
package cn.com.jalnenor.neutal.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import cn.com.privemex.utils.LogHelper;

import java.util.Objects;

public class WiFiMonitorService extends Service {

    /**
     * True after showDialog has unregistered the receiver; it keeps unregisterReceiver from
     * running twice, since Android throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean isBreak;
    private String TAG = "WiFiMonitorService";
    private WiFiReceiver mWiFiReceiver;
    /**
     * The last SSID seen, in the form WifiInfo.getSSID returns; a connected SSID that differs from
     * it counts as a network switch.
     */
    private String strSSidGet;
    /**
     * Used as both the id and the name of the notification channel.
     */
    private static final String CHANNEL_ID = "0";

    /**
     * 加Callback回调，可用可不用，根据自己的需求
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, but all of them return this same service.
        return new LocalBinder();
    }

    public final class LocalBinder extends Binder {
        public WiFiMonitorService getService() {
            return WiFiMonitorService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and later a notification must belong to a channel; IMPORTANCE_NONE keeps it
        // silent. startForeground with id 1 keeps the service running in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_NONE);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            startForeground(1, notification);
        } else {
            startForeground(1, new Notification());
        }

        LogHelper.e(TAG, "WiFiMonitorService----onCreate");

        IntentFilter filter = new IntentFilter();
        // 监听wifi连接状态
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 监听wifi是打开还是关闭
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // Delivered to onReceive, which has no branch for this action other than clearing isBreak.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mWiFiReceiver = new WiFiReceiver();
        registerReceiver(mWiFiReceiver, filter);

        try {
            // Records the current SSID so the first CONNECTED broadcast for the same network does
            // not count as a switch. If this fails, strSSidGet stays null and the first connected
            // SSID counts as a change.
            String ssid = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
            strSSidGet = ssid;
        } catch (Exception e) {
        }
    }

    /**
     * Shows no dialog: it notifies the callback first and then unregisters the receiver and sets
     * isBreak.
     */
    private void showDialog() {
        if (callback != null) {
            callback.wifiStatus(true);
        }
        unregisterReceiver();
        isBreak=true;
    }

    private void unregisterReceiver() {
        // Skips the call when the receiver has already been removed.
        if (isBreak)
            return;

        unregisterReceiver(mWiFiReceiver);
    }

    @Override
    public void onDestroy() {
        LogHelper.e(TAG, "WiFiMonitorService----onDestroy");
        super.onDestroy();
        // Unregisters here only if showDialog has not done so already.
        unregisterReceiver();
    }


    public interface Callback {
        void wifiStatus(boolean status);
    }

    /**
     * An inner class, so it reads and updates the service's isBreak and strSSidGet fields and can
     * call showDialog.
     */
    public class WiFiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared on every broadcast received.
            isBreak = false;

            if (Objects.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
                LogHelper.d(TAG, "wifi信号强度变化");
            }
            if (Objects.equals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                //WiFi状态
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    showDialog();

                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    LogHelper.d(TAG, "连接到网络 " + connectionInfo.getSSID());
                    //获取当前wifi名称
                    if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        String ssid = connectionInfo.getSSID();
                        // For example, with "\"net1\"" stored and "\"net2\"" now connected, the
                        // strings differ, so the new SSID is stored and the callback fires.
                        // Reconnecting to "\"net1\"" while it is stored does nothing.
                        if (ssid != null && !ssid.equals(strSSidGet)) {
                            strSSidGet = connectionInfo.getSSID();
                            LogHelper.d("trace", "WiFiMonitorService_onReceive:网络已切换");
                            showDialog();
                        }
                    }
                }
            }

            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                //获取当前wifi打开或关闭状态
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                // Only the disabled state triggers a report; enabling, enabled and disabling are
                // ignored.
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED: //wifi关闭
                        showDialog();
                        break;
                }
                return;
            }
        }
    }

}
