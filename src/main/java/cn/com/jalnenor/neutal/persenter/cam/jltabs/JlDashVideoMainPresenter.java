/*
 * Loads the dash camera's file listing over HTTP and turns it into rows for the video list view.
 * It also starts downloads and deletions for the rows selected in the adapter.
 * DashCameraLatestList clears the shared Pathlist and requests the listing. On a successful parse
 * it keeps only type-1 entries and passes the list to updateRefreshList or updateContentList,
 * chosen by the isRefresh flag that loadRefresh sets first. loadDownFile and loaddelList both walk
 * the adapter's list from last to first and act only on selected rows. Both report completion
 * through RxBus event 10004.
 */
package cn.com.jalnenor.neutal.persenter.cam.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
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
import java.util.Collections;
import java.util.List;

public class JlDashVideoMainPresenter extends JlDashVideoMainContract.DashVideoPresenter {
    /**
     * Static, so every presenter instance shares this list. It is emptied at the start of each
     * listing request and refilled only when the parse succeeds.
     */
    static List<JlCameraDevice> Pathlist=new ArrayList<>();
    /**
     * Holds every parsed entry, whatever its type; only type-1 entries are copied into Pathlist.
     */
    List<FileInfo> totalList;
    private List<String> mReady2DeleteList = new ArrayList<>();
    private static String mFileSize;
    public static JlDashVideoMainPresenter newInstance() {
        return new JlDashVideoMainPresenter();
    }

    /**
     * Decides which view callback receives the rebuilt list. It keeps its last value until
     * loadRefresh sets it again.
     */
    boolean isRefresh = false;
    @Override
    public void DashCameraLatestList() {
        // The list is cleared before the request is sent, so a request that fails or does not
        // parse leaves it empty.
        Pathlist.clear();
        mRxManager.register(mIModel.getFileSize("http://192.168.1.1:8080/"+ Constant.Url.urlPath)
                .subscribe(result -> {
                    // Parsing reports back through a callback. When isSuccess is false, nothing is
                    // sent to the view.
                    JSonManager.getInstance().parseJSonData(result, new OnCompletedListener<Boolean>() {
                        @Override
                        public void onCompleted(Boolean isSuccess) {
                            if (isSuccess) {
                                totalList = JSonManager.getInstance().getInfoList();
                                JlCameraDevice mDash;
                                for(FileInfo info:totalList){
                                    if (info.getType()==1){
                                        mDash=new JlCameraDevice();
                                        mDash.setStrFileName(info.getName());
                                        mDash.setStrUrlPath("http://192.168.1.1:8080/"+info.getPath());
                                        mDash.setStrPath(info.getPath());
                                        mDash.setStrType(info.getType());
                                        // The thumbnail name swaps ".MOV" for ".jpg"; a name
                                        // without ".MOV" is used unchanged.
                                        mDash.setStrUrlImg(info.getName().replace(".MOV",".jpg"));
                                        // The first eight characters, in the form yyyyMMdd, become
                                        // yyyy-MM-dd. The insert at 4 gives yyyy-MMdd, and the
                                        // insert at 7 lands after the shifted month. A create time
                                        // shorter than eight characters throws here.
                                        String  creatTime=info.getCreateTime().substring(0,8);
                                        StringBuilder s=new StringBuilder(creatTime);
                                        s.insert(4,"-");
                                        s.insert(7,"-");
                                        mDash.setStrNameTime(s.toString());

                                        Pathlist.add(mDash);

                                    }

                                }
                                if (isRefresh){
                                    mIView.updateRefreshList(Pathlist);
                                }else{
                                    mIView.updateContentList(Pathlist);
                                }

                            }
                        }
                    });
                }, throwable -> {
                    // A timeout, like any other error except a null pointer, shows the network
                    // error.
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
    public void loadRefresh(boolean isRefresh) {
        // The flag must be stored before the request starts, because the success callback reads
        // it.
        this.isRefresh=isRefresh;
        DashCameraLatestList();
    }

    private void initFFmpeg(JlCameraDevice mDash) {
        // "-t 0.001" with "-f image2" keeps only the opening instant as a single 80x80 image. "-y"
        // overwrites an existing thumbnail of the same name. The command is split on spaces into
        // arguments.
        String cmdline=String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",mDash.getStrUrlPath(),ToolUtil.local_thumbnail_path + "/" +mDash.getStrUrlImg());
        String[] cmd = cmdline.split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd);
        Log.d("ltnq FFmpeg",String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",mDash.getStrUrlPath(),ToolUtil.local_thumbnail_path + "/" +mDash.getStrUrlImg()));
    }

    @Override
    public void loadLatestList() {
    }


    @Override
    public void loadDeleVideo(String strFileName) {
        // The result of this delete request is only logged; the view is not told whether it
        // succeeded.
        RetrofitCreateHelper.createByXML("http://192.168.1.254",Api.class).getDel(1,4003,strFileName)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(mCamEntity -> {
                    LogHelper.d("ltnq",String.valueOf(mCamEntity));
                },throwable -> {
                    LogHelper.e("ltnq error",String.valueOf(throwable));
                });
    }

    @Override
    public void loadDownFile(FragmentManager supportFragmentManager, JlDashCameraTimeAdapter timeAdapter) {
        List<DataFile> datas=new ArrayList<>();
        // Walks from the last row to the first and collects selected files that are not yet saved
        // in the local Movie folder.
        for (int i = timeAdapter.getDashCamFile().size(); i >0 ; i--) {
            JlCameraDevice mdash= timeAdapter.getDashCamFile().get(i-1);
            if (mdash.isSelect()){
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/"+mdash.getStrFileName())) {
                    datas.add(new DataFile(mdash.getStrFileName(),mdash.getStrUrlPath()));
                }
            }
        }
        // The dialog opens only when at least one file still needs downloading. If every selected
        // file already exists, nothing happens.
        if (datas.size()>=1){
            Fragmentdialog_Downloading DownLoadingDialog=new Fragmentdialog_Downloading();
            DownLoadingDialog.setVideoList(datas,"Movie");
            DownLoadingDialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Sends the same event 10004 with value 996 that each delete response sends.
                    RxBus.get().send(10004,996);
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {
                }
            });
            DownLoadingDialog.show(supportFragmentManager,"dialog");
        }
    }

    @Override
    public void loaddelList(JlDashCameraTimeAdapter timeAdapter, Activity activity) {
        // This list is cleared once per call and collects the selected paths; each delete request
        // below is passed only its own path.
        mReady2DeleteList.clear();
        // Each selected row gets its own delete request, with a 200 ms pause after each. With
        // three rows selected, the loop blocks the calling thread for at least 600 ms.
        for (int i = timeAdapter.getDashCamFile().size(); i >0 ; i--) {
            JlCameraDevice mDash = timeAdapter.getDashCamFile().get(i-1);
            if (mDash.isSelect()){
                if (timeAdapter.getDashCamFile().get(i-1).isSelect()){
                    mReady2DeleteList.add(mDash.getStrPath());
                    ClientManager.getClient().tryToDeleteFile(Collections.singletonList(mDash.getStrPath()), new SendResponse() {
                        @Override
                        public void onResponse(Integer code) {
                            Log.d("ltnq", String.valueOf(code));
                            // Only code 1 removes the row from the adapter and reports the deletion.
                            // Any other code shows the failure toast.
                            if (code==1){
                                // The row is removed by object rather than by index, so removals
                                // from earlier responses do not shift which row goes.
                                timeAdapter.getDashCamFile().remove(mDash);
                                timeAdapter.notifyDataSetChanged();
                                mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                            }else{
                                mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                            }
                            RxBus.get().send(10004,996);
                        }
                    });
                    // The selection is cleared right after the request is sent, before any
                    // response arrives.
                    timeAdapter.getDashCamFile().get(i-1).setSelect(false);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public JlDashVideoMainContract.IVideoMainModel getModel() {
        // Each call returns a new model instance.
        return JlDashVideoMainModel.newInstance();
    }

}
