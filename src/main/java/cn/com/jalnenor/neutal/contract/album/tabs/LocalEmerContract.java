/*
 * Declares the view, model and presenter for the downloaded emergency videos. The model returns
 * DashCamFileLocal entries, and the view accepts a list as first content or as a refresh. The
 * presenter's generic types bind it to both for loadLatestList and loadRefresh.
 */
package cn.com.jalnenor.neutal.contract.album.tabs;

import cn.com.jalnenor.neutal.constant.DashCamFileLocal;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

import java.util.List;

/**
 * The emergency videos downloaded to the phone.
 */
public interface LocalEmerContract {

    interface ILocalEmerView extends IBaseActivity {
        //显示列表
        void updateContentList(List<DashCamFileLocal> list);

        //显示刷新列表
        void updateRefreshList(List<DashCamFileLocal> list);
    }

    interface ILocalEmerModel extends IBaseModel {
        //读取本地文件
        List<DashCamFileLocal> getLocalFiles();
    }

    abstract class LocalEmerPresenter extends BasePresenter<ILocalEmerModel, ILocalEmerView> {
        //获取列表
        public abstract void loadLatestList();

        //刷新列表
        public abstract void loadRefresh();
    }
}
