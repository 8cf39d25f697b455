/*
 * Builds the tab list for the camera photos screen and decides, from the shared Constant.fileArr,
 * whether the photos tab appears. newInstance does not use its Context argument.
 */
package cn.com.jalnenor.neutal.persenter.cam.child;

import android.content.Context;
import android.text.TextUtils;
import cn.com.jalnenor.neutal.constant.Constant;
import java.util.Arrays;
import cn.com.jalnenor.neutal.contract.cam.child.HiCameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.cam.child.HiCameraPhotosModel;

public class HiCameraPhotosMainPresenter extends HiCameraPhotosMainContract.HiCameraPhotosMainPresenter {

    public static HiCameraPhotosMainPresenter newInstance(Context context) {
        return new HiCameraPhotosMainPresenter();
    }

    @Override
    public HiCameraPhotosMainContract.ICameraPhotosModel getModel() {
        return HiCameraPhotosModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    /**
     * With a photo folder on the camera (Constant.fileArr[0]) the tabs are photos, videos and
     * emergency videos; without, the photos tab is left out.
     */
    @Override
    public void getTabList() {
        if (mIView == null) {
            return;
        }
        String[] tabs = mIModel.getTabs();
        // A null or empty first entry both count as having no photo folder.
        boolean isCamera1 = !TextUtils.isEmpty(Constant.fileArr[0]);
        // Drops the first title only when there is more than one; for example, three titles become
        // the last two, while a lone title is kept.
        if (!isCamera1 && tabs.length > 1) {
            tabs = Arrays.copyOfRange(tabs, 1, tabs.length);
        }
        // isCamera1 is passed along so the view can tell whether the first tab was removed.
        mIView.showTabList(tabs, isCamera1);
    }
}
