/*
 * Declares the view, model and presenter for the album's tab titles. The presenter is typed over
 * both the model and the view, so getTabList can reach getTabs and showTabList.
 */
package cn.com.jalnenor.neutal.contract.album;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

/**
 * The phone's album: its tabs.
 */
public interface AlbumMainContract {

    interface IAlbumMainView extends IBaseActivity {
        //显示标签
        void showTabList(String[] titles);
    }

    interface IAlbumMainModel extends IBaseModel {
        //相册标签
        String[] getTabs();
    }

    abstract class AlbumMainPresenter extends BasePresenter<IAlbumMainModel, IAlbumMainView> {
        //获取标签
        public abstract void getTabList();
    }
}
