/*
 * Gives the video tab contract a file query and a delete. Both build an Api client from the static
 * RetrofitCreateHelper.createByHiString on the same base URL, call one Api method with the
 * argument unchanged, and compose RxHelper.rxSchedulerHelper() onto the String stream.
 */
package cn.com.jalnenor.neutal.model.cam.child.jltabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashVideoMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class JlDashVideoMainModel extends BaseModel implements JlDashVideoMainContract.IVideoMainModel
{
    public static JlDashVideoMainModel newInstance() {
        return new JlDashVideoMainModel();
    }

    /**
     * get is sent as-is to Api.getJlFile; nothing here validates it.
     */
    @Override
    public Observable<String> getFileSize(String get) {
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", Api.class)
                .getJlFile(get)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<String> getDel(String del) {
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", Api.class)
                .setDel(del)
                .compose(RxHelper.rxSchedulerHelper());
    }

}
