/*
 * Supplies the emergency tab contract with two calls, each forwarding to an Api client made by
 * RetrofitCreateHelper on a fixed CGI base URL and composed with RxHelper.rxSchedulerHelper(). The
 * listing call goes through createByXML into GsCamBean, and the delete goes through
 * createByHiString into a String.
 */
package cn.com.jalnenor.neutal.model.cam.child.gstabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.gs.GsDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.gssetting.GsCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class GsDashEmerMainModel extends BaseModel implements GsDashEmerMainContract.IEmerMainModel
{
    public static GsDashEmerMainModel newInstance() {
        return new GsDashEmerMainModel();
    }

    @Override
    public Observable<GsCamBean> getPropertyInGS(String Cmd, String str, String n, int typeDir, int startIndex) {
        return RetrofitCreateHelper.getInstance()
                .createByXML("http://192.168.1.1/cgi-bin/", Api.class)
                .getPropertyInGS(Cmd, str, n, typeDir, startIndex)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Fixes the command to "del" and sends the argument as the second delNoEscape value, so
     * getDel("a") becomes delNoEscape("del", "a").
     */
    @Override
    public Observable<String> getDel(String del) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .delNoEscape("del", del)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
