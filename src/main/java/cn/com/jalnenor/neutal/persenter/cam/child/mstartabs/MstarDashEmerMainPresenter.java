/*
 * Lists the entries of the camera's "Event" folder page by page, caches their thumbnails in a
 * local Event folder, and lets the view download or delete the selected entries.
 * DashCameraLatestList empties the static pathList and, based on Constant.DF_SSID, starts one of
 * two chains that read a front page and then the rear page at the same start index. The rear side
 * stops once it returns a short page or fails, and loadLatestList sorts the result and passes it
 * to the view. loadData appends later pages through the same chain. Deletes are sent from a
 * background thread and counted down in finishDelete, which posts through the handler
 * DashCameraLatestList creates and then reloads from index 0.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.mstartabs;

import cn.com.privemex.helper.AddressSetting;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.mstartabs.MstarDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.model.cam.child.mstartabs.MstarDashEmerMainModel;
import cn.com.jalnenor.neutal.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.neutal.utils.MStarCacheThreadPoolUtil;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.WaitDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * mIView, mIModel and mRxManager are not declared in this class and so come from the contract's
 * presenter base; each request is registered with mRxManager.
 */
public class MstarDashEmerMainPresenter extends MstarDashEmerMainContract.DashEmerPresenter {


    /**
     * Handed to Fragmentdialog_Downloading as the second argument, next to the list of files to
     * download.
     */
    private static final String MOVIE_FILE = "Ro";

    private Context context;
    private File fileVideo;

    private static String mFileSize;

    //为true时整体更新列表，否则刷新列表
    private boolean createList;

    /**
     * Main-thread handler for finishDelete, created only in DashCameraLatestList.
     */
    private Handler mHandler;

    /**
     * Static and private: one list for all instances of this class, filled by the loaders and
     * cleared only in DashCameraLatestList, so pages from loadData accumulate.
     */
    private static List<MstarCameraDevice> pathList = new ArrayList<>();

    //是否已加载完后摄
    private boolean noMoreRearData = false;

    /**
     * Private so that instances come from newInstance; the stored context is used later for the
     * scan broadcast and for Glide.
     */
    private MstarDashEmerMainPresenter(Context context) {
        this.context = context;
        String local_path = ToolUtil.local_thumbnail_path + "/Event";
        fileVideo = new File(local_path);
        // The local Event thumbnail folder is created up front, so cacheFile can write into it.
        if (!fileVideo.exists()) {
            fileVideo.mkdirs();
        }
    }

    /**
     * Uses getApplicationContext, so no Activity is held by the presenter or by its queued
     * thumbnail tasks.
     */
    public static MstarDashEmerMainPresenter newInstance(Context context) {
        return new MstarDashEmerMainPresenter(context.getApplicationContext());
    }

    /**
     * Full reload from index 0: it resets the rear flag and sets createList so that the first
     * result replaces the view's content, then chooses the query chain for the model.
     */
    @Override
    public void DashCameraLatestList() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Needed because the static list is only appended to elsewhere; skipping it would show
        // earlier entries twice.
        pathList.clear();

        //是否已加载完后摄
        noMoreRearData = false;
        createList = true;
        //这些机型按video目录读取前后摄
        if ("HS996B".equals(Constant.DF_SSID) || "BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID)
                || "BL990".equals(Constant.DF_SSID) || "HS900".equals(Constant.DF_SSID) || "Z280".equals(Constant.DF_SSID)
                || Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990")
                || Constant.DF_SSID.equals("D100") || Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("DT380")
                || Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")) {
            // Listed models take the six-argument queries, which drop entries whose size is "0";
            // all other models take the five-argument queries, which keep everything.
            loadBackFrontData(0);
        } else {
            loadFrontData(0);
        }
    }

    /**
     * Hands pathList to the view; each successful chain calls it once at its end, and the
     * tolerated errors call it too. The broadcast points the media scanner at the Event thumbnail
     * folder.
     */
    @Override
    public void loadLatestList() {
        //通知相册，可以刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileVideo)));
        // Sorting is skipped for zero or one entry; otherwise the whole accumulated list is
        // sorted, including earlier pages.
        if (pathList != null && pathList.size() > 1) {
            MStarSortClass mssc = new MStarSortClass();
            Collections.sort(pathList, mssc);
        }

        // Only the first publish after DashCameraLatestList uses updateContentList; later pages
        // from loadData use updateRefreshList.
        if (createList) {
            createList = false;
            mIView.updateContentList(pathList);
        } else {
            mIView.updateRefreshList(pathList);
        }
    }

    /**
     * An error is only logged and the shown list is left unchanged.
     */
    @Override
    public void loadDeleVideo(String name) {
        // Deletes one file on this camera; the list is reloaded when it is gone.
        mRxManager.register(mIModel.getProperty("del", name)
                .subscribe(bean -> DashCameraLatestList(),
                        e -> LogHelper.e("nq", String.valueOf(e))));
    }

    /**
     * Gathers the selected entries that are not yet in the local Ro folder, starts thumbnail
     * downloads for the selected .TS entries, and opens the download dialog if anything was
     * gathered.
     */
    @Override
    public void loadDownFile(FragmentManager supportFragmentManager, MStarDashMediaAdapter mTadapter) {
        List<DataFile> mDownLoadImg = new ArrayList<>();

        // Reads the adapter list from the end, so the download list is in reverse adapter order.
        for (int i = mTadapter.getDashCamFile().size(); i > 0; i--) {
            if (mTadapter.getDashCamFile().get(i - 1).getSelect()) {
                // Files already in the local Ro folder are not queued again.
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + mTadapter.getDashCamFile().get(i - 1).getStrFileName())) {
                    // Stores the file name together with getStrUrlPath of the same entry.
                    mDownLoadImg.add(new DataFile(mTadapter.getDashCamFile().get(i - 1).getStrFileName(), mTadapter.getDashCamFile().get(i - 1).getStrUrlPath()));
                }

                // Thumbnails are fetched only for names containing ".TS" and only when
                // "<name>.jpg" is missing; for "B.TS" the check looks for "B.TS.jpg".
                if (mTadapter.getDashCamFile().get(i - 1).getStrFileName().contains(".TS")) {
                    if (!ToolUtil.fileIsExists(ToolUtil.root_path + "/lingdu/thumbnail" + File.separator + mTadapter.getDashCamFile().get(i - 1).getStrFileName() + ".jpg")) {
                        downImg(mTadapter.getDashCamFile().get(i - 1).getStrUrlImg(), mTadapter.getDashCamFile().get(i - 1).getStrFileName());

                    }
                }
            }
        }

        // With nothing selected, or with every selected file already present, no dialog is shown.
        if (mDownLoadImg.size() >= 1) {
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setVideoList(mDownLoadImg, MOVIE_FILE);
            dialog.setDownloadedTad(mTadapter);
            dialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Toast on a successful download; OnDismiss has no effect.
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            dialog.show(supportFragmentManager, "dialog");
        }
    }

    /**
     * Sends a delete for each selected adapter entry, drops confirmed entries from the adapter,
     * and, after every answer, lets finishDelete reload the list.
     */
    @Override
    public void loaddelList(MStarDashMediaAdapter mTadapter, final Activity activity) {
        WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
        // Starts at 1 for the loop's own share, so the count stays above zero while requests are
        // still being sent; two selected files raise it to 3, and two answers plus the loop's last
        // finishDelete bring it to 0 in any order.
        final AtomicInteger pending = new AtomicInteger(1);
        // Becomes true on any failed request and then suppresses the done toast.
        final AtomicBoolean failed = new AtomicBoolean(false);
        // Runs on its own thread, so the 200 ms pauses do not hold up the caller.
        new Thread(() -> {
            // Reverse order keeps the indices still to be read valid, because the callbacks only
            // remove entries at the current or higher indices.
            for (int i = mTadapter.getDashCamFile().size(); i > 0; i--) {
                MstarCameraDevice dashCam = mTadapter.getDashCamFile().get(i - 1);
                if (dashCam.getSelect()) {
                    if (mTadapter.getDashCamFile().get(i - 1).getSelect()) {
                        pending.incrementAndGet();
                        // These three models use delNoEscape; every other model uses
                        // getProperty("del", ...), as loadDeleVideo does.
                        if (Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")) {
                            mRxManager.register(mIModel.delNoEscape("del", dashCam.getStrNamePath())
                                    .subscribe(result -> {
                                        // Removed by object, so index shifts from other removals
                                        // do not matter.
                                        mTadapter.getDashCamFile().remove(dashCam);
                                        mTadapter.notifyDataSetChanged();
                                        finishDelete(pending, failed, activity);
                                    }, error -> {
                                        failed.set(true);
                                        mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                                        finishDelete(pending, failed, activity);
                                    }));
                        } else {
                            mRxManager.register(mIModel.getProperty("del", dashCam.getStrNamePath())
                                    .subscribe(result -> {
                                        mTadapter.getDashCamFile().remove(dashCam);
                                        mTadapter.notifyDataSetChanged();
                                        finishDelete(pending, failed, activity);
                                    }, error -> {
                                        failed.set(true);
                                        mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                                        finishDelete(pending, failed, activity);
                                    }));
                        }


                        // The selection is cleared once the request is sent, so an entry whose
                        // delete fails remains listed but unselected.
                        dashCam.setSelect(false);
                    }

                    try {
                        // Runs only after selected entries; four selected files add about 800 ms
                        // to the loop.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


            // mHandler is only created in DashCameraLatestList, so that method must have run
            // before any delete. The final steps run on the main thread once every request has
            // answered, then reload the list from the first page.
            finishDelete(pending, failed, activity);
        }).start();
    }

    /**
     * Each answer counts down once; only the call that reaches 0 continues, so the final steps run
     * once per delete batch.
     */
    private void finishDelete(AtomicInteger pending, AtomicBoolean failed, Activity activity) {
        if (pending.decrementAndGet() != 0) {
            return;
        }
        mHandler.post(() -> {
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, 996);
            WaitDialog.dismiss();
            // Each failure already showed its own toast, so the done toast is shown only when
            // nothing failed.
            if (!failed.get()) {
                mIView.showToast(activity.getResources().getString(R.string.album_del_done));
            }
            DashCameraLatestList();
        });
    }

    /**
     * Each call returns a new MstarDashEmerMainModel from newInstance.
     */
    @Override
    public MstarDashEmerMainContract.IEmerMainModel getModel() {
        return MstarDashEmerMainModel.newInstance();
    }

    @Override
    public void loadRefresh() {

    }

    @Override
    public void onStart() {

    }


    /**
     * Loads a further page with the same chain as DashCameraLatestList; pathList is not cleared
     * and noMoreRearData is not reset, so entries are appended and a finished rear side stays
     * skipped.
     */
    @Override
    public void loadData(int page) {
        // 20 entries per page: page 3 starts at index 60.
        int begin = page * 20;
        // The same 14 models as in DashCameraLatestList, in a different order.
        if ("HS996B".equals(Constant.DF_SSID) || "BL980WiFi".equals(Constant.DF_SSID) || "BL990WiFi".equals(Constant.DF_SSID)
                || "BL990".equals(Constant.DF_SSID) || "HS900".equals(Constant.DF_SSID) || "Z280".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("V280")
                || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990") || Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S")
                || Constant.DF_SSID.equals("F500H") || Constant.DF_SSID.equals("D100") || Constant.DF_SSID.equals("DT380")) {
            loadBackFrontData(begin);
        } else {
            loadFrontData(begin);
        }
    }

    /**
     * 前摄
     *
     * @param page 起始序号
     */
    private void loadBackFrontData(int page) {
        // Up to 20 front entries of the Event folder from the given start index; despite its name,
        // page holds an index here.
        mRxManager.register(mIModel.getProperty("dir", "Event", "all", 20, page, 0)
                .subscribe(mListResponse -> {
                    // Fewer than 20 entries, for example 12, means the last front page; loadFinish
                    // is called, but the rear page for this index is still requested below.
                    if (mListResponse.getAmount() < 20) {
                        mIView.loadFinish();
                    }
                    for (MStarCamItemBean files : mListResponse.getFile()) {
                        MstarCameraDevice camera = null;
                        // An entry whose size string is "0" gets no thumbnail and no list entry.
                        if (!"0".equals(files.getSize_())) {
                            camera = new MstarCameraDevice("Event", files.getName_(), files.getSize_(),
                                    files.getTime_());
                            String mThumbString = files.getName_();
                            // Thumbnail copying is queued and does not hold up the list.
                            cacheFile(mThumbString);
                            pathList.add(camera);
                        }
                    }
                    // With the rear side done, this chain stops at the front; otherwise the rear
                    // read for the same index follows and publishes.
                    if (noMoreRearData) {
                        loadLatestList();
                    } else {
                        loadBackRearData(page);
                    }

                }, throwable -> {
                    // Any front error ends paging in the view.
                    mIView.loadFinish();
                    // RuntimeException and timeouts still publish whatever was collected so far;
                    // any other error closes the wait dialog, shows a toast and leaves the list
                    // as it was.
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        // A SocketTimeoutException is an IOException, not a RuntimeException,
                        // hence this own branch that also publishes.
                        loadLatestList();
                    } else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * 后摄
     */
    private void loadBackRearData(int page) {
        //已经读取了,不需要读了
        if (noMoreRearData) {
            return;
        }
        // Rear folder ("reardir") query with the start index the front page used.
        mRxManager.register(mIModel.getProperty("reardir", "Event", "all", 20, page, 0)
                .subscribe(mListResponse -> {
                    if (mListResponse.getAmount() < 20) {
                        // A short rear page marks the rear side done until the next
                        // DashCameraLatestList.
                        noMoreRearData = true;
                    }
                    for (MStarCamItemBean files : mListResponse.getFile()) {
                        MstarCameraDevice camera;
                        if (!"0".equals(files.getSize_())) {
                            camera = new MstarCameraDevice("Event", files.getName_(), files.getSize_(),
                                    files.getTime_());
                            String mThumbString = files.getName_();
                            cacheFile(mThumbString);
                            pathList.add(camera);
                        }
                    }
                    // Publishes this page's front and rear entries in one call.
                    loadLatestList();

                }, throwable -> {
                    // Errors also mark the rear side done, so later pages read the front only.
                    noMoreRearData = true;
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * 前摄
     */
    private void loadFrontData(int page) {

        // Five-argument form for models not listed; front entries are read without any filter.
        mRxManager.register(mIModel.getProperty("dir", "Event", "all", 20, page)
                .subscribe(mListResponse -> {
                    if (mListResponse.getAmount() < 20) {
                        mIView.loadFinish();
                    }
                    for (MStarCamItemBean files : mListResponse.getFile()) {
                        MstarCameraDevice camera;
                        // Entries of size "0" are kept here, unlike in loadBackFrontData.
                        camera = new MstarCameraDevice("Event", files.getName_(), files.getSize_(),
                                files.getTime_());
                        String mThumbString = files.getName_();
                        cacheFile(mThumbString);
                        pathList.add(camera);
                    }

                    if (noMoreRearData) {
                        loadLatestList();
                    } else {
                        // Continues with loadRearData, so the rear query uses the same
                        // five-argument form.
                        loadRearData(page);
                    }

                }, throwable -> {
                    mIView.loadFinish();
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * 后摄
     */
    private void loadRearData(int page) {
        //已经读取了,不需要读了
        if (noMoreRearData) {
            return;
        }
        // Rear query for the same start index, five-argument form.
        mRxManager.register(mIModel.getProperty("reardir", "Event", "all", 20, page)
                .subscribe(mListResponse -> {

                    if (mListResponse.getAmount() < 20) {
                        noMoreRearData = true;
                    }
                    for (MStarCamItemBean files : mListResponse.getFile()) {
                        MstarCameraDevice camera;
                        camera = new MstarCameraDevice("Event", files.getName_(), files.getSize_(),
                                files.getTime_());
                        String mThumbString = files.getName_();
                        cacheFile(mThumbString);
                        pathList.add(camera);
                    }
                    loadLatestList();

                }, throwable -> {
                    // A failed rear read stops further rear reads, as in loadBackRearData.
                    noMoreRearData = true;
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        WaitDialog.dismiss();
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    //下载缩略图并保存到本地视频缩略图目录
    private void cacheFile(String mThumbString) {
        // Derives the thumbnail URL from the entry name, then on a pool thread copies the image
        // into the Event folder under the name's last path segment.
        String url;
        //SD卡路径去掉前4个字符后拼接缩略图地址
        if (mThumbString.contains("/SD/")) {
            // "/SD/Event/C.JPG" loses its first four characters, so the URL ends in
            // thumb/Event/C.JPG.
            url = "http://192.72.1.1/thumb/" + mThumbString.substring(4);
        } else {
            url = "http://192.72.1.1/thumb/" + mThumbString;
        }

        String finalUrl = url;
        // "/SD/Event/C.JPG" yields "C.JPG"; a name with no slash is kept whole, since lastIndexOf
        // returns -1.
        String fileName = mThumbString.substring(mThumbString.lastIndexOf("/") + 1);

        // Queued on MStarCacheThreadPoolUtil's pool, so the blocking Glide call stays off the
        // calling thread.
        MStarCacheThreadPoolUtil.getInstance().addThreadRunnable(() -> {

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                // submit().get() waits on this worker until Glide delivers the image file.
                File file = Glide.with(context).download(finalUrl).submit().get();
                fis = new FileInputStream(file);

                // Goes into the folder the constructor made; a file with the same name is
                // overwritten.
                final File result = new File(fileVideo, fileName);
                fos = new FileOutputStream(result);
                int len;
                byte[] buffer = new byte[1024 * 8];
                // Copies in 8 KB blocks until the end of the stream.
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } catch (ExecutionException | InterruptedException | IOException e) {
                // Errors are only printed; the list is not touched.
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches a thumbnail with FileDownloader into root_path/lingdu/thumbnail/<name>.jpg, the path
     * loadDownFile checks; the listener's callbacks are all empty, so the result is not reported.
     */
    private void downImg(String thumbPath, String name) {
        String path = ToolUtil.root_path + "/lingdu/thumbnail" + File.separator + name + ".jpg";
        FileDownloader.getImpl().create(AddressSetting.url(thumbPath))
                .setPath(path)
                .setListener(new FileDownloadListener() {


                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

}
