package cn.com.jalnenor.neutal.model.cam.child;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.CameraPhotosMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

public class CameraPhotosModel implements CameraPhotosMainContract.ICameraPhotosModel {



    public CameraPhotosModel() {
    }

    public static CameraPhotosModel newInstance() {
        return new CameraPhotosModel();
    }

    /**
     * Tab titles come from R.array.album_title through the application context, so no Activity is
     * needed. The tab count equals the array length.
     */
    @Override
    public String[] getTabs() {
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.album_title);

    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int cmd, int par1,int str) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254", Api.class)
                .getWIFI(cmd,par1,str)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
