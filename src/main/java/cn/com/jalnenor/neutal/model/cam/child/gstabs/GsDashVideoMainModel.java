/*
 * Backs the video tab contract with four stateless calls. Each asks
 * RetrofitCreateHelper.getInstance() for an Api client bound to one fixed CGI base URL, hands its
 * arguments straight to the Api method of the same shape, and composes
 * RxHelper.rxSchedulerHelper() onto the result. The five-argument getPropertyInGS alone is built
 * with createByXML and emits GsCamBean; the two- and three-argument overloads and delNoEscape use
 * createByHiString and emit String.
 */
package cn.com.jalnenor.neutal.model.cam.child.gstabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.gs.GsDashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.gssetting.GsCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class GsDashVideoMainModel extends BaseModel implements GsDashVideoMainContract.IVideoMainModel
{
    public static GsDashVideoMainModel newInstance() {
        return new GsDashVideoMainModel();
    }

    @Override
    public Observable<GsCamBean> getPropertyInGS(String Cmd, String str, String n, int typeDir, int startIndex) {
        return RetrofitCreateHelper.getInstance()
                .createByXML("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(Cmd, str, n, typeDir, startIndex)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> getPropertyInGS(String Cmd, String str) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(Cmd, str)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Uses the same client and URL as the two-argument overload; name and set are passed on as
     * given, so an empty or null value reaches the Api call unchecked.
     */
    @Override
    public Observable<String> getPropertyInGS(String Cmd, String name, String set) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(Cmd, name, set)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> delNoEscape(String cmd, String commit) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .delNoEscape(cmd, commit)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
