/*
 * Lists the camera's files of one type as display entries and handles batch download and delete
 * for the entries the user has selected. DashCameraLatestList fetches a listing from the camera's
 * HTTP server and hands the text to the shared JSON parser. On success it refills the static
 * Pathlist and gives it to the view. loadRefresh sets isRefresh before calling the same fetch,
 * which decides whether the view's refresh callback or its content callback receives the list.
 * loadDownFile and loaddelList both read the selection flags on the adapter's list, so the adapter
 * must hold entries built here.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashEmerMainContract;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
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

import com.jieli.lib.dv.control.connect.response.SendResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JlDashEmerMainPresenter extends JlDashEmerMainContract.DashEmerPresenter {

    /**
     * Picks which view callback receives the list. It is false until loadRefresh sets it, and it
     * keeps its last value for every later fetch.
     */
    boolean isRefresh = false;
    private static String mFileSize;
    /**
     * Static, so all instances of this presenter share one list. The same object is handed to the
     * view, and the next fetch clears it in place.
     */
    static List<JlCameraDevice> Pathlist = new ArrayList<>();
    /**
     * Holds the list read from the JSON parser on the last successful parse and is replaced on
     * each one.
     */
    List<FileInfo> totalList;


    public static JlDashEmerMainPresenter newInstance() {
        return new JlDashEmerMainPresenter();
    }

    @Override
    public JlDashEmerMainContract.IEmerMainModel getModel() {
        return JlDashEmerMainModel.newInstance();
    }

    @Override
    public void onStart() {
    }

        /*
          获取远端目录中的视频和图片
       */

    @Override
    public void DashCameraLatestList() {
        // Cleared first so a refresh starts from an empty list instead of appending to the last
        // result.
        Pathlist.clear();
        mRxManager.register(
                mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                        .subscribe(s -> {
                            // Parsing reports through a callback. When it passes false, no entries
                            // are built and the view gets neither a list nor an error.
                            JSonManager.getInstance().parseJSonData(s, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean param) {
                                    if (param) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        Log.d("ltnq", totalList.toString());
                                        for (int i = 0; i < totalList.size(); i++) {
                                            // Only entries whose type is 2 become display items;
                                            // every other type is dropped.
                                            if (totalList.get(i).getType() == 2) {
                                                JlCameraDevice mDevice = new JlCameraDevice();
                                                mDevice.setStrFileName(totalList.get(i).getName());
                                                mDevice.setStrUrlPath("http://192.168.1.1:8080/" + totalList.get(i).getPath());
                                                mDevice.setStrPath(totalList.get(i).getPath());
                                                mDevice.setStrType(totalList.get(i).getType());
                                                // The thumbnail name is the file name with ".MOV"
                                                // swapped for ".jpg", so "A001.MOV" gives
                                                // "A001.jpg". The match is case-sensitive, so other
                                                // names pass through unchanged.
                                                mDevice.setStrUrlImg(totalList.get(i).getName().replace(".MOV", ".jpg"));
                                                // Keeps the first eight characters of the create
                                                // time and adds dashes: "12345678" becomes
                                                // "1234-5678", then "1234-56-78", because the second
                                                // insert index counts the first dash. A create time
                                                // shorter than eight characters throws here.
                                                final StringBuilder stringBuilder = new StringBuilder(totalList.get(i).getCreateTime().substring(0, 8));
                                                stringBuilder.insert(4, "-").insert(7, "-");
                                                mDevice.setStrNameTime(stringBuilder.toString());

                                                Pathlist.add(mDevice);
                                            }
                                        }

                                        if (isRefresh) {
                                            mIView.updateRefreshList(Pathlist);
                                        } else {
                                            mIView.updateContentList(Pathlist);
                                        }
                                    }
                                }
                            });

                        }, e -> {
                            // A timeout shows the network error like other failures.
                            if (e instanceof NullPointerException) {
                                // A NullPointerException goes to loadLatestList instead of the
                                // network error view.
                                loadLatestList();
                            } else if (e instanceof SocketTimeoutException) {
                                mIView.showNetworkError();
                            } else {
                                mIView.showNetworkError();
                            }
                        })
        );
    }

    @Override
    public void loadLatestList() {
    }

    @Override
    public void loadDownFile(FragmentManager manager, JlDashCameraTimeAdapter adapter) {
        // Each DataFile pairs the local file name with the camera URL the dialog downloads from.
        List<DataFile> downloadFileName = new ArrayList<>();
        // Walks from the last adapter entry to the first and skips selected files already present
        // under Lingdu/Ro.
        for (int number = adapter.getDashCamFile().size(); number > 0; number--) {
            // number runs from size down to 1, so with three entries the indexes read are 2, 1 and
            // 0, and the download list keeps that reverse order.
            JlCameraDevice mDash = adapter.getDashCamFile().get(number - 1);
            if (mDash.isSelect() && !ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + mDash.getStrFileName())) {
                downloadFileName.add(new DataFile(mDash.getStrFileName(), mDash.getStrUrlPath()));
            }
        }
        // When nothing is left to fetch, no dialog opens and no callback fires.
        if (downloadFileName.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setVideoList(downloadFileName, "Ro");
            fragmentdialog_downloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // After a finished download, posts the value 996 under
                    // RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD on the bus, then shows the saved toast.
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
                    ToastUtils.showToast(R.string.success_saved);
                }
                @Override
                public void OnDismiss() {
                }
            });
            fragmentdialog_downloading.show(manager, "dialog");
        }
    }

    @Override
    public void loadRefresh(boolean isRefresh) {
        // Stored before the fetch because the parse callback reads this field later, when the
        // reply arrives.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    @Override
    public void loadDeleVideo(String mPath) {

    }

    /**
     * Deletes each selected file on the camera, one request per file; an entry leaves the list
     * once the camera confirms.
     */
    @Override
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity activity) {
        for (int number = adapter.getDashCamFile().size(); number > 0; number--) {
            JlCameraDevice mDash = adapter.getDashCamFile().get(number - 1);
            if (mDash.isSelect()) {
                // Each request carries a single path. Only a reply of 1 removes the entry; any
                // other value shows the failure toast and leaves it in the list.
                ClientManager.getClient().tryToDeleteFile(Collections.singletonList(mDash.getStrPath()), new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        if (integer == 1) {
                            // Removes the object captured for this request, so earlier removals
                            // shifting indexes do not change which entry goes.
                            adapter.getDashCamFile().remove(mDash);
                            adapter.notifyDataSetChanged();
                            mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                        } else {
                            mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                        }
                    }
                });
                // Cleared as soon as the request is sent, before any reply, so a failed delete
                // leaves the entry listed but unselected.
                mDash.setSelect(false);
            }
        }
        // Posted once after the loop, when every request has been sent but replies may still be
        // pending.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
    }

    private void initFFmpeg(JlCameraDevice mDevice) {
        // Builds an ffmpeg command that reads the video from its camera URL and writes an 80x80
        // image of its first instant (-t 0.001) under the .jpg name in the thumbnail folder. The
        // -y flag overwrites an existing file.
        String commands = String.format(
                "ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                mDevice.getStrUrlPath(),
                ToolUtil.local_thumbnail_path + "/" + mDevice.getStrUrlImg());
        // Split on single spaces into the argument array, so each formatted URL or path must
        // contain no space to stay a single argument.
        String[] cmd = commands.split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd);
    }
}
