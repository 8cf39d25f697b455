/*
 * Builds the tab for the camera's type-2 files from the same JSON index over HTTP, following the
 * pattern of the type-0 presenter. Each type-2 entry becomes a JlCameraDevice in this class's own
 * static Pathlist, along with a thumbnail file name. isRefresh, set by loadRefresh, picks the view
 * update to use. Ticked rows are downloaded through a dialog using the "Ro" folder name.
 * loaddelList, loadLatestList and loadDeleVideo have empty bodies, so deletes and reloads from the
 * cache do nothing. initFFmpeg turns an entry into an ffmpeg command that saves one 80×80 image
 * from the remote file.
 */
package cn.com.jalnenor.neutal.persenter.cam.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashEmerMainContract;
import cn.com.jalnenor.neutal.jieli.bean.FileInfo;
import cn.com.jalnenor.neutal.jieli.bean.JSonManager;
import cn.com.jalnenor.neutal.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.jltabs.JlDashEmerMainModel;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class JlDashEmerMainPresenter extends JlDashEmerMainContract.DashEmerPresenter {

    /**
     * Static and separate from the type-0 presenter's list. It is cleared when a request starts
     * and refilled only after a successful parse.
     */
    static List<JlCameraDevice> Pathlist = new ArrayList<>();
    List<FileInfo> totalList;
    private static String mFileSize;

    /**
     * Set only by loadRefresh. It chooses between updateRefreshList and updateContentList once
     * parsing succeeds.
     */
    boolean isRefresh = false;

    public static JlDashEmerMainPresenter newInstance() {
        return new JlDashEmerMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void DashCameraLatestList() {
        Pathlist.clear();
        mRxManager.register(mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                .subscribe(s -> {
                            JSonManager.getInstance().parseJSonData(s, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean result) {
                                    if (result) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        Log.d("ltnq", totalList.toString());
                                        for (FileInfo fileInfo : totalList) {
                                            // Only type-2 entries are kept. All other types in the
                                            // index are ignored here.
                                            if (fileInfo.getType() == 2) {
                                                JlCameraDevice mJlDashCameraDevice = new JlCameraDevice();
                                                mJlDashCameraDevice.setStrFileName(fileInfo.getName());
                                                mJlDashCameraDevice.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                                                mJlDashCameraDevice.setStrPath(fileInfo.getPath());
                                                mJlDashCameraDevice.setStrType(fileInfo.getType());
                                                // The thumbnail name replaces ".MOV" exactly, so
                                                // case matters: "A.MOV" becomes "A.jpg", but "A.mov"
                                                // keeps its own name.
                                                mJlDashCameraDevice.setStrUrlImg(fileInfo.getName().replace(".MOV", ".jpg"));
                                                // Same date formatting as the type-0 list:
                                                // "12345678..." becomes "1234-56-78". A creation
                                                // time shorter than eight characters throws.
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
                                        // A failed parse shows a network error, and Pathlist stays
                                        // empty.
                                        mIView.showNetworkError();
                                    }
                                }
                            });
                        }, throwable -> {
                            // loadLatestList is empty here, so a NullPointerException leaves the
                            // view unchanged and shows no error.
                            if (throwable instanceof NullPointerException) {
                                loadLatestList();
                            } else if (throwable instanceof SocketTimeoutException) {  // 超时异常提示网络错误
                                // A timeout is reported to the user as a network error.
                                mIView.showNetworkError();
                            } else {
                                mIView.showNetworkError();
                            }

                        }
                ));
    }

    private void initFFmpeg(JlCameraDevice mJlDashCameraDevice) {
        // ffmpeg reads the remote URL and writes a single image named by strUrlImg into the local
        // thumbnail folder. -y overwrites an existing file, -t 0.001 limits the input read, and -s
        // sets the size to 80×80.
        String mCmd = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s", mJlDashCameraDevice.getStrUrlPath(), ToolUtil.local_thumbnail_path + "/" + mJlDashCameraDevice.getStrUrlImg());
        // The command is split on single spaces, so a URL or path that contains a space would be
        // broken into separate arguments.
        String[] commands = mCmd.split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(commands);
    }

    @Override
    public void loadDeleVideo(String fileName) {

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadRefresh(boolean isRefresh1) {
        // The flag is stored before the request, so the parse callback sees the value for this
        // load.
        isRefresh = isRefresh1;
        DashCameraLatestList();
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter baseAdapter) {
        //下载视频
        List<DataFile> data_list = new ArrayList<>();
        // Walks the adapter list from last to first and skips ticked files whose name already
        // exists in the local "Ro" folder.
        for (int i = baseAdapter.getDashCamFile().size(); i > 0; i--) {
            JlCameraDevice jlDashCameraDevice = baseAdapter.getDashCamFile().get(i - 1);
            if (jlDashCameraDevice.isSelect()) {
                //如果有就不下载
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + jlDashCameraDevice.getStrFileName())) {
                    DataFile dataFile = new DataFile(jlDashCameraDevice.getStrFileName(), jlDashCameraDevice.getStrUrlPath());
                    data_list.add(dataFile);
                }
            }
        }
        // If nothing is ticked, or every ticked file is already on the phone, no dialog opens.
        if (data_list.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setVideoList(data_list, "Ro");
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

    /**
     * The body is empty, so ticked rows are neither deleted on the camera nor unticked.
     */
    @Override
    public void loaddelList(JlDashCameraTimeAdapter baseAdapter, Activity activity) {
    }

    @Override
    public JlDashEmerMainContract.IEmerMainModel getModel() {
        return JlDashEmerMainModel.newInstance();
    }

}
