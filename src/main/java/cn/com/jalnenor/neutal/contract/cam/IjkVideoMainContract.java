/*
 * Declares the live-view screen, its request model and its presenter for two camera families. The
 * model pairs Nova calls, which take numeric command codes and return parsed beans, with Hi calls,
 * which take text arguments and return the raw reply string. The presenter's actions take the same
 * numeric codes, except btnHiGetWorkMode, which takes a HiViewModel. The view gets the outcomes as
 * callbacks such as setVideoStatus, showSnapshot and stopDialog.
 */
package cn.com.jalnenor.neutal.contract.cam;

import android.content.Context;

import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.neutal.model.bean.hi.HiViewModel;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import io.reactivex.Observable;

/**
 * The live view of the camera (Nova and Hi): the screen, the requests, and the presenter.
 */
public interface IjkVideoMainContract {

    interface IIjkVideoMainView extends IBaseActivity {
        //显示无网络
        void showNetworkError();

        //打开相册
        void showGallery();

        //关闭等待并重新播放
        void stopDialog();

        //打开设置
        void setSetting();

        //录像状态 "1" 录像中
        void setVideoStatus(String status);

        //拍照完成
        void showSnapshot();
    }

    interface IIjkVideoMainModel extends IBaseModel {
        Observable<CamListCmdBean> getWIFI(int cmd, int par1, int str);

        Observable<CamListCmdBean> getIMAGE(int cmd, int str);

        Observable<String> getWork(String str);

        Observable<String> getWifi();

        Observable<String> getSetting(String work, String str);

        Observable<String> getSetting(String str);

        /**
         * The overloads are told apart by their parameter types. Two ints and a String yield the
         * NovaCamBean settings tree, and two ints alone yield the NovaCamGetBean current values.
         */
        Observable<NovaCamBean> getSetting(int cmd, int par1, String str);

        Observable<NovaCamGetBean> getSetting(int cmd, int str);
    }

    abstract class IjkVideoMainPresenter extends BasePresenter<IIjkVideoMainModel, IIjkVideoMainView> {
        //Nova 读取当前状态
        public abstract void btnNovaGetWorkMode(Context context);

        //Hi 读取 Wi-Fi 与录音状态
        public abstract void btnHiGetWorkMode(HiViewModel model);

        //录音开关
        public abstract void btnCmdVideoRecord(int cmd, int par1, int str);

        //拍照
        public abstract void btnCmdSnapshot(int cmd, int str);

        //切到回放模式
        public abstract void btnCmdVideoStop(int cmd, int par1, int str);

        //切换拍照/录像模式
        public abstract void btnCmdPhotoMode(int cmd, int par1, int str);
    }
}
