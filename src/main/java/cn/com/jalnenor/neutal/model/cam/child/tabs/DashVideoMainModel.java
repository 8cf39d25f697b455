/*
 * Implements three contracts in one class, so the video, photo and emergency presenters all share
 * this request code. Each method builds a Retrofit proxy of Api with
 * RetrofitCreateHelper.createByXML, forwards its arguments unchanged to the Api method of the same
 * name, and applies RxHelper.rxSchedulerHelper(). No fields are kept, so calls are independent and
 * may be made in any order.
 */
package cn.com.jalnenor.neutal.model.cam.child.tabs;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashCameraMainContract;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashEmerMainContract;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;

import io.reactivex.Observable;

/**
 * The Novatek camera's file requests (http://192.168.1.254, XML), for the video, photo and
 * emergency tabs alike: the file list (3015), delete (4003), and plain commands.
 */
public class DashVideoMainModel extends BaseModel implements DashVideoMainContract.IVideoMainModel,
        DashCameraMainContract.ICameraMainModel, DashEmerMainContract.IEmerMainModel {

    public static DashVideoMainModel newInstance() {
        return new DashVideoMainModel();
    }

    @Override
    public Observable<CamFileBean> getNFile(int type, int iallfiles) {
        // type and iallfiles go through unchanged; the XML reply becomes a CamFileBean.
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getNFile(type, iallfiles)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<CamListCmdBean> getDel(int mtarget, int type, String file) {
        // mtarget, type and file are sent as given; the reply is parsed into CamListCmdBean.
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getDel(mtarget, type, file)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int mtarget, int type, int range) {
        // The plain-command path used by the presenters; the reply is also parsed into
        // CamListCmdBean.
        return RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getWIFI(mtarget, type, range)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
