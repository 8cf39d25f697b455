package cn.com.privemex.constant;

public class Constant {

    /**
     * Preference key of the type (model) of the last connected dash cam.
     */
    public static final String DEVICE_TYPE = "device_type";

    /**
     * Preference key of the firmware version of the last connected dash cam.
     */
    public static final String DEVICE_VERSION = "device_version";

    /**
     * Wi-Fi name prefix of the connected MStar dash cam, set when it connects.
     */
    public static String MStar_WIFI = "";
}
