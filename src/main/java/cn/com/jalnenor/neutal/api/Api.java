package cn.com.jalnenor.neutal.api;

import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import cn.com.jalnenor.neutal.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsSettingListBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests to the dash cams. The base URL and the converter are chosen by the caller
 * (RetrofitCreateHelper.createByHiString / createByXML / createByJson):
 * <ul>
 * <li>HiSilicon: http://192.168.0.1/cgi-bin/hisnet/, one CGI per request, arguments as
 * {@code -name=value}, replies as {@code var name="value";} text (two JSON replies).</li>
 * <li>Novatek: http://192.168.1.254, {@code /?custom=1&cmd=N[&par=P|&str=S]}, XML replies.</li>
 * <li>MStar: http://192.72.1.1/cgi-bin/Config.cgi?action=A&property=P[&value=V], text replies;
 * file listings and menus as XML (cgi-bin listing, cdv/ menus).</li>
 * <li>GS: http://192.168.1.1/cgi-bin/Config.cgi, the same action/property/value form as MStar,
 * text replies, JSON for the two menu requests, XML for the file listing.</li>
 * <li>JL: the file list is read from a full URL.</li>
 * </ul>
 */
public interface Api {

    /* ------------------------------------------------------------------ */
    /* WeChat */

    @GET("access_token")
    Observable<String> getWxSMS(@Query("appid") String appid,
                                @Query("secret") String secret,
                                @Query("code") String code,
                                @Query("grant_type") String grant_type);

    /* ------------------------------------------------------------------ */
    /* HiSilicon, http://192.168.0.1/cgi-bin/hisnet/ */

    /** operation register|unregister, ip = the phone's address. Reply Success / 6666 (USB) / 7777 (busy). */
    @GET("client.cgi")
    Observable<String> setClient(@Query("-operation") String operation, @Query("-ip") String ip);

    /** Reply previewcamid. */
    @GET("getpreviewcamid.cgi")
    Observable<String> getSwitchStatus();

    /** Reply camera (the camera shown now). */
    @GET("switchcam.cgi")
    Observable<String> getSwitch();

    /** Shows camera onoff (0 front, 1 rear). */
    @GET("switchcam.cgi")
    Observable<String> getSwitch(@Query("-camid") int onoff);

    /** A common setting (AUDIO, BOOTSOUND, REC_SPLIT_TIME ...). Reply value. */
    @GET("getcommparam.cgi")
    Observable<String> getSetting(@Query("-type") String type);

    /** A setting of a work mode (NORM_REC + MEDIAMODE, LDC, OSD ...). Reply value. */
    @GET("getcamparam.cgi")
    Observable<String> getSetting(@Query("-workmode") String workmode, @Query("-type") String type);

    @GET("setcamparam.cgi")
    Observable<String> setSetting(@Query("-workmode") String workmode, @Query("-type") String type,
                                  @Query("-value") String value);

    @GET("setcommparam.cgi")
    Observable<String> setSetting(@Query("-type") String type, @Query("-value") String value);

    /** Settings kept outside the common table (PARKING_TIME, ADJUST_GPSSPEED). */
    @GET("setsysparam.cgi")
    Observable<String> setSetting2(@Query("-type") String type, @Query("-value") String value);

    /** Formats the card. */
    @GET("sdcommand.cgi?-format")
    Observable<String> getSdCommand();

    /** Reply sdstatus (0 none, 1 ok, 2/3 needs format, 4 check the card). */
    @GET("getsdstatus.cgi")
    Observable<String> getSdstatus();

    /** Reply workmode. */
    @GET("getworkmode.cgi")
    Observable<String> getWorkmode();

    /** Reply brecing, emrrecord. */
    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    /** cmd start|stop|trigger. */
    @GET("workmodecmd.cgi")
    Observable<String> setWork(@Query("-cmd") String cmd);

    /** JSON, HiSettingListBean. */
    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameracapability();

    /** time yyyyMMddHHmmss, timezone short name. */
    @GET("setsystime.cgi")
    Observable<String> setTime(@Query("-time") String time, @Query("-timezone") String timezone);

    /** workmode NORM_REC|PLAYBACK ... */
    @GET("setworkmode.cgi")
    Observable<String> setWorkMode(@Query("-workmode") String workmode);

    /** JSON, HiGetSettingBean. */
    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameravalues();

    /** Reply recordTimeCouter (seconds). */
    @GET("getrecordtime.cgi")
    Observable<String> getRecordTime();

    /** Reply capability, a comma list of directory names. */
    @GET("getdircapability.cgi")
    Observable<String> getDircapability();

    /** Reply capability, the values a common setting takes. */
    @GET("getcommparamcapability.cgi")
    Observable<String> getCommparam(@Query("-type") String type);

    /** Reply capability, the values a work-mode setting takes. */
    @GET("getcamparamcapability.cgi")
    Observable<String> getCamparam(@Query("-workmode") String workmode, @Query("-type") String type);

    /** Reply softversion, model, netctrlmodel. */
    @GET("getdeviceattr.cgi")
    Observable<String> getAbout();

    @GET("setwifi.cgi")
    Observable<String> setWifiap(@Query("-wifissid") String essid, @Query("-wifikey") String pwd);

    /** Reply camchnl, the live stream name. */
    @GET("getcamchnl.cgi")
    Observable<String> getChnl();

    /** Reply wifissid, wifikey, wifichannel. */
    @GET("getwifi.cgi")
    Observable<String> getWifi();

    /** Reply count, the number of files in dir. */
    @GET("getdirfilecount.cgi")
    Observable<String> setFileSize(@Query("-dir") String dir);

    /** Reply the paths of files start..end of dir, one a line. */
    @GET("getdirfilelist.cgi")
    Observable<String> setFile(@Query("-dir") String dir, @Query("-start") int start, @Query("-end") int end);

    /** name: the file path as listed. */
    @GET("deletefile.cgi")
    Observable<String> setDel(@Query("-name") String name);

    /* ------------------------------------------------------------------ */
    /* Novatek, http://192.168.1.254 : /?custom=1&cmd=N[&par=P|&str=S] */

    @GET("/")
    Observable<NovaResetBean> setResetSystem(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamRtspBean> getRtsp(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamSDBean> getSD(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamCmdBean> getSdStatus(@Query("custom") int custom, @Query("cmd") int cmd);

    /** A command with a number (mode, record, setting values ...). */
    @GET("/")
    Observable<CamListCmdBean> getWIFI(@Query("custom") int custom, @Query("cmd") int cmd, @Query("par") int par);

    /** A command with a text (delete path 4003, date 3005, time 3006). */
    @GET("/")
    Observable<CamListCmdBean> getDel(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);

    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamPhotoBean> getCapture(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamListCmdBean> getIMAGE(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamWiFiCmdBean> getWiFi(@Query("custom") int custom, @Query("cmd") int cmd);

    /** 3031 with "all": the settings tree. 6810: the license plate text. */
    @GET("/")
    Observable<NovaCamBean> getSetting(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);

    /** 3014: the current value of every setting. */
    @GET("/")
    Observable<NovaCamGetBean> getSetting(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamResolutionBean> getResolution(@Query("custom") int custom, @Query("cmd") int cmd);

    /** 3015: the file list. */
    @GET("/")
    Observable<CamFileBean> getNFile(@Query("custom") int custom, @Query("cmd") int cmd);

    /* ------------------------------------------------------------------ */
    /* MStar, http://192.72.1.1/cgi-bin/ (also GS deletes at http://192.168.1.1/cgi-bin/) */

    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property,
                                   @Query("value") String value);

    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property,
                                   @Query("value") String value, @Query("userid") String userID,
                                   @Query("password") String password);

    /** action dir|reardir, property DCIM|video, format all, count, from: an XML listing. */
    @GET("Config.cgi")
    Observable<MStarCamBean> getProperty(@Query("action") String action, @Query("property") String property,
                                         @Query("format") String format, @Query("count") int count,
                                         @Query("from") int from);

    @GET("Config.cgi")
    Observable<MStarCamBean> getProperty(@Query("action") String action, @Query("property") String property,
                                         @Query("format") String format, @Query("count") int count,
                                         @Query("from") int from, @Query("backward") int backward);

    /** The property (a path with '$' for '/') is sent as it is, not escaped. */
    @GET("Config.cgi")
    Observable<String> delNoEscape(@Query("action") String action,
                                   @Query(value = "property", encoded = true) String property);

    @GET("Config.cgi")
    Observable<String> getDeviceVersion(@Query("action") String action, @Query("property") String property);

    /* MStar, http://192.72.1.1/cdv/ */

    @GET("menu2.xml")
    Observable<MstarMenu2> getPropertyMenu2();

    @GET("cammenu.xml")
    Observable<MstarCamMenu> mstarGetCammenu();

    /* ------------------------------------------------------------------ */
    /* GS, http://192.168.1.1/cgi-bin/ */

    /** Called as ("set", "register"|"unregister", phone IP). */
    @GET("Config.cgi")
    Observable<String> connecetClient(@Query("action") String action, @Query("property") String property,
                                      @Query("value") String value);

    @GET("Config.cgi")
    Observable<String> getPropertyInGS(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> getPropertyInGS(@Query("action") String action, @Query("property") String property,
                                       @Query("value") String value);

    /** action dir|reardir, property DCIM|video, format all, count, from: an XML listing. */
    @GET("Config.cgi")
    Observable<GsCamBean> getPropertyInGS(@Query("action") String action, @Query("property") String property,
                                          @Query("format") String format, @Query("count") int count,
                                          @Query("from") int from);

    @GET("Config.cgi")
    Observable<String> delInGs(@Query("action") String action,
                               @Query(value = "property", encoded = true) String property);

    /** Called as ("get", "CameraCapability"); JSON. */
    @GET("Config.cgi")
    Observable<GsSettingListBean> getMenuList(@Query("action") String action, @Query("property") String property);

    /** Called as ("get", "getcameravalues"); JSON. */
    @GET("Config.cgi")
    Observable<GsGetSettingBean> getCameravaluesInGS(@Query("action") String action,
                                                     @Query("property") String property);

    /* ------------------------------------------------------------------ */
    /* JL, http://192.168.1.1:8080/ */

    /** The whole URL of the file list (vf_list.txt). */
    @GET
    Observable<String> getJlFile(@Url String url);
}
