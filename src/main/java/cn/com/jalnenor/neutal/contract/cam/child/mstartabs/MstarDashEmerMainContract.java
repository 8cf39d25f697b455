/*
 * Ties the emergency tab's parts together over MstarCameraDevice, with the presenter typed by
 * IEmerMainModel and IEmerMainView. File lists arrive parsed as MStarCamBean, and command replies
 * and deletions arrive as String. Paging goes through loadData(page), refresh takes no argument,
 * and download and delete-selected work on an MStarDashMediaAdapter.
 */
package cn.com.jalnenor.neutal.contract.cam.child.mstartabs;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.BaseTabsContract;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MStarCamBean;
import io.reactivex.Observable;

/**
 * The Mstar camera's emergency videos tab: the list view, the requests, and the presenter.
 */
public interface MstarDashEmerMainContract {

    interface IEmerMainView extends BaseTabsContract.IBaseTabsView<MstarCameraDevice> {

    }

    /**
     * The overloads differ by argument count: five or six arguments list files, two send a
     * command.
     */
    interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel {
        //文件列表: dir|reardir, 目录, all, 数量, 起始[, backward]
        Observable<MStarCamBean> getProperty(String action, String property, String format, int count, int from);

        /**
         * Adds the backward argument that the comment above marks as optional; the five-argument
         * form leaves it out.
         */
        Observable<MStarCamBean> getProperty(String action, String property, String format, int count, int from, int backward);

        //del 等命令
        Observable<String> getProperty(String action, String property);

        //删除文件 (路径不转义)
        Observable<String> delNoEscape(String action, String property);
    }

    abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter<IEmerMainModel, IEmerMainView, MstarCameraDevice> {
        //获取相机文件列表
        public abstract void DashCameraLatestList();

        //分页加载
        public abstract void loadData(int page);

        //刷新
        public abstract void loadRefresh();

        //获取下载
        public abstract void loadDownFile(FragmentManager fragmentManager, MStarDashMediaAdapter adapter);

        //删除选中
        public abstract void loaddelList(MStarDashMediaAdapter adapter, Activity activity);
    }
}
