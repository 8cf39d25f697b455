package cn.com.jalnenor.neutal.utils;

import androidx.annotation.DrawableRes;

import cn.com.jalnenor.neutal.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Which Wi-Fi networks and models are dash cams, the device picture, and reading values out of
 * the HiSilicon text replies (see {@link StringParser}).
 */
public class DashCamUtil {

    /**
     * The short Wi-Fi names (the SSID cut at '-' or '_', see Constant.DF_SSID) of the cameras the
     * app drives, and of the fixed names tested first.
     */
    public static final String[] DASH_CAM_WIFI = {
            "LD", "LD-Dash", "LD-DashCam", "VIETMAP_G39", "LAMAX_S9D", "S6", "HS900",
            "BL990WiFi", "BL990S", "BL990", "BL980WiFi", "BL360", "HS880B", "HS880C", "HS996B",
            "Z280", "Z300", "Z320", "Z380", "V280", "V380", "DT380", "DNT308", "F300", "F500H",
            "F990", "D100", "S04", "S12", "S12L", "W2", "G55H", "GS63S", "GS63E", "GS63M",
            "GS63T", "M06P", "KPT", "LS01", "HIS83", "INSPECTOR DVR", "MobilCam", "COOAU", "Apeman"
    };

    /**
     * HiSilicon models whose settings are read one by one with getSetting (the others answer
     * getcameravalues).
     */
    private static final String[] DASH_CAM_MODEL = {"V380", "KPT", "BL360", "M06P-ZX"};

    public DashCamUtil() {
    }

    /**
     * The picture shown for a camera on the connect card.
     */
    @DrawableRes
    public int getWiFiImg(String ssid) {
        return R.mipmap.devices_img_live_f;
    }

    /**
     * True when the short Wi-Fi name ssid is one of {@link #DASH_CAM_WIFI}.
     */
    public static boolean isDashCamWiFi(String ssid) {
        if (ssid == null) {
            return false;
        }
        String name = ssid.replace("\"", "").trim();
        for (String cam : DASH_CAM_WIFI) {
            if (cam.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the whole Wi-Fi name ssid (quoted or not) belongs to a dash cam: it is one of
     * {@link #DASH_CAM_WIFI}, or starts with one of them followed by '-' or '_'.
     */
    public static boolean mIsDashCamWiFi(String ssid) {
        if (ssid == null) {
            return false;
        }
        String name = ssid.replace("\"", "").trim();
        for (String cam : DASH_CAM_WIFI) {
            if (name.equalsIgnoreCase(cam)
                    || name.regionMatches(true, 0, cam + "-", 0, cam.length() + 1)
                    || name.regionMatches(true, 0, cam + "_", 0, cam.length() + 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the HiSilicon models in {@link #DASH_CAM_MODEL} (model as reported by getAbout).
     */
    public static boolean isDashCamModel(String model) {
        if (model == null) {
            return false;
        }
        for (String cam : DASH_CAM_MODEL) {
            if (model.contains(cam)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value of a single-setting reply ({@code var value="1080P30";}), or null when the reply
     * holds no value.
     */
    public static String getSetting(String reply) {
        String value = getSettingValue(reply, "value");
        if (value != null) {
            return value;
        }
        Map<String, String> map = new TreeMap<>();
        StringParser.getKeyValueMap(reply, map);
        return map.size() == 1 ? map.values().iterator().next() : null;
    }

    /**
     * The value named key in reply, or null when it is not there.
     */
    public static String getSettingValue(String reply, String key) {
        Map<String, String> map = new TreeMap<>();
        StringParser.getKeyValueMap(reply, map);
        return map.get(key);
    }
}
