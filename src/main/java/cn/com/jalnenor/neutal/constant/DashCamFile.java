/*
 * Holds one file listed on a dash camera: its name, remote path, a download URL, size, time label
 * and index, plus UI selection state. Setters normalise input: null or empty strings become "" and
 * negative sizes become 0. getFileType classifies a file by its name suffix. The isTime flag and
 * the two-argument constructor let the same type stand for a time header row instead of a file.
 * Only name, remote path, raw URL, size and index are written to and read back from a Parcel.
 */
package cn.com.jalnenor.neutal.constant;

import android.os.Parcel;
import android.os.Parcelable;

public class DashCamFile implements Parcelable {
    private static final int TYPE_OTHER = 4;

    private static final int TYPE_PHOTO = 1;

    private static final int TYPE_VIDEO = 2;
    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in the
     * same order writeToParcel writes them.
     */
    public static final Creator<DashCamFile> CREATOR = new Creator<DashCamFile>() {
        public DashCamFile createFromParcel(Parcel in) {
            return new DashCamFile(in);
        }

        public DashCamFile[] newArray(int size) {
            return new DashCamFile[size];
        }
    };
    private String mFileName;

    private String mRemoteDir;

    private String mRemoteRawUrl;

    private String mTitle;

    private String mTime;

    public boolean isSelect;

    private long mFileSize;

    /**
     * Stays -1 until setFileSelectSize sets it.
     */
    private int mFileSelectSize = -1;

    private boolean isTime;

    /**
     * Stays -1 unless the seven-argument constructor or a Parcel supplies an index.
     */
    private int mFileIndex = -1;

    /**
     * Reads string, string, string, long, int, mirroring writeToParcel; title, time and selection
     * keep their defaults.
     */
    protected DashCamFile(Parcel in) {
        mFileName = in.readString();
        mRemoteDir = in.readString();
        mRemoteRawUrl = in.readString();
        mFileSize = in.readLong();
        mFileIndex = in.readInt();
    }

    /**
     * The single argument is stored as the file name; every other field keeps its default.
     */
    public DashCamFile(String remoteDir) {
        setFileName(remoteDir);
    }


    public DashCamFile(String mFileName, String mRemoteDir, long mFileSize, String time, String title,boolean isTime) {
        setFileName(mFileName);
        setRemoteDir(mRemoteDir);
        // Backslashes become forward slashes and an "A:" prefix becomes a fixed HTTP host, so
        // A:\X\Y.MP4 turns into a URL ending in /X/Y.MP4.
        setRemoteRawUrl(mRemoteDir.replace("\\", "/").replace("A:", "http://192.168.1.254"));
        setFileSize(mFileSize);
        setFileTime(time);
        this.mTitle = title;
        this.isTime = isTime;
    }

    public DashCamFile(String mFileName, String mRemoteDir, long mFileSize, String time, String title,boolean isTime,int index) {
        setFileName(mFileName);
        setRemoteDir(mRemoteDir);
        // Here the raw URL is the remote path unchanged, with no slash or host rewriting.
        setRemoteRawUrl(mRemoteDir);
        setFileSize(mFileSize);
        setFileTime(time);
        setmFileIndex(index);
        this.mTitle = title;
        this.isTime = isTime;
    }

    /**
     * Builds a header entry carrying only a time label; name, paths and size stay null or zero.
     */
    public DashCamFile(String title, boolean isTime) {
        setFileTime(title);
        this.isTime = isTime;
    }

    public int getmFileIndex() {
        return mFileIndex;
    }

    private void setmFileIndex(int mFileIndex) {
        this.mFileIndex = mFileIndex;
    }

    public boolean isTime() {
        return isTime;
    }

    private void setFileTime(String time) {
        // A null time leaves the current value, which is null unless it was set before.
        if (time != null)
            mTime = time;
    }

    public String getTime() {
        return mTime;
    }


    private void setFileName(String name) {
        if (name == null || name.isEmpty())
            mFileName = "";
        else
            mFileName = name;
    }

    public String getFileName() {
        return mFileName;
    }


    public String getTitle() {
        return mTitle;
    }

    public String getCacheFileName() {
        return mFileName;
    }


    private void setRemoteDir(String remoteDir) {
        if (remoteDir == null || remoteDir.isEmpty()) {
            mRemoteDir = "";
        } else {
            mRemoteDir = remoteDir;
        }
    }

    public String getRemotePath() {
        return mRemoteDir;
    }

    private void setRemoteRawUrl(String remoteRawUrl) {
        if (remoteRawUrl == null || remoteRawUrl.isEmpty()) {
            mRemoteRawUrl = "";
        } else {
            mRemoteRawUrl = remoteRawUrl;
        }
    }

    public String getRemoteRawUrl() {
        return mRemoteRawUrl;
    }


    /**
     * Clamps negatives to zero, e.g. -5 stores 0, so getSize never returns a negative.
     */
    private void setFileSize(long size) {
        if (size < 0) {
            mFileSize = 0;
        } else {
            mFileSize = size;
        }
    }

    public long getSize() {
        return mFileSize;
    }


    /**
     * Lowercases the name before matching suffixes, so "A.JPG" gives TYPE_PHOTO (1), "clip.MP4"
     * gives TYPE_VIDEO (2), and "x.mov" or an empty name gives TYPE_OTHER (4).
     */
    public int getFileType() {
        String mFileType = getFileName().toLowerCase();
        if (mFileType.endsWith("jpg")) {
            return TYPE_PHOTO;
        } else if (mFileType.endsWith("mp4")) {
            return TYPE_VIDEO;
        } else {
            return TYPE_OTHER;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileName);
        dest.writeString(mRemoteDir);
        dest.writeString(mRemoteRawUrl);
        dest.writeLong(mFileSize);
        dest.writeInt(mFileIndex);
    }



    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFileSelectSize() {
        return mFileSelectSize;
    }

    public void setFileSelectSize(boolean select, int mFileSelectSize) {
        this.isSelect = select;
        this.mFileSelectSize = mFileSelectSize;
    }

    @Override
    public String toString() {
        return "DashCamFile{" +
                "mFileName='" + mFileName + '\'' +
                ", mRemoteDir='" + mRemoteDir + '\'' +
                ", mRemoteRawUrl='" + mRemoteRawUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTime='" + mTime + '\'' +
                ", isSelect=" + isSelect +
                ", mFileSize=" + mFileSize +
                ", mFileSelectSize=" + mFileSelectSize +
                ", isTime=" + isTime+
                ", mFileIndex=" + mFileIndex+
                '}';
    }
}
