/*
 * Drives the emergency tab of a dash camera view: it fetches the camera's file listing, keeps the
 * entries whose path marks them as emergency recordings, sorts them and hands them to the view.
 * loadLatestList shows DashCamApplication.mDashFileRo, which this presenter only clears; in the
 * shown code the photo presenter's refresh fills it. Download and delete act only on selected
 * adapter entries. Deletion runs on its own thread, one camera command at a time, before reporting
 * back on the UI thread.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.DashVideoRoTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashEmerMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.neutal.model.cam.child.tabs.DashVideoMainModel;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Presenter for the emergency tab: builds the list from the camera's file listing, and downloads or
 * deletes the entries the user selected.
 */
public class DashEmerMainPresenter extends DashEmerMainContract.DashEmerPresenter {

    /**
     * Passed to the download dialog along with the list; unlike in the photo presenter, it is not
     * used to filter paths.
     */
    private String mFile = "Ro";
    /**
     * Set by the delete worker when it finds a selected entry; it picks which closing UI step
     * runs.
     */
    private boolean isDel =false;
    private List<DashCamFile> mDashFileList;

    public static DashEmerMainPresenter newInstance() {
        return new DashEmerMainPresenter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadLatestList() {
        // Shows the application-wide cache as it is, without asking the camera.
        mIView.updateContentList(DashCamApplication.mDashFileRo);
    }

    @Override
    public void loadDeleVideo(String fileName) {
        // Sends one delete command for fileName and only logs the reply or the error; the lists
        // and the view stay as they were.
        Repository repository = new Repository();
        repository.getDel(1, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, fileName, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean response) {
                LogHelper.e("nq", String.valueOf(response));
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                LogHelper.e("nq", String.valueOf(e));
            }
        });
    }

    @Override
    public void loadRefresh(Context context) {

        // Unlike the photo presenter's refresh, this one writes no application-wide cache, and the
        // result goes to the view only.
        mDashFileList = new ArrayList<>();
        mDashFileList.clear();

        mRxManager.register(mIModel.getNFile(1, Constant.Cmd.GET_FILE_LIST)
                .subscribe(camFileBean -> {
                            // Emergency files are the paths with a folder named "Ro", or holding
                            // "EMR" or "LOCK".
                            for (CamFileALLFileBean ALLFileBean : camFileBean.getALLFile()) {
                                DashCamFileBean dashCamFileBean = ALLFileBean.getFile();
                                String path = dashCamFileBean.getFPATH().toLowerCase();
                                // Same rule as the photo presenter's emergency branch, but without
                                // a photo test before it, so a path like "a:/photo/lock/x.jpg" is
                                // listed here too. Matching whole segments after splitting on
                                // either slash keeps out names such as "frontcar.mp4" that only
                                // contain "ro".
                                if (Arrays.asList(path.split("[\\\\/]")).contains("ro") || path.contains("emr") || path.contains("lock")) {
                                    // The SIZE text is parsed to a long, the label is "Ro", and
                                    // the entry starts unselected.
                                    DashCamFile dashcamFile = new DashCamFile(dashCamFileBean.getName(), dashCamFileBean.getFPATH(), Long.parseLong(dashCamFileBean.getSIZE()), dashCamFileBean.getTIME(), "Ro", false);
                                    mDashFileList.add(dashcamFile);
                                }
                            }

                            SortClass sortClass = new SortClass();
                            Collections.sort(mDashFileList, sortClass);

                            mIView.updateRefreshList(mDashFileList);
                        }, throwable -> {

                            // A NullPointerException empties the emergency cache and shows it, so
                            // the view gets an empty list; other errors are reported as a network
                            // error.
                            if (throwable instanceof NullPointerException) {
                                DashCamApplication.mDashFileRo.clear();
                                loadLatestList();
                            } else {
                                if (mDashFileList != null) {
                                    mIView.showNetworkError();
                                }

                            }
                        }
                ));
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, DashVideoRoTimeAdapter baseAdapter) {
        //下载视频
        List<DataFile> data_list = new ArrayList<>();
        // Walks from last to first, so the download list is in reverse display order; local copies
        // are looked up in the Ro folder.
        for (int i = baseAdapter.getDashCamFile().size(); i > 0; i--) {
            DashCamFile dashCamFile = baseAdapter.getDashCamFile().get(i - 1);
            if (dashCamFile.getSelect()) {
                //如果有就不下载
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + dashCamFile.getFileName())) {
                    DataFile dataFile = new DataFile(dashCamFile.getFileName(), dashCamFile.getRemoteRawUrl());
                    data_list.add(dataFile);
                }
            }
        }
        // With nothing left to fetch, no dialog opens and nothing is shown.
        if (data_list.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setVideoList(data_list, mFile);
            fragmentdialog_downloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            fragmentdialog_downloading.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void loaddelList(DashVideoRoTimeAdapter baseAdapter,Activity activity) {

        DashProgressDialog.showLoading(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        //在此线程中删除列表
        new Thread(() -> {
            isDel = false;
            final boolean[] delFailed = {false};
            // Counting down means that removing the current entry in the success callback never
            // shifts the entries still to visit.
            for (int i = baseAdapter.getDashCamFile().size(); i > 0; i--) {
                DashCamFile dashCamFile = baseAdapter.getDashCamFile().get(i - 1);
                if (dashCamFile.getSelect()) {
                    isDel = true;
                    CountDownLatch latch = new CountDownLatch(1);
                    // The delete goes through a new Repository with a callback and is not
                    // registered with mRxManager; each callback counts the latch down, so the wait
                    // below ends on success or error.
                    new Repository().getDel(1, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, dashCamFile.getRemotePath(), new BaseCallBack<CamListCmdBean>() {
                        @Override
                        protected void onNextResponse(CamListCmdBean response) {
                            baseAdapter.getDashCamFile().remove(dashCamFile);
                            baseAdapter.notifyDataSetChanged();
                            latch.countDown();
                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {
                            // The flag lives in an array because the anonymous callback can only
                            // capture effectively final locals; a failed entry stays in the list.
                            delFailed[0] = true;
                            latch.countDown();
                        }
                    });

                    //刷新勾选按钮
                    dashCamFile.setSelect(false);
                    try {
                        // Blocks this worker until the reply and then pauses 200 ms, so only one
                        // delete is outstanding; an interrupt is printed and the loop continues.
                        latch.await();
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            //删除数据记得刷新主线程
            if (isDel) {
                activity.runOnUiThread(() -> {
                    DashProgressDialog.stopLoading();
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
                    if (delFailed[0]) {
                        // Here a failure is reported as a network error rather than a toast, and
                        // updateDele is still called afterwards.
                        mIView.showNetworkError();
                    } else {
                        mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                    }
                    mIView.updateDele();
                });
            }else {
                activity.runOnUiThread(() -> {
                    DashProgressDialog.stopLoading();
                });
            }
        }).start();
    }


    @Override
    public DashEmerMainContract.IEmerMainModel getModel() {
        // Returns the same DashVideoMainModel the photo presenter uses, through the emergency
        // model interface.
        return DashVideoMainModel.newInstance();
    }
}
