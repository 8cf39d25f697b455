package cn.com.jalnenor.neutal.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import io.reactivex.Observable;

/**
 * The Nova camera album: its tabs, and the way back to the live view.
 */
public interface CameraPhotosMainContract {

    interface ICameraPhotosView extends IBaseActivity {
        //显示标签
        void showTabList(String[] tabs);

        //回到实时画面
        void showIjkVideo();

        //命令失败
        void error();

        //返回
        void back();
    }

    interface ICameraPhotosModel extends IBaseModel {
        //相册标签
        String[] getTabs();

        //发送命令 (custom, cmd, par)
        Observable<CamListCmdBean> getWIFI(int cmd, int par1, int str);
    }

    abstract class CameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel, ICameraPhotosView> {
        //获取标签
        public abstract void getTabList();

        //切回录像模式
        public abstract void btnCmdVideoStart(int cmd, int par1, int str);
    }
}
