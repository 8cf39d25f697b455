/*
 * Keeps which kind of camera is active in one static field shared across the process;
 * getCurrentDevice returns null until setCurrentDevice is called.
 */
package cn.com.jalnenor.neutal.constant;

public class DeviceType {

    private static Devices currentDevice;
    public enum Devices {
        SPORT_CAMERA,
        DRIVING_RECORD,
        VR_CAMERA
    }

    public static void setCurrentDevice(Devices type) {
        DeviceType.currentDevice = type;
    }

    public static Devices getCurrentDevice(){
        return currentDevice;
    }

}
