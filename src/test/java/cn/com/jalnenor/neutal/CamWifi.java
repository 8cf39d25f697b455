package cn.com.jalnenor.neutal;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.privemex.helper.AddressSetting;

/**
 * Test support for the dash-cam jobs: puts the phone on a camera's Wi-Fi, leaves only some camera
 * families on it (the others' addresses point at a closed port on this machine), and waits for
 * the app's background requests.
 */
public final class CamWifi {

    private CamWifi() {
    }

    /**
     * Connects the phone to the Wi-Fi named ssid with the address ip (e.g. 192.168.1.100), as the
     * camera screens see it: their bindService of the Wi-Fi monitor reaches a running monitor
     * (returned), and a stream they open never finishes preparing (nothing decodes here).
     */
    public static WiFiMonitorService join(String ssid, int[] ip) {
        CamClicks.enable();
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiConfiguration saved = new android.net.wifi.WifiConfiguration();
        saved.SSID = ssid;
        int netId = wifi.addNetwork(saved);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(netId);
        try {
            shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(
                    new byte[]{(byte) ip[0], (byte) ip[1], (byte) ip[2], (byte) ip[3]}));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, -1));
        WiFiMonitorService monitor = Robolectric.buildService(WiFiMonitorService.class).create().get();
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WiFiMonitorService.class), monitor.onBind(new Intent()));
        return monitor;
    }

    /**
     * Points the listed camera hosts (e.g. "192.168.0.1", "192.168.1.1:80") at a closed port:
     * no camera of that family answers. Returns the setting before, for {@link #restore}.
     */
    public static String absent(String... hosts) throws IOException {
        String before = System.getProperty(AddressSetting.PROPERTY, "");
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        StringBuilder sb = new StringBuilder(before);
        for (String host : hosts) {
            sb.append(',').append(host).append("=127.0.0.1:").append(closed);
        }
        System.setProperty(AddressSetting.PROPERTY, sb.toString());
        return before;
    }

    public static void restore(String setting) {
        System.setProperty(AddressSetting.PROPERTY, setting);
    }

    /** Clicks the view showing text in the dialog (e.g. a row of a pop-up list); false if none. */
    public static boolean clickText(android.app.Dialog dialog, String text) {
        if (dialog == null || !dialog.isShowing()) return false;
        android.view.View view = find(dialog.getWindow().getDecorView(), text);
        return view != null && view.performClick();
    }

    /** The view showing text under view (itself or a descendant), or null. */
    public static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the positive button of the latest dialog (platform or AppCompat); false if none. */
    public static boolean confirm() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View ok = null;
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ok = ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        } else if (d instanceof android.app.AlertDialog) {
            ok = ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        return d != null && d.isShowing() && ok != null && ok.getVisibility() == android.view.View.VISIBLE && ok.performClick();
    }

    /** Clicks the nearest clickable view holding the text text under root; false if none. */
    public static boolean clickRow(android.view.View root, String text) {
        android.view.View view = clickable(root, text);
        return view != null && view.performClick();
    }

    /** The view showing text under root, or its nearest parent with a click listener; null if none. */
    public static android.view.View clickable(android.view.View root, String text) {
        android.view.View view = root == null ? null : find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof android.view.View ? (android.view.View) view.getParent() : null;
        }
        return view;
    }

    /** The first view with a click listener in view (itself or a descendant), or null. */
    public static android.view.View clickableIn(android.view.View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = clickableIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of type under view (itself or a descendant), or null. */
    public static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Idles the main looper until done holds or about 20 s pass; returns done's last value. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }
}
