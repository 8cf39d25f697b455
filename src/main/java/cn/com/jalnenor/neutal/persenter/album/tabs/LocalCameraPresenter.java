/*
 * Loads the photo files from the local album folder and hands them to the view. getModel lists
 * Lingdu/Photo under ToolUtil.root_path and keeps .jpg, .jpeg and .png files. loadLatestList and
 * loadRefresh both run that listing on the io scheduler, deliver it on the main thread, and differ
 * only in which view method receives the list.
 */
package cn.com.jalnenor.neutal.persenter.album.tabs;

import cn.com.jalnenor.neutal.contract.album.tabs.LocalCameraContract;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LocalCameraPresenter extends LocalCameraContract.LocalAlbumPresenter {

    public static LocalCameraPresenter newInstance() {
        return new LocalCameraPresenter();
    }

    @Override
    public LocalCameraContract.ILocalCameraModel getModel() {
        // Extensions are compared against the lower-cased name, so "A.JPG" matches ".jpg".
        return () -> LocalFiles.list(ToolUtil.root_path + "/Lingdu/Photo/", ".jpg", ".jpeg", ".png");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadLatestList() {
        load(false);
    }

    @Override
    public void loadRefresh() {
        load(true);
    }

    /**
     * Reads the folder off the main thread (each video's length is read from the file).
     */
    private void load(boolean refresh) {
        // The error handler is empty, so a failed read leaves the view as it was and reports
        // nothing.
        mRxManager.register(Observable.fromCallable(mIModel::getLocalFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The view may be detached while the folder is read in the background; the
                    // list is then dropped.
                    if (mIView == null) {
                        return;
                    }
                    // refresh selects updateRefreshList; otherwise the list goes to
                    // updateContentList.
                    if (refresh) {
                        mIView.updateRefreshList(list);
                    } else {
                        mIView.updateContentList(list);
                    }
                }, throwable -> {
                }));
    }
}
