/*
 * Pairs a file name with a remote URL string, both set at construction and replaceable through
 * setters; neither value is checked, so either may be null or empty.
 */
package cn.com.jalnenor.neutal.model.bean.cam.HiSetting;

public class DataFile {

    private String mFileName;
    private String mRemoteRawUrl;

    public DataFile(String mFileName, String mRemoteRawUrl) {
        this.mFileName = mFileName;
        this.mRemoteRawUrl = mRemoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }

    public void setmRemoteRawUrl(String mRemoteRawUrl) {
        this.mRemoteRawUrl = mRemoteRawUrl;
    }
}
