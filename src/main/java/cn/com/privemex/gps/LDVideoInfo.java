/*
 * Carries one probe result from LDGPSInvoke.videoInfo: the matched parser family and its GPS group
 * count.
 */
package cn.com.privemex.gps;

public class LDVideoInfo {
    private LDVideoType videoType;//视频编码方案
    private int gpsGroupNumber;

    public LDVideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(LDVideoType videoType) {
        this.videoType = videoType;
    }

    public int getGpsGroupNumber() {
        return gpsGroupNumber;
    }

    public void setGpsGroupNumber(int gpsGroupNumber) {
        this.gpsGroupNumber = gpsGroupNumber;
    }

    @Override
    public String toString() {
        return "LDVideoInfo{" +
                "videoType=" + videoType +
                ", gpsGroupNumber=" + gpsGroupNumber +
                '}';
    }

    /**
     * LDVideoTypeOther stands for no match or no native library and is paired with a 0 count
     * there; GpsInfoinvoke skips it.
     */
    public enum LDVideoType{
        /*海思方案*/
        LDVideoTypeHisi,
        /*鹏乐方案*/
        LDVideoTypeLY,
        /*联咏方案*/
        LDVideoTypeMstar,
        /*杰理方案*/
        LDVideoTypeJL,
        /*未知方案*/
        LDVideoTypeOther
    }
}
