package cn.com.jalnenor.neutal.jieli.bean;

/**
 * Settings and storage state of the connected Jieli camera. Storage sizes are in MB.
 */
public class DeviceSettingInfo {

    private int photoQualityIndex;
    private int frontFormat;
    private int frontRate;
    private int frontLevel;
    private int rearLevel;
    private int leftStorage;
    private int totalStorage;
    private boolean videoParCar;
    private boolean videoDate;
    private boolean openBootSound;
    private boolean videoMic;

    public int getPhotoQualityIndex() {
        return photoQualityIndex;
    }

    public int getFrontFormat() {
        return frontFormat;
    }

    public int getFrontRate() {
        return frontRate;
    }

    public int getFrontLevel() {
        return frontLevel;
    }

    public int getRearLevel() {
        return rearLevel;
    }

    public int getLeftStorage() {
        return leftStorage;
    }

    public int getTotalStorage() {
        return totalStorage;
    }

    public boolean isVideoParCar() {
        return videoParCar;
    }

    public boolean isVideoDate() {
        return videoDate;
    }

    public boolean isOpenBootSound() {
        return openBootSound;
    }

    public boolean isVideoMic() {
        return videoMic;
    }
}
