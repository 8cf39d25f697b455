/*
 * Loads the list of files on the camera's card for display, from a front folder and an optional
 * rear folder, and downloads or deletes the entries the user has selected. DashCameraLatestList
 * fetches both folders in order, replaces the shared static Pathlist and hands it to the view.
 * Whether the view gets the refresh or the content callback depends on the isRefresh flag that
 * loadRefresh sets. Deletions send one request per selected entry, drop each confirmed entry from
 * the adapter and Pathlist, and notify the view once every request has answered.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.hitabs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.hitabs.HiDashCameraMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.hitabs.HiDashCameraMainModel;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 行车记录仪_首页（图片）_presenter
 */
public class HiDashCameraMainPresenter extends HiDashCameraMainContract.CameraPresenter {

    /**
     * The files shown, front folder first, then the rear one. Static: the browse screen reads it.
     */
    public static List<HiCameraDevice> Pathlist = new ArrayList<>();
    /**
     * Starts false and keeps whatever loadRefresh last set, so later calls to loadLatestList also
     * use that same callback.
     */
    private boolean isRefresh = false;

    /**
     * The context argument is not used.
     */
    public static HiDashCameraMainPresenter newInstance(Context context) {
        return new HiDashCameraMainPresenter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public HiDashCameraMainContract.ICameraMainModel getModel() {
        return HiDashCameraMainModel.newInstance();
    }

    /**
     * Reads the front folder (TextUtils.isEmpty(Constant.fileArr[0]) ? Constant.DashCam_Hi.DASH_FILE_PHOTO : Constant.fileArr[0]) and, where the camera has one, the rear folder, then shows
     * both.
     */
    @Override
    public void DashCameraLatestList() {
        String front = TextUtils.isEmpty(Constant.fileArr[0]) ? Constant.DashCam_Hi.DASH_FILE_PHOTO : Constant.fileArr[0];
        // A rear folder is used only when FilePath has an index 5 whose text contains "back" in
        // any case; with a shorter array or any other name, back is null.
        String back = Constant.FilePath.length > 5 && Constant.FilePath[5] != null && Constant.FilePath[5].toLowerCase().contains("back") ? Constant.FilePath[5] : null;
        // A missing rear folder becomes an empty list, so the combined result still holds exactly
        // two lists and the front list alone is shown.
        Observable<List<HiCameraDevice>> rear = TextUtils.isEmpty(back) ? Observable.just(new ArrayList<>())
                : HiDashFileList.load(mIModel.getFileSize(back), back, 1, true);
        // concat requests the rear folder only after the front one completes, and toList waits for
        // both. If either one fails, the error handler runs and Pathlist keeps its previous
        // contents.
        mRxManager.register(Observable.concat(HiDashFileList.load(mIModel.getFileSize(front), front, 0, true), rear)
                .toList()
                .subscribe(lists -> {
                    // The list is cleared and refilled in one step, so it always ends up as the
                    // front entries followed by the rear entries.
                    Pathlist.clear();
                    for (List<HiCameraDevice> list : lists) {
                        Pathlist.addAll(list);
                    }
                    // The view may already be detached when the reply arrives; Pathlist is still
                    // updated.
                    if (mIView == null) {
                        return;
                    }
                    if (isRefresh) {
                        mIView.updateRefreshList(Pathlist);
                    } else {
                        mIView.updateContentList(Pathlist);
                    }
                }, throwable -> {
                    LogHelper.e("ltnq", throwable.toString());
                    if (mIView != null) {
                        mIView.showNetworkError();
                    }
                }));
    }

    @Override
    public void loadLatestList() {
        DashCameraLatestList();
    }

    @Override
    public void loadRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    /**
     * Deletes one file (its path on the card).
     */
    @Override
    public void loadDeleVideo(String filePath) {
        // Unlike loaddelList, this does not remove the entry from any list itself; the view reacts
        // through updateDele.
        mRxManager.register(mIModel.getDel(filePath)
                .subscribe(returnMsg -> {
                    if (mIView != null) {
                        mIView.updateDele();
                    }
                }, throwable -> {
                    if (mIView != null) {
                        mIView.showToast(throwable.toString());
                    }
                }));
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, HiDashCameraTimeAdapter adapter) {
        List<DataFile> mDataList = new ArrayList<>();
        // Walks the list backwards and skips entries whose isTime() is true, along with files
        // already present in the local Photo folder.
        for (int k = adapter.getDashCamFile().size(); k > 0; k--) {
            HiCameraDevice camdata = adapter.getDashCamFile().get(k - 1);
            if (camdata.getSelect() && !camdata.isTime()) {
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + camdata.getStrFileName())) {
                    mDataList.add(new DataFile(camdata.getStrFileName(), camdata.getStrUrlPath()));
                }
            }
        }
        // The dialog opens only when at least one file still needs downloading.
        if (mDataList.size() >= 1) {
            final Fragmentdialog_Downloading loadingDialog = new Fragmentdialog_Downloading();
            loadingDialog.setVideoList(mDataList, "photo");
            loadingDialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            loadingDialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void loaddelList(HiDashCameraTimeAdapter adapter, Activity context) {
        // Starts at 1 as a guard so finish cannot run its final step while the loop is still
        // sending requests. For example, with 2 selected files it becomes 3, and the two replies
        // plus the call after the loop bring it to 0.
        final int[] pending = {1};
        // A single failed delete suppresses the success toast, but updateDele still runs.
        final boolean[] failed = {false};
        // Runs once the last delete has answered (replies arrive on the main thread).
        Runnable finish = () -> {
            if (--pending[0] > 0) {
                return;
            }
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
            if (mIView != null) {
                mIView.updateDele();
                if (!failed[0]) {
                    mIView.showToast(context.getResources().getString(R.string.album_del_done));
                }
            }
        };
        for (int k = adapter.getDashCamFile().size(); k > 0; k--) {
            HiCameraDevice camdata = adapter.getDashCamFile().get(k - 1);
            if (camdata.getSelect() && !camdata.isTime()) {
                pending[0]++;
                mRxManager.register(mIModel.getDel(camdata.getStrNamePath())
                        .subscribe(returnMsg -> {
                            // Removes by object rather than by index, because the reply arrives
                            // after the loop and positions may have shifted.
                            adapter.getDashCamFile().remove(camdata);
                            Pathlist.remove(camdata);
                            adapter.notifyDataSetChanged();
                            finish.run();
                        }, throwable -> {
                            if (mIView != null) {
                                mIView.showToast(context.getResources().getString(R.string.album_del_failed));
                            }
                            failed[0] = true;
                            finish.run();
                        }));
            }
            // Clears the selection of every entry the loop visits, selected or not, before its
            // delete reply arrives.
            camdata.setSelect(false);
        }
        // Releases the guard count. With nothing selected, this call alone brings pending to 0, so
        // the view is told the deletion finished and the success toast appears.
        finish.run();
    }
}
