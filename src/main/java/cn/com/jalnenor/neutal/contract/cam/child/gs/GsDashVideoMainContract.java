/*
 * Declares the videos tab of the Gs camera album on the shared tab contract, with GsCameraDevice
 * as its item type. Its model offers a paged listing that yields a GsCamBean, plain-text requests
 * and a delete. The presenter's download and delete actions are given the GsDashMediaAdapter to
 * act on, plus a FragmentManager or an Activity.
 */
package cn.com.jalnenor.neutal.contract.cam.child.gs;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.model.bean.cam.gssetting.GsCamBean;
import io.reactivex.Observable;

/**
 * The Gs camera's videos tab: the list view, the requests, and the presenter.
 */
public interface GsDashVideoMainContract {

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<GsCameraDevice> {

    }

    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel {
        //文件列表: dir|reardir, 目录, all, 数量, 起始
        Observable<GsCamBean> getPropertyInGS(String Cmd, String str, String n, int typeDir, int startIndex);

        /**
         * The two- and three-string overloads both return the raw reply text; the third string
         * carries a value to send.
         */
        Observable<String> getPropertyInGS(String Cmd, String str);

        Observable<String> getPropertyInGS(String Cmd, String name, String set);

        //删除文件
        Observable<String> delNoEscape(String cmd, String commit);
    }

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, GsCameraDevice> {
        //获取相机文件列表
        public abstract void DashCameraLatestList();

        //分页加载
        public abstract void loadData(int page);

        //刷新
        public abstract void loadRefresh();

        //获取下载
        public abstract void loadDownFile(FragmentManager fragmentManager, GsDashMediaAdapter adapter);

        //删除选中
        public abstract void loaddelList(GsDashMediaAdapter adapter, Activity activity);
    }
}
