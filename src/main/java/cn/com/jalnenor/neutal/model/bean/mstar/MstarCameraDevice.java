package cn.com.jalnenor.neutal.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.privemex.utils.ToolUtil;

public class MstarCameraDevice implements Parcelable {



    private String strUrlPath;
    private String strFileName;
    private String strTitleTime;
    private boolean isTimeTitle;
    private boolean isSelect;
    private String strNamePath;
    /**
     * The initializer also runs for the Parcel constructor, so a copy read from a parcel starts
     * again at -1.
     */
    private int mFileSelectSize=-1;
    private String strUrlImg;
    private String strFileSize;
    private String strFileTime;
    private String strLocalPath;


    public MstarCameraDevice(String time,boolean isTimeTitle){
        setFileTime(time);
        this.isTimeTitle = isTimeTitle;
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them; if one order changes
     * without the other, every following field shifts by one.
     */
    protected MstarCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel in) {
            return new MstarCameraDevice(in);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };

    public MstarCameraDevice(String tag,String name,String size,String time){
        switch (tag){
            case "DCIM":
                // Slashes become $, but for Z300 the check below overwrites this with B in place
                // of each slash.
                strNamePath = name.replace("/","$");
                strUrlPath= "http://192.72.1.1" + name;
                strFileSize = size;
                strFileTime = time;
                if(Constant.DF_SSID.equals("Z300")){
                    strNamePath = name.replace("/","B");
                }
                // substring(4) drops the first four characters, which match /SD/ only when the
                // path starts with it.
                if (name.contains("/SD/")){
                    strUrlImg = "http://192.72.1.1/thumb/"  + name.substring(4);
                }else {
                    strUrlImg = "http://192.72.1.1/thumb/"  + name;
                }
                // The text after the last slash; with no slash, lastIndexOf gives -1 and the whole
                // name is kept.
                strFileName = name.substring(name.lastIndexOf("/")+1);
                strLocalPath = ToolUtil.local_thumbnail_path +"/Video/"+ strFileName;
                break;
            case "Photo":
                strNamePath = name.replace("/","$");
                strUrlPath= "http://192.72.1.1" + name;
                strFileSize = size;
                strFileTime = time;
                // For photos, the thumbnail URL is the full file URL itself, with no thumb path.
                strUrlImg =  "http://192.72.1.1" + name;
                // The name starts at ch1_ for D100 and at IMG otherwise; if the marker is absent,
                // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
                if(Constant.DF_SSID.equals("D100")){
                    strFileName= name.substring(name.indexOf("ch1_"));
                }else {
                    strFileName= name.substring(name.indexOf("IMG"));
                }
                strLocalPath = ToolUtil.local_thumbnail_path +"/Photo/"+ strFileName;
                if(Constant.DF_SSID.equals("Z300")){
                    strNamePath = name.replace("/","B");
                }
               break;
            // For Event, DF_SSID selects both the thumbnail form and the marker where the name
            // starts (SOS, ch1_ or EMER).
            case "Event":
                strNamePath = name.replace("/","$");
                strUrlPath= "http://192.72.1.1" + name;
                strFileSize = size;
                strFileTime = time;
                if(Constant.DF_SSID.equals("Z300")){
                    strUrlImg = "http://192.72.1.1/thumb/"  + name;
                    strFileName= name.substring(name.indexOf("SOS"));
                    strNamePath = name.replace("/","B");
                }else if(Constant.DF_SSID.equals("D100")){
                    strUrlImg = "http://192.72.1.1/thumb/"  + name;
                    strFileName= name.substring(name.indexOf("ch1_"));
                }else if(Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S")||Constant.DF_SSID.equals("F500H")){
                    strUrlImg = "http://192.72.1.1/thumb/"  + name;
                    strFileName= name.substring(name.indexOf("EMER"));
                }else {
                    // The default case drops the first four characters of the path for the
                    // thumbnail, as the DCIM /SD/ case does.
                    strUrlImg = "http://192.72.1.1/thumb/"  + name.substring(4);
                    strFileName= name.substring(name.indexOf("EMER"));
                }
                strLocalPath = ToolUtil.local_thumbnail_path +"/Event/"+ strFileName;
              break;
        }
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
