/*
 * Ties the videos tab's model, view and presenter into one set over JlCameraDevice. The presenter
 * reaches the camera through getFileSize and getDel, each returning a String stream. It offers
 * list, refresh, download and delete-selected, the last two working on a JlDashCameraTimeAdapter.
 */
package cn.com.jalnenor.neutal.contract.cam.child.jltabs;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import io.reactivex.Observable;

/**
 * The Jl camera's videos tab: the list view, the requests, and the presenter.
 */
public interface JlDashVideoMainContract {

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<JlCameraDevice> {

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

    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel, IVideoMainView, JlCameraDevice> {
        //获取相机文件列表
        public abstract void DashCameraLatestList();

        //刷新
        public abstract void loadRefresh(boolean isRefresh);

        //获取下载
        public abstract void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter);

        //删除选中
        public abstract void loaddelList(JlDashCameraTimeAdapter adapter, Activity activity);
    }
}
