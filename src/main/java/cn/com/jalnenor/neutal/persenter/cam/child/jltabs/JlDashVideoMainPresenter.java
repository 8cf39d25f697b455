/*
 * Lists the camera's type-1 files as display entries and handles download and delete for selected
 * entries, plus a delete by path. DashCameraLatestList requests the listing from the camera's HTTP
 * server and lets the shared JSON parser read it. On success it rebuilds the static Pathlist and
 * passes it to the view through the refresh or content callback, chosen by isRefresh, which
 * loadRefresh sets. loaddelList sends one delete request per selected entry with a pause between
 * requests, while loadDownFile hands selected files not yet saved locally to a download dialog.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashVideoMainContract;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.jieli.bean.FileInfo;
import cn.com.jalnenor.neutal.jieli.bean.JSonManager;
import cn.com.jalnenor.neutal.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.jltabs.JlDashVideoMainModel;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class JlDashVideoMainPresenter extends JlDashVideoMainContract.DashVideoPresenter {
    /**
     * Replaced with the parser's list on each successful parse.
     */
    List<FileInfo> totalList;
    /**
     * Kept across loop passes and cleared only at the start of loaddelList; each delete request
     * carries only the path of its own entry.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();
    /**
     * False until loadRefresh sets it, and it keeps its last value for later fetches that are
     * started directly.
     */
    boolean isRefresh = false;
    private static String mFileSize;
    /**
     * Static, so every instance shares one list. The view receives this same object, and the next
     * fetch clears it in place.
     */
    static List<JlCameraDevice> Pathlist = new ArrayList<>();


    public static JlDashVideoMainPresenter newInstance() {
        return new JlDashVideoMainPresenter();
    }

    @Override
    public JlDashVideoMainContract.IVideoMainModel getModel() {
        return JlDashVideoMainModel.newInstance();
    }

    @Override
    public void onStart() {
    }


    /*
      获取远端目录中的视频和图片
   */
    @Override
    public void DashCameraLatestList() {
        // Cleared first so a refresh never appends to the previous result.
        Pathlist.clear();
        mRxManager.register(
                mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                        .subscribe(s -> {
                            // The parse result arrives through a callback. A false result builds
                            // nothing and leaves the view without an update or an error.
                            JSonManager.getInstance().parseJSonData(s, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean param) {
                                    if (param) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        for (int i = 0; i < totalList.size(); i++) {
                                            // Only entries whose type is 1 are kept; every other
                                            // type is skipped.
                                            if (totalList.get(i).getType() == 1) {
                                                JlCameraDevice mDevice = new JlCameraDevice();
                                                mDevice.setStrFileName(totalList.get(i).getName());
                                                mDevice.setStrUrlPath("http://192.168.1.1:8080/" + totalList.get(i).getPath());
                                                mDevice.setStrPath(totalList.get(i).getPath());
                                                mDevice.setStrType(totalList.get(i).getType());
                                                // ".MOV" becomes ".jpg" for the thumbnail name, so
                                                // "B002.MOV" gives "B002.jpg". The match is
                                                // case-sensitive, so a lowercase ".mov" stays
                                                // unchanged.
                                                mDevice.setStrUrlImg(totalList.get(i).getName().replace(".MOV", ".jpg"));
                                                // The first eight characters of the create time get
                                                // two dashes: "87654321" becomes "8765-4321", then
                                                // "8765-43-21", since index 7 counts the first dash.
                                                // Shorter strings throw.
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
                            // A NullPointerException calls loadLatestList and then also shows the
                            // network error.
                            if (e instanceof NullPointerException) {
                                loadLatestList();
                                mIView.showNetworkError();
                            } else if (e instanceof SocketTimeoutException) {
                                // A timeout is reported like any other network failure.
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
    public void loadRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        // isRefresh is assigned first because the parse callback reads it only once the reply
        // arrives.
        DashCameraLatestList();
    }

    private void initFFmpeg(JlCameraDevice mDevice) {
        // Reads the video from its camera URL and writes one 80x80 image of its first instant (-t
        // 0.001) into the thumbnail folder under the .jpg name. The -y flag overwrites an existing
        // file.
        String commands = String.format(
                "ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                mDevice.getStrUrlPath(),
                ToolUtil.local_thumbnail_path + "/" + mDevice.getStrUrlImg());
        // Splitting on single spaces means a URL or path with a space inside would turn into
        // several arguments.
        String[] cmd = commands.split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd);
        // Logs the same formatted command after the run has been started.
        Log.d("ltnq FFmpeg", String.format(
                "ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                mDevice.getStrUrlPath(),
                ToolUtil.local_thumbnail_path + "/" + mDevice.getStrUrlImg()));
    }

    @Override
    public void loadDeleVideo(String mPath) {
        // Deletes through the camera's command client; the result is only logged.
        ClientManager.getClient().tryToDeleteFile(java.util.Collections.singletonList(mPath),
                result -> LogHelper.d("ltnq", String.valueOf(result)));
    }

    @Override
    public void loadDownFile(FragmentManager manager, JlDashCameraTimeAdapter adapter) {

        // Pairs each file name with its camera URL for the dialog.
        List<DataFile> downloadFileName = new ArrayList<>();
        // Walks from last to first and skips selected files already present under Lingdu/Movie.
        for (int number = adapter.getDashCamFile().size(); number > 0; number--) {
            // Indexes go from size-1 down to 0, so with four entries the order is 3, 2, 1, 0, and
            // the download list is reversed relative to the adapter.
            JlCameraDevice mDash = adapter.getDashCamFile().get(number - 1);
            if (mDash.isSelect() && !ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + mDash.getStrFileName())) {
                downloadFileName.add(new DataFile(mDash.getStrFileName(), mDash.getStrUrlPath()));
            }
        }
        // No dialog opens when every selected file already exists locally or nothing is selected.
        if (downloadFileName.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setVideoList(downloadFileName, "Movie");
            fragmentdialog_downloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Posts the value 996 under RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD on the bus
                    // once the download completes, then shows the saved toast.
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
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity activity) {
        // Emptied first so paths from an earlier call are not carried over.
        mReady2DeleteList.clear();
        for (int number = adapter.getDashCamFile().size(); number > 0; number--) {
            JlCameraDevice mDash = adapter.getDashCamFile().get(number - 1);
            // Both operands read the same element, so an entry passes exactly when it is selected.
            if (mDash.isSelect() && adapter.getDashCamFile().get(number - 1).isSelect()) {
                mReady2DeleteList.add(mDash.getStrPath());
                ClientManager.getClient().tryToDeleteFile(java.util.Collections.singletonList(mDash.getStrPath()), new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        Log.d("ltnq", String.valueOf(integer));
                        // Only a reply of 1 removes the captured entry and refreshes the adapter.
                        // Any other reply shows a failure toast for that entry.
                        if (integer == 1) {
                            adapter.getDashCamFile().remove(mDash);
                            adapter.notifyDataSetChanged();
                        } else {
                            mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                        }
                    }
                });
                // Clears selection on the same object as mDash, before any reply arrives, so an
                // entry that fails to delete stays listed but unselected.
                adapter.getDashCamFile().get(number - 1).setSelect(false);
                try {
                    // Pauses 200 ms after each request on the calling thread; for example, five
                    // selected entries hold it for at least one second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        // Posted after all requests are sent, whether or not replies have come back.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
        // The done toast does not wait for replies, so it can appear alongside failure toasts from
        // individual entries.
        mIView.showToast(activity.getResources().getString(R.string.album_del_done));
    }
}
