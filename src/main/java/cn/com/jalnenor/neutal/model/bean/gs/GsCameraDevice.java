/*
 * Describes one entry of a GS camera listing for the album lists: either a file row or a date
 * header row. It is a Parcelable so it can be passed between Android components. The four-argument
 * constructor derives everything from the camera path: the download link, the '$'-escaped path
 * used for deletion, the thumbnail link and the local thumbnail path. The two-argument constructor
 * builds a header row that holds only a title time. The list sets the selection flag, and the
 * presenter reads it back when downloading or deleting.
 */
package cn.com.jalnenor.neutal.model.bean.gs;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.privemex.utils.ToolUtil;

/**
 * Remote file entry built from a path on the GS camera at 192.168.1.1. It is a Parcelable, so it can
 * be handed between Android components.
 */
public class GsCameraDevice implements Parcelable {



    private String strUrlPath;
    private String strFileName;
    private String strTitleTime;
    private boolean isTimeTitle;
    private boolean isSelect;
    private String strNamePath;
    /**
     * Starts at -1 and changes only through setFileSelectSize, which stores a size together with
     * the selection flag.
     */
    private int mFileSelectSize=-1;
    private String strUrlImg;
    private String strFileSize;
    private String strFileTime;
    private String strLocalPath;


    /**
     * Header row: a null time leaves strTitleTime null, and every path and link field stays null.
     */
    public GsCameraDevice(String time,boolean isTimeTitle){
        setFileTime(time);
        this.isTimeTitle = isTimeTitle;
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; changing the order
     * in one place and not the other shifts every field by one.
     */
    protected GsCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public static final Creator<GsCameraDevice> CREATOR = new Creator<GsCameraDevice>() {
        @Override
        public GsCameraDevice createFromParcel(Parcel in) {
            return new GsCameraDevice(in);
        }

        @Override
        public GsCameraDevice[] newArray(int size) {
            return new GsCameraDevice[size];
        }
    };

    /**
     * A file of the GS listing. name is the path on the camera ("/SD/..."); the path sent back
     * to delete it has '$' for '/'. tag is the listing folder: "DCIM" (videos), "Photo" or "Event".
     */
    public GsCameraDevice(String tag,String name,String size,String time){
        // Example: tag "DCIM" and name "/SD/DCIM/a.mp4" give the name path "$SD$DCIM$a.mp4" and
        // the file name "a.mp4". The thumbnail is "/thumb/DCIM/a.mp4" under the camera root,
        // because substring(4) drops the leading "/SD/". The local path ends in "/Video/a.mp4".
        strNamePath = name.replace("/","$");
        strUrlPath= "http://192.168.1.1" + name;
        strFileSize = size;
        strFileTime = time;
        strFileName = name.substring(name.lastIndexOf("/")+1);
        // A photo serves as its own thumbnail, so its image link is the same as its file link.
        if ("Photo".equals(tag)) {
            strUrlImg = "http://192.168.1.1" + name;
        } else if (name.contains("/SD/")){
            strUrlImg = "http://192.168.1.1/thumb/"  + name.substring(4);
        }else {
            strUrlImg = "http://192.168.1.1/thumb/"  + name;
        }
        // Video entries (tag "DCIM") are cached under a Video folder; every other tag uses its own
        // name as the folder.
        String folder = "DCIM".equals(tag) ? "Video" : tag;
        strLocalPath = ToolUtil.local_thumbnail_path +"/"+ folder +"/"+ strFileName;
    }


    private void setFileTime(String time){
        if(time!=null){
            this.strTitleTime = time;
        }
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setFileSelectSize(boolean b, int size){
        this.isSelect = b;
        this.mFileSelectSize = size;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }
}
