package cn.com.jalnenor.neutal.model.cam;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.IjkVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class IjkVideoMainModel extends BaseModel implements IjkVideoMainContract.IIjkVideoMainModel {

    /**
     * Factory only; the model holds no state, so separate instances behave the same.
     */
    public static IjkVideoMainModel newInstance() {
        return new IjkVideoMainModel();
    }



    @Override
    public Observable<CamListCmdBean> getWIFI(int cmd, int par1,int str) {
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getWIFI(cmd,par1,str)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<CamListCmdBean> getIMAGE(int cmd, int str) {
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getIMAGE(cmd,str)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> getWork(String str) {
        return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setWork(str)
                .compose(RxHelper.rxSchedulerHelper());

    }

    @Override
    public Observable<String> getWifi() {
        return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getWifi()
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> getSetting(String work, String str) {
        return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSetting(work,str)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> getSetting(String str) {
        return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .getSetting(str)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<NovaCamBean> getSetting(int cmd, int par1, String str) {
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSetting(cmd,par1,str)
                .compose(RxHelper.rxSchedulerHelper());
    }


    @Override
    public Observable<NovaCamGetBean> getSetting(int cmd, int str) {
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSetting(cmd,str)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
