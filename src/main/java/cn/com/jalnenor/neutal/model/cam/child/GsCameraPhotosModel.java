package cn.com.jalnenor.neutal.model.cam.child;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.GsCameraPhotosMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class GsCameraPhotosModel implements GsCameraPhotosMainContract.ICameraPhotosModel {


    public GsCameraPhotosModel() {
    }

    public static GsCameraPhotosModel newInstance() {
        return new GsCameraPhotosModel();
    }

    @Override
    public String[] getTabs() {
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.album_title);
    }

    /**
     * Passes type, key and value unchanged to getProperty and returns the reply as a raw string.
     */
    @Override
    public Observable<String> getWork(String type, String key, String value) {

        return RetrofitCreateHelper.getInstance().createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                .getProperty(type,key,value)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
