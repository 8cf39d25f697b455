/*
 * Bridges Java callers to a native library of GPS-track parsers for video files, with one pair of
 * entry points per parser family: Hi, Mstar, Nova and Jl. A caller first runs videoInfo(path),
 * which probes the families and keeps the match in the videoInfo field. It then calls
 * GpsInfoinvoke(index, listener), which reads group index through the matching native reader and
 * passes the result to the listener on the calling thread. The per-family FilePath and
 * GPSInfoinvoke methods do the same for a family the caller already knows. All state sits in
 * fields of the one shared instance, so the latest FilePath or videoInfo call decides what the
 * next read uses.
 */
package cn.com.privemex.gps;

public class LDGPSInvoke {

    public static final String TAG = "LDGPSInvoke";

    private IGPSListener gpsListener;

    /** False when the 'ldgps-invoke' native library is not in the build: no parser is then asked. */
    private static boolean loaded;

    // Loads the 'ldgps-invoke' native library when the class is first used.
    static {
        try {
            System.loadLibrary("ldgps-invoke");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    /**
     * volatile, together with the double check in getInstance, makes other threads see the fully
     * built instance, and the lock is only taken while the field is still null.
     */
    private static volatile LDGPSInvoke instance;

    private LDGPSInvoke() {

    }

    public static LDGPSInvoke getInstance() {
        if (instance == null) {
            synchronized (LDGPSInvoke.class) {
                if (instance == null) {
                    instance = new LDGPSInvoke();
                }
            }
        }
        return instance;
    }

    /*获取文件GPS组数*/
    private LDVideoInfo videoInfo;

    /**
     * Probes the parsers in a fixed order: Hisi, Mstar, Nova, Jl. The first one reporting a
     * positive group count decides the type. The winning parser is initialized a second time to
     * read that count, and each probe replaces gpsInfo. Returns 0 when no parser matches or the library is missing.
     */
    public int videoInfo(String filePath) {
        // A fresh result is made on each call, so a failed probe never leaves the previous file's
        // type behind.
        videoInfo = new LDVideoInfo();
        if (!loaded) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeOther);
            videoInfo.setGpsGroupNumber(0);
        } else if (HiFilePath(filePath) > 0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeHisi);
            videoInfo.setGpsGroupNumber(HiFilePath(filePath));
        } else if (MstarFilePath(filePath) > 0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeMstar);
            videoInfo.setGpsGroupNumber(MstarFilePath(filePath));
        } else if (NovaFilePath(filePath) > 0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLY);
            videoInfo.setGpsGroupNumber(NovaFilePath(filePath));
        } else if (JlFilePath(filePath) > 0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeJL);
            videoInfo.setGpsGroupNumber(JlFilePath(filePath));
        } else {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeOther);
            videoInfo.setGpsGroupNumber(0);
        }
        return videoInfo.getGpsGroupNumber();
    }

    public void GpsInfoinvoke(int index, IGPSListener gpsListener) {
        setGPSListener(gpsListener);
        // Requires videoInfo to have run first, since the videoInfo field is null until then.
        // LDVideoTypeOther falls to default, and the listener is then never called.
        switch (videoInfo.getVideoType()){
            case LDVideoTypeHisi:
                gpsListener.onGPSInfo(HiGPSInfoJNI(gpsInfo,index));
                break;
            case LDVideoTypeMstar:
                gpsListener.onGPSInfo(MstarGPSInfoJNI(gpsInfo,index));
                break;
            case LDVideoTypeLY:
                gpsListener.onGPSInfo(NovaGPSInfoJNI(gpsInfo,index));
                break;
            case LDVideoTypeJL:
                gpsListener.onGPSInfo(JlGPSInfoJNI(gpsInfo,index));
                break;
            default:
                break;
        }
    }

    /*海思联合解析*/
    private GPSInfo gpsInfo;

    public int HiFilePath(String filePath) {
        // Each probe starts with a new GPSInfo, which the matching GPSInfoJNI call receives later.
        gpsInfo = new GPSInfo();
        return HiGPSInitialize(filePath);
    }

    /**
     * Uses whichever gpsInfo the last FilePath call created, so it should follow HiFilePath for
     * the same file; the type stored in videoInfo is not checked.
     */
    public void HiGPSInfoinvoke(int index, IGPSListener gpsListener) {
        setGPSListener(gpsListener);
        gpsListener.onGPSInfo(HiGPSInfoJNI(gpsInfo, index));
    }

    /*联咏联合解析*/
    public int MstarFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return MstarGPSInitialize(filePath);
    }

    public void MstarGPSInfoinvoke(int index, IGPSListener gpsListener) {
        setGPSListener(gpsListener);
        gpsListener.onGPSInfo(MstarGPSInfoJNI(gpsInfo, index));
    }

    public int NovaFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return NovaGPSInitialize(filePath);
    }

    public void NovaGPSInfoinvoke(int index, IGPSListener gpsListener) {
        setGPSListener(gpsListener);
        gpsListener.onGPSInfo(NovaGPSInfoJNI(gpsInfo, index));
    }

    /*JieLi联合解析*/
    public int JlFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return JlGPSInitialize(filePath);
    }

    public void JlGPSInfoinvoke(int index, IGPSListener gpsListener) {
        setGPSListener(gpsListener);
        gpsListener.onGPSInfo(JlGPSInfoJNI(gpsInfo, index));
    }

    private void setGPSListener(IGPSListener gpsListener) {
        this.gpsListener = gpsListener;
    }

    /**
     * Native methods implemented in the ldgps-invoke library
     */
    public native void setDebug(boolean debugger);

    /**
     * Returns the file's GPS group count for this parser; videoInfo treats a value above 0 as a
     * match.
     */
    public native int HiGPSInitialize(String filePath);

    public native GPSInfo HiGPSInfoJNI(GPSInfo gpsInfo, int index);

    public native int MstarGPSInitialize(String filePath);

    public native GPSInfo MstarGPSInfoJNI(GPSInfo gpsInfo, int index);

    public native int NovaGPSInitialize(String filePath);

    public native GPSInfo NovaGPSInfoJNI(GPSInfo gpsInfo, int index);

    public native int JlGPSInitialize(String filePath);

    public native GPSInfo JlGPSInfoJNI(GPSInfo gpsInfo, int index);


    public interface IGPSListener {

        void onGPSInfo(GPSInfo gpsInfo);
    }
}
