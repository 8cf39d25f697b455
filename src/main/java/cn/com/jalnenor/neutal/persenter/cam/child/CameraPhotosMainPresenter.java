/*
 * Drives the camera photos screen. getTabList passes the model's tab titles to the view, and
 * btnCmdVideoStart sends a mode command through the model's getWIFI, routing the reply to
 * showIjkVideo or error. Both skip the view once it has been detached.
 */
package cn.com.jalnenor.neutal.persenter.cam.child;

import cn.com.jalnenor.neutal.contract.cam.child.CameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.cam.child.CameraPhotosModel;

public class CameraPhotosMainPresenter extends CameraPhotosMainContract.CameraPhotosMainPresenter {

    public static CameraPhotosMainPresenter newInstance() {
        return new CameraPhotosMainPresenter();
    }

    @Override
    public CameraPhotosMainContract.ICameraPhotosModel getModel() {
        // Returns a new CameraPhotosModel on each call.
        return CameraPhotosModel.newInstance();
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

    /**
     * Sends the mode command (3001 with 1: video) and goes back to the live view when the camera
     * answers Status 0; otherwise reports the error.
     */
    @Override
    public void btnCmdVideoStart(int cmd, int par1, int str) {
        // cmd, par1 and str go to getWIFI unchanged; a failed request also ends in error().
        mRxManager.register(mIModel.getWIFI(cmd, par1, str).subscribe(bean -> {
            if (mIView == null) {
                return;
            }
            if (bean.getStatus() == 0) {
                mIView.showIjkVideo();
            } else {
                mIView.error();
            }
        }, throwable -> {
            if (mIView != null) {
                mIView.error();
            }
        }));
    }
}
