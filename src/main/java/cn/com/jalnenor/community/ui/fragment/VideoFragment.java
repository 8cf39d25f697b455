/*
 * Shows the video records of one bound device as a paged list for a single day, fetched through
 * ControlViewModel with the device iccid from mDataBean and the date string in currentTime.
 * Pull-to-refresh reloads page 1 and load-more appends further pages of ten. Only one row plays at
 * a time, because a single IjkVideoView reference is moved between adapter rows. Videos are
 * downloaded one at a time through FileDownloader or per record through FileDowloadManager, and
 * both paths report progress in the shared mProgressBarDialog. RxBus events 9527 and 9528 change
 * the date and trigger a reload, and initView must have built the views and adapter before
 * onResume starts a refresh.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.VideoAdpter;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.bean.LatelyVideoListEntity;
import cn.com.jalnenor.community.bean.VideoPageInforEntity;
import cn.com.jalnenor.community.bean.VideodeletEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.manage.FileDowloadManager;
import cn.com.jalnenor.community.ui.activity.TakePhotoActivity;
import cn.com.jalnenor.community.viewmodel.ControlViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;
import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.basekt.BaseFragment;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil;
import cn.com.privemex.widgets.dialog.calendar.CalendarListener;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, VideoAdpter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RefreshLayout video_refresh;
    private VideoAdpter madpter;

    /**
     * Backing list owned by this fragment and shared with VideoAdpter; it is changed in place and
     * then followed by a notify call, so the adapter never needs a new list.
     */
    private List<ContentBean> mDataList;
    private FrameLayout flVideoRefresh;
    private TextView tvEmptyTips;
    /**
     * Video view of the row that was started last; playVideo replaces it and onPause stops and
     * releases it.
     */
    private IjkVideoView mijkvideoview = null;
    /**
     * Set to true when a paused or completed play state arrives; while true, the next playVideo
     * resets and releases the previous row even if nothing is playing.
     */
    private boolean isPause_IjkVideo;
    /**
     * Adapter position of the row last started; -1 means none, so onResume skips the payload
     * refresh.
     */
    private int index_IjkVideo = -1;

    /**
     * Calendar entries for days that have recordings; rebuilt on each 9527 event and handed to the
     * date-picker dialog.
     */
    private List<Calendar> calendarList = new ArrayList<>();
    private BoundMngEntity.DataBean mDataBean;
    private ControlViewModel controlViewModel;
    /**
     * Next page number for loadMore; loadInformData loads page 1 and then sets this to 2.
     */
    private int pageIndex = 1;
    /**
     * True once the server reports the last page; loadMore returns early while it is set.
     */
    private boolean isLast;
    GlobalProgressDialog mProgressBarDialog;
    /**
     * Scales a 0–1 fraction to a percentage in the download progress callback.
     */
    BigDecimal hundred = new BigDecimal(100);
    /**
     * Overwritten by downVideo for each file, so it holds only the last path built.
     */
    private String savePath;
    /**
     * Last date received through event 9528; passed to the calendar dialog as its preset value.
     */
    private String dateTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View rootView) {
        // FileDownloader must be set up here before any download callback calls getImpl().
        FileDownloader.setup(mContext);
        flVideoRefresh = rootView.findViewById(R.id.fl_video_refresh);
        tvEmptyTips = rootView.findViewById(R.id.tv_empty_tips);
        recyclerView = rootView.findViewById(R.id.rv_capture_video);
        video_refresh = (RefreshLayout) rootView.findViewById(R.id.refresh_capture_video);
        MyClassicsHeader refreshHeader = new MyClassicsHeader(getActivity());
        video_refresh.setRefreshHeader(refreshHeader);
        video_refresh.setOnRefreshListener(this);
        video_refresh.setOnLoadMoreListener(this);
        controlViewModel = new ControlViewModel();
        mDataList = new ArrayList<>();
        madpter = new VideoAdpter(getActivity(), mDataList);
        recyclerView.setAdapter(madpter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        madpter.setItemClickListener(this);
        // One progress dialog is shared by single downloads, batch downloads and onPause, which
        // dismisses it.
        mProgressBarDialog = new GlobalProgressDialog.Builder(mContext)
                .setStyle(0)
                .isWindowStatusBarColor(true)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh calls onRefresh, so page 1 for currentTime is reloaded on every resume.
        video_refresh.autoRefresh();
        // onPause released the player, so the row that was playing gets a "payload" partial
        // update, letting the adapter redraw it without a full rebind.
        if (index_IjkVideo >= 0) {
            madpter.notifyItemChanged(index_IjkVideo, "payload");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the subscriber methods stop receiving
        // events.
        RxBus.get().unRegister(this);
    }

    @Override
    public void initData() {
        RxBus.get().register(this);
        // currentTime starts as today in yyyy-MM-dd form, so the first refresh queries the current
        // day.
        currentTime = getTimeToStr(new Date(System.currentTimeMillis()));
        // The fragment requires a "dataBean" argument; every request below reads its iccid.
        mDataBean = (BoundMngEntity.DataBean) getArguments().getSerializable("dataBean");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped and the player released whenever the fragment leaves the foreground;
        // onResume later redraws that row.
        if (mijkvideoview != null) {
            mijkvideoview.stopPlayback();
            mijkvideoview.release();
        }
        if (mProgressBarDialog.isShowing()) mProgressBarDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the download service that FileDownloader uses for the download paths below.
        FileDownloader.getImpl().unBindService();
    }

    private String currentTime;

    /**
     * Loads page 1 with ten items for the given date and replaces the list, so it serves both
     * refresh and date changes.
     */
    private void loadInformData(String dateTime) {
        if (mDataList == null || madpter == null) return;
        controlViewModel.getVideopageInforData(Settings.Companion.create(mContext).getToken(), mDataBean.getIccid(), dateTime, 1, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<VideoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(VideoPageInforEntity entity) {
                        // An empty first page hides the list and shows the empty tips, but leaves
                        // mDataList and pageIndex as they were.
                        if (entity == null || entity.getData().getContent().size() == 0) {
                            flVideoRefresh.setVisibility(View.GONE);
                            tvEmptyTips.setVisibility(View.VISIBLE);
                            return;
                        }
                        flVideoRefresh.setVisibility(View.VISIBLE);
                        tvEmptyTips.setVisibility(View.GONE);
                        // Page 1 is now loaded, so the next loadMore asks for page 2.
                        pageIndex = 2;
                        mDataList.clear();
                        mDataList.addAll(entity.getData().getContent());
                        madpter.notifyDataSetChanged();
                        isLast = entity.getData().isLast();
                        // When a single page holds everything, the footer switches to its
                        // no-more-data state right away.
                        if (isLast) {
                            video_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        Log.d("test", "throwable --- " + throwable.getMessage());
                        Log.d("test", "throwable --- " + throwable.toString());
                        ToastUtils.showToast("网络异常" + throwable.getMessage());
                    }
                });

    }

    /**
     * Appends the page at pageIndex for currentTime, not a date passed in, so it follows whatever
     * date the last refresh or event set.
     */
    private void loadMore() {
        if (isLast) return;
        if (mDataList == null || madpter == null) return;
        controlViewModel.getVideopageInforData(Settings.Companion.create(mContext).getToken(), mDataBean.getIccid(), currentTime, pageIndex, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<VideoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(VideoPageInforEntity entity) {
                        if (entity != null) {
                            mDataList.addAll(entity.getData().getContent());
                            madpter.notifyDataSetChanged();
                            // Only a non-final page advances pageIndex; a final page sets isLast,
                            // which blocks further loadMore calls.
                            if (entity.getData().isLast()) {
                                isLast = true;
                                video_refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                isLast = false;
                                pageIndex ++;
                            }
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {

                    }
                });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Waits one second and then sends the request; finishLoadMore is called as soon as
        // loadMore returns, so the indicator closes without waiting for the response.
        video_refresh.getLayout().postDelayed(() -> {
            loadMore();
            video_refresh.finishLoadMore();

        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d("test", "onRefresh");
        // Same one-second delay as load-more, then reloads page 1 for currentTime and closes the
        // refresh header.
        video_refresh.getLayout().postDelayed(() -> {
            loadInformData(currentTime);
            video_refresh.finishRefresh();

        }, 1000);
    }

    @Override
    public void onItemClick(ContentBean takeBean, int position) {
        // Opens TakePhotoActivity in its "video" mode with the tapped record as the "data" extra.
        Intent intent = new Intent(mContext, TakePhotoActivity.class);
        intent.putExtra("takeType", "video");
        intent.putExtra("data", takeBean);
        startActivity(intent);
    }

    @Override
    public void onItemPlayClick(RecyclerView.ViewHolder holder, int fileSize, int position) {
        // The fileSize argument is not used; the holder is cast to VideoAdpter.VideoHolerView to
        // reach its video view.
        playVideo((VideoAdpter.VideoHolerView) holder, position);
    }

    private void playVideo(VideoAdpter.VideoHolerView holerView, int index) {
        IjkVideoView videoView = holerView.videoView;
        // Before moving playback to a new row, the previous row gets a payload update and its
        // player is stopped and released, so two rows never play at once.
        if ((mijkvideoview != null && mijkvideoview.isPlaying()) || isPause_IjkVideo) {
            // 当有不为空的播放器时，会将上次的播放器状态置为空
            madpter.notifyItemChanged(index_IjkVideo, "payload");
            mijkvideoview.stopPlayback();
            mijkvideoview.release();
            Log.d("test", "payload");
        }
        // 转移playView
        mijkvideoview = videoView;
        //创建StandardVideoController，用于显示controller，如果不想要自己定制一个就行
        StandardVideoController controller = new StandardVideoController(mContext);
        AbstractPlayer player;
        // https 地址使用 ExoMediaPlayer，其余使用 IjkPlayer
        if (mDataList.get(index).getUrl() != null && mDataList.get(index).getUrl().startsWith("https")) {
            // The engine is chosen per item from its URL scheme, so each start builds a new player
            // instance.
            player = new ExoMediaPlayer(mContext);
        } else {
            player = new IjkPlayer(mContext);
        }
        mijkvideoview.setPlayerConfig(new PlayerConfig.Builder()
                .setCustomMediaPlayer(player)
                .build()
        );
        // Turns off the controller's edit and download flags; downloading is wired separately
        // through setVideoDownload below.
        controller.setVideoEdit(false);
        controller.setVideoDownload(false);
        mijkvideoview.setVideoController(controller);
        mijkvideoview.setScreenScale(0);
        mijkvideoview.setUrl(mDataList.get(index).getUrl());
        mijkvideoview.start();
        // The index is recorded only after start, so onResume and the next playVideo call target
        // this row.
        index_IjkVideo = index;

        // A new listener is added on each play; it updates the bottom bar and play button of this
        // holder only.
        mijkvideoview.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 4: 暂停, 5: 播放完成
                if (playState == 4 || playState == 5) {
                    // Both states in the comment above mark the player as paused, which makes the
                    // next playVideo call clean it up.
                    isPause_IjkVideo = true;
                }
                // Completion shows the bottom bar and hides the play button; every other play
                // state hides the bottom bar.
                if (playState == 5) {
                    holerView.botton_rl.setVisibility(View.VISIBLE);
                    holerView.video_play.setVisibility(View.GONE);
                } else {
                    holerView.botton_rl.setVisibility(View.GONE);
                }
            }
        });
        // 设置相关的点击事件
        mijkvideoview.setVideoDownload(() -> {
            // The dialog is shown at zero before the existence check and the download start.
            mProgressBarDialog.showProgress(0, "加载中…", true);
            String url = mDataList.get(index).getUrl();
            // The file name is the record's createTime with spaces turned into underscores and
            // hyphens and colons removed, followed by the row index; a time laid out as
            // "yyyy-MM-dd HH:mm:ss" at index 3 gives yyyyMMdd_HHmmss3.mp4 in the Movie download
            // folder.
            String savePath = ToolUtil.getDownloadDir("Movie") + File.separator + mDataList.get(index).getCreateTime().replace(" ", "_").replace("-", "").replace(":", "") + index + ".mp4";
            Log.d("test", "单个点击下载--path--" + savePath);
            // 当文件已经存在
            if (ToolUtil.fileIsExists(savePath)) {
                ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
                return;
            }
            FileDownloadListener listener = new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {

                }

                @Override
                protected void progress(BaseDownloadTask baseDownloadTask, int sofarBytes, int totalBytes) {
                    // An unknown or zero total size would make the division fail, so such
                    // callbacks are ignored.
                    if (totalBytes <= 0) return;
                    // The fraction is rounded to three decimals and then scaled; for 1234 of 5000
                    // bytes, 0.2468 becomes 0.247, then 24.700, then 25 after rounding half-up to
                    // an integer.
                    BigDecimal bsofarBytes = new BigDecimal(sofarBytes);
                    BigDecimal btotalBytes = new BigDecimal(totalBytes);
                    // 计算获得进度值
                    int progress = bsofarBytes
                            .divide(btotalBytes, 3, RoundingMode.HALF_UP)
                            .multiply(hundred).setScale(0, BigDecimal.ROUND_HALF_UP)
                            .intValue();
                    mProgressBarDialog.showProgress(progress, "正在下载", true);

                }

                @Override
                protected void completed(BaseDownloadTask baseDownloadTask) {
                    // The dialog shows 100 for two seconds before it is dismissed.
                    mProgressBarDialog.showProgress(100, "下载完成", true);
                    new Handler().postDelayed(() -> {
                        mProgressBarDialog.dismiss();
                    }, 2000);
                    // The media-scanner broadcast for the saved file lets gallery apps index the
                    // new video.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(baseDownloadTask.getTargetFilePath()))));
                }

                @Override
                protected void paused(BaseDownloadTask baseDownloadTask, int i, int i1) {
                    // Paused, error and warn callbacks all close the dialog; error and warn also
                    // log the cause.
                    mProgressBarDialog.dismiss();
                }

                @Override
                protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                    mProgressBarDialog.dismiss();
                    Log.d("test", "下载出错 -- " + throwable.getMessage());
                }

                @Override
                protected void warn(BaseDownloadTask baseDownloadTask) {
                    mProgressBarDialog.dismiss();
                    Log.d("test", "下载出错warn -- " + baseDownloadTask.toString());

                }

            };
            // A task is created from the item's URL with the computed target path and this
            // listener, and starts at once.
            FileDownloader.getImpl().create(url)
                    .setPath(savePath)
                    .setListener(listener).start();
        });  // 下载


    }

    @Override
    public void deletOnclick(int id, int position) {
        // Asks for confirmation first; only the right-hand button sends the delete request.
        LDDialog.Builder builder = new LDDialog.Builder(mContext);
        builder.setTitle("提示").setContent("是否确认删除?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog iDialog) {
                        iDialog.dismiss();
                        Log.d("test", "id == " + id);
                        controlViewModel.deletVideo(id)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseCallBack<VideodeletEntity>() {
                                    @Override
                                    protected void onNextResponse(VideodeletEntity entity) {
                                        Log.d("test--ssss--", entity.getMessage());

                                        // The item at the captured position is removed locally
                                        // only when the response code is 200; any other code
                                        // leaves the list unchanged.
                                        if (entity.getCode() == 200) {
                                            ToastUtils.showToast("删除成功");
                                            mDataList.remove(position);
                                            madpter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        Log.d("test---eee---", "" + throwable.getMessage());
                                        ToastUtils.showToast("网络异常" + throwable.getMessage());
                                    }
                                });
                    }
                }).setLeftButton("取消", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void dowloadOnclick(int id, int position) {
        // Reads the record at position from the adapter's own data and queues each of its video
        // files by its index within the record; id is not used.
        List<?> alldata = madpter.getAlldata();
        List<FilesBean> fileList = ((ContentBean) alldata.get(position)).getVideoFileList();
        FileDowloadManager dowloadManager = new FileDowloadManager();
        for (int i = 0; i < fileList.size(); i++) {
            FilesBean bean = fileList.get(i);
            downVideo(dowloadManager, bean.getFilePath(), bean.getCreateTime(), i);
        }
        // The queued files are downloaded together, with progress reported in the shared dialog.
        dowloadManager.dowloadFile(mProgressBarDialog);

    }


    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Handles event 9527: it stores a non-null device bean and, when its frgType is "video",
     * fetches the recent video dates and opens a date picker.
     */
    @Subscribe(code = 9527)
    public void rxBusEvent(BoundMngEntity.DataBean dataBean) {
        if (dataBean != null) {
            mDataBean = dataBean;
        }
        if ("video".equals(dataBean.frgType)) {

            controlViewModel.getLatelyVideoDateList(Settings.Companion.create(mContext).getToken(), mDataBean.getIccid())
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new BaseCallBack<LatelyVideoListEntity>() {
                        @Override
                        protected void onNextResponse(LatelyVideoListEntity entity) {
                            if (entity == null) return;

                            if (entity.getCode() == 200) {
                                calendarList.clear();
                                // Each returned date string is parsed into a Calendar, so the
                                // picker can mark the days that have recordings.
                                for (int i = 0; i < entity.getData().getData().size(); i++) {
                                    String date_str = entity.getData().getData().get(i);
                                    Calendar calendarFromString = new Calendar().getCalendarFromString(date_str);
                                    // calendarList is cleared before the loop, so only entries
                                    // from this event are kept.
                                    calendarList.add(calendarFromString);
                                }
                                // dateTime, the last date received through 9528, is the picker's
                                // preset value.
                                CalendarDialogUtil.showCalendar((AppCompatActivity) getActivity(), calendarList,
                                        dateTime, new CalendarListener() {
                                            @Override
                                            public void getValue(Calendar date) {
                                                // Month and day are zero-padded so the string
                                                // matches the yyyy-MM-dd form of getTimeToStr; the
                                                // chosen date is then broadcast as 9528 and page 1
                                                // is reloaded.
                                                currentTime = String.format(java.util.Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
                                                RxBus.get().send(9528, currentTime);
                                                loadInformData(currentTime);
                                            }
                                        });

                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            Log.d("test---eee---", throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Handles event 9528 with a yyyy-MM-dd string: it sets both the picker preset and the paging
     * date, then reloads page 1.
     */
    @Subscribe(code = 9528)
    public void rxBusEvent(String date) {
        dateTime = date;
        currentTime = date;
        loadInformData(date);
    }

    /**
     * Builds the same kind of file name as the single download, but the index is the file's
     * position in the record; existing files are skipped with a toast instead of being queued.
     */
    private void downVideo(FileDowloadManager dowloadManager, String filePath, String createTime, int index) {
        savePath = ToolUtil.getDownloadDir("Movie") + File.separator + createTime.replace(" ", "_").replace("-", "").replace(":", "") + index + ".mp4";
        Log.d("test", "视频记录--" + savePath);
        //文件已存在
        if (ToolUtil.fileIsExists(savePath)) {
            ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
            return;
        }
        dowloadManager.addFile(filePath, savePath);
    }

    /**
     * Formats with the default locale as yyyy-MM-dd, the same form the date queries use; a new
     * formatter is created on each call.
     */
    private String getTimeToStr(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(date);
        return time;
    }

}
