/*
 * Binds the dash camera tab to the shared tab contract, fixing the item type to DashCamFile. The
 * model exposes three requests that return RxJava Observables of device beans. The presenter adds
 * download, refresh, single-delete and latest-list loading on top of the inherited loadLatestList
 * and loadDeleVideo.
 */
package cn.com.jalnenor.neutal.contract.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface DashCameraMainContract {
    interface ICameraMainView extends BaseTabsContract.IBaseTabsView<DashCamFile>{

    }

    interface ICameraMainModel extends BaseTabsContract.IBaseTabsModel{
        public Observable<CamFileBean> getNFile(int type, int iallfiles);

        public Observable<CamListCmdBean> getDel(int mtarget, int type, String file);

        public Observable<CamListCmdBean> getWIFI(int mtarget, int type, int range);
    }

     /**
      * A concrete subclass must implement these four methods plus loadLatestList and loadDeleVideo
      * from the base presenter.
      */
     abstract class CameraPresenter extends BaseTabsContract.BaseTabsPresenter<ICameraMainModel,ICameraMainView, DashCamFile> {
        //获取下载视频
        public abstract void loadDownFile(FragmentManager supportFragmentManager, DashCameraTimeAdapter adapter);
        //获取刷新视频
        public abstract void loadRefresh(Context context);
        //删除单个视频
        public abstract void loadDelList(DashCameraTimeAdapter mDashVideoAdapter, Activity supportFragmentManager);

        public abstract void DashCameraLatestList(Context context);



    }
}
