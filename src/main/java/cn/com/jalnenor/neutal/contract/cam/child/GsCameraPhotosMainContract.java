package cn.com.jalnenor.neutal.contract.cam.child;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;
import io.reactivex.Observable;

/**
 * The Gs camera album: its tabs, and the way back to the live view.
 */
public interface GsCameraPhotosMainContract {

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

        //发送命令 (action, property, value)
        Observable<String> getWork(String type, String key, String value);
    }

    abstract class GsCameraPhotosMainPresenter extends BasePresenter<ICameraPhotosModel, ICameraPhotosView> {
        //获取标签
        public abstract void getTabList();
    }
}
