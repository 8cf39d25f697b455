/*
 * Declares the shared contract for the camera tab screens: a view that receives finished loads,
 * refreshed and content lists of type L, network errors and delete completions, an empty model
 * base, and a presenter base that must load the latest list and delete a video named by a string.
 */
package cn.com.jalnenor.neutal.contract.cam.child.tabs;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import java.util.List;

/**
 * @Description: bive base contract
 */

public interface BaseTabsContract {
    interface IBaseTabsView<L> extends IBaseActivity {
        //加载完成
        void loadFinish();
        //显示刷新视频list
        void updateRefreshList(List<L> refreshList);
        //显示下载视频list
        void updateContentList(List<L> contentList);
        //显示无网络页面
        void showNetworkError();
        //显示删除完成
        void updateDele();
    }

    interface IBaseTabsModel extends IBaseModel {

    }

     abstract class BaseTabsPresenter<M extends IBaseTabsModel, V extends IBaseTabsView, T> extends BasePresenter<M, V> {
        //获取刷新list
        public abstract void loadLatestList();
        //删除视频
         public abstract void loadDeleVideo(String string);
    }

}
