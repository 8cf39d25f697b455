/*
 * Holds one row of a camera file list, either a file row built from a name and URL path or a time
 * header row built from a time string with the isTime flag. The selection flag and mFileSelectSize
 * are normally set together through setFileSelectSize. mFileSelectSize is -1 until that call or
 * its setter stores a value. Every other field is a plain get/set pair with no checks.
 */
package cn.com.jalnenor.neutal.model.bean.jl;

public class JlCameraDevice {

    private int strType;
    private String strFileName;
    private String strUrlPath;
    private String strNameTime;
    private boolean isSelect;
    private boolean isTime;
    /**
     * Stays -1 until setFileSelectSize or setmFileSelectSize stores a value.
     */
    private int mFileSelectSize=-1;
    private String strPath;
    private String strUrlImg;

    public JlCameraDevice(){}

    public JlCameraDevice(String strFileName, String strUrlPath){
        this.strFileName = strFileName;
        this.strUrlPath = strUrlPath;
    }

    /**
     * Header-row constructor; a null time leaves strNameTime null, because setFileTime skips null.
     */
    public JlCameraDevice(String time,boolean isTime){
        setFileTime(time);
        this.isTime = isTime;
    }




    /**
     * Skips null, unlike setStrNameTime, which stores whatever it is given, null included.
     */
    private void setFileTime(String strName){
        if(strName!=null){
            this.strNameTime = strName;
        }
    }
    /**
     * Sets the flag and the size in one call so the two cannot be left out of step.
     */
    public void setFileSelectSize(boolean isSelect, int size){
        this.isSelect = isSelect;
        this.mFileSelectSize = size;
    }


    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public int getStrType() {
        return strType;
    }

    public void setStrType(int strType) {
        this.strType = strType;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getmFileSelectSize() {
        return mFileSelectSize;
    }

    public void setmFileSelectSize(int mFileSelectSize) {
        this.mFileSelectSize = mFileSelectSize;
    }

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }
}
