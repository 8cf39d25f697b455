/*
 * Holds one file of a capture record: its id, type, the camera that took it, a creation time, and
 * both a url and a path for the file and for its thumbnail. ContentBean keeps these entries in
 * separate picture and video lists, while type records the kind on each file itself.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
/**
 * One file of a capture record. type 1 picture, 2 video; the url fields are null until uploaded.
 */
public class FilesBean implements Serializable {

    private int id;
    /**
     * Primitive int: a file sent without a type reads 0, which is neither a picture nor a video.
     */
    private int type;
    /**
     * Camera index within the device; it reads 0 when absent.
     */
    private int cameraId;
    private String fileUrl;
    /**
     * Kept apart from fileUrl, so a file can have a path before it has a url.
     */
    private String filePath;
    private String thumbnailUrl;
    /**
     * Same pairing for the thumbnail: thumbnailPath may be set while thumbnailUrl is still null.
     */
    private String thumbnailPath;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
