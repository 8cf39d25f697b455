/*
 * Plain data holder for one file-list entry, filled by JSonManager.parseJSonData from one JSON
 * item; it has no logic beyond getters, setters and toString.
 */
package cn.com.jalnenor.neutal.jieli.bean;

/**
 * One file of the Jieli camera's list (vf_list.txt). type: 0 photo, 1 video, 2 emergency video;
 * path is relative to http://192.168.1.1:8080/; createTime is yyyyMMddHHmmss.
 */
public class FileInfo {

    /**
     * Values for type; a list item without a type key is read as TYPE_VIDEO.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_EMERGENCY = 2;

    private int type;
    private String name;
    private String path;
    private String createTime;
    /**
     * Taken from the item's size key, 0 when absent; the unit is whatever the list gives.
     */
    private long size;
    /**
     * Taken from the item's duration key, 0 when absent.
     */
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Leaves out size and duration, so two entries that differ only there print the same.
        return "FileInfo{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
