/*
 * A mutable row of a HiSilicon file list. An instance is either a date title row, made by the
 * two-argument constructor with isTime set, or a file row that is filled through setters. The
 * selection mark lives on the row, and setFileSelectSize writes the mark and a size together in
 * one call.
 */
package cn.com.jalnenor.neutal.model.bean.hi;

/**
 * One file of a HiSilicon camera's list: its name, number, download URL, thumbnail URL, path on
 * the card, date and time, which camera made it (Strhifr: 0 front, 1 rear, 3 no badge), and the
 * lock and selection marks.
 */
public class HiCameraDevice {

    private String StrFileName;
    private String StrFileNum;
    private String StrUrlPath;
    private String StrUrlImg;
    private String StrNamePath;
    /**
     * Holds the date text on a title row, and whatever setStrNameTime stores on a file row.
     */
    private String StrNameTime;
    private String StrLiveTime;
    private int Strhifr;
    private boolean Lock;
    private boolean Select;
    private boolean isTime;
    /**
     * Stays -1 until setFileSelectSize stores a size.
     */
    private int mFileSelectSize = -1;

    /**
     * Used for file rows. Every field stays null, 0 or false until its setter runs, so Strhifr
     * starts at 0 (front) and isTime starts false.
     */
    public HiCameraDevice() {
    }

    /**
     * A date row of the list: title is the date shown, isTime marks the row as a title.
     */
    public HiCameraDevice(String title, boolean isTime) {
        // Only these two fields are set, so every other field of a title row keeps its default.
        this.StrNameTime = title;
        this.isTime = isTime;
    }

    public boolean isTime() {
        return isTime;
    }

    /**
     * Writes the mark and the size in one step, so b replaces any value set earlier through
     * setSelect.
     */
    public void setFileSelectSize(boolean b, int size) {
        this.Select = b;
        this.mFileSelectSize = size;
    }

    public String getStrFileName() {
        return StrFileName;
    }

    public void setStrFileName(String strFileName) {
        StrFileName = strFileName;
    }

    public String getStrFileNum() {
        return StrFileNum;
    }

    public void setStrFileNum(String strFileNum) {
        StrFileNum = strFileNum;
    }

    public String getStrUrlPath() {
        return StrUrlPath;
    }

    public void setStrUrlPath(String strUrlPath) {
        StrUrlPath = strUrlPath;
    }

    public String getStrUrlImg() {
        return StrUrlImg;
    }

    public void setStrUrlImg(String strUrlImg) {
        StrUrlImg = strUrlImg;
    }

    public String getStrNamePath() {
        return StrNamePath;
    }

    public void setStrNamePath(String strNamePath) {
        StrNamePath = strNamePath;
    }

    public String getStrNameTime() {
        return StrNameTime;
    }

    public void setStrNameTime(String strNameTime) {
        StrNameTime = strNameTime;
    }

    public String getStrLiveTime() {
        return StrLiveTime;
    }

    public void setStrLiveTime(String strLiveTime) {
        StrLiveTime = strLiveTime;
    }

    public int getStrhifr() {
        return Strhifr;
    }

    public void setStrhifr(int strhifr) {
        Strhifr = strhifr;
    }

    public boolean isLock() {
        return Lock;
    }

    public void setLock(boolean lock) {
        Lock = lock;
    }

    /**
     * Reads the same flag that setSelect and setFileSelectSize write.
     */
    public boolean getSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }

    @Override
    public String toString() {
        // The debug text leaves out the file number, the thumbnail URL, the live time, the
        // selection and isTime.
        return "HiCameraDevice{" +
                "StrFileName='" + StrFileName + '\'' +
                ", StrUrlPath='" + StrUrlPath + '\'' +
                ", StrNamePath='" + StrNamePath + '\'' +
                ", StrNameTime='" + StrNameTime + '\'' +
                ", Strhifr=" + Strhifr +
                ", Lock=" + Lock +
                '}';
    }
}
