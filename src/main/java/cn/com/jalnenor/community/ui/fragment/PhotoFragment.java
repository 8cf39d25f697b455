/*
 * Shows a paged list of ad capture pictures for one bound device, identified by the iccid of the
 * BoundMngEntity.DataBean passed in the arguments, and queried ten per page for a yyyy-MM-dd date
 * held in currentTime. A refresh, which also starts on every resume, reloads page one and sets
 * pageIndex to 2. Load-more then appends page pageIndex until the server marks a page as last.
 * RxBus code 9527 fetches the dates that have pictures and shows a calendar, and picking a date
 * sends code 9528, whose handler stores that date and reloads. Row callbacks open a detail screen,
 * delete a picture after confirmation, or queue a row's picture files for download.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.PhotoAdpter;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.bean.LatelyPicListEntity;
import cn.com.jalnenor.community.bean.PhotoPageInforEntity;
import cn.com.jalnenor.community.bean.PhotodeletEntity;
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

import com.haibin.calendarview.Calendar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抓拍记录界面 ad图片
 */
public class PhotoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, PhotoAdpter.OnItemClickListener {
    /**
     * Container of the list; it is hidden and tvEmptyTips shown when a first-page load returns no
     * content.
     */
    private FrameLayout flPhotoRefresh;
    private TextView tvEmptyTips;
    private RecyclerView recyclerView;
    private RefreshLayout photo_refresh;
    /**
     * Set once the server reports the last page; while true, loadMore returns without a request.
     */
    private boolean isLast;
    private PhotoAdpter madpter;
    private List<ContentBean> mDataList;
    private ControlViewModel controlViewModel;
    /**
     * Next page number for loadMore: it starts at 1, is set to 2 after each successful first-page
     * load and goes up by one after each non-last appended page.
     */
    private int pageIndex = 1;
    private GlobalProgressDialog mProgressBarDialog;
    /**
     * Date used as the query for refresh and load-more; it starts as today from initData and is
     * replaced by a date picked in the calendar or received on code 9528.
     */
    private String currentTime;
    private BoundMngEntity.DataBean mDataBean;
    /**
     * Dates that have pictures, rebuilt from the server each time the 9527 event shows the
     * calendar.
     */
    private List<Calendar> calendarList = new ArrayList<>();
    /**
     * Last date received on code 9528, handed to the calendar dialog as its current selection; it
     * is null until such an event arrives.
     */
    private String dateTime;
    /**
     * 缩小比例 除
     */
    private BigDecimal bigDecimal0 = new BigDecimal(100);
    /**
     * Path computed by the latest downImg call; it is overwritten for every file.
     */
    private String savePath;

    public PhotoFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Binds the views and registers this fragment as refresh, load-more and row-click listener.
     * Loading starts from onResume, not here.
     */
    @Override
    protected void initView(View view) {
        flPhotoRefresh = view.findViewById(R.id.fl_photo_refresh);
        tvEmptyTips = view.findViewById(R.id.tv_empty_tips);
        recyclerView = view.findViewById(R.id.rv_capture_photo);
        photo_refresh = view.findViewById(R.id.refresh_capture_photo);

        photo_refresh.setRefreshHeader(new MyClassicsHeader(getActivity()));
        photo_refresh.setOnRefreshListener(this);
        photo_refresh.setOnLoadMoreListener(this);
        controlViewModel = new ControlViewModel();
        mDataList = new ArrayList<>();
        // The list given to the adapter is later cleared and refilled in place rather than
        // replaced, and each change is followed by notifyDataSetChanged.
        madpter = new PhotoAdpter(getActivity(), mDataList);
        recyclerView.setAdapter(madpter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        madpter.setItemClickListener(this);

        mProgressBarDialog = new GlobalProgressDialog.Builder(mContext).setStyle(0)
                .isWindowStatusBarColor(true).build();
    }

    /**
     * autoRefresh fires onRefresh, so the first page for currentTime is reloaded each time the
     * fragment resumes, for example on return from TakePhotoActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        photo_refresh.autoRefresh();
    }

    @Override
    public void initImmersionBar() {
    }

    /**
     * Pairs with the register call in initData so the bus stops delivering 9527 and 9528 events to
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    /**
     * Requires arguments that carry a serializable DataBean under the key "dataBean"; without the
     * iccid from it, loadInformData returns early.
     */
    @Override
    public void initData() {
        RxBus.get().register(this);
        currentTime = getTimeToStr(new Date(System.currentTimeMillis()));
        Bundle bundle = getArguments();
        mDataBean = (BoundMngEntity.DataBean) bundle.getSerializable("dataBean");
    }

    /**
     * Appends page pageIndex for currentTime. For example, after a refresh pageIndex is 2, so page
     * 2 of size 10 is requested, and if it is not last pageIndex becomes 3. onErrorResponse does
     * nothing, so a failed page keeps pageIndex and is asked for again on the next load-more.
     */
    private void loadMore() {
        if (isLast) return;
        if (mDataList == null || madpter == null) {
            return;
        }
        controlViewModel.getAdPicturesInfoData(Settings.Companion.create(mContext).getToken(), mDataBean.getIccid(), currentTime, pageIndex, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PhotoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(PhotoPageInforEntity entity) {
                        if (entity != null) {
                            mDataList.addAll(entity.getData().getContent());
                            madpter.notifyDataSetChanged();
                            if (entity.getData().isLast()) {
                                isLast = true;
                                photo_refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                isLast = false;
                                pageIndex++;
                            }
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {

                    }
                });
    }

    /**
     * Replaces the list with page 1 of the given date. An empty result only toggles the views:
     * mDataList, pageIndex and isLast keep their previous values.
     */
    private void loadInformData(String time) {
        if (mDataList == null || madpter == null) {
            return;
        }
        if (mDataBean == null || mDataBean.getIccid() == null) {
            return;
        }
        controlViewModel.getAdPicturesInfoData(Settings.Companion.create(mContext).getToken(), mDataBean.getIccid(), time, 1, 10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PhotoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(PhotoPageInforEntity entity) {
                        Log.d("test", entity.getCode() + "---");
                        if (entity == null || entity.getData().getContent().size() == 0) {
                            flPhotoRefresh.setVisibility(View.GONE);
                            tvEmptyTips.setVisibility(View.VISIBLE);
                            return;
                        }
                        flPhotoRefresh.setVisibility(View.VISIBLE);
                        tvEmptyTips.setVisibility(View.GONE);
                        // Page 1 is now shown, so the next load-more asks for page 2.
                        pageIndex = 2;
                        mDataList.clear();
                        mDataList.addAll(entity.getData().getContent());
                        madpter.notifyDataSetChanged();
                        isLast = entity.getData().isLast();
                        if (isLast) {
                            photo_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        Log.d("test", throwable.getMessage() + "---");
                    }
                });
    }


    /**
     * The request starts after a one-second delay, and the load-more indicator is closed as soon
     * as the request is issued, not when its answer arrives.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Log.d("test", "onLoadMore");
        photo_refresh.getLayout().postDelayed(() -> {
            loadMore();
            photo_refresh.finishLoadMore();
        }, 1000);
    }

    /**
     * Always reloads currentTime, which is today's date or the last date picked or received. As in
     * onLoadMore, the indicator closes right after the request is issued.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.d("test", "onRefresh");
        photo_refresh.getLayout().postDelayed(() -> {
            loadInformData(currentTime);
            photo_refresh.finishRefresh();
        }, 1000);
    }

    /**
     * putExtra accepts the row only because ContentBean is Serializable or Parcelable. The
     * receiver reads it under "data", with takeType "photo".
     */
    @Override
    public void onItemClick(ContentBean item, int position) {
        Intent intent = new Intent(mContext, TakePhotoActivity.class);
        intent.putExtra("takeType", "photo");
        intent.putExtra("data", item);
        startActivity(intent);
    }

    /**
     * Deletes the picture only after the user confirms in the dialog. itemPosition is captured at
     * click time and used to remove the row once the server answers with code 200. Any other code,
     * or an error, leaves the list as it was.
     */
    @Override
    public void deletOnclick(int id, int itemPosition) {
        new LDDialog.Builder(mContext)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        Log.d("test", "id == " + id);
                        controlViewModel.deletPhoto(id)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseCallBack<PhotodeletEntity>() {
                                    @Override
                                    protected void onNextResponse(PhotodeletEntity entity) {
                                        Log.d("test--ssss--", entity.getMessage());
                                        if (entity.getCode() == 200) {
                                            ToastUtils.showToast("删除成功");
                                            mDataList.remove(itemPosition);
                                            madpter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        Log.d("test---eee---", throwable.getMessage());

                                    }
                                });
                    }
                })
                .setLeftButton("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 下载
     */
    @Override
    public void dowloadOnclick(int type, int itemPosition) {
        // Reads the row from the adapter's data, queues each of its picture files through downImg
        // with its index in the list, and then starts the whole batch with the progress dialog.
        // Files that already exist on disk are skipped one by one, each with its own toast.
        ContentBean data = madpter.getAlldata().get(itemPosition);
        List<FilesBean> fileBeanList = data.getPictureFileList();
        FileDowloadManager fileDowloadManager = new FileDowloadManager();
        Log.d("test", "ContentBean time = " + data.getCreateTime());
        for (int i = 0; i < fileBeanList.size(); i++) {
            FilesBean bean1 = fileBeanList.get(i);
            Log.d("test", "bean1---" + bean1.toString());
            downImg(fileDowloadManager, bean1.getFilePath(), bean1.getCreateTime(), i);
        }
        fileDowloadManager.dowloadFile(mProgressBarDialog);
    }


    /**
     * Reacts only when frgType is "photo": it asks the server for the dates with pictures, turns
     * each date string into a Calendar mark, and opens the calendar with dateTime preselected. A
     * non-null bean always replaces mDataBean, whatever its frgType.
     */
    @Subscribe(code = 9527)
    public void rxBusEvent(BoundMngEntity.DataBean bean) {
        if (bean != null) mDataBean = bean;
        if ("photo".equals(bean.frgType)) {
            controlViewModel.getLatelyPicDateList(Settings.Companion.create(mContext).getToken(), bean.getIccid())
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new BaseCallBack<LatelyPicListEntity>() {
                        @Override
                        protected void onNextResponse(LatelyPicListEntity entity) {
                            if (entity == null) return;
                            if (entity.getCode() == 200) {
                                calendarList.clear();
                                for (int i = 0; i < entity.getData().getData().size(); i++) {
                                    Calendar calendarFromString = new Calendar().getCalendarFromString(entity.getData().getData().get(i));
                                    calendarList.add(calendarFromString);
                                }
                                CalendarDialogUtil.showCalendar((AppCompatActivity) getActivity(), calendarList, dateTime, new CalendarListener() {
                                    @Override
                                    public void getValue(Calendar calendar) {
                                        Log.d("test--ssss--", "calendar-->" + calendar.toString());
                                        // Zero-pads year, month and day to 4, 2 and 2 digits with
                                        // a fixed US locale, matching the yyyy-MM-dd shape that
                                        // getTimeToStr produces.
                                        currentTime = String.format(java.util.Locale.US, "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
                                        // Sends the picked date under code 9528, which
                                        // rxBusEvent(String) in this class also subscribes to.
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
     * Sets dateTime, so the calendar opens on this date next time, and currentTime, so later
     * refreshes and load-mores query it, before reloading the first page.
     */
    @Subscribe(code = 9528)
    public void rxBusEvent(String bean) {
        dateTime = bean;
        currentTime = bean;
        loadInformData(bean);
    }

    /**
     * 下载
     */
    private void downImg(FileDowloadManager fileDowloadManager, String url, String time, int i) {
        //将空格和：换成_
        String savaTime = time.replace(" ", "_").replace(":", "_");
        // The index is appended directly to the cleaned time. For example, "10:30:00" with index 2
        // becomes "10_30_002.jpg" in the Photo download folder.
        savePath = ToolUtil.getDownloadDir("Photo") + File.separator + savaTime + i + ".jpg";
        Log.d("test", "抓拍记录 路径--" + savePath);
        Log.d("test", "抓拍记录 time--" + savaTime);
        // An existing file is not queued again and only that file is skipped. The caller still
        // queues the row's other files.
        if (ToolUtil.fileIsExists(savePath)) {
            ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
            return;
        }
        fileDowloadManager.addFile(url, savePath);
    }

    /**
     * Formats with SimpleDateFormat's default locale and time zone, giving the same yyyy-MM-dd
     * shape as the calendar path.
     */
    private String getTimeToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

}
