/*
 * Caches the camera's state for the app; fields change only through update, which ClientManager
 * calls after each command answered with errno 0, or through the setters. update works topic by
 * topic: the access reply supplies the full state, while a setting command supplies the value the
 * app sent. A key absent from the source leaves its field as it was, so a partial reply never
 * resets values to defaults.
 */
package cn.com.jalnenor.neutal.jieli.bean;

import org.json.JSONObject;

import cn.com.jalnenor.neutal.jieli.service.CommunicationService;

/**
 * Settings and storage state of the connected Jieli camera. Storage sizes are in MB.
 */
public class DeviceSettingInfo {

    /**
     * Stored as read from the qua key; its range is whatever the camera uses.
     */
    private int photoQualityIndex;
    private int frontFormat;
    private int frontRate;
    /**
     * Index into AppUtils' resolution table (0 is 640×480, 1 is 1280×720, 2 is 1920×1080), set
     * from the access reply or from a sent width and height.
     */
    private int frontLevel;
    /**
     * Set only from the access reply's rear_level.
     */
    private int rearLevel;
    /**
     * Free space; set equal to totalStorage after a format.
     */
    private int leftStorage;
    private int totalStorage;
    /**
     * Held as a flag although the command sends a level; see the VIDEO_PAR_CAR case.
     */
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

    public void setPhotoQualityIndex(int photoQualityIndex) {
        this.photoQualityIndex = photoQualityIndex;
    }

    public void setFrontFormat(int frontFormat) {
        this.frontFormat = frontFormat;
    }

    public void setFrontRate(int frontRate) {
        this.frontRate = frontRate;
    }

    public void setFrontLevel(int frontLevel) {
        this.frontLevel = frontLevel;
    }

    public void setRearLevel(int rearLevel) {
        this.rearLevel = rearLevel;
    }

    public void setLeftStorage(int leftStorage) {
        this.leftStorage = leftStorage;
    }

    public void setTotalStorage(int totalStorage) {
        this.totalStorage = totalStorage;
    }

    public void setVideoParCar(boolean videoParCar) {
        this.videoParCar = videoParCar;
    }

    public void setVideoDate(boolean videoDate) {
        this.videoDate = videoDate;
    }

    public void setOpenBootSound(boolean openBootSound) {
        this.openBootSound = openBootSound;
    }

    public void setVideoMic(boolean videoMic) {
        this.videoMic = videoMic;
    }

    /**
     * Takes in what a command the camera accepted (see ClientManager) tells about its state: the
     * values sent (request) and those it answered (reply, may be null). The access reply carries
     * the whole state, the camera's Wi-Fi password too.
     */
    public void update(String topic, JSONObject request, JSONObject reply) {
        // A null reply becomes an empty object, so in APP_ACCESS every lookup falls back to the
        // current value.
        JSONObject p = reply != null ? reply : new JSONObject();
        switch (topic) {
            case "APP_ACCESS":
                photoQualityIndex = p.optInt("qua", photoQualityIndex);
                frontFormat = p.optInt("format", frontFormat);
                frontRate = p.optInt("fps", frontRate);
                frontLevel = p.optInt("front_level", frontLevel);
                rearLevel = p.optInt("rear_level", rearLevel);
                leftStorage = p.optInt("left", leftStorage);
                totalStorage = p.optInt("total", totalStorage);
                videoParCar = p.optBoolean("par", videoParCar);
                videoDate = p.optBoolean("dat", videoDate);
                openBootSound = p.optBoolean("bvo", openBootSound);
                videoMic = p.optBoolean("mic", videoMic);
                // Writes the static password held by CommunicationService; an absent pwd keeps the
                // old one.
                CommunicationService.JL_WiFi_Pwd = p.optString("pwd", CommunicationService.JL_WiFi_Pwd);
                break;
            case "PHOTO_QUALITY":
                // Setting commands read the request, not the reply, so they work even when the
                // reply carries no param.
                photoQualityIndex = request.optInt("qua", photoQualityIndex);
                break;
            case "VIDEO_PARAM":
                frontFormat = request.optInt("format", frontFormat);
                frontRate = request.optInt("fps", frontRate);
                // Example: w=1280, h=720 gives level 1; a pair not in the table, or a missing w or
                // h (read as 0), gives -1, and the old level stays.
                int level = cn.com.jalnenor.neutal.jieli.utils.AppUtils.getRtsLevel(request.optInt("w"), request.optInt("h"));
                if (level >= 0) {
                    frontLevel = level;
                }
                break;
            case "VIDEO_PAR_CAR":
                // par=0 gives false, par=2 gives true.
                videoParCar = request.optInt("par", 0) != 0;
                break;
            case "VIDEO_DATE":
                videoDate = request.optBoolean("dat", videoDate);
                break;
            case "BOARD_VOICE":
                openBootSound = request.optBoolean("bvo", openBootSound);
                break;
            case "VIDEO_MIC":
                videoMic = request.optBoolean("mic", videoMic);
                break;
            case "FORMAT_TF_CARD":
                // No reply data is used: the free space is set to the total, e.g. 30000 of 30000
                // MB.
                leftStorage = totalStorage;
                break;
            // DELETE_FILE, FACTORY_RESET, AP_SSID_INFO and any other topic change nothing here.
            default:
                break;
        }
    }
}
