package cn.com.jalnenor.neutal.persenter.cam.child.hitabs;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.hitabs.HiDashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.hitabs.HiDashVideoMainModel;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @Description: 行车记录仪_首页（视频）_presenter
 */
public class HiDashVideoMainPresenter extends HiDashVideoMainContract.DashVideoPresenter {
    /**
     * Static, so every instance shares it. It is written in doOnNext; the flatMap that follows
     * reads the count from its own response instead.
     */
    private static String mFileSize;
    /**
     * Static, so it is shared by every instance. DashCameraLatestList clears it, and
     * loadLatestList appends to it without clearing, which is how the two folders end up in one
     * list.
     */
    private static List<HiCameraDevice> Pathlist=new ArrayList<>();
    /**
     * Set only by loadRefresh. It decides whether a finished load calls updateRefreshList or
     * updateContentList, and it keeps its value for later loads until loadRefresh changes it.
     */
    private boolean isRefresh=false;

    public static HiDashVideoMainPresenter newInstance() {
        return new HiDashVideoMainPresenter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void DashCameraLatestList() {
        // Clears the list before a new load so that entries from an earlier load are not shown
        // twice.
        Pathlist.clear();

        // Uses the folder in fileArr[1] when it is set and falls back to FilePath[1] when it is
        // empty; loadLatestList reads the next folder from the shared constant.
        if(TextUtils.isEmpty(Constant.fileArr[1])){
            Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.FilePath[1];
        }else {
            Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileArr[1];
        }
        // The chain runs count request, list request, then parsing on the main thread, and it is
        // registered with mRxManager.
        mRxManager.register(mIModel.getFileSize(Constant.DashCam_Hi.DASH_FILE_FRONT_NORM)
                .doOnNext(s -> {
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    StringParser.getKeyValueMap(s, treeMap);
                    mFileSize = treeMap.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(s -> {
                    TreeMap<String, String> countMap = new TreeMap<>();
                    StringParser.getKeyValueMap(s, countMap);
                    // The last index is count-1, so a count of 5 requests entries 0 to 4. If the
                    // response has no "count" key, Integer.parseInt gets null and throws
                    // NumberFormatException, which goes to the error handler below.
                    return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class).setFile(Constant.DashCam_Hi.DASH_FILE_FRONT_NORM, 0, Integer.parseInt(countMap.get("count")) - 1);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s != null) {

                        // This prefix is the folder part of a returned path; its length is
                        // stripped from paths that have no "__" to leave only the file name.
                        String emmc = "sd//" + Constant.DashCam_Hi.DASH_FILE_FRONT_NORM + "/";
                        ArrayList<String> arrList = new ArrayList<>();
                        StringParser.getStringList(s, arrList);
                        for (String value : arrList) {
                            HiCameraDevice FileData = new HiCameraDevice();
                            // A name such as "sd//F/7__NAME.MP4" is split on "/" and then on "__",
                            // giving file number "7" and file name "NAME.MP4". Paths without "__"
                            // get no file number.
                            if (value.contains("__")) {
                                String[] fileNameArr = value.split("/");
                                String FileNameArr = fileNameArr[fileNameArr.length - 1];
                                String[] fileArr = FileNameArr.split("__");
                                String FileNum = fileArr[0];
                                FileData.setStrFileName(fileArr[1]);
                                FileData.setStrFileNum(FileNum);
                            } else {
                                FileData.setStrFileName(value.substring(emmc.length()));
                            }
                            FileData.setStrUrlPath("http://192.168.0.1/" + value);
                            // Drops the last four characters, which is the extension and its dot,
                            // so a path ending ".MP4" gives a thumbnail URL for the same path
                            // ending ".THM".
                            FileData.setStrUrlImg("http://192.168.0.1/" + value.substring(0, value.length() - 4) + ".THM");
                            FileData.setStrNamePath(value);
                            // The file name needs at least 17 characters. The first ten are kept
                            // as the date text, and characters 11 to 16 are read just below; a
                            // shorter name makes substring throw.
                            FileData.setStrNameTime(FileData.getStrFileName().substring(0, 10));
                            // A value of 0 marks entries from this folder, and loadLatestList sets
                            // 1 for its entries.
                            FileData.setStrhifr(0);
                            FileData.setLock(false);
                            // Six digits "123456" become "12:34:56". The colon at index 4 goes in
                            // first so that index 2 still points at the right place when the
                            // second colon is inserted.
                            value = FileData.getStrFileName().substring(11, 17);
                            StringBuilder dest = new StringBuilder(value);
                            dest.insert(4, ":");
                            dest.insert(2, ":");
                            value = dest.toString();
                            FileData.setStrLiveTime(value);
                            Pathlist.add(FileData);
                        }
                        // For these model names the first folder is the whole list and the view is
                        // updated here. For every other model the update waits until
                        // loadLatestList has appended the second folder.
                        if(Constant.DASHCAM_HI_NET.equals("GS63E-Xblitz")||Constant.DASHCAM_HI.startsWith("Z380")||
                                Constant.DASHCAM_HI.startsWith("G55H")||Constant.DASHCAM_HI.startsWith("GB-X6-DIS308-LD-LE")||Constant.DASHCAM_HI.startsWith("DGKX6-KKA-ZXVI")){
                            if (isRefresh){
                                mIView.updateRefreshList(Pathlist);
                            }else {
                                mIView.updateContentList(Pathlist);
                            }
                        }else{
                            loadLatestList();
                        }

                    }
                }, throwable -> {
                    // Every failure in the chain ends here: a failed request, a bad count, or a
                    // parse error. The user gets a toast and the view shows its network error
                    // state.
                    ToastUtils.showToast(R.string.dash_setting_error);
                    LogHelper.e("ltnq", throwable.toString());
                    mIView.showNetworkError();
                }));
    }

    @Override
    public void loadLatestList() {
        // This folder always comes from FilePath[3], with no fileArr fallback.
        Constant.DashCam_Hi.DASH_FILE_BACK_NORM = Constant.FilePath[3];
        mRxManager.register(mIModel.getFileSize(Constant.DashCam_Hi.DASH_FILE_BACK_NORM)
                .doOnNext(s -> {
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    StringParser.getKeyValueMap(s, treeMap);
                    mFileSize = treeMap.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(s -> {
                    TreeMap<String, String> countMap = new TreeMap<>();
                    StringParser.getKeyValueMap(s, countMap);
                    return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class).setFile(Constant.DashCam_Hi.DASH_FILE_BACK_NORM, 0, Integer.parseInt(countMap.get("count")) - 1);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s != null) {
                        String emmc = "sd//" + Constant.DashCam_Hi.DASH_FILE_BACK_NORM + "/";
                        ArrayList<String> arrList = new ArrayList<>();
                        StringParser.getStringList(s, arrList);
                        for (String value : arrList) {
                            HiCameraDevice FileData = new HiCameraDevice();
                            if (value.contains("__")) {
                                String[] fileNameArr = value.split("/");
                                String FileNameArr = fileNameArr[fileNameArr.length - 1];
                                String[] fileArr = FileNameArr.split("__");
                                String FileNum = fileArr[0];
                                FileData.setStrFileName(fileArr[1]);
                                FileData.setStrFileNum(FileNum);
                            } else {
                                FileData.setStrFileName(value.substring(emmc.length()));
                            }
                            FileData.setStrUrlPath("http://192.168.0.1/" + value);
                            FileData.setStrUrlImg("http://192.168.0.1/" + value.substring(0, value.length() - 4) + ".THM");
                            FileData.setStrNamePath(value);
                            FileData.setStrNameTime(FileData.getStrFileName().substring(0, 10));
                            // A value of 1 marks entries from the second folder, so the combined
                            // list keeps the two folders apart.
                            FileData.setStrhifr(1);
                            FileData.setLock(false);
                            value = FileData.getStrFileName().substring(11, 17);
                            StringBuilder dest = new StringBuilder(value);
                            dest.insert(4, ":");
                            dest.insert(2, ":");
                            value = dest.toString();
                            FileData.setStrLiveTime(value);
                            Pathlist.add(FileData);
                        }

                    }
                    // The view is updated outside the null check here, so a null response still
                    // shows the entries the first folder added.
                    if (isRefresh){
                        mIView.updateRefreshList(Pathlist);
                    }else {
                        mIView.updateContentList(Pathlist);
                    }
                }, throwable -> {
                    ToastUtils.showToast(R.string.dash_setting_error);
                    LogHelper.e("ltnq error", throwable.toString());
                    mIView.showNetworkError();
                }));
    }
    @Override
    public void loadRefresh(boolean is) {
    // The flag must be set before the reload, because the subscribers read it when their responses
    // arrive.
    this.isRefresh=is;
    DashCameraLatestList();
    }
    @Override
    public HiDashVideoMainContract.IVideoMainModel getModel() {
        // Returns a new model instance on each call.
        return HiDashVideoMainModel.newInstance();
    }
    @Override
    public void loadDeleVideo(String filePaths) {
        // The result is only logged, and this subscription is not added to mRxManager.
        mIModel.getDel(filePaths)
                .subscribe(returnMsg -> LogHelper.d("ltnq", String.valueOf(returnMsg)),
                        throwable -> LogHelper.e("ltnq error", String.valueOf(throwable)));
    }


    @Override
    public void loadDownFile(FragmentManager fragmentManager, HiDashCameraTimeAdapter adapter) {
        List<DataFile> mDataList = new ArrayList<>();
        // Walks the adapter list from the end, so the download list is in the reverse of adapter
        // order.
        for (int k = adapter.getDashCamFile().size(); k > 0; k--) {
            HiCameraDevice camdata = adapter.getDashCamFile().get(k - 1);
            if (camdata.getSelect()) {
                // A selected file is skipped when a file with the same name already exists in the
                // local Movie folder, so only new files are downloaded.
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/" + camdata.getStrFileName())) {
                    DataFile data = new DataFile(camdata.getStrFileName(), camdata.getStrUrlPath());
                    mDataList.add(data);
                }
            }
        }
        // The dialog opens only when at least one file still needs downloading. Otherwise nothing
        // happens and no message is shown.
        if (mDataList.size() >= 1) {
            final Fragmentdialog_Downloading loadingDialog = new Fragmentdialog_Downloading();
            loadingDialog.setVideoList(mDataList, "Movie");
            loadingDialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // On success, subscribers to this RxBus code are notified with the value 996,
                    // and a saved message is shown.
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
        // The count starts at 1 as a guard for the loop itself, and each request adds one. With
        // two files selected it reaches 3; two finished requests and the call after the loop bring
        // it to 0, and only the call that reaches 0 updates the view. With none selected, that
        // final call takes it from 1 to 0 straight away.
        final int[] pending = {1};
        final boolean[] failed = {false};
        for (int k = adapter.getDashCamFile().size(); k > 0; k--) {
            HiCameraDevice camdata = adapter.getDashCamFile().get(k - 1);
            if (camdata.getSelect()) {
                boolean  isd=adapter.getDashCamFile().get(k - 1).getSelect();
                if (isd) {
                    pending[0]++;
                    mRxManager.register(mIModel.getDel(camdata.getStrNamePath())
                            .subscribe(returnMsg -> {
                                // Removes by object rather than by index, so earlier removals that
                                // shift positions do not matter.
                                adapter.getDashCamFile().remove(camdata);
                                adapter.notifyDataSetChanged();
                                onDeleteFinished(pending, failed, context);
                            }, throwable -> {
                                // A failure still counts down the counter, so the view is updated.
                                // The flag only stops the success toast.
                                mIView.showToast(context.getResources().getString(R.string.album_del_failed));
                                failed[0] = true;
                                onDeleteFinished(pending, failed, context);
                            }));
                }
                // Clears the selection as soon as the request is sent, without waiting for its
                // result.
                adapter.getDashCamFile().get(k - 1).setSelect(false);
            }
        }
        // The view update runs once every request has finished. The selection
        // is already cleared whatever each request returns.
        onDeleteFinished(pending, failed, context);
    }

    /**
     * Each finished request and the final guard call come through here. Every call except the one
     * that brings the count to zero returns early.
     */
    private void onDeleteFinished(int[] pending, boolean[] failed, Activity context) {
        if (--pending[0] > 0) {
            return;
        }
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
        mIView.updateDele();
        if (!failed[0]) {
            mIView.showToast(context.getResources().getString(R.string.album_del_done));
        }
    }

}
