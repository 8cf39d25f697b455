/*
 * Holds the process-wide constants and mutable globals that the rest of the app reads: device
 * addresses and stream URLs, numeric command codes, protocol keywords and setting keys for each
 * camera family, local storage paths and Bundle keys. Nested static classes group the values by
 * camera family or use, and none of them holds logic, so the only behaviour here is field
 * initialization. Literal static final fields are compile-time constants that Java copies into
 * every class reading them, so editing one needs those classes recompiled. The non-final static
 * fields are shared state: each starts at its Java default or the value given here, and any caller
 * may reassign it, with no synchronization in this class. A few finals are built from other
 * fields, such as Url.HIHOST_ from ip and the DashCam_Hi sd paths from its folder names, so they
 * capture those values once, when their class is initialized.
 */
package cn.com.jalnenor.neutal.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 宏定义
 */

public class Constant {

    //APP版本号
    public final static String APPVERSION_L = "Ling";
    /**
     * Together with the tag above, these are String constants with distinct values, so a field
     * holding one can be matched against each with equals; nothing in this class records which tag
     * is in use.
     */
    public final static String APPVERSION_D = "Domestic";
    public final static String APPVERSION_K = "KaCam";
    public final static String APPVERSION_A = "AZDOME";
    public final static String APPVERSION_P = "Player";

    /**
     * Plain mutable flag, false until a caller assigns it; this class does not tie it to any
     * APPVERSION_* tag.
     */
    public static boolean bAPPVerSion = false;

    /**
     * The value is inlined into callers at compile time, so changing it makes anything stored
     * under the old value unreachable through this constant.
     */
    public static final String PREFERENCES = "zMeRecord";
    //当前程序启动状态，默认true
    public static boolean nModel = true;

    /**
     * Starts true and, like the flags below, is a plain static field that lives for the life of
     * the process and is shared by every class reading it.
     */
    public static boolean Not_Support = true;

    public static boolean bConnected = false;
    public static boolean isFormatSD = false;   //该标志位为 true ，说明格式化SD卡流程开始，监听SD卡格式化进度

    /**
     * Family codes for DASHCA_MODEL: 1 to 5 plus 51 for the variant below. All are distinct, so
     * each can be a case label in one switch.
     */
    public static final int DASHCAM_HI_VERSION = 1;	//海思方案
    public static final int DASHCAM_NOVA_VERSION = 2;//nova方案
    public static final int DASHCAM_MSTAR_VERSION = 3;//美星方案
    public static final int DASHCAM_JL_VERSION = 4;   //JL方案
    public static final int DASHCAM_GS_VERSION = 5;   //GS方案
    public static final int DASHCAM_MSTAR_D100_VERSION = 51;   //美星方案改
    /**
     * No initializer, so it holds the int default 0 until assigned, and 0 matches none of the
     * DASHCAM_*_VERSION codes; a switch over those codes takes its default branch until a family
     * is stored.
     */
    public static int DASHCA_MODEL;

    /**
     * These reuse 1 to 3, the same ints as DASHCAM_HI_VERSION, DASHCAM_NOVA_VERSION,
     * DASHCAM_MSTAR_VERSION and DASH_LOCAL, so an int alone cannot show which set it came from;
     * keep each variable tied to one set.
     */
    static public final int DASHCAM_C_NEW = 2;
    static public final int DASHCAM_A_OLD = 3;
    static public final int DASHCAM_D_NEW = 1;
    /**
     * Two modes only, 0 and 1; DASH_LOCAL shares its value with DASHCAM_D_NEW and
     * DASHCAM_HI_VERSION.
     */
    public static final int DASH_DEVICE = 0;    //联网
    public static final int DASH_LOCAL = 1;    //本地

    /**
     * Starts false and is separate from DASHCA_MODEL, so setting one does not update the other.
     */
    public static boolean Hisilicon = false;
    public static boolean isDashCamSD = false;//Dash是否有SD卡 true 有  false 未检测到卡

    /**
     * Starts as the scheme prefix alone, with no host or path, so a usable stream address needs
     * more text appended or a later assignment.
     */
    public static String MovieLiveIp = "rtsp:"; //Live Video Address
    /**
     * clientIP, ip, DF_SSID and the DASHCAM_HI* strings have no initializer, so each is null until
     * assigned.
     */
    public static String clientIP;
    /**
     * Read by the Url.HIHOST_ initializer when Url is initialized; it must be assigned before
     * then, or that URL keeps the earlier value.
     */
    public static String ip;
    public static String DF_SSID;
    public static String DASHCAM_HI;
    public static String DASHCAM_HI_NET;   //海思猫盒
    public static String DASHCAM_HI_WIFI;
    /**
     * String flags rather than booleans, both starting as the literal 1: compare them with equals,
     * because == on a String tests identity.
     */
    public static String HI_STATUS_SD = "1";     //是否已插SD卡
    public static String GS_STATUS_SD = "1";     //是否已插SD卡
    public static boolean HIPOST_RECORD = false;

    /**
     * GpsX and GpsY start as empty ArrayLists, which are not synchronized; the fields are not
     * final, so a caller can replace a list, and anyone still holding the old reference keeps
     * reading the old list.
     */
    public static List<String> GpsX = new ArrayList<>();
    public static List<String> GpsY = new ArrayList<>();
    /**
     * Fixed length 10 with every slot null at start; index 10 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] FilePath = new String[10];

    /**
     * Holder of mutable static values only: the ints start at 0, the Strings and the array at
     * null, and the booleans at false, so readers see those defaults until something is stored.
     */
    public static class DashCam_Hi_Resolution {
        public static int getSens_int, getSleep_int, getGSR_int, getResolution_int,
                getHvideo_int, getDuration_int, getRec_int;
        public static String getResolution, getAbout, getSens, getSleep;
        public static boolean getDashcam, getLDC, getOSD, getAudio;
        /**
         * Null until assigned, so reading its length first throws NullPointerException.
         */
        public static String[] RES_HI_Strings;
    }

    /**
     * Same holder pattern for another family: both ints start at 0.
     */
    public static class DashCam_Mstar_Resolution {
        public static int getMstarResolution;
        public static int getMstarExposure;
    }

    /**
     * Base addresses and stream URLs. Most are literal compile-time constants, while HIHOST_ and
     * the non-final fields are resolved at run time.
     */
    public static class Url {

        /**
         * HOST_IP below is this host without the scheme. The two are separate literals, so
         * changing one leaves the other unchanged.
         */
        public static final String HOST = "http://192.168.1.254";
        public static final String DASH_HIIP = "http://192.168.0.1/";

        /**
         * Kept as an int; no URL in this class includes it.
         */
        public static final int SERVER_PORT_DEFAULT = 3333;
        public static final String HOST_IP = "192.168.1.254";

        //GS-HI
        public static final String GS_IP = "http://192.168.1.1";
        /**
         * GS_IP followed by /cgi-bin/, but written out as its own literal, so a change to GS_IP
         * must be repeated here. JLHOST uses the same host on port 8080.
         */
        public static final String GSHOST = "http://192.168.1.1/cgi-bin/";
        public static final String JLHOST = "http://192.168.1.1:8080/";

        //HI
        public static final String DASH_HISNET = "http://192.168.0.1/cgi-bin/hisnet/";
        /**
         * Same value as DASH_HISNET. Both end in a slash, so a script name can be appended
         * directly.
         */
        public static final String HIHOST = "http://192.168.0.1/cgi-bin/hisnet/";
        /**
         * Not a compile-time constant because it reads the non-final Constant.ip. It is built once
         * when Url is initialized, and later writes to ip leave it unchanged. Reading only literal
         * constants such as Url.HOST does not initialize Url; the first access to a non-constant
         * Url field does. If ip is still null at that moment, string concatenation inserts the
         * text null.
         */
        public static final String HIHOST_ = "http://" + Constant.ip + "/cgi-bin/hisnet/";
        /**
         * A query URL on HOST's address, with the command number inside the literal instead of
         * taken from Cmd.
         */
        public static final String DASH_POHOTO = "http://192.168.1.254/?custom=1&cmd=2018";
        /**
         * Null until assigned; unlike HIRTSP_REAR it has no default.
         */
        public static String HIRTSP;
        /**
         * Mutable default ending in a slash, so a stream name can be appended. Reassigning it
         * changes the value for every later reader.
         */
        public static String HIRTSP_REAR = "rtsp://192.168.0.1:554/livestream/";

        //GP
        public static final String LIVE_VIEW_HTTP_VIDEO = "http://192.168.1.254:8192";
        public static final String LIVE_VIEW_RTSP_VIDEO = "rtsp://192.168.1.254/xxx.mov";

        /**
         * A relative path with no leading slash, so a base must be joined in front. It is mutable,
         * so a caller can point it at another list file.
         */
        public static String urlPath = "storage/sd1/C/DCIM/1/vf_list.txt";

        //Mstar
        public static final String MS_IP = "http://192.72.1.1";
        /**
         * MS_HOST and MSHOST share MS_IP's host but end in different paths, /cdv/ and /cgi-bin/,
         * while their names differ only by an underscore.
         */
        public static final String MS_HOST = "http://192.72.1.1/cdv/";
        public static final String MSHOST = "http://192.72.1.1/cgi-bin/";
        /**
         * MSRTSP and MSRTSPInBL990S differ only in the last path segment.
         */
        public static final String MSRTSP = "rtsp://192.72.1.1/liveRTSP/v1";
        public static final String MSRTSPInBL990S = "rtsp://192.72.1.1/liveRTSP/av4";

        //JL
        public static final String JLRTSP = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
        public static final String JLRTSP_R = "rtsp://192.168.1.1:554/264_rt/rear.sd";
        /**
         * Repeats JLRTSP's value exactly, while JLRTSP_R ends in a different stream name.
         */
        public static final String JLRTSP_REAR = "rtsp://192.168.1.1:554/264_rt/XXX.sd";

        /**
         * Mutable, starting at 1; this class gives no named set of codes for it.
         */
        public static int recordType = 1;

        //用户服务器地址
        public static final String PHONE_HOST = "http://test.vendor.example:8181/api/";
        /**
         * APP_Store and Mobile_Browser both end with id=, so a package name is appended to
         * complete the link. The first is a market: URI and the second an https page for the same
         * id.
         */
        public static final String APP_Store = "market://details?id=";
        public static final String Mobile_Browser = "https://play.google.com/store/apps/details?id=";
        /**
         * No trailing slash, so an endpoint appended to it needs its own leading slash.
         */
        public static final String WX_HOST = "https://api.weixin.qq.com/sns/oauth2";
        /**
         * Null until assigned.
         */
        public static String urlVideo;
    }

    /**
     * Numeric command codes. Every value in this class is distinct, so each can be a case label in
     * one switch. They fall in the 1000, 2000, 3000, 4000 and 6800 ranges, plus DASH_CUSTOM at 1.
     */
    public static class Cmd {
        public static final int MOVIE_START_RECORD = 2001;
        public static final int MOVIE_REC_SIZE = 2002;
        public static final int MOVIE_REC_CYCLE = 2003;
        public static final int MOVIE_HDR = 2004;
        public static final int MOVIE_EV = 2005;
        public static final int MOVIE_DETECTION = 2006;
        public static final int MOVIE_AUDIO = 2007;
        public static final int MOVIE_GPS = 2008;
        public static final int MOVIE_SENSITINITY = 2011;
        public static final int MOVIE_AUTO = 2012;
        public static final int MOVIE_RECORDING_TIME = 2016;    /*设置视频长度*/
        public static final int MOVIE_LIVEVIEW_FMT = 2019;

        public static final int MOVIE_SETTING_MODE = 3001;
        public static final int GET_FILE_LIST = 3015;
        /**
         * Codes are not declared in numeric order (3015 sits before 3005), so check the whole
         * class before choosing a new value.
         */
        public static final int MOVIE_SETTING_DATE = 3005;
        public static final int MOVIE_SETTING_TIME = 3006;

        public static final int CAPTURESIZE = 1002;
        public static final int WIFIAPP_CMD_DELETE_ONE_FILE = 4003;
        public static final int LANGUAGE = 3008;
        public static final int MOVIE_SETTING_RESET = 3011;
        public static final int MOVIE_POST_RECORD = 3028;
        public static final int GET_CURRENT_ABOUT = 3012;
        public static final int GET_CURRENT_STATE = 3014;   //打开app显示的状态值
        public static final int MOVIE_SETTING_TV_MODE = 3009;
        public static final int GET_CURRENT_STATE_SD = 3017;
        public static final int MOVIE_SHUT_DOWN = 3007;
        public static final int GET_ALL_SETTING = 3031;      //获取设置参数全部值

        public static final int GET_ALL_DASHCAM_STOP = 3101;

        /**
         * No other Cmd constant is 1, though DASHCAM_D_NEW and DASH_LOCAL in the outer class are.
         */
        public static final int DASH_CUSTOM = 1;//类型
        /**
         * The 68xx block runs from 6800 to 6814, with gaps at 6801, 6803 and 6811 to 6813.
         */
        public static final int TIME_ZONE_SETTING = 6800;
        public static final int GET_ALL_PARKING_MONITORING = 6802;
        public static final int GPS_STAMP = 6804;//GPS戳
        public static final int SPEED_UNIT = 6805;   //地速单位
        public static final int GPS_INFO = 6806; //GPS信息
        public static final int VOLUME = 6807;//音量
        public static final int BOOT_SOUND = 6808;   //开机声音
        public static final int LUMINAIRE_FREQUENCY = 6809;  //工频
        public static final int PLATE_NUMBER = 6810;    //车牌号设置
        public static final int VOICE_CONTROL_DESCRIBE = 6814;   //语音控制描述
    }

    /**
     * Protocol keywords and setting names for the GS family. Several values repeat elsewhere, so
     * matching on the string alone cannot show which constant it came from.
     */
    public static class DashCam_GS {

        /**
         * GS_OK and GS_SUCCESS are both OK, and GS_ERROR equals DashCam_Hi_STATUS.DASH_ERROR.
         */
        public static final String GS_OK = "OK";
        public static final String GS_ERROR = "5555";
        public static final String GS_SET = "set";
        public static final String GS_GET = "get";
        public static final String GS_RECORD = "record";
        public static final String GS_CAPTURE = "capture";
        public static final String GS_FACTORYRESET = "FactoryReset";
        public static final String GS_PARKMODE = "ParkMode";
        public static final String GS_SPEEDUNIT = "SpeedUnit";
        public static final String GS_VIDEO = "Video";
        public static final String GS_FLICKER = "Flicker";
        public static final String GS_TIMEOSD = "TimeOsd";
        public static final String GS_GPSOSD = "GpsOsd";
        public static final String GS_LOGOOSD = "LogoOsd";
        public static final String GS_LICENSEPLATEOSD = "LicensePlateOsd";
        public static final String GS_GSENSOR = "GSensor";
        public static final String GS_BEEP = "Beep";
        public static final String GS_BOOTSOUND = "Bootsound";
        public static final String GS_LOOPINGVIDEO = "LoopingVideo";
        public static final String GS_ON = "ON";
        public static final String GS_OFF = "OFF";
        public static final String GS_LANGUAGE = "Language";
        public static final String GS_SUCCESS = "OK";
        public static final String GS_RECORDING = "Recording";
        public static final String GS_TIMELAPSE = "Timelapse";
        public static final String GS_REARMIRROR = "RearMirror";
        public static final String GS_SDSTATUS = "sdStatus";
        /**
         * The two reboot names differ only in letter case. String.equals is case-sensitive, so
         * each matches only its own spelling unless equalsIgnoreCase is used.
         */
        public static final String GS_REBOOTSYSTEM = "RebootSystem";
        public static final String GS_NEW_REBOOTSYSTEM = "rebootsystem";


        public static final String GS_SOUNDRECORD = "SoundRecord";   //是否启用录音
        public static final String GS_TIMEZONE = "TimeZone";
        /**
         * Same values as DashCam_Mstar.MS_RECORDON and MS_RECORDOFF.
         */
        public static final String GS_RECORDON = "recordon";
        public static final String GS_RECORDOFF = "recordoff";
        public static final String GS_PLAYBACKVOLUME = "PlaybackVolume";
        public static final String GS_DORMANT = "Dormant";
        public static final String GS_CAR_NUM = "CAR_NUM";
        public static final String GS_SPEECHENABLE = "SpeechEnable";
        public static final String GS_VOICEPROMPT = "VoicePrompt";
        /**
         * Same key as DashCam_Mstar.MS_CAM_ID; GS_CAM_ID_FRONT and GS_CAM_ID_REAR are the two
         * values named beside it.
         */
        public static final String GS_CAM_ID = "Camera.Preview.Source.1.Camid";
        public static final String GS_CAM_ID_FRONT = "front";
        public static final String GS_CAM_ID_REAR = "rear";
        public static final String GS_SD_ERROR = "SD card error";
        public static final String GS_SD0 = "SD0";
        public static final String GS_VALUE = "CameraCapability";
        /**
         * Ends in .* and has exactly the same text as DashCam_Mstar.MS_VALUE.
         */
        public static final String GS_STATUS_VALUE = "Camera.Preview.MJPEG.status.*";
        public static final String GS_PARKMODEMTDCTSENS = "ParkModeMtDct";
        public static final String GS_PARKMODEGSENSOR = "ParkModeGSensor";

        public static final String GS_VIDEO_RES_SET = "Videores";
        public static final String GS_VIDEO_MODE = "Videomode";
        public static final String GS_CODEC_R = "CODEC_R";
        public static final String GS_CODEC_F = "CODEC_F";
        /**
         * These two begin and end with a slash, so placing one between a base and a file name
         * needs no extra separator; adding another would double the slash.
         */
        public static final String GS_DASH_FILE_NAME_MEDIA_SD = "/SD/";
        public static final String GS_DASH_FILE_NAME_MEDIA_THUMB = "/thumb/";

        public static final String GS_GPS_INFO = "GPSDisplay";  //是否显示GPS信息


        //GS extend
        public static final String GS_GETCAMERA_VALUES = "getcameravalues";
        public static final String GS_DASH_NAME_PATH = "StrNamePath";

        public static final String GS_DASH_EMERGENCY_NAME = "EMER";
        public static final String GS_DASH_IMG_NAME = "IMG";
        public static final String GS_DASH_FILE_NAME = "FILE";

        public static final String GS_DASH_REARCAMEXISTED = "RearCamExisted";
        public static final String GS_DASH_RESTARTWIFI = "RestartWifi";

        /**
         * GS_CACHE_VIDEO has the same value as GS_VIDEO, so a string test cannot tell a cache name
         * from that setting name.
         */
        public static final String GS_CACHE_VIDEO = "Video";
        public static final String GS_CACHE_PHOTO = "Photo";
        public static final String GS_CACHE_EVENT = "Event";
    }

    /**
     * Event names, setting keys, identifiers, paths and file suffixes for the HI family. Its
     * folder names are non-final, so the sd paths built from them keep their first values.
     */
    public static class DashCam_Hi {

        /**
         * Short lowercase event words. The DASH_STATEMNG_* values below are separate uppercase
         * names, so the two sets never compare equal.
         */
        public static final String DASH_START = "start";
        public static final String DASH_STOP = "stop";
        public static final String DASH_TRIGGER = "trigger";
        public static final String DASH_EMRBEGIN = "emrbegin";
        public static final String FORMAT_ALERT = "FORMAT_ALERT";

        /**
         * The value is what gets compared or sent, so renaming a constant leaves behaviour alone,
         * but changing its text changes every comparison that uses it.
         */
        public static final String DASH_SETTING_SPEEDOSD = "SpeedOSD"; //开关Speed信息显示开关
        public static final String DASH_SETTING_GPSOSD = "GPSOSD";//开关GPS信息显示开关
        public static final String DASH_SETTING_TIMEOSD = "TimeOSD";//开关时间开关
        public static final String DASH_SETTING_STRINGOSD = "StringOSD";  //持久化字符串开关
        public static final String DASH_SETTING_CARNUMOSD = "CARNUMOSD";//开关车牌开关
        public static final String DASH_SETTING_PIP = "PreviewPIP";  //画中画开关
        public static final String DASH_SETTING_OSD = "OSD";  //三行或两行
        public static final String DASH_SETTING_BITMAPOSD = "BitmapOSD";  //logo
        public static final String DASH_SETTING_TIME_ZONE = "TIME_ZONE"; //时区
        public static final String DASH_SETTING_REC_TYPE = "REC_TYPE"; //设置录影分辨率
        public static final String DASH_SETTING_ANTI_FLICKER = "ANTI_FLICKER"; //设置防频闪
        public static final String DASH_SETTING_LAPSE_INTERVAL = "LAPSE_INTERVAL";
        public static final String DASH_SETTING_VOLUME = "VOLUME";
        public static final String DASH_SETTING_BOOTSOUND = "BOOTSOUND";
        public static final String DASH_SETTING_EDGSOUND = "EDGSOUND";
        public static final String DASH_SETTING_USB_MODE = "USB_MODE";
        public static final String DASH_SETTING_AUDIO = "AUDIO";
        public static final String DASH_SETTING_REC_SPLIT_TIME="REC_SPLIT_TIME";   //视频分段时存储时间
        public static final String DASH_SETTING_NORM_REC="NORM_REC";
        public static final String DASH_SETTING_BACK_REC="BACK_REC";
        public static final String DASH_SETTING_ENC_PAYLOAD_TYPE="ENC_PAYLOAD_TYPE";  //编码
        public static final String DASH_SETTING_GSR_SENSITIVITY="GSR_SENSITIVITY";   //G-sensor灵敏度
        public static final String DASH_SETTING_GSR_PARKING="GSR_PARKING";    //停车
        public static final String DASH_SETTING_ADAS_LDWS="ADAS_LDWS";    //车身偏移
        public static final String DASH_SETTING_ADAS_FVSA="ADAS_FVSA";     //与前车距离异常
        public static final String DASH_SETTING_ADAS_LDWSSENSITIY="ADAS_LDWSSENSITIY";  //车身偏移灵敏度
        public static final String DASH_SETTING_LDC="LDC";
        public static final String DASH_SETTING_WDR="WDR";
        public static final String DASH_SETTING_FLIP="FLIP";
        public static final String DASH_SETTING_MD_SENSITIVITY="MD_SENSITIVITY";
        public static final String DASH_SETTING_MEDIAMODE="MEDIAMODE";
        public static final String DASH_SETTING_ADJUST_GPSSPEED="ADJUST_GPSSPEED";  //gps速度修正
        public static final String DASH_SETTING_SPEED_UNITS="SPEED_UNITS";         //km/h or MPH
        public static final String DASH_SETTING_BLACK_VIEW="BLACK_VIEW";
        public static final String DASH_SETTING_LANGUAGE="LANGUAGE";
        public static final String DASH_SETTING_AUDIO_VALID="AUDIO_VALID";          //   音频使能
        public static final String DASH_SETTING_APP_SET_PAGE="APP_SET_PAGE";
        public static final String DASH_SETTING_PLAYBACK="PLAYBACK";
        public static final String FATIGUEDR_TIME="FATIGUEDR_TIME";

        public static final String DASH_SETTING_PARKING_TIME = "PARKING_TIME";
        /**
         * Lowercase, unlike the other keys in this block; equals is case-sensitive.
         */
        public static final String DASH_SETTING_REGISTER = "register";
        public static final String DASH_SETTING_SCREEN_DORMANT="SCREEN_DORMANT";
        public static final String DASH_SETTING_ADAS_SPEED="ADAS_SPEED";
        public static final String DASH_SETTING_SYS_DORMANT="SYS_DORMANT";



        /**
         * Some identifiers are prefixes or parts of others. HI_LS01 begins HI_LS01_BN03 and
         * HI_LS01_M6, and HI_GS63T begins HI_GS63T_ZX and HI_GS63T_BE. A startsWith or contains
         * test must therefore check the longer values first.
         */
        public static final String HI_LS01_BN03 = "LS01-BN03";
        public static final String HI_LS01_M6 = "LS01-M6";
        public static final String HI_LS01 = "LS01";
        public static final String HI_GS55H = "G55H";
        public static final String HI_Z320 = "Z320";
        public static final String HI_Y100 = "Y100";
        public static final String HI_Z380 = "Z380";
        /**
         * HI_GS63S begins four of the HI_GS63S_* values, but not HI_GS63S_W2_K4 or HI_GS63S_M06P,
         * whose text starts differently despite their names.
         */
        public static final String HI_GS63S = "GS63S";
        public static final String HI_HIS83_ZX = "HIS83-ZX";
        public static final String HI_GS63T_ZX = "GS63T-ZX";
        public static final String HI_GS63T_BE = "GS63T-DA380B-ZX-BE";
        public static final String HI_GS63E_KAPTURE = "GS63E-KAPTURE";
        public static final String HI_GS63E_XBLITZ = "GS63E-Xblitz";
        public static final String HI_GS63E_ROVE = "GS63E-ROVE";
        public static final String HI_BL360 = "BL360";
        public static final String HI_GS63S_KAPKAM = "GS63S-KAPKAM";
        public static final String HI_GS63S_UNIDEN = "GS63S-UNIDEN";
        /**
         * HI_GS63E begins three HI_GS63E_* values, but not HI_GS63E_KPT, whose value is a separate
         * short code.
         */
        public static final String HI_GS63E = "GS63E";
        public static final String HI_GS63E_KPT = "KPT";
        public static final String HI_ORLLO = "ORLLO";
        public static final String HI_GS63T = "GS63T";
        public static final String HI_M06P_ZX = "M06P-ZX";
        public static final String HI_GB_X6 = "GB-X6-DIS308-LD-LE";
        public static final String HI_True_4K = "True-4K-DA380B-Xblitz-BE";
        public static final String HI_GS33H = "DSH-1252";
        public static final String HI_DGK_X6 = "DGKX6-KKA-ZXVI";
        public static final String HI_GS63S_V380 = "GS63S-V380";
        /**
         * This value contains both HI_Z320 and HI_Y100, and HI_V380 is the tail of HI_GS63S_V380,
         * so a contains test can match several constants.
         */
        public static final String HI_Y100_DIS103A = "Z320-Y100";
        public static final String HI_VIETMAP_G110 = "VIETMAP_R99";
        public static final String HI_V380 = "V380";
        public static final String HI_GS63S_W2_K4 ="W2-K4";
        public static final String HI_GS63S_ZX ="GS63S-ZX";
        public static final String HI_GS63S_M06P ="AZDOME-M06P";


        public static final String CGI_IP = "192.168.0.1";
        public static final String CGI_PATH = "/cgi-bin/hisnet";
        public static final String CGI_RESET = "/reset.cgi?";


        //视频
        public static String DASH_FILE_FRONT_EMR = "front_emr";
        /**
         * These folder names are not final, yet the DASH_FILE_NAME_* paths below are computed from
         * them only once, when DashCam_Hi is initialized. Reassigning a name later leaves its path
         * unchanged.
         */
        public static String DASH_FILE_FRONT_NORM = "front_norm";
        public static final String DASH_FILE_FRONT_PHOTO = "front_photo";
        public static String DASH_FILE_BACK_EMR = "back_emr";
        public static String DASH_FILE_BACK_NORM = "back_norm";
        public static final String DASH_FILE_BACK_PHOTO = "back_photo";
        public static final String DASH_FILE_PHOTO = "photo";
        public static final String DASH_FILE_PHOTO_G55 = "Photos";
        /**
         * Same text as DASH_FILE_PHOTO. DASH_FILE_BACK_Z380 and DASH_FILE_FRONT_Z380 use the short
         * names emr and norm instead of the front_ and back_ forms.
         */
        public static final String DASH_FILE_PHOTO_Z380 = "photo";
        public static final String DASH_FILE_BACK_GS33H = "Rear_Photos";
        public static final String DASH_FILE_FRONT_GS33H = "Front_Photos";
        public static final String DASH_FILE_BACK_Z380 = "emr";
        public static final String DASH_FILE_FRONT_Z380 = "norm";

        /**
         * Each path is sd// plus the folder name plus a slash: sd// + front_emr + / gives
         * sd//front_emr/. These initializers must stay below the fields they read.
         */
        public static final String DASH_FILE_NAME_FRONT_EMR = "sd//" + DASH_FILE_FRONT_EMR + "/";
        public static final String DASH_FILE_NAME_FRONT_NORM = "sd//" + DASH_FILE_FRONT_NORM + "/";
        /**
         * Built only from final literals, so this path and the other photo paths, unlike the emr
         * and norm ones, are compile-time constants inlined into callers.
         */
        public static final String DASH_FILE_NAME_FRONT_POHOTO = "sd//" + DASH_FILE_FRONT_PHOTO + "/";
        public static final String DASH_FILE_NAME_BACK_EMR = "sd//" + DASH_FILE_BACK_EMR + "/";
        public static final String DASH_FILE_NAME_BACK_NORM = "sd//" + DASH_FILE_BACK_NORM + "/";
        public static final String DASH_FILE_NAME_BACK_POHOTO = "sd//" + DASH_FILE_BACK_PHOTO + "/";
        public static final String DASH_FILE_NAME_POHOTO = "sd//" + DASH_FILE_PHOTO + "/";   //图片

        public static final String STREAMING_REARCAM = "STREAMING_REARCAM";
        /**
         * Only the shared sd// prefix that begins every DASH_FILE_NAME_* path above.
         */
        public static final String DASH_FILE_NAME_POHOTO_HI = "sd//"; // HI图片

        public static final String DASH_AHDMNG_PLUG_CHANGE = "AHDMNG_PLUG_CHANGE";


        /**
         * The values of DASH_STATEMNG_GPS_DATA_PACK and DASH_STATEMNG_MD_MOTIONSTATE_CHANGE lack
         * the STATEMNG_ prefix, so a prefix test on STATEMNG_ misses them.
         */
        public static final String DASH_STATEMNG_START = "STATEMNG_START";
        public static final String DASH_STATEMNG_STOP = "STATEMNG_STOP";
        public static final String DASH_STATEMNG_EMR_BEGIN = "STATEMNG_EMR_BEGIN";
        public static final String DASH_STATEMNG_EMR_END = "STATEMNG_EMR_END";
        public static final String DASH_STATEMNG_STATEMNG_TRIGGER = "STATEMNG_TRIGGER";
        public static final String DASH_STATEMNG_GPS_DATA_PACK = "GPS_DATA_PACK";      //gpspack
        public static final String DASH_STATEMNG_SYSTEM_REBOOT = "STATEMNG_SYSTEM_REBOOT";
        public static final String DASH_STATEMNG_MD_MOTIONSTATE_CHANGE = "MD_MOTIONSTATE_CHANGE";


        /**
         * Two alternative prefixes that differ in case and form; startsWith is case-sensitive.
         */
        public static final String SPORT_CAMERA_NETWORK_PREFIX = "3516A";
        public static final String SPORT_CAMERA_NETWORK_PREFIX2 = "himc";

        /**
         * Suffixes are uppercase and endsWith is case-sensitive, so a name ending in lowercase
         * .mp4 does not match FILE_SUFIX_MP4.
         */
        public static final String FILE_SUFIX_MP4 = ".MP4";
        public static final String FILE_SUFIX_LRV = ".LRV";
        public static final String FILE_SUFIX_JPG = ".JPG";
        public static final String FILE_SUFFIX_THM = ".THM";
        public static final String FILE_SUFIX_DNG = ".DNG";

    }

    /**
     * Status values are strings, not ints, so compare them with equals; DASH_ERSET includes its
     * minus sign as text.
     */
    public static class DashCam_Hi_STATUS {
        public static final String DASH_SUCCESS = "Success";
        public static final String DASH_ERROR = "5555";
        //now dash connect fail
        public static final String DASH_ERROR_OCCUPY = "7777";
        public static final String DASH_ERROR_USB = "6666";
        public static final String DASH_ERSET = "-2222";
    }

    /**
     * The host uses the tcp scheme, the topic uses / as its MQTT level separator, and
     * MQTT_IMG_NAME ends in a slash so a file name can be appended.
     */
    public static class DashCam_Mqtt {
        public static final String MQTT_HOST = "tcp://mqtt.vendor.example";
        public static final String MQTT_TCPIC = "car/parking";
        public static final String MQTT_KEY_DEVICE = "mqtt_key_device";
        public static final String MQTT_IMG_NAME = "http://img.vendor.example:8899/static/upload/";
    }

    public static class DashCam_Gp {
        public static final String GP_MEDIA_KEY = "gp_media_key";
    }

    /**
     * Type and fragment tags held as distinct strings directly in the outer class, not in a nested
     * group.
     */
    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_EMER = "type_emergency";
    public static final String TYPE_PIC = "type_picture";
    public static final String CURRENT_FRAGMENT_CAMERA = "CameraFragment";
    public static final String CURRENT_FRAGMENT_VIDEO = "VideoFragment";
    public static final String CURRENT_FRAGMENT_EMER = "EmergencyFragment";

    /**
     * Absolute paths under the device's primary shared storage. Each one below DASH ends in a
     * slash and equals DASH plus a folder name plus /; DASH + Photo + / gives DASH_PHOTO. They are
     * separate literals, so changing DASH does not move the others.
     */
    public static class DashPath {
        public static final String DASH = "/storage/emulated/0/Lingdu/";
        public static final String DASH_CUT = "/storage/emulated/0/Lingdu/Cut/";

        public static final String DASH_PHOTO = "/storage/emulated/0/Lingdu/Photo/";
        public static final String DASH_RO = "/storage/emulated/0/Lingdu/Ro/";
        public static final String DASH_MOVIE = "/storage/emulated/0/Lingdu/Movie/";
        public static final String DASH_SHARE = "/storage/emulated/0/Lingdu/VideoShare/";

        /**
         * Bare folder names with no slashes; DASH_FILE_PHOTO, DASH_FILE_RO and DASH_FILE_MOVIE
         * match the last segments of DASH_PHOTO, DASH_RO and DASH_MOVIE.
         */
        public static final String DASH_FILE_PHOTO = "Photo";
        public static final String DASH_FILE_RO = "Ro";
        public static final String DASH_FILE_MOVIE = "Movie";
        public static final String DASH_FILE_LOCK = "LOCK";//锁定

        public static final String DASH_FILE_EMERGENCY = "Emergency";
        public static final String DASH_FILE_VIDEO = "Video";
        public static final String DASH_FILE_EMR = "EMR";//裁剪后的紧急文件夹
    }

    /**
     * All key values here are distinct. If two shared a value, a second put under it into the same
     * Bundle would replace the first.
     */
    public static class BundleKeyConstant {

        public static final String ARG_KEY_DEVICE = "arg_key_device";
        public static final String ARG_KEY_MSTAR_MENU = "arg_key_mstar_menu";
        public static final String ARG_KEY_MSTAR_MENU_ITEM = "arg_key_mstar_menu_item";
        public static final String ARG_KEY_MSTAR_SETTING = "arg_key_mstar_setting";
        public static final String ARG_KEY_MSTAR_SETTING_POS = "arg_key_mstar_setting_position";
        public static final String ARG_KEY_MSTAR_SETTING_RES = "arg_key_mstar_setting_res";
        public static final String ARG_KEY_MSTAR_SETTING_LIST = "arg_key_mstar_setting_list";
        public static final String ARG_KEY_MSTAR_SETTING_EV_MODEL = "arg_key_mstar_setting_ev_model";

        /**
         * The value ends in _picture, which the constant name does not show.
         */
        public static final String ARG_KEY_NOVA_SETTING = "arg_key_nova_setting_picture";
        public static final String ARG_KEY_VIDEO_STATE = "arg_key_video_state";

        public static final String ARG_KEY_GS_SETTING_VALUE = "arg_key_gs_setting_value";

        public static final String ARG_KEY_HI_SETTING = "arg_key_hi_setting";
        public static final String ARG_KEY_HI_SETTING_TYPE = "arg_key_hi_setting_type";
        public static final String ARG_KEY_HI_SETTING_VALUE = "arg_key_hi_setting_value";
        public static final String ARG_KEY_HI_SETTING_CMD = "arg_key_hi_setting_cmd";
        public static final String ARG_KEY_HI_SETTING_RESULT = "arg_key_hi_setting_result";

        public static final String ARG_KEY_FILE_BROWSE_LOCAL = "arg_key_file_browse_local";
        public static final String ARG_KEY_FILE_BROWSE_LOCAL_FILE = "arg_key_file_browse_local_file";
        public static final String ARG_KEY_FILE_BROWSE_SELE = "arg_key_file_browse_sele";
        public static final String ARG_KEY_FILE_BROWSE_FILE = "arg_key_file_browse_file";
        public static final String ARG_KEY_FILE_BROWSE_FILE_URL = "arg_key_file_browse_file_url";
        public static final String ARG_KEY_FILE_BROWSE_FILE_NAME = "arg_key_file_browse_file_name";
        public static final String ARG_KEY_FILE_BROWSE_FILE_NAME_PATH = "arg_key_file_browse_file_name_path";
        public static final String ARG_KEY_FILE_BROWSE_FILE_POS = "arg_key_file_browse_file_pos";
        public static final String ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url";
        public static final String ARG_KEY_FILE_BROWSE_NAME = "arg_key_file_browse_name";
        /**
         * Differs from ARG_KEY_FILE_BROWSE_NAME only by its trailing underscore, so the two are
         * separate keys.
         */
        public static final String ARG_KEY_FILE_BROWSE_NAME_ = "arg_key_file_browse_name_";
        public static final String ARG_KEY_FILE_THUMBNAIL_URL = "arg_key_file_thumbnail_url";
        public static final String ARG_KEY_FILE_BROWSE_VIDEOTIME = "arg_key_file_browse_videotime";

        public static final String ARG_KEY_IMAGE_BROWSE_URL = "arg_key_image_browse_url";
        public static final String ARG_KEY_DASHCAM_SETTING_VIDEO_DOWN = "arg_key_dashcam_setting_video_down";

    }

    /**
     * Command words, menu keys, file paths and identifier strings for the Mstar family.
     */
    public static class DashCam_Mstar {

        public static final String MS_ENTER = "enter";
        public static final String MS_EXIT = "exit";
        public static final String MS_OK = "OK";
        public static final String MS_ON = "ON";
        public static final String MS_SET = "set";
        public static final String MS_GET = "get";
        public static final String MS_RECORD = "record";
        public static final String MS_CAPTURE = "capture";
        /**
         * Keys ending in = are prefixes, and the setting value is appended directly: MS_VIDEO_EV +
         * 1 gives Camera.Menu.EV=1. Keys without = name the field alone.
         */
        public static final String MS_VIDEO_EV = "Camera.Menu.EV=";
        public static final String MS_VIDEO_GPS_STAMP = "Camera.Menu.addGpsstamp=";
        public static final String MS_VIDEO_G_SENSOR = "Camera.Menu.GSensor=";
        public static final String MS_VIDEO_VERSION = "Camera.Menu.FWversion=";
        /**
         * Identical text to MS_SDINFO further down.
         */
        public static final String MS_VIDEO_DIN = "Camera.Menu.addSDinfo=";
        public static final String MS_VIDEO_RES = "Camera.Menu.VideoRes=";
        public static final String MS_VIDEO_LOOP = "Camera.Menu.LoopingVideo=";
        public static final String MS_LCD_POWER = "Camera.Menu.LCDPower=";
        public static final String MS_VIDEO_SPEED_STAMP = "Camera.Menu.addSpeedstamp=";
        public static final String MS_ENDURANCE_OVERSPEED_SETTING = "Camera.Menu.edogCruisespeedsetting=";
        public static final String MS_MODE_SETTING = "Camera.Menu.edogModesetting=";
        public static final String MS_MACHINE_TYPE = "Camera.Menu.MachineType=";
        public static final String MS_VIDEO_DRIVING = "Camera.Menu.addDrivingWarn=";
        public static final String MS_VIDEO_DATE_STAMP = "Camera.Menu.addDatestamp=";
        public static final String MS_SPEED_LIMIT = "Camera.Menu.SpeedLimitAlert=";
        public static final String MS_RADAR_VERSION = "Camera.Menu.EdogVersion=";
        public static final String MS_VALUE = "Camera.Preview.MJPEG.status.*";
        public static final String MS_RADAR = "Camera.Menu.Radar=";
        public static final String MS_E_DOG_RADARMODE = "Camera.Menu.edogRadarmode=";
        public static final String MS_E_DOG_VERSION_INFO = "Camera.Menu.edogVersionInfo=";
        public static final String MS_E_DOG_INFO = "Camera.Menu.addEdogstatus=";
        public static final String MS_VIDEO_E_DOG = "Camera.Menu.addEdogstate=";
        public static final String MS_VIDEO_VOLUME_SET = "Camera.Menu.Volume=";
        public static final String MS_VIDEO_KEY_TONE = "Camera.Menu.addKeysound=";
        public static final String MS_VIDEO_VOLUME = "Camera.Menu.addVolume=";
        public static final String MS_VIDEO_LANGUAGE = "Camera.Menu.addLanguage=";
        /**
         * MS_RECORD_TIME_FLAG is MS_RECORD_TIME with = added, and MS_ADD_EDOG_INFO_FLAG relates to
         * MS_ADD_EDOG_INFO the same way.
         */
        public static final String MS_RECORD_TIME_FLAG = "Camera.Preview.RecDuration=";
        public static final String MS_DASH_NAME_PATH = "StrNamePath";
        public static final String MS_DASH_EMERGENCY_NAME = "EMER";
        public static final String MS_DASH_IMG_NAME = "IMG";
        public static final String MS_CAM_ID_FRONT = "front";
        public static final String MS_CAM_ID_REAR = "rear";
        public static final String MS_SD_ERROR = "SD card error";
        public static final String MS_FLICKER = "Camera.Menu.Flicker=";
        public static final String MS_TIME_LAPSE_POWER_OFF = "Camera.Menu.TimelapsePowerOff=";
        public static final String MS_POWER_SAVING = "Camera.Menu.PowerSaving=";
        public static final String MS_VIDEO_ADAS = "Camera.Menu.addADAS=";
        public static final String MS_VIDEO_PARKING = "Camera.Menu.addParkmode=";
        public static final String MS_TIME_LAPSE = "Camera.Menu.Timelapse=";
        public static final String MS_VIDEO_MIC = "Camera.Menu.addMIC=";
        public static final String MS_VIDEO_SPEED_UNIT = "Camera.Menu.addSpeedUnit=";
        public static final String MS_VOICE_CONTROL = "Camera.Menu.addVoiceControl=";
        public static final String MS_ADD_EDOG_INFO = "Camera.addEdoginfo";
        public static final String MS_ADD_EDOG_INFO_FLAG = "Camera.addEdoginfo=";
        public static final String MS_RECORD_TIME = "Camera.Preview.RecDuration";
        public static final String MS_SET_CAM_ID = "setcamid";
        public static final String MS_CAM_ID = "Camera.Preview.Source.1.Camid";
        public static final String MS_STREAM_STATUS = "StreamStatus";
        public static final String MS_RECORDING = "Recording";
        public static final String MS_RTSP = "Camera.Preview.RTSP.av";
        /**
         * This value is the start of MS_WIFI_BL990 and MS_WIFI_BL990S, so a startsWith test on it
         * matches both.
         */
        public static final String MS_TYPE_BL990 = "BL990";

        public static final String MS_SPEED_FINE_ADJUSTMENT = "Camera.Menu.edogSpeedtrimming=";
        public static final String MS_MODIFY_WIFI = "Net.WIFI_AP.CryptoKey";
        /**
         * MS_VIDEO and MS_CACHE_VIDEO are both Video, and MS_VIDEO_MODE and MS_VIDEO_RES_SET
         * repeat the GS values, so only the constant used tells them apart.
         */
        public static final String MS_VIDEO_MODE = "Videomode";
        public static final String MS_VIDEO = "Video";
        public static final String MS_VIDEO_RES_SET = "Videores";
        public static final String MS_VIDEO_EV_SET = "EV";
        public static final String MS_TIME_STAMP_SET = "Camera.Menu.RecStamp=";
        public static final String MS_TIME = "TimeSettings";
        public static final String MS_PLAYBACK = "Playback";
        public static final String MS_STANDBY = "Standby";
        public static final String MS_SPEED_ADJUST = "Camera.Menu.Speedadjust=";
        /**
         * Ends in .* like MS_VALUE and, unlike the other Camera.Menu keys, has no = suffix.
         */
        public static final String MS_MENU = "Camera.Menu.*";
        public static final String MS_RECORDON = "recordon";
        public static final String MS_RECORDOFF = "recordoff";
        public static final String MS_SDINFO = "Camera.Menu.addSDinfo=";

        public static final String MS_DASH_FILE_NAME = "FILE";
        /**
         * Paths come in pairs under /SD/ and /thumb/, each ending in F/. For normal video the
         * folder is Normal under /SD/ but Video under /thumb/, while Event and Photo match in
         * both.
         */
        public static final String MS_DASH_FILE_NAME_VIDEO = "/SD/Normal/F/";     //视频
        public static final String MS_DASH_FILE_NAME_VIDEO_ = "/thumb/Video/F/";     //视频
        public static final String MS_DASH_FILE_NAME_ERROR = "/SD/Event/F/";      //紧急
        public static final String MS_DASH_FILE_NAME_ERROR_ = "/thumb/Event/F/";      //紧急
        public static final String MS_DASH_FILE_NAME_PHOTO = "/SD/Photo/F/";    //图片
        public static final String MS_DASH_FILE_NAME_POHOTO_ = "/thumb/Photo/F/";    //图片
        /**
         * Base folders with leading and trailing slashes, so joining one to a name needs no extra
         * separator.
         */
        public static final String MS_DASH_FILE_NAME_MEDIA_MNT_MMC = "/mnt/mmc/";
        public static final String MS_DASH_FILE_NAME_MEDIA_THUMB = "/thumb/";
        public static final String MS_DASH_FILE_NAME_MEDIA_SD = "/SD/";

        public static final String MS_CACHE_VIDEO = "Video";
        public static final String MS_CACHE_PHOTO = "Photo";
        public static final String MS_CACHE_EVENT = "Event";


        /**
         * Short values here, such as MS_WIFI_S6, can appear inside longer unrelated text, so a
         * contains test on them matches broadly.
         */
        public static final String MS_WIFI_BL990 = "BL990WiFi";
        public static final String MS_WIFI_BL990S = "BL990S";
        public static final String MS_WIFI_BL980 = "BL980WiFi";
        public static final String MS_WIFI_VIETMAP_G39 = "VIETMAP_G39";
        public static final String MS_WIFI_LD = "LD-Dash";
        public static final String MS_WIFI_HS880B = "HS880B";
        public static final String MS_WIFI_HS996B = "HS996B";
        public static final String MS_WIFI_HS900 = "HS900";
        public static final String MS_WIFI_Z280 = "Z280";
        public static final String MS_WIFI_V280S = "V280";
        public static final String MS_WIFI_DT380 = "DT380";
        public static final String MS_WIFI_DNT308 = "DNT308";
        public static final String MS_WIFI_F300 = "F300";
        public static final String MS_WIFI_S6 = "S6";
        public static final String MS_WIFI_S04 = "S04";
        public static final String MS_WIFI_F990 = "F990";
        public static final String MS_WIFI_F500H = "F500H";
        public static final String MS_WIFI_Z300 = "Z300";
        public static final String MS_WIFI_LAMAX_S9D = "LAMAX_S9D";
        public static final String MS_WIFI_D100 = "D100";


    }

    /**
     * Fixed length 3 with every slot null at start; index 3 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] fileArr = new String[3];


}
