/*
 * Ties the videos tab's model, view and presenter into one set over HiCameraDevice. The
 * presenter's type binds the two interfaces, so a concrete presenter reaches the camera through
 * getFileSize and getDel, each a String stream. It offers list, refresh, download and
 * delete-selected, the last two working on a HiDashCameraTimeAdapter.
 */
package cn.com.jalnenor.neutal.contract.cam.child.hitabs;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import cn.com.jalnenor.neutal.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import io.reactivex.Observable;

/**
 * The Hi camera's videos tab: the list view, the requests, and the presenter.
 */
public interface HiDashVideoMainContract {

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<HiCameraDevice> {

    }

    /**
     * Both calls take one string argument and return the reply as an unparsed String.
     */
    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel {
        //读取目录的文件数 / 文件列表
        Observable<String> getFileSize(String get);

        //删除文件
        Observable<String> getDel(String del);
    }

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, HiCameraDevice> {
        //获取相机文件列表
        public abstract void DashCameraLatestList();

        //刷新
        public abstract void loadRefresh(boolean isRefresh);

        //获取下载
        public abstract void loadDownFile(FragmentManager fragmentManager, HiDashCameraTimeAdapter adapter);

        //删除选中
        public abstract void loaddelList(HiDashCameraTimeAdapter adapter, Activity activity);
    }
}
