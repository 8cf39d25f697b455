/*
 * Serves the camera tab contract with two string calls on one fixed base URL. Unlike the Gs and Hi
 * models, it calls the static RetrofitCreateHelper.createByHiString directly rather than going
 * through getInstance(), and it composes each result with RxHelper.rxSchedulerHelper().
 */
package cn.com.jalnenor.neutal.model.cam.child.jltabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashCameraMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class JlDashCameraMainModel extends BaseModel implements JlDashCameraMainContract.ICameraMainModel
{

    public static JlDashCameraMainModel newInstance() {
        return new JlDashCameraMainModel();
    }

    /**
     * The size query goes to Api.getJlFile, not to setFileSize as in the Hi models.
     */
    @Override
    public Observable<String> getFileSize(String get)
    {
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
