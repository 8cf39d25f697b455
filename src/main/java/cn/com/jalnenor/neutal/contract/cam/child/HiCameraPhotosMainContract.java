package cn.com.jalnenor.neutal.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;
import io.reactivex.Observable;

/**
 * The Hi camera album: its tabs, and the way back to the live view.
 */
public interface HiCameraPhotosMainContract {

    interface ICameraPhotosView extends IBaseActivity {
        //显示标签
        void showTabList(String[] tabs, boolean isCamera1);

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

        //工作命令 start|stop|trigger
        Observable<String> getWork(String work);
    }

    abstract class HiCameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel, ICameraPhotosView> {
        //获取标签
        public abstract void getTabList();
    }
}
