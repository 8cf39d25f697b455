/*
 * Passes the photos screen's tab titles from JlCameraPhotosModel to the view. getTabList does
 * nothing while no view is attached, and onStart has no work.
 */
package cn.com.jalnenor.neutal.persenter.cam.child;

import cn.com.jalnenor.neutal.contract.cam.child.JlCameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.cam.child.JlCameraPhotosModel;

public class JlCameraPhotosMainPresenter extends JlCameraPhotosMainContract.JlCameraPhotosMainPresenter {

    public static JlCameraPhotosMainPresenter newInstance() {
        return new JlCameraPhotosMainPresenter();
    }

    @Override
    public JlCameraPhotosMainContract.ICameraPhotosModel getModel() {
        // Returns a new model instance on each call.
        return JlCameraPhotosModel.newInstance();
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
