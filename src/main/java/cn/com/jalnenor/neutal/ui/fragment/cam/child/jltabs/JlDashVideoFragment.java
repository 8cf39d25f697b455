/*
 * Shows the dash cam's video files in a three-column grid, sorted by name-time string in
 * descending order, with a full-width header row starting each run of rows that share a group
 * time. The presenter delivers lists through updateContentList or updateRefreshList, which sort
 * the files, insert header rows in mGridLayout and rebuild the adapter over mDashCamFilelist;
 * showNetworkError switches to the error view and turns on pull-to-refresh as a retry. Edit mode
 * is driven by RxBus events: code 1 enters it, 0 leaves it and clears selection, 2 toggles
 * select-all, and every change of the selected count is sent back over RxBus. Outside edit mode a
 * tap opens the player for a result, and a returned delete result removes that row and any header
 * left with no items.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.jltabs.JlDashVideoMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToolUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JlDashVideoFragment extends BaseRecycleFragment<JlDashVideoMainContract.DashVideoPresenter> implements JlDashVideoMainContract.IVideoMainView, JlDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    @BindView(R.id.lien_down)
    LinearLayout lien_down;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;


    private JlDashCameraTimeAdapter mCameraAdapter;
    /**
     * Holds file rows and the inserted header rows (isTime true) in display order; the span lookup
     * in mGridLayout indexes it by adapter position, and removeItemUpdateData edits it before
     * notifying the adapter, so it must stay in step with the adapter's rows.
     */
    private List<JlCameraDevice> mDashCamFilelist = new ArrayList<>();
    /**
     * Set when a tap brings the selected count up to list.size() or when selectAllMain marks every
     * row, cleared on any deselect; selectAllMain reads it to choose between selecting and
     * clearing all.
     */
    private boolean isSelectAll = false;
    /**
     * When true, taps toggle selection instead of opening the player; only RxBus codes 0 and 1
     * change it.
     */
    private boolean editorStatus = false;
    /**
     * Count of selected rows: moved up or down by one per tap, reset to 0 or set to the adapter
     * list size by the bulk actions, and broadcast over RxBus after each change.
     */
    private int index = 0;
    /**
     * Holds the name-time of the current group while mGridLayout walks the list; reset to a fixed
     * sentinel before each rebuild.
     */
    private String initialTime;    //初始上次判断的时间
    /**
     * Passed to the player as the folder extra.
     */
    private String mFile = "Movie";
    /**
     * Created with the looper of the thread that constructs the fragment; updateDele posts its
     * reload through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Same value as the literal 23 used in onItemClickListener and onActivityResult.
     */
    public static final int REQUEST_CODE = 23;

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static JlDashVideoFragment newInstance(){
        Bundle args = new Bundle();
        JlDashVideoFragment fragment = new JlDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void onErrorViewClick(View v) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }


    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive edit-mode codes; onDestroy unregisters so events
        // stop reaching a destroyed fragment.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until showNetworkError enables it as a retry path; a completed
        // refresh turns it off again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return JlDashVideoMainPresenter.newInstance();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first directory load when the fragment is lazily initialised; results come
        // back through the view callbacks below.
        mPresenter.DashCameraLatestList();
    }

    /**
     * 加载更新目录列表
     */
    @Override
    public void updateContentList(List<JlCameraDevice> mDashCamFile) {
        // Resetting the group time makes mGridLayout rebuild every header from scratch, so the
        // first group of this list is not merged with the last group of the previous one.
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(mDashCamFile);
        // An empty list shows only the empty placeholder and keeps the old adapter field as it
        // was.
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A new adapter is built over the same list on every load.
            mCameraAdapter = new JlDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_BACK_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same rebuild as updateContentList, but it also stops the refresh animation, turns
     * pull-to-refresh back off and hides the error and empty views left from an earlier state.
     */
    @Override
    public void updateRefreshList(List<JlCameraDevice> mDashCamFile) {
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(mDashCamFile);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (mDashCamFilelist.size() != 0) {
            rv_ijk_null.setVisibility(View.GONE);
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new JlDashCameraTimeAdapter(getActivity(), mDashCamFilelist,Constant.DashCam_Hi.DASH_FILE_BACK_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    private void ffmpegThumbnail(List<JlCameraDevice> thumbnailData){
        Observable.zip(Observable.fromIterable(thumbnailData),
                Observable.interval(1500, TimeUnit.MILLISECONDS),
                new BiFunction<JlCameraDevice, Long, JlCameraDevice>() {
                    @Override
                    public JlCameraDevice apply( JlCameraDevice memoryBrowseFileCount, Long aLong) throws Exception {
                        return memoryBrowseFileCount;
                    }
                }).doOnNext(new Consumer<JlCameraDevice>() {
            @Override
            public void accept(JlCameraDevice jlCameraDevice) throws Exception {
                Log.d("ltnq Rxjava", jlCameraDevice.getStrUrlPath());
                File file = new File(ToolUtil.local_thumbnail_path + "/" + jlCameraDevice.getStrUrlImg());
                if (!file.exists()) {
                    initFFmpeg(jlCameraDevice);
                }
            }
        })


                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<JlCameraDevice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JlCameraDevice aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    private void initFFmpeg(JlCameraDevice dashCamFileList) {
        String command = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                dashCamFileList.getStrUrlPath(),ToolUtil.local_thumbnail_path + "/" + dashCamFileList.getStrUrlImg());

        String[] commands = command.split(" ");
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Log.d("ltnq", "onFinish");
                       loadFinish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Log.d("ltnq", "onProgress"+progressTime);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("ltnq", "onCancel");
                    }

                    @Override
                    public void onError(String message) {
                        Log.d("ltnq", "onError"+message);
                    }
                });
    }



    /**
     * 按时间排序
     */
    private void sortData(List<JlCameraDevice> mDashCamFile) {
        // Sorts the caller's list in place by plain String comparison of name-time, reversed, then
        // appends it to mDashCamFilelist, which both callers have just cleared.
        Collections.sort(mDashCamFile, (o1, o2) -> -o1.getStrNameTime().compareTo(o2.getStrNameTime()));
        mDashCamFilelist.addAll(mDashCamFile);
    }


    /**
     * 网格布局
     */

    private void mGridLayout() {
        // The list grows while it is walked, so size() is re-read on each pass. When an item's
        // time is not contained in the current group time, a header is inserted at i and the item
        // shifts to i+1, where the next pass finds it matching and moves on. Example: times A, A,
        // B become header A, A, A, header B, B.
        for (int i = 0; i < mDashCamFilelist.size(); i++) {
            // The test is substring containment, not equality, so an item whose time string occurs
            // inside the current group time stays in that group.
            if (!initialTime.contains(mDashCamFilelist.get(i).getStrNameTime())) {
                initialTime = mDashCamFilelist.get(i).getStrNameTime();
                String t = initialTime.replaceAll("_", "-");
                // Header rows carry the time with underscores changed to hyphens and are marked by
                // the true flag that isTime reports.
                JlCameraDevice cameraFileList = new JlCameraDevice(t, true);
                mDashCamFilelist.add(i, cameraFileList);
            }
        }


        // Three columns; a header takes the full row and each file takes one cell.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDashCamFilelist.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(mGridLayoutManager);
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms before asking the presenter to reload; reachable only while refresh is
        // enabled, which follows showNetworkError.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadRefresh(true);
            }
        }, 500);
    }


    /**
     * 加载目录失败
     */
    @Override
    public void showNetworkError() {
        // Ends any running refresh animation and enables pull-to-refresh so the user can retry the
        // load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    @OnClick({ R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downVideo();
                break;
            case R.id.lien_del:
                // Deletion runs only after the user confirms in the dialog.
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),  getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
                    deleteVideo();
                        return false;
                });
                break;
        }
    }


    @Override
    public void onItemClickListener(int position, List<?> list, ImageView holderImage, ImageView holderVideo) {
        // In edit mode a tap flips the row's selection and moves the count by one; isSelectAll
        // turns true when the count reaches list.size() and false on any deselect.
        if (editorStatus == true) {
            try {
                JlCameraDevice cameraFileList = (JlCameraDevice) list.get(position);
                if (cameraFileList.isSelect() == false) {
                    cameraFileList.setFileSelectSize(true, ++index);
                    if (index == list.size()) {
                        isSelectAll = true;
                    }
                } else {
                    cameraFileList.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                // The new count goes out over RxBus after each toggle, then the whole grid
                // redraws.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException t) {
                t.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice cameraFileList = ( JlCameraDevice) list.get(position);
            // Only rows with a URL path start the player; other rows do nothing on tap.
            if (cameraFileList.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", cameraFileList.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", cameraFileList.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", cameraFileList.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", cameraFileList.getStrPath());
                intent.putExtra("arg_key_file_browse_file", mFile);
                // The position goes to the player; a delete result later returns an index that
                // removeItemUpdateData uses to drop the row.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 23 matches the check in onActivityResult.
                startActivityForResult(intent,23);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code -8 for request 23 is handled; index defaults to -1, which
        // removeItemUpdateData ignores. The locals index and mFile shadow the fields, so the
        // selection count and folder name are left untouched.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index",-1);
            String mFile = data.getStringExtra("mLocal");
            // The presenter deletes the file at the returned local path while the row is removed
            // from the list at once.
            mPresenter.loadDeleVideo(mFile);
            removeItemUpdateData(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除移除更新
     */
    private void removeItemUpdateData(int index) {
        // Removes the row, then also removes the header just above it when that header now has no
        // items, meaning it is followed by another header or by the list's end. Example: header A,
        // x, header B, y with index 1 removes x, finds header A at 0 followed by header B, removes
        // it too and reports 2 rows removed from 0.
        if (index != -1) {
            mDashCamFilelist.remove(index);
            int removed = 1;
            if (index > 0 && mDashCamFilelist.get(index - 1).isTime()
                    && (index == mDashCamFilelist.size() || mDashCamFilelist.get(index).isTime())) {
                index--;
                mDashCamFilelist.remove(index);
                removed = 2;
            }
            rv_ijk_camera.getAdapter().notifyItemRangeRemoved(index, removed);
            // Rebinds rows from the first removed position onward so their shown positions match
            // the list.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, mDashCamFilelist.size());
        }
    }


    /**
     * 取消全选
     */
    private void selectCancel() {
        // Clears every selection flag in the adapter's list and resets the count to 0 without
        // redrawing; rxBusEvent then switches the adapter out of edit mode.
        int size = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < size; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }


    /**
     * 全选或全不选
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        // When not all are selected, every row is marked and the count becomes the adapter list
        // size; otherwise every flag is cleared and the count drops to 0. Either way the count is
        // broadcast and the grid redrawn.
        if (!isSelectAll) {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(true);
            }
            index = mCameraAdapter.getDashCamFile().size();
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }


    /**
     * 下载
     */
    private void downVideo() {
        // The presenter gets the adapter, whose rows carry the selection flags, along with the
        // fragment manager.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 删除
     */
    private void deleteVideo() {
        // The presenter gets the adapter holding the selection flags and the hosting activity.
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }


    /**
     * 加载完成后刷新列表
     */
    @Override
    public void loadFinish() {
        // Redraws every row.
        mCameraAdapter.notifyDataSetChanged();
    }


    /**
     * 删除完成
     */
    @Override
    public void updateDele() {
        // Posts the reload through mHandler so it runs on the handler's thread instead of the
        // caller's.
        mHandler.post(() -> mPresenter.loadRefresh(true));
    }


    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status-bar text when the flag is true, dark text otherwise.
        if (Constant.bAPPVerSion == true) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    /**
     * 编辑模式：0 取消，1 开始，2 全选
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer code) {
        // A tab whose list has not loaded yet has no adapter and nothing to select.
        if (mCameraAdapter == null) return;
        // Code 0 clears selection, leaves edit mode and animates the bottom bar away; code 1
        // enters edit mode and animates the bar into view; code 2 toggles select-all. Both mode
        // changes keep refresh disabled, and other codes do nothing.
        switch (code) {
            case 0:
                selectCancel();
                mCameraAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1:
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2:
                selectAllMain();
                break;
        }
    }

}
