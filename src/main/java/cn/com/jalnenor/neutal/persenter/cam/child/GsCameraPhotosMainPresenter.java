/*
 * Passes the photos screen's tab titles from GsCameraPhotosModel to the view. getTabList does
 * nothing while no view is attached, and onStart has no work.
 */
package cn.com.jalnenor.neutal.persenter.cam.child;

import cn.com.jalnenor.neutal.contract.cam.child.GsCameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.cam.child.GsCameraPhotosModel;

public class GsCameraPhotosMainPresenter extends GsCameraPhotosMainContract.GsCameraPhotosMainPresenter {

    public static GsCameraPhotosMainPresenter newInstance() {
        return new GsCameraPhotosMainPresenter();
    }

    @Override
    public GsCameraPhotosMainContract.ICameraPhotosModel getModel() {
        // Returns a new model instance on each call.
        return GsCameraPhotosModel.newInstance();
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
