package cn.com.jalnenor.neutal.model.cam.child;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.HiCameraPhotosMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class HiCameraPhotosModel implements HiCameraPhotosMainContract.ICameraPhotosModel {

    public HiCameraPhotosModel() {
    }

    public static HiCameraPhotosModel newInstance() {
        return new HiCameraPhotosModel();
    }

    @Override
    public String[] getTabs() {
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.album_title);
    }

    /**
     * Passes work unchanged to setWork and returns the reply as a raw string.
     */
    @Override
    public Observable<String> getWork(String work) {

        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                .setWork(work)
                .compose(RxHelper.rxSchedulerHelper());
    }

}
