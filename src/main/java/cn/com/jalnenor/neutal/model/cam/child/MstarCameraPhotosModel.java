package cn.com.jalnenor.neutal.model.cam.child;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.MstarCameraPhotosMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class MstarCameraPhotosModel implements MstarCameraPhotosMainContract.ICameraPhotosModel {


    public MstarCameraPhotosModel() {
    }

    public static MstarCameraPhotosModel newInstance() {
        return new MstarCameraPhotosModel();
    }

    @Override
    public String[] getTabs() {
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.album_title);
    }

    /**
     * Passes type, key and value unchanged to getProperty on the cgi-bin base and returns the raw
     * string reply.
     */
    @Override
    public Observable<String> getWork(String type, String key, String value) {

        return RetrofitCreateHelper.getInstance().createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                .getProperty(type,key,value)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
