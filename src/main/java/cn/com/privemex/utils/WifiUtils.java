/*
 * Reads the SSID of the current Wi-Fi connection from the system WifiManager and strips its
 * surrounding quotes, so "Home" in quotes comes back as Home.
 */
package cn.com.privemex.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {

    /**
     * SSID of the connected Wi-Fi without its quotes, or "" when there is none.
     */
    public static String getWifiName(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return "";
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) return "";
        String ssid = info.getSSID();
        // Requiring length > 1 keeps a lone quote character, which both starts and ends with a
        // quote, away from substring(1, 0).
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
