/*
 * Holds one capture record: the device ICCID, a creation time, a thumbnail and url, the position
 * and speed, and two lists of FilesBean entries split into pictures and videos. Position and speed
 * come as separate values, so a record may have files without a known location.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * One capture record (photo or video) of a day.
 */
public class ContentBean implements Serializable {

    private int id;
    private String iccid;
    private String createTime;
    private String thumbnail;
    private String url;
    /**
     * Boxed Double, so null means no position; longitude and latitude are set independently, so
     * one can be null while the other is not.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Primitive double: a missing speed reads 0.0 and cannot be told apart from standing still.
     */
    private double speed;
    /**
     * Pictures and videos stay in separate lists; either may be null or empty independently of the
     * other.
     */
    private List<FilesBean> pictureFileList;
    private List<FilesBean> videoFileList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public List<FilesBean> getPictureFileList() {
        return pictureFileList;
    }

    public void setPictureFileList(List<FilesBean> pictureFileList) {
        this.pictureFileList = pictureFileList;
    }

    public List<FilesBean> getVideoFileList() {
        return videoFileList;
    }

    public void setVideoFileList(List<FilesBean> videoFileList) {
        this.videoFileList = videoFileList;
    }
}
