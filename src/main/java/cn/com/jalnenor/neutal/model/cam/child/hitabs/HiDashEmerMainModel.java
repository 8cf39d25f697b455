/*
 * Serves the emergency tab contract through two calls. Both are built on the same
 * RetrofitCreateHelper string client and base URL and both are composed with
 * RxHelper.rxSchedulerHelper(), so each returns an Observable of the reply text.
 */
package cn.com.jalnenor.neutal.model.cam.child.hitabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.hitabs.HiDashEmerMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class HiDashEmerMainModel extends BaseModel implements HiDashEmerMainContract.IEmerMainModel
{
    public static HiDashEmerMainModel newInstance() {
        return new HiDashEmerMainModel();
    }

    @Override
    public Observable<String> getFileSize(String get) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setFileSize(get)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Passes del as given to Api.setDel; nothing checks for empty or null input before the request
     * is built.
     */
    @Override
    public Observable<String> getDel(String del) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setDel(del)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
