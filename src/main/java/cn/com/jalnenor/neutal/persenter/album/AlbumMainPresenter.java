/*
 * Supplies the album screen's tab titles. getModel returns a lambda that reads the album_title
 * string array, and getTabList pushes those titles to the view when one is attached.
 */
package cn.com.jalnenor.neutal.persenter.album;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.contract.album.AlbumMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;

public class AlbumMainPresenter extends AlbumMainContract.AlbumMainPresenter {

    public static AlbumMainPresenter newInstance() {
        return new AlbumMainPresenter();
    }

    @Override
    public AlbumMainContract.IAlbumMainModel getModel() {
        // The array is read from the application resources again on each getTabs call.
        return () -> DashCamApplication.getAppContext().getResources().getStringArray(R.array.album_title);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void getTabList() {
        if (mIView != null) {
            mIView.showTabList(mIModel.getTabs());
        }
    }
}
