/*
 * Each method asks RetrofitCreateHelper for an Api client on the camera's cgi-bin base URL and
 * returns the Observable from one Api call. It implements
 * MstarDashEmerMainContract.IEmerMainModel. XML replies become MStarCamBean through createByXML,
 * and plain replies stay text through createByHiString. RxHelper.rxSchedulerHelper() sets the same
 * thread scheduling on every result.
 */
package cn.com.jalnenor.neutal.model.cam.child.mstartabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.mstartabs.MstarDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

/**
 * The MStar camera's file requests (http://192.72.1.1/cgi-bin/): listings as XML, commands as text.
 */
public class MstarDashEmerMainModel extends BaseModel implements MstarDashEmerMainContract.IEmerMainModel {

    /**
     * Returns a new instance on every call; this class declares no fields of its own.
     */
    public static MstarDashEmerMainModel newInstance() {
        return new MstarDashEmerMainModel();
    }

    /**
     * The arguments are passed unchanged to Api.getProperty, which builds the query from them.
     */
    @Override
    public Observable<MStarCamBean> getProperty(String action, String property, String format, int count, int from) {
        return RetrofitCreateHelper.createByXML("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(action, property, format, count, from)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Like the five-argument form, plus backward for the matching Api overload.
     */
    @Override
    public Observable<MStarCamBean> getProperty(String action, String property, String format, int count, int from, int backward) {
        return RetrofitCreateHelper.createByXML("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(action, property, format, count, from, backward)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * The text client returns the raw body, which the caller must interpret.
     */
    @Override
    public Observable<String> getProperty(String action, String property) {
        return RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(action, property)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Uses the same text client as the two-argument getProperty, but calls Api.delNoEscape.
     */
    @Override
    public Observable<String> delNoEscape(String action, String property) {
        return RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .delNoEscape(action, property)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
