/*
 * Binds the video tab to the shared tab contract with DashCamFile items. Its model mirrors the
 * camera model's three Observable requests: getNFile, getDel and getWIFI. Its presenter works with
 * a DashVideoTimeAdapter for download and delete, and with a Context for refresh.
 */
package cn.com.jalnenor.neutal.contract.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface DashVideoMainContract{

    interface IVideoMainView extends BaseTabsContract.IBaseTabsView<DashCamFile> {


    }

    interface IVideoMainModel extends BaseTabsContract.IBaseTabsModel{
        public Observable<CamFileBean> getNFile(int type, int iallfiles);

        public Observable<CamListCmdBean> getDel(int mtarget, int type, String file);

        public Observable<CamListCmdBean> getWIFI(int mtarget, int type, int range);

    }

    /**
     * Concrete presenters must implement these three methods along with loadLatestList and
     * loadDeleVideo inherited from the base presenter.
     */
    abstract class DashVideoPresenter extends BaseTabsContract.BaseTabsPresenter<IVideoMainModel,IVideoMainView, DashCamFile> {

        public abstract void loadRefresh(Context context);

        //获取下载
        public abstract void loadDownFile(FragmentManager supportFragmentManager, DashVideoTimeAdapter adapter);

        public abstract void loaddelList(DashVideoTimeAdapter mDashVideoAdapter, Activity activity);


    }

}
