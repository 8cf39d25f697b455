/*
 * Binds the emergency video tab to the shared tab contract with DashCamFile items. Its model
 * offers only getNFile and getWIFI as Observables. Its presenter adds delete, download and refresh
 * loading that take a DashVideoRoTimeAdapter, an Activity, a FragmentManager or a Context.
 */
package cn.com.jalnenor.neutal.contract.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.adapter.nova.DashVideoRoTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface DashEmerMainContract {
    interface IEmerMainView extends BaseTabsContract.IBaseTabsView<DashCamFile>{

    }

    /**
     * Unlike the camera and video models, this one declares no getDel request.
     */
    interface IEmerMainModel extends BaseTabsContract.IBaseTabsModel{
        public Observable<CamFileBean> getNFile(int type, int alfiles);

        public Observable<CamListCmdBean> getWIFI(int mtarget, int type, int range);


    }

     abstract class DashEmerPresenter extends BaseTabsContract.BaseTabsPresenter<IEmerMainModel,IEmerMainView, DashCamFile> {
         public abstract void loaddelList(DashVideoRoTimeAdapter mDashVideoAdapter, Activity activity);


         public abstract void loadDownFile(FragmentManager supportFragmentManager, DashVideoRoTimeAdapter adapter);


         public abstract void loadRefresh(Context context);

     }



}
