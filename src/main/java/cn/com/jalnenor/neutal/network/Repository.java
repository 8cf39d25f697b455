/*
 * Wraps each camera and community HTTP call in a method that gets a Retrofit service from
 * RetrofitCreateHelper and issues the request. The converter chosen (string, JSON or XML) must
 * match the result type of the Api method. Most methods register the subscription with the shared
 * RxManager through doOnSubscribe, apply RxHelper's scheduler transformer and subscribe the given
 * BaseCallBack, which receives the result or the error. Methods are grouped by device family, each
 * with its own fixed base address: Hi, Nova, MStar and GS, plus community login calls on
 * ApiService. Two community methods return the bare Observable instead, leaving subscription and
 * disposal to the caller.
 */
package cn.com.jalnenor.neutal.network;

import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.ApiService;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.utils.wx.WeChatInfo;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamCmdBean;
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
import cn.com.privemex.RxManager;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求 控制类
 */
public class Repository {
    /**
     * The only state the methods share. Requests started through one Repository instance can be
     * cancelled only through that same instance's unSubscribe.
     */
    private RxManager mRxManager = new RxManager();


    /**
     * 将订阅添加到集合中
     */
    private void addDisposable(Disposable subscription) {
        // Used as the doOnSubscribe action, so it runs as soon as subscribe is called and before
        // any response arrives. A request is therefore registered even if it never completes.
        mRxManager.register(subscription);
    }

    /**
     * 取消所有已注册的订阅
     */
    public void unSubscribe() {
        // Delegates to RxManager, covering each Disposable passed to addDisposable so far. For
        // example, after getSdstatus and getWorkmode are started, both are registered and one call
        // here covers both. Observables returned by sendWX(String) and setWXInfo never pass
        // through addDisposable, so they are not reached here.
        mRxManager.unSubscribe();
    }

    /* 获取微信授权 */
    public void getWxSNS(String appid, String secret, String code, String grant_type,
                         BaseCallBack<String> callBack) {
        // Exchanges a WeChat OAuth code through the JSON-configured helper. The four arguments go
        // to Api.getWxSMS in the same order, and the callback receives the result typed as String.
        RetrofitCreateHelper.createByJson("https://api.weixin.qq.com/sns/oauth2", Api.class)
                .getWxSMS(appid, secret, code, grant_type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Every Hi method below this one shares one base address. Most of them use the string helper,
     * so the callback gets the reply as a String. param1 and param2 are forwarded unchanged to
     * Api.setClient.
     */
    public void getClient(final String param1,
                          final String param2,
                          BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setClient(param1, param2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Takes no arguments. The returned text is not parsed here, so any interpretation belongs to
     * the callback.
     */
    public void getSwitchStatus(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSwitchStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * The two getSwitch overloads differ only in onoff. getSwitch(cb) calls the no-argument
     * Api.getSwitch, while getSwitch(1, cb) passes the int through untouched. No range check is
     * made on onoff.
     */
    public void getSwitch(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSwitch()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getSwitch(final int onoff, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSwitch(onoff)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /***********************************************************************/
    //hi1
    public void getSetting(final String cmdname, final BaseCallBack<String> callBack) {
        // The Hi overloads of getSetting take String arguments, and Java picks the overload by
        // parameter types. getSetting("a", cb) lands here and getSetting("a", "b", cb) in the next
        // method, whereas int arguments select the Nova versions further down.
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSetting(cmdname)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getSetting(final String cmdname, final String par, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSetting(cmdname, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * cmdname, id and par are sent unchecked. A null or empty value is forwarded to Api.setSetting
     * exactly as given.
     */
    public void setSetting(final String cmdname, final String id, final String par, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setSetting(cmdname, id, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void setSetting(final String cmdname, final String par, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setSetting(cmdname, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Takes the same inputs as setSetting(cmdname, par, cb) but calls Api.setSetting2, a separate
     * Api method. The two are not interchangeable even though their signatures match apart from
     * the name.
     */
    public void setSetting2(final String cmdname, final String par, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setSetting2(cmdname, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Takes no arguments and returns text. Like the other argument-free Hi reads, it differs from
     * its neighbours only in the Api method it calls.
     */
    public void getSdCommand(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSdCommand()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getSdstatus(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSdstatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getWorkmode(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getWorkmode()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getWorkState(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getWorkState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void setWork(final String state, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setWork(state)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Uses the JSON-configured helper on the Hi base because the result is parsed into
     * HiSettingListBean. The string helper would not match the declared bean type.
     */
    public void getCameracapability(final BaseCallBack<HiSettingListBean> callBack) {
        RetrofitCreateHelper.createByJson("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getCameracapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * state and time are forwarded as plain strings, so any date or time formatting must be done
     * by the caller.
     */
    public void setTime(final String state, final String time, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setTime(state, time)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void setWorkMode(final String mode, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setWorkMode(mode)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Like getCameracapability, this is parsed as JSON into HiGetSettingBean rather than delivered
     * as text.
     */
    public void getCameravalues(final BaseCallBack<HiGetSettingBean> callBack) {
        RetrofitCreateHelper.createByJson("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getCameravalues()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getRecordTime(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getRecordTime()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getDircapability(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getDircapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * A single state argument is forwarded. getCamparam below adds par and calls a different Api
     * method.
     */
    public void getCommparam(final String state, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getCommparam(state)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getCamparam(final String state, final String par, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getCamparam(state, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getAbout(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getAbout()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * Sends the access point name and password as given to Api.setWifiap. No length or character
     * check happens here.
     */
    public void setWifiap(final String essid, final String pwd, final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setWifiap(essid, pwd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }


    public void getChnl(final BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getChnl()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }


    /***********************************************************************/
    //Nova

    /*重置系统*/
    public void setResetSystem(final int cmdname, final int cur, final BaseCallBack<NovaResetBean> callBack) {
        // Nova calls use a base address different from the Hi ones, together with the XML helper,
        // so each result arrives as a bean parsed from XML. cmdname and cur are passed as ints.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .setResetSystem(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取rtsp*/
    public void getRtsp(final int cmdname, final int cur, final BaseCallBack<CamRtspBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getRtsp(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取sd卡可用容量*/
    public void getSD(final int cmdname, final int cur, final BaseCallBack<NovaCamSDBean> callBack) {
        // The request has the same shape as the other Nova reads. Only the Api method and the
        // parsed bean, NovaCamSDBean, differ.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSD(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取sd卡状态*/
    public void getSdStatus(final int cmdname, final int cur, final BaseCallBack<CamCmdBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSdStatus(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取文件列表*/
    public void getWIFI(final int cmdname, final int cur, final int total_page, final BaseCallBack<CamListCmdBean> callBack) {
        // total_page is a third int forwarded to Api.getWIFI. The overload getWiFi(int, int, int,
        // cb) below makes the same call with the same result type.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getWIFI(cmdname, cur, total_page)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /**
     * index and name are forwarded along with cmdname. The result is the same list bean that the
     * file list calls use.
     */
    public void getDel(final int cmdname, final int index, final String name, final BaseCallBack<CamListCmdBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getDel(cmdname, index, name)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取相机固件版本信息*/
    public void getCamVersion(final int cmdname, final int cur, final BaseCallBack<CamVersionBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getCamVersion(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取相机固件版本信息58版本以上*/
    public void getCamVersion58(final int cmdname, final int cur, final BaseCallBack<CamVersion58Bean> callBack) {
        // Parallel to getCamVersion but bound to a separate Api method and parsed into
        // CamVersion58Bean. The caller decides which of the two to invoke.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getCamVersion58(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取拍照状态*/
    public void getCapture(final int cmdname, final int cur, final BaseCallBack<NovaCamPhotoBean> callBack) {
        // The capture reply is parsed from XML into NovaCamPhotoBean.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getCapture(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取图片列表*/
    public void getIMAGE(final int cmdname, final int cur, final BaseCallBack<CamListCmdBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getIMAGE(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }


    /*获取wifi的名称和密码*/
    public void getWiFi(final int cmdname, final int cur, final BaseCallBack<CamWiFiCmdBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getWiFi(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取列表*/
    public void getWiFi(final int cmdname, final int cur, final int total_page, final BaseCallBack<CamListCmdBean> callBack) {
        // Differs from the three-argument getWiFi above only by total_page, which changes both the
        // Api method and the result type. For example, getWiFi(a, b, cb) yields CamWiFiCmdBean,
        // while getWiFi(a, b, 5, cb) calls getWIFI and yields CamListCmdBean.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getWIFI(cmdname, cur, total_page)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*发送带参数的相机设置命令*/
    public void getSetting(final int cmdname, final int cur, final String equ, final BaseCallBack<NovaCamBean> callBack) {
        // With int arguments these overloads resolve away from the Hi String versions. Adding equ
        // switches the result from NovaCamGetBean to NovaCamBean: getSetting(1, 2, "3", cb) lands
        // here and getSetting(1, 2, cb) in the next method.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSetting(cmdname, cur, equ)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取默认相机设置*/
    public void getSetting(final int cmdname, final int cur, final BaseCallBack<NovaCamGetBean> callBack) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSetting(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /*获取可用分辨率*/
    public void getResolution(final int cmdname, final int cur, final BaseCallBack<CamResolutionBean> callBack) {
        // Follows the same XML request pattern, with the result parsed into CamResolutionBean.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getResolution(cmdname, cur)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);

    }

    /***********************************************************************/
    //MSTAR
    public void getProperty(final String action,
                            final String parameter,
                            BaseCallBack<String> callBack) {
        // MStar string calls use their own base address. The three getProperty overloads add mode,
        // and then userID and password, each forwarded unchanged to the matching Api.getProperty.
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(action, parameter)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getProperty(final String action, final String parameter,
                            final String mode,
                            BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(action, parameter, mode)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getProperty(final String action, final String parameter,
                            final String mode,
                            final String userID,
                            final String password,
                            BaseCallBack<String> callBack) {
        // userID and password are forwarded as given, alongside action, parameter and mode, and
        // the reply arrives as text.
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(action, parameter, mode, userID, password)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    //获取菜单
    public void getPropertyMenu2(BaseCallBack<MstarMenu2> callBack) {
        // Switches to a second MStar base path and to the XML helper, because the result is a
        // parsed MstarMenu2 rather than text.
        RetrofitCreateHelper.createByXML("http://192.72.1.1/cdv/", Api.class)
                .getPropertyMenu2()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    //获取相机菜单
    public void mstarGetCamMenu(BaseCallBack<MstarCamMenu> callBack) {
        // Uses the same base and XML helper as getPropertyMenu2, calls Api.mstarGetCammenu and
        // parses the reply into MstarCamMenu.
        RetrofitCreateHelper.createByXML("http://192.72.1.1/cdv/", Api.class)
                .mstarGetCammenu()
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);

    }

    //获取设备版本
    public void getPropertyDeviceVersion(final String action,
                                         final String parameter,
                                         BaseCallBack<String> callBack) {
        // Uses the string helper like getProperty, so the version arrives as unparsed text.
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .getDeviceVersion(action, parameter)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    /***********************************************************************/
    //community

    //wechat login
    public void sendWX(String code, BaseCallBack<HttpResponse<LoginRegisterResponse>> callBack) {
        // Community calls go through ApiService rather than Api and parse JSON into an
        // HttpResponse wrapping LoginRegisterResponse. This overload registers the subscription
        // and applies the scheduler transformer like the camera calls.
        RetrofitCreateHelper.createByJson("https://test.dashcam-community.example:8910/community/api/", ApiService.class)
                .sendWX(code)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    //wechat login
    public Observable<HttpResponse<LoginRegisterResponse>> sendWX(String code) {
        // Unlike the callback overload, this applies neither doOnSubscribe nor the scheduler
        // transformer. The caller must subscribe, choose threads and dispose the Observable, and
        // unSubscribe does not reach it.
        return RetrofitCreateHelper.createByJson("https://test.dashcam-community.example:8910/community/api/", ApiService.class)
                .sendWX(code);
    }

    //wechat info upload
    public Observable<ApiResponse> setWXInfo(WeChatInfo info) {
        // Reads eight fields from info while building the call: openid, unionid, nickname, sex,
        // language, province, country and headimgurl, in that order. A null info therefore throws
        // NullPointerException here, before any Observable exists. As with sendWX(String), nothing
        // is registered or scheduled.
        return RetrofitCreateHelper.createByJson("https://test.dashcam-community.example:8910/community/api/", ApiService.class)
                .setWXInfo(info.getOpenid(), info.getUnionid(), info.getNickname(), info.getSex(),
                        info.getLanguage(), info.getProvince(), info.getCountry(), info.getHeadimgurl());
    }
    /*************************************************************************/
    /*Gs*/

    public void connecetClient(final String ip,
                                     final String port,
                                     final String psk,
                                     BaseCallBack<String> callBack) {
        // GS calls share a further base address. ip, port and psk are forwarded unchanged to
        // Api.connecetClient, and the reply is passed on as a String.
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .connecetClient(ip, port, psk)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getPropertyInGS(final String action,
                                final String mode,
                                BaseCallBack<String> callBack) {
        // The two- and three-argument GS overloads both use the string helper and differ only by
        // option.
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(action, mode)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getPropertyInGS(final String action,
                                final String mode,
                                final String option,
                                BaseCallBack<String> callBack) {
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(action, mode, option)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getPropertyInGS(final String action,
                                final String mode,
                                final String option,
                                int startIndex,
                                int endIndex,
                                BaseCallBack<GsCamBean> callBack) {
        // The five-argument overload switches to the XML helper because its result is GsCamBean.
        // startIndex and endIndex are ints forwarded as given, with no check that startIndex is at
        // most endIndex.
        RetrofitCreateHelper.createByXML("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(action, mode, option, startIndex, endIndex)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void delInGs(final String action,
                                final String mode,
                                BaseCallBack<String> callBack) {
        // action and mode are forwarded to Api.delInGs, and the reply is handed over as text.
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .delInGs(action, mode)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getMenuList(final String version,
                            final String category,
                            BaseCallBack<GsSettingListBean> callBack) {
        // GS menu and value queries use the JSON helper on the GS base. The reply is parsed into
        // GsSettingListBean here and into GsGetSettingBean in the next method.
        RetrofitCreateHelper.createByJson("http://192.168.1.1/cgi-bin/", Api.class)
                .getMenuList(version, category)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }

    public void getCameravaluesInGS(final String version,
                                    final String settinglist,
                            BaseCallBack<GsGetSettingBean> callBack) {
        // version and settinglist are forwarded unchanged, and the JSON reply is parsed into
        // GsGetSettingBean.
        RetrofitCreateHelper.createByJson("http://192.168.1.1/cgi-bin/", Api.class)
                .getCameravaluesInGS(version, settinglist)
                .doOnSubscribe(this::addDisposable)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(callBack);
    }
}
