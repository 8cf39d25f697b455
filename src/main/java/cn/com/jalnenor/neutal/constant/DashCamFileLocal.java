/*
 * Describes a recording with a name, path, size string, time label and, for video paths, a
 * duration read from media metadata. The main constructor opens the file with
 * MediaMetadataRetriever, converts milliseconds to whole seconds and formats them through
 * DateUtil. It releases the retriever on every path it takes. A second constructor makes a
 * time-only entry. Only name, path, size and time pass through a Parcel; duration, flags and
 * selection are not carried.
 */
package cn.com.jalnenor.neutal.constant;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.privemex.utils.DateUtil;

public class DashCamFileLocal implements Parcelable {
    private String FileName;
    private String FilePath;
    private String FileSize;
    private String FileTime;
    private String AddTime;
    private int VideoTime;
    private String FileVideoTime;
    private boolean isFileLocal;
    private boolean isSelect;

    public static final Creator<DashCamFileLocal> CREATOR = new Creator<DashCamFileLocal>() {
        public DashCamFileLocal createFromParcel(Parcel in) {
            return new DashCamFileLocal(in);
        }

        public DashCamFileLocal[] newArray(int size) {
            return new DashCamFileLocal[size];
        }
    };

    /**
     * filePath must be non-null, since contains is called on it before any check.
     */
    public DashCamFileLocal(String fileName, String filePath, String fileSize, String fileTime, boolean fileLocal) {
        this.FileName = fileName;
        this.FilePath = filePath;
        this.FileSize = fileSize;
        this.FileTime = fileTime;
        this.isFileLocal = fileLocal;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // Only video files get a duration read from their metadata
        if ((filePath.contains(".MOV")) || (filePath.contains(".mov")) ||
                (filePath.contains(".MP4")) || (filePath.contains(".mp4")) || (filePath.contains(".TS"))) {

            try {
                retriever.setDataSource(filePath);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // An unreadable file shows "-:-" and returns early after releasing the retriever,
                // so VideoTime stays 0.
                this.FileVideoTime = "-:-";
                releaseRetriever(retriever);
                return;
            }
            String length = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (null != length) {
                try {
                    this.VideoTime = (Integer.valueOf(length).intValue());
                    // Integer division truncates, e.g. a duration of "61500" ms gives 61 seconds.
                    this.VideoTime = (this.VideoTime / 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Runs even when no duration was extracted, formatting whatever VideoTime holds.
            this.FileVideoTime = DateUtil.convertSecondsToTime(this.VideoTime);
        }
        releaseRetriever(retriever);
    }

    /**
     * Swallows failures from release so that construction never throws because of cleanup.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time-only entry: name, path and duration stay unset.
     */
    public DashCamFileLocal(String fileTime, boolean fileTimeTrue) {
        this.FileTime = fileTime;
        this.isFileLocal = fileTimeTrue;
    }

    public void setTime(String fileTime, boolean fileLocal) {
        this.FileTime = fileTime;
        this.isFileLocal = fileLocal;
    }

    /**
     * Reads four strings in the order writeToParcel writes them.
     */
    protected DashCamFileLocal(Parcel in) {
        this.FileName = in.readString();
        this.FilePath = in.readString();
        this.FileSize = in.readString();
        this.FileTime = in.readString();
    }

    public String getFileName() {
        return this.FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getFilePath() {
        return this.FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getFileSize() {
        return this.FileSize;
    }

    public void setFileSize(String fileSize) {
        this.FileSize = fileSize;
    }

    public String getFileTime() {
        return this.FileTime;
    }

    public void setFileTime(String fileTime) {
        this.FileTime = fileTime;
    }

    public String getAddTime() {
        return this.AddTime;
    }

    public void setAddTime(String addTime) {
        this.AddTime = addTime;
    }

    public boolean isFileLocal() {
        return this.isFileLocal;
    }

    public void setFileLocal(boolean fileLocal) {
        this.isFileLocal = fileLocal;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public int getFileSelectSize() {
        return this.FileSelectSize;
    }

    public String getFileVideoTime() {
        return this.FileVideoTime;
    }

    public int getVideoTime() {
        return this.VideoTime;
    }

    public void setVideoTime(int videoTime) {
        this.VideoTime = videoTime;
    }

    public void setFileVideoTime(String fileVideoTime) {
        this.FileVideoTime = fileVideoTime;
    }

    /**
     * Updates the selection flag and the count together in one call.
     */
    public void setFileSelectSize(boolean select, int FileSelectSize) {
        this.isSelect = select;
        this.FileSelectSize = FileSelectSize;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings; the Parcel constructor depends on this exact order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FileName);
        dest.writeString(this.FilePath);
        dest.writeString(this.FileSize);
        dest.writeString(this.FileTime);
    }

    @Override
    public String toString() {
        return "DashCamFileLocal{" +
                "FileName='" + FileName + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", FileSize='" + FileSize + '\'' +
                ", FileTime='" + FileTime + '\'' +
                ", isFileLocal='" + isFileLocal + '\'' +
                '}';
    }

    /**
     * Stays -1 until setFileSelectSize sets it; it is declared here but read by getFileSelectSize
     * above.
     */
    private int FileSelectSize = -1;
}
