package cn.com.jalnenor.neutal.persenter.cam.child.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description: 行车记录仪_首页_presenter
 */
public class JlDashCameraMainPresenter extends JlDashCameraMainContract.CameraPresenter {
    private String DashCam_File_Photo;
    private static String mFileSize;
    /**
     * Public and static, so other classes can read it and every instance shares it. It is cleared
     * at the start of each load.
     */
    public static List<JlCameraDevice> Pathlist=new ArrayList<>();
    /**
     * Holds the whole parsed list from the last successful load, including entries of every type.
     */
    List<FileInfo> totalList;
    private List<String> mReady2DeleteList = new ArrayList<>();
    /**
     * Public and static. After a load it holds the last entry of totalList, even when that entry's
     * type is not 0.
     */
    public static FileInfo fileInfo;
    /**
     * Set by loadRefresh. It picks updateRefreshList or updateContentList and keeps its value for
     * later loads.
     */
    boolean isRefresh=false;

    public static JlDashCameraMainPresenter newInstance() {
        return new JlDashCameraMainPresenter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void DashCameraLatestList() {
        Pathlist.clear();
        mRxManager.register(mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                .subscribe(json -> JSonManager.getInstance().parseJSonData(json, new OnCompletedListener<Boolean>() {
                    @Override
                    public void onCompleted(Boolean bool) {
                        if (bool) {
                            totalList = JSonManager.getInstance().getInfoList();
                            for (FileInfo info : totalList) {
                                fileInfo = info;
                                // Only entries of type 0 go into the list; entries of any other
                                // type stay in totalList only.
                                if (info.getType() == 0) {
                                    JlCameraDevice data = new JlCameraDevice();
                                    data.setStrFileName(info.getName());
                                    data.setStrUrlPath("http://192.168.1.1:8080/" + info.getPath());
                                    data.setStrPath(info.getPath());
                                    data.setStrType(info.getType());
                                    // createTime needs at least eight characters. "12345678"
                                    // becomes "1234-5678" and then "1234-56-78"; the second index
                                    // is 7 because the first dash has already moved the text one
                                    // place.
                                    String value = info.getCreateTime().substring(0, 8);
                                    StringBuilder dest = new StringBuilder(value);
                                    dest.insert(4, "-");
                                    dest.insert(7, "-");
                                    value = dest.toString();
                                    data.setStrNameTime(value);
                                    Pathlist.add(data);
                                }
                            }
                            if (isRefresh){
                                mIView.updateRefreshList(Pathlist);
                            }else {
                                mIView.updateContentList(Pathlist);
                            }
                        }

                    }

                }), throwable -> {
                    // A NullPointerException goes to loadLatestList, which is empty here, so the
                    // view is not updated.
                    if (throwable instanceof NullPointerException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        mIView.showNetworkError();
                    } else {
                        mIView.showNetworkError();
                    }
                }));
    }

    @Override
    public void loadLatestList() {
    }

    @Override
    public void loadRefresh(boolean is) {
        // The flag is set before the reload, because the callback reads it when parsing completes.
        this.isRefresh=is;
        DashCameraLatestList();
    }

    @Override
    public JlDashCameraMainContract.ICameraMainModel getModel() {
        return JlDashCameraMainModel.newInstance();
    }

    @Override
    public void loadDeleVideo(String filePaths) {
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter) {
        List<DataFile> mDataList = new ArrayList<>();
        // Walks from the end, so the download list is in the reverse of adapter order.
        for (int k = adapter.getDashCamFile().size(); k > 0; k--) {
            JlCameraDevice camdata = adapter.getDashCamFile().get(k - 1);
            if (camdata.isSelect()) {
                // A selected file is skipped when a file with the same name already exists in the
                // local Photo folder.
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + camdata.getStrFileName())) {
                    DataFile data = new DataFile(camdata.getStrFileName(), camdata.getStrUrlPath());
                    mDataList.add(data);
                }

            }
        }
        if (mDataList.size() >= 1){
            final Fragmentdialog_Downloading loadingDialog = new Fragmentdialog_Downloading();
            // Download entries are tagged "photo", and the dialog opens only when at least one
            // entry remains.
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
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity context) {

        // Cleared once, before the loop. Each selected path is appended, and each tryToDeleteFile
        // call carries only its own path.
        mReady2DeleteList.clear();
        // Counts the selected files before any request is sent, so the count is complete before
        // the first reply can arrive.
        final AtomicInteger pending = new AtomicInteger(0);
        final AtomicBoolean failed = new AtomicBoolean(false);
        for (JlCameraDevice d : adapter.getDashCamFile()) {
            if (d.isSelect()) {
                pending.incrementAndGet();
            }
        }
        // With nothing selected, the bus event and success toast go out here, and the loop below
        // sends no requests.
        if (pending.get() == 0) {
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
            mIView.showToast(context.getResources().getString(R.string.album_del_done));
        }
        for (int k = adapter.getDashCamFile().size(); k > 0; k--) {
            JlCameraDevice camdata = adapter.getDashCamFile().get(k - 1);
            JlCameraDevice mDash = adapter.getDashCamFile().get(k - 1);
            if (camdata.isSelect()) {

                if (adapter.getDashCamFile().get(k - 1).isSelect()) {
                    mReady2DeleteList.add(mDash.getStrPath());
                    List<String> paths = new ArrayList<>();
                    paths.add(mDash.getStrPath());
                    // Each request carries one path, so each reply can be matched to its own row.
                    ClientManager.getClient().tryToDeleteFile(paths, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            Log.d("ltnq", String.valueOf(integer));
                            // A reply of 1 means the delete succeeded; any other value counts as a
                            // failure and shows the failed toast.
                            if (integer == 1) {
                                // Removes by object rather than by index, so rows removed earlier
                                // do not change which row this is.
                                adapter.getDashCamFile().remove(mDash);
                                adapter.notifyDataSetChanged();
                            } else {
                                failed.set(true);
                                mIView.showToast(context.getResources().getString(R.string.album_del_failed));
                            }
                            // The reply that brings the count to zero sends the bus event, and it
                            // shows the success toast only when no reply failed.
                            if (pending.decrementAndGet() == 0) {
                                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
                                if (!failed.get()) {
                                    mIView.showToast(context.getResources().getString(R.string.album_del_done));
                                }
                            }
                        }
                    });
                    adapter.getDashCamFile().get(k - 1).setSelect(false);
                    try {
                        // The pause runs on the calling thread for each selected file, so five
                        // selected files hold that thread for about one second.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }



}
