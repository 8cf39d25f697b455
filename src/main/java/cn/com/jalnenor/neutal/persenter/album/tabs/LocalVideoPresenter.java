/*
 * Loads the video files from the local movie folder and hands them to the view. getModel lists
 * Lingdu/Movie under ToolUtil.root_path and keeps .mp4, .mov and .ts files. loadLatestList and
 * loadRefresh both run that listing on the io scheduler, deliver it on the main thread, and differ
 * only in which view method receives the list.
 */
package cn.com.jalnenor.neutal.persenter.album.tabs;

import cn.com.jalnenor.neutal.contract.album.tabs.LocalVideoContract;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LocalVideoPresenter extends LocalVideoContract.LocalVideoPresenter {

    public static LocalVideoPresenter newInstance() {
        return new LocalVideoPresenter();
    }

    @Override
    public LocalVideoContract.ILocalVideoModel getModel() {
        // Suffixes are checked against the lower-cased file name, so "C.MOV" matches ".mov".
        return () -> LocalFiles.list(ToolUtil.root_path + "/Lingdu/Movie/", ".mp4", ".mov", ".ts");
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
        // The error handler is empty, so a failed listing leaves the view unchanged and shows
        // nothing.
        mRxManager.register(Observable.fromCallable(mIModel::getLocalFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The view may have detached during the background read; the list is then
                    // dropped.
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
