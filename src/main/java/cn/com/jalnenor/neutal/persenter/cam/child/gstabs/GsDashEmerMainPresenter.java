/*
 * Presents the dash camera's Event folder: it lists files from the front and rear camera, caches
 * their thumbnails locally, downloads selected files and deletes selected files on the camera. A
 * listing starts at DashCameraLatestList, which clears the shared pathList and fetches a front
 * page. Each front page then fetches the rear page at the same offset until the rear runs out, and
 * loadLatestList sorts the gathered list and hands it to the view. loadData continues paging from
 * a later offset onto the same list. Deletion runs the per-file delete requests first and only
 * then a delayed refresh that reloads from offset zero.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.gstabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.gs.GsDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.gstabs.GsDashEmerMainModel;
import cn.com.jalnenor.neutal.ui.widgets.GsFragmentdialog_Downloading;
import cn.com.jalnenor.neutal.utils.GsCacheThreadPoolUtil;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The file list lives in a static field, so every instance reads and writes the same entries; the
 * handler, the rear flag and the first-load flag belong to each instance.
 */
public class GsDashEmerMainPresenter extends GsDashEmerMainContract.DashEmerPresenter{

    /**
     * Application context from newInstance, used for the media-scan broadcast and for Glide, so
     * the presenter does not hold an activity.
     */
    private Context context;
    /**
     * Main-thread handler created lazily in DashCameraLatestList; the delayed delete refresh posts
     * through it, so a listing must have been started before a delete.
     */
    private Handler mHandler;
    /**
     * Set once a rear page returns fewer than 20 entries or fails; later pages then skip the rear
     * request. It is reset only in DashCameraLatestList.
     */
    private boolean noMoreRearData;   //后摄是否已无更多数据
    /**
     * True from a reset until the first publication, so the first result goes to updateContentList
     * and later ones go to updateRefreshList.
     */
    private boolean createList;
    /**
     * Local thumbnail folder, created in the constructor; cacheFile writes into it and
     * loadLatestList asks the media scanner to scan it.
     */
    private File fileVideo;
    private static final String MOVIE_FILE = "Ro";  //下载的目录名
    /**
     * Static, so it is shared by every presenter instance: cleared at each reset and appended to
     * by every front and rear page.
     */
    private static List<GsCameraDevice> pathList = new ArrayList<>();   //本地列表
    private static String mFileSize;


    private GsDashEmerMainPresenter(Context context) {

        this.context = context;
        String fileVideoPath = ToolUtil.local_thumbnail_path + "/Event";
        fileVideo = new File(fileVideoPath);
        // Creates the folder with any missing parents so cacheFile can write into it.
        if(!fileVideo.exists()){
            fileVideo.mkdirs();
        }

    }

    public static GsDashEmerMainPresenter newInstance(Context context) {
        return new GsDashEmerMainPresenter(context.getApplicationContext());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void DashCameraLatestList() {
        //初始化 handler
        if (this.mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        // Resetting all three pieces of state makes the next publication a full content list built
        // from offset 0.
        pathList.clear();
        this.noMoreRearData = false;
        this.createList = true;
        loadFrontData(0);
    }

    @Override
    public void loadLatestList() {
        // Asks the media scanner to pick up the thumbnails cached into the folder.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(fileVideo)));
        if (this.pathList != null && this.pathList.size() > 1) {
            // Front and rear entries are appended page by page, so without sorting they would stay
            // grouped by camera; GsSortClass decides the final order. A list of zero or one entry
            // is left as is.
            Collections.sort(this.pathList, new GsSortClass());
        }

        // Example: after DashCameraLatestList the first result goes to updateContentList; a later
        // loadData(1) finds createList false and calls updateRefreshList with the grown list.
        if (this.createList) {
            this.createList = false;
            this.mIView.updateContentList(pathList);
        } else {
            this.mIView.updateRefreshList(pathList);
        }

    }

    @Override
    public void loadDeleVideo(String strShotUrlPath) {
        // Deletes one file on this camera; the list is reloaded when it is gone.
        mRxManager.register(mIModel.getDel(strShotUrlPath)
                .subscribe(bean -> DashCameraLatestList(),
                        e -> LogHelper.e("nq", String.valueOf(e))));
    }

    @Override
    public void loadDownFile(FragmentManager manager, final GsDashMediaAdapter mAdapter) {
        List<DataFile> dataFileList = new ArrayList<>();
        // Walks the list backwards and collects only selected files not already present in the
        // local Ro folder.
        for (int i = mAdapter.getDashCamFile().size(); i > 0; i--) {
            GsCameraDevice cameraDevice = mAdapter.getDashCamFile().get(i - 1);
            if (cameraDevice.getSelect()) {
                //是去本地文件路径判断是否已下载
                if(!ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + cameraDevice.getStrFileName())){
                    dataFileList.add(new DataFile(cameraDevice.getStrFileName(), cameraDevice.getStrUrlPath()));
                }
            }
        }
        // When every selected file already exists locally the list is empty and no dialog is
        // shown.
        if (dataFileList.size() >= 1) {
            //显示下载的msg
            final GsFragmentdialog_Downloading mFragmentColligate = new GsFragmentdialog_Downloading();
            // MOVIE_FILE names the target folder for the dialog's downloads.
            mFragmentColligate.setVideoList(dataFileList, MOVIE_FILE);
            mFragmentColligate.setDownloadedTad(mAdapter);
            mFragmentColligate.setFragmentCallback(new GsFragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDismiss() {

                }

                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }
            });
            mFragmentColligate.show(manager, "dialog");
        }
    }

    @Override
    public void loaddelList(GsDashMediaAdapter mAdapter, Activity activity) {

        // The activity must be an AppCompatActivity or the cast fails; this dialog is dismissed
        // later in updateDeleData.
        WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);   //显示正在删除dialog

        delfile(mAdapter,activity);     //删除选中的文件
    }

    //删除记录仪上选中的文件，然后刷新列表
    private void delfile(GsDashMediaAdapter adapter, Activity activity) {
        List<Observable<?>> observableList = new ArrayList<>();
        Observable<Void> delImgObservable = Observable.create(emitter ->
                delImg(adapter,activity,emitter));
        Observable<Void> updateDeleObservable = Observable.create(emitter ->
                updateDeleData(adapter,activity,emitter));
        observableList.add(delImgObservable);
        observableList.add(updateDeleObservable);
        // concat subscribes to updateDeleObservable only after delImg's emitter completes, so the
        // 300 ms refresh waits for the last delete result.
        Observable.concat(observableList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void updateDeleData(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // Runs 300 ms later on the main looper; mHandler is null until DashCameraLatestList has
        // run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends the value 996 under this RxBus code to any subscriber.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, Integer.valueOf(996));
                mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                // Reloads from offset 0, which clears pathList and sets createList, so the view
                // receives a fresh content list.
                GsDashEmerMainPresenter.this.DashCameraLatestList();
                WaitDialog.dismiss();
                adapter.notifyDataSetChanged();
                // Completing this emitter ends the concat chain.
                emitter.onComplete();
            }
        }, 300);
    }

    private void delImg(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // Counting every selected entry before any request goes out keeps the counter from
        // reaching zero while requests are still being sent, even if a result arrives at once.
        final AtomicInteger pending = new AtomicInteger(0);
        for (GsCameraDevice d : adapter.getDashCamFile()) {
            if (d.getSelect()) {
                pending.incrementAndGet();
            }
        }
        //删除选中的文件，倒序循环
        for (int i = adapter.getDashCamFile().size(); i > 0; i--) {
            GsCameraDevice mDeviceSel = adapter.getDashCamFile().get(i - 1);
            if (mDeviceSel.getSelect()) {   //是否选中
                //是选中的路径文件 则删除
                if (adapter.getDashCamFile().get(i - 1).getSelect()) {
                    // The emitter completes once every selected delete has returned, with
                    // success or failure, so the refresh starts after the last result. With
                    // no selected item the emitter never completes and the refresh does not run.
                    mRxManager.register(mIModel.getDel(mDeviceSel.getStrNamePath())
                            .subscribe(bean ->{
                                // Only a successful delete removes the entry from the adapter's
                                // list; failed ones stay in it.
                                adapter.getDashCamFile().remove(mDeviceSel);
                                if (pending.decrementAndGet() == 0) {
                                    emitter.onComplete();   //调用更新列表
                                }
                            },e ->{
                                if (pending.decrementAndGet() == 0) {
                                    emitter.onComplete();   //调用更新列表
                                }
                                mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                            }));
                }
                // Clears the selection as soon as the request is issued, whatever its result.
                adapter.getDashCamFile().get(i - 1).setSelect(false);
            }
        }
    }

    @Override
    public GsDashEmerMainContract.IEmerMainModel getModel() {
        return GsDashEmerMainModel.newInstance();
    }


    @Override
    public void loadData(int i) {

        //offset :是从文件的哪个偏移位置的开始。
        int mOffset = i * 20;   //每页20个
        loadFrontData(mOffset);
    }

    @Override
    public void loadRefresh() {

    }

    /**
     * Same flow as loadFrontData, but entries whose size is "0" are left out.
     */
    private void loadBackFrontData(int mOffset){
        // Moves on to loadBackRearData rather than loadRearData, so both steps leave out zero-size
        // entries.
        mRxManager.register(mIModel
                .getPropertyInGS("dir","Event","all",20,mOffset)
                .subscribe(bean -> {

                    if (bean.getAmount() < 20) {   //是否最后一组
                        mIView.loadFinish();
                    }

                    for (GsCamItemBean cameraItemBean1 : bean.getFile()) {
                        // Entries whose size is the string "0" are skipped, so no device object or
                        // thumbnail download is made for them.
                        if (!"0".equals(cameraItemBean1.getSize_())) {
                            GsCameraDevice cameraDevice = new GsCameraDevice("Event",
                                    cameraItemBean1.getName_(), cameraItemBean1.getSize_(), cameraItemBean1.getTime_());
                            cacheFile(cameraItemBean1.getName_());   //缓存到本地
                            pathList.add(cameraDevice);
                        }
                    }

                    if (!noMoreRearData) {      //前转加载完了后，加载后转
                        loadBackRearData(mOffset);
                    } else {
                        loadLatestList();
                    }

                }, e -> {
                    mIView.loadFinish();  //关闭上拉加载圈
                    if(e instanceof RuntimeException){
                        loadLatestList();
                    }else if(e instanceof SocketTimeoutException){
                        loadLatestList();
                    }else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }

                }));
    }

    private void loadBackRearData(int mOffset) {
        // Guard for direct calls; the front step already checks this flag before calling.
        if (noMoreRearData) {
            return;
        }

        mRxManager.register(mIModel
                .getPropertyInGS("reardir", "Event", "all", 20, mOffset)
                .subscribe(bean -> {

                    if (bean.getAmount() < 20) {   //是否最后一组
                        // Fewer than 20 rear entries means the rear listing has ended, so later
                        // pages skip it.
                        noMoreRearData = true;
                    }

                    for (GsCamItemBean cameraItemBean1 : bean.getFile()) {
                        if (!"0".equals(cameraItemBean1.getSize_())) {
                            GsCameraDevice cameraDevice = new GsCameraDevice("Event",
                                    cameraItemBean1.getName_(), cameraItemBean1.getSize_(), cameraItemBean1.getTime_());
                            cacheFile(cameraItemBean1.getName_());   //缓存到本地
                            pathList.add(cameraDevice);
                        }
                    }

                    // Publishing after the rear step means a listing whose two requests both
                    // succeed ends in one publication.
                    loadLatestList();

                }, e -> {


                    noMoreRearData = true;

                    // SocketTimeoutException is an IOException, not a RuntimeException, so it
                    // needs its own branch to still publish.
                    if(e instanceof RuntimeException){
                        loadLatestList();
                    }else if(e instanceof SocketTimeoutException){
                        loadLatestList();
                    }else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadFrontData(int mOffset) {

        mRxManager.register(mIModel
                .getPropertyInGS("dir","Event","all",20,mOffset)
                .subscribe(bean -> {

                    // An amount under 20 marks the last front page; loadFinish stops the view's
                    // load-more spinner even if rear pages remain.
                    if (bean.getAmount() < 20) {   //是否最后一组
                        mIView.loadFinish();
                    }

                    for (GsCamItemBean cameraItemBean1 : bean.getFile()) {
                        // Every entry is kept here, including those of size "0".
                        GsCameraDevice cameraDevice = new GsCameraDevice("Event",
                                cameraItemBean1.getName_(), cameraItemBean1.getSize_(), cameraItemBean1.getTime_());
                        cacheFile(cameraItemBean1.getName_());   //缓存到本地
                        pathList.add(cameraDevice);
                    }

                    // Example: at offset 0, 20 front entries and 7 rear entries give 27 entries
                    // and set noMoreRearData; the next page at offset 20 publishes right after its
                    // front request.
                    if (!noMoreRearData) {      //前转加载完了后，加载后转
                        loadRearData(mOffset);
                    } else {
                        loadLatestList();
                    }

                }, e -> {
                    mIView.loadFinish();  //关闭上拉加载圈
                    // A RuntimeException or SocketTimeoutException still publishes what has been
                    // gathered so far; any other error closes the wait dialog, shows a toast and
                    // leaves the list unchanged.
                    if(e instanceof RuntimeException){
                        loadLatestList();
                    }else if(e instanceof SocketTimeoutException){
                        loadLatestList();
                    }else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }

                }));
    }

    private void loadRearData(int mOffset) {
        if (noMoreRearData) {
            return;
        }

        mRxManager.register(mIModel
                .getPropertyInGS("reardir","Event","all",20,mOffset)
                .subscribe(bean -> {

                    if (bean.getAmount() < 20) {   //是否最后一组
                        noMoreRearData = true;
                    }

                    for (GsCamItemBean cameraItemBean1 : bean.getFile()) {
                        GsCameraDevice cameraDevice = new GsCameraDevice("Event",
                                cameraItemBean1.getName_(), cameraItemBean1.getSize_(), cameraItemBean1.getTime_());
                        cacheFile(cameraItemBean1.getName_());   //缓存到本地
                        pathList.add(cameraDevice);
                    }

                    // Publishes the front and rear entries gathered so far.
                    loadLatestList();

                }, e -> {


                    // Any rear failure stops rear paging until the next reset; the front keeps
                    // paging.
                    noMoreRearData = true;

                    if(e instanceof RuntimeException){
                        loadLatestList();
                    }else if(e instanceof SocketTimeoutException){
                        loadLatestList();
                    }else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    private void cacheFile(String mCache) {
        String urlFile;
        // For a name containing /SD/, the first four characters are dropped, which removes a
        // leading /SD/; example: "/SD/Event/a.mp4" becomes "Event/a.mp4". Other names are used
        // whole.
        if (mCache.contains("/SD/")) {
            urlFile = "http://192.168.1.1/thumb/" + mCache.substring(4);
        } else {
            urlFile = "http://192.168.1.1/thumb/" + mCache;
        }
        // The local name is the part after the last slash; example: "/SD/Event/a.mp4" gives
        // "a.mp4". A name with no slash gives index 0 and is used whole.
        String fileName = mCache.substring(mCache.lastIndexOf("/") + 1);

        String finalUrlFile = urlFile;
        Runnable runnable = () -> {

                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // Glide downloads the thumbnail into its own cache, and get() blocks until the
                    // File is ready; that blocking is why the copy runs on the pool.
                    inputStream = new FileInputStream(Glide.with(context).download(finalUrlFile).submit().get());
                    // Writes into the thumbnail folder, replacing any file of the same name.
                    outputStream = new FileOutputStream(new File(fileVideo, fileName));
                    int len = 0;
                    byte[] bb = new byte[8192]; //存储下载的数据
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    while ((len = inputStream.read(bb)) > 0) { //文件下载
                        outputStream.write(bb, 0, len); //文件保存
                    }
                } catch (ExecutionException | InterruptedException | IOException e) {
                    // Failures are only printed; the listing goes on without this thumbnail.
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            // Flushes and closes the output even after a failed copy.
                            outputStream.flush();   //清缓存
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        };
        // Queues the copy on the shared pool, so thumbnails may arrive after the list has already
        // been published.
        GsCacheThreadPoolUtil.getInstance().addThreadRunnable(runnable);
    }
}
