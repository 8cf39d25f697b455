// Stand-in for the JieLi DV camera SDK (com.jieli.lib.dv.control): interfaces and beans only. Connection states and their descriptions.
package com.jieli.lib.dv.control.utils;

public class Constants {
    public static final int DEVICE_STATE_DISCONNECTED = 0;
    public static final int DEVICE_STATE_CONNECTING = 1;
    public static final int DEVICE_STATE_CONNECTED = 2;
    public static final int DEVICE_STATE_CONNECTION_TIMEOUT = 3;
    public static final int DEVICE_STATE_EXCEPTION = 4;
    public static final int DEVICE_STATE_UNREADY = 5;

    public static String getConnectDescription(int state) {
        switch (state) {
            case DEVICE_STATE_DISCONNECTED: return "DEVICE_STATE_DISCONNECTED";
            case DEVICE_STATE_CONNECTING: return "DEVICE_STATE_CONNECTING";
            case DEVICE_STATE_CONNECTED: return "DEVICE_STATE_CONNECTED";
            case DEVICE_STATE_CONNECTION_TIMEOUT: return "DEVICE_STATE_CONNECTION_TIMEOUT";
            case DEVICE_STATE_EXCEPTION: return "DEVICE_STATE_EXCEPTION";
            case DEVICE_STATE_UNREADY: return "DEVICE_STATE_UNREADY";
            default: return "UNKNOWN_STATE(" + state + ")";
        }
    }
}
