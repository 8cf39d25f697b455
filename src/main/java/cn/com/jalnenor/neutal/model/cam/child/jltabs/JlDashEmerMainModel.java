/*
 * Backs the emergency tab contract with two stateless calls. Each creates an Api client through
 * the static createByHiString on one base URL and composes RxHelper.rxSchedulerHelper(), so
 * subscribers receive the reply as a String.
 */
package cn.com.jalnenor.neutal.model.cam.child.jltabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashEmerMainContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class JlDashEmerMainModel extends BaseModel implements JlDashEmerMainContract.IEmerMainModel
{
    public static JlDashEmerMainModel newInstance() {
        return new JlDashEmerMainModel();
    }

    @Override
    public Observable<String> getFileSize(String get) {
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", Api.class)
                .getJlFile(get)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * Deletion reuses Api.setDel, the same method the Hi models call, only on this model's base
     * URL.
     */
    @Override
    public Observable<String> getDel(String del) {
        return RetrofitCreateHelper.createByHiString("http://192.168.1.1:8080/", Api.class)
                .setDel(del)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
