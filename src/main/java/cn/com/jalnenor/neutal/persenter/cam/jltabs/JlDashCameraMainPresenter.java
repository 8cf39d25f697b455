/*
 * Lists, downloads and deletes the camera's type-0 files for one tab, working from a JSON file
 * index fetched over HTTP from the camera. The shared JSonManager parses the index, and each
 * type-0 entry becomes a JlCameraDevice in the static Pathlist. isRefresh, set by loadRefresh,
 * decides whether the view receives that list as a refresh or as initial content. Ticked rows are
 * downloaded through a download dialog using the "photo" folder name. Deletes go to the client one
 * file per request, and counters tell when the last reply has arrived.
 */
package cn.com.jalnenor.neutal.persenter.cam.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashCameraMainContract;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.jieli.bean.FileInfo;
import cn.com.jalnenor.neutal.jieli.bean.JSonManager;
import cn.com.jalnenor.neutal.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.jltabs.JlDashCameraMainModel;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class JlDashCameraMainPresenter extends JlDashCameraMainContract.CameraPresenter {

    //文件路径列表
    public static List<JlCameraDevice> Pathlist = new ArrayList<>();
    private String DashCam_File_Photo;
    private static String mFileSize;
    /**
     * Static and overwritten for each parsed entry, whatever its type. It ends up holding the last
     * entry of the most recent index.
     */
    public static FileInfo fileInfo;
    List<FileInfo> totalList;
    /**
     * Collects the remote path of each file sent for deletion. It is cleared at the start of every
     * delete pass.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();
    /**
     * Only loadRefresh sets this. Calling DashCameraLatestList directly reuses the last value,
     * which is false until loadRefresh has been called.
     */
    boolean isRefresh = false;

    public static JlDashCameraMainPresenter newInstance() {
        return new JlDashCameraMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadDeleVideo(String fileName) {

    }

    @Override
    public void DashCameraLatestList() {
        Pathlist.clear();

        // The response text is handed to JSonManager, and the parsed entries are read back with
        // getInfoList inside the completion callback. Reading them before parsing completes would
        // return the wrong list.
        mRxManager.register(mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                .subscribe(s -> {
                            JSonManager.getInstance().parseJSonData(s, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean result) {
                                    // When parsing reports false, the view is shown an error.
                                    if (result) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        for (FileInfo fileInfo : totalList) {
                                            JlDashCameraMainPresenter.fileInfo = fileInfo;
                                            // Only type 0 is listed here. The emergency presenter
                                            // reads the same index and keeps type 2.
                                            if (fileInfo.getType() == 0) {
                                                JlCameraDevice mJlDashCameraDevice = new JlCameraDevice();
                                                mJlDashCameraDevice.setStrFileName(fileInfo.getName());
                                                // The full URL is used for downloading. The relative
                                                // path is kept separately because deletion sends
                                                // that path.
                                                mJlDashCameraDevice.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                                                mJlDashCameraDevice.setStrPath(fileInfo.getPath());
                                                mJlDashCameraDevice.setStrType(fileInfo.getType());
                                                // The first eight characters of the creation time
                                                // are dashed as year, month and day. For example
                                                // "12345678..." becomes "1234-56-78". The second
                                                // insert uses index 7 because the first dash has
                                                // already shifted the text by one. A creation time
                                                // shorter than eight characters throws.
                                                StringBuilder sb = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                                                sb.insert(4, "-");
                                                sb.insert(7, "-");
                                                mJlDashCameraDevice.setStrNameTime(sb.toString());
                                                Pathlist.add(mJlDashCameraDevice);
                                            }
                                        }

                                        if (isRefresh) {
                                            mIView.updateRefreshList(Pathlist);
                                        } else {
                                            mIView.updateContentList(Pathlist);
                                        }
                                    } else {
                                        mIView.showNetworkError();
                                    }
                                }
                            });
                        }, throwable -> {
                            // loadLatestList is empty in this class, so the view is shown an
                            // error as well.
                            if (throwable instanceof NullPointerException) {
                                loadLatestList();
                                mIView.showNetworkError();
                            } else if (throwable instanceof SocketTimeoutException) {  // 超时异常提示网络错误
                                // A timeout is reported to the user as a network error.
                                mIView.showNetworkError();
                            } else {
                                mIView.showNetworkError();
                            }

                        }
                ));
    }

    @Override
    public void loadRefresh(boolean isRefresh1) {
        // The flag is stored before the request, so the parse callback can read it when the reply
        // arrives.
        isRefresh = isRefresh1;
        DashCameraLatestList();
    }


    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter baseAdapter) {
        //下载文件
        List<DataFile> data_list = new ArrayList<>();
        // Walks the adapter list from last to first and collects ticked rows whose file name does
        // not yet exist in the local photo folder.
        for (int i = baseAdapter.getDashCamFile().size(); i > 0; i--) {
            JlCameraDevice jlDashCameraDevice = baseAdapter.getDashCamFile().get(i - 1);
            if (jlDashCameraDevice.isSelect()) {
                //如果有就不下载
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + jlDashCameraDevice.getStrFileName())) {
                    DataFile dataFile = new DataFile(jlDashCameraDevice.getStrFileName(), jlDashCameraDevice.getStrUrlPath());
                    data_list.add(dataFile);
                }
            }
        }
        // If nothing is ticked, or every ticked file is already on the phone, no dialog is shown.
        if (data_list.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setVideoList(data_list, "photo");
            fragmentdialog_downloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    //刷新本地的列表
                    RxBus.get().send(10004, 996);
                    // After a successful download, the RxBus event is sent before the toast.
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
    public void loaddelList(JlDashCameraTimeAdapter baseAdapter, Activity activity) {

        mReady2DeleteList.clear();
        // All ticked rows are counted before any request goes out. pending then reaches zero only
        // with the reply for the last of them, whatever order the replies arrive in. With nothing
        // ticked, no request is sent and no toast appears.
        AtomicInteger pending = new AtomicInteger();
        AtomicBoolean failed = new AtomicBoolean(false);
        for (JlCameraDevice device : baseAdapter.getDashCamFile()) {
            if (device.isSelect()) {
                pending.incrementAndGet();
            }
        }

        for (int i = baseAdapter.getDashCamFile().size(); i > 0; i--) {
            JlCameraDevice jlDashCameraDevice = baseAdapter.getDashCamFile().get(i - 1);
            if (jlDashCameraDevice.isSelect() && baseAdapter.getDashCamFile().get(i - 1).isSelect()) {
                mReady2DeleteList.add(jlDashCameraDevice.getStrPath());
                // Each call carries only the path of this entry.
                ClientManager.getClient().tryToDeleteFile(new ArrayList<>(Collections.singletonList(jlDashCameraDevice.getStrPath())), new SendResponse() {

                    @Override
                    public void onResponse(Integer integer) {
                        Log.d("ltnq", String.valueOf(integer));
                        // A reply of 1 means the file was deleted: the row is removed by identity
                        // and the adapter notified. Any other value marks the pass as failed and
                        // shows a failure toast at once, once for each failed file.
                        if (integer == 1) {
                            baseAdapter.getDashCamFile().remove(jlDashCameraDevice);
                            baseAdapter.notifyDataSetChanged();
                        } else {
                            failed.set(true);
                            mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                        }
                        // Whichever reply brings pending to zero sends the RxBus event. It shows
                        // the success toast only if no file failed.
                        if (pending.decrementAndGet() == 0) {
                            //刷新本地的列表
                            RxBus.get().send(10004, 996);
                            if (!failed.get()) {
                                mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                            }
                        }
                    }
                });
                // The tick is cleared right after sending, so the row is unticked even if the
                // deletion later fails.
                baseAdapter.getDashCamFile().get(i - 1).setSelect(false);
                try {
                    // Waits 200 ms on the calling thread after each request. With n ticked files
                    // the method returns after roughly n × 200 ms.
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    @Override
    public JlDashCameraMainContract.ICameraMainModel getModel() {
        return JlDashCameraMainModel.newInstance();
    }

}
