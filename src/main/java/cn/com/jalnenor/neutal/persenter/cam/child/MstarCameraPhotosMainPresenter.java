/*
 * Passes the photos screen's tab titles from MstarCameraPhotosModel to the view. getTabList
 * returns early while no view is attached, and onStart has no work.
 */
package cn.com.jalnenor.neutal.persenter.cam.child;

import cn.com.jalnenor.neutal.contract.cam.child.MstarCameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.cam.child.MstarCameraPhotosModel;

public class MstarCameraPhotosMainPresenter extends MstarCameraPhotosMainContract.MstarCameraPhotosMainPresenter {

    public static MstarCameraPhotosMainPresenter newInstance() {
        return new MstarCameraPhotosMainPresenter();
    }

    @Override
    public MstarCameraPhotosMainContract.ICameraPhotosModel getModel() {
        // Returns a new model instance on each call.
        return MstarCameraPhotosModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getTabList() {
        if (mIView == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }
}
