/*
 * Shows a dashcam's video files in a three-column grid, with a date heading before each run of
 * same-day files, and supports paging, playback and multi-select download or delete.
 * onLazyInitView opens a wait dialog and asks the presenter for the latest list. updateContentList
 * fills the shared list, then calls autoRefresh, whose onRefresh closes the dialog 3 s later and
 * turns pull-to-refresh off again. Load-more asks for page refreshIndex and advances it 2 s later,
 * until loadFinish turns both gestures off. Edit, cancel and select-all arrive as RxBus codes 0 to
 * 2, and every change to the selection count is sent back over RxBus.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.mstartabs.MstarDashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.mstartabs.MstarDashVideoMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * 视频预览
 */
public class MstarDashVideoFragment extends BaseRecycleFragment<MstarDashVideoMainContract.DashVideoPresenter> implements MstarDashVideoMainContract.IVideoMainView, MStarDashMediaAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned by MstarDashVideoFragment_ViewBinding and set to null on unbind, so delayed
     * callbacks must check mRefreshLayout before using it.
     */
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

    /**
     * Built in initUI, so any callback that runs before initUI would find it null.
     */
    private MStarDashMediaAdapter mCameraAdapter;

    /**
     * Holds both file entries and date-heading entries; initGridLayout refills it in place and it
     * is never reassigned.
     */
    private List<MstarCameraDevice> mDashCamFileList = new ArrayList<>();

    /**
     * True only after select-all or after a tap makes index reach the list size; decides which
     * branch selectAllMain takes.
     */
    private boolean isSelectAll = false;
    /**
     * Switches item taps between toggling selection and opening the player.
     */
    private boolean editorStatus = false;
    /**
     * Set by loadFinish, so leaving edit mode does not turn load-more back on once the list is
     * exhausted.
     */
    private boolean isNoMoreData = false;
    /**
     * Count of selected entries: delete is refused while it is 0 or below, and it is broadcast
     * after each change.
     */
    private int index = 0;
    /**
     * Sent to the player as the browse-file extra.
     */
    private String mFile = "Movie";

    private Handler mHandler = new Handler();
    /**
     * Held per instance. It is set to 1 in initData and to 0 in onDestroy.
     */
    private int refreshIndex;

    /**
     * Only results for this request code, and only with result code -8, trigger a reload in
     * onActivityResult.
     */
    public final static int REQUEST_CODE = 23;

    public static MstarDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        refreshIndex = 1;
        // Registers the @Subscribe method rxBusEvent; onDestroy undoes this, so events stop after
        // destruction.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshIndex = 0;
        RxBus.get().unRegister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)//样式
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter receives the same list object that initGridLayout later refills.
        mCameraAdapter = new MStarDashMediaAdapter(getActivity(), mDashCamFileList, "type_video");
        rv_ijk_camera.setAdapter(mCameraAdapter);
        mCameraAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs 3000 ms after the refresh starts; by then the views may be unbound, hence the null
        // check.
        mRefreshLayout.getLayout().postDelayed(() -> {
            if(mRefreshLayout == null){
                return;
            }
            mRefreshLayout.finishRefresh();
            // An empty list switches to the empty-state view instead of redrawing the grid.
            if (mDashCamFileList.size() == 0) {
                rv_ijk_preview.setVisibility(GONE);
                rv_ijk_camera.setVisibility(GONE);
                rv_ijk_null.setVisibility(VISIBLE);
            } else {
                mCameraAdapter.notifyDataSetChanged();
            }
            WaitDialog.dismiss();
            // Pull-to-refresh stays off until updateContentList turns it on again for its own
            // autoRefresh.
            mRefreshLayout.setEnableRefresh(false);
        }, 3000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The request uses the current page, and the counter advances only after the delay
        // whatever the result: after initData the first load-more asks for page 1, the next one
        // for page 2.
        mPresenter.loadData(refreshIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            refreshIndex += 1;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        }, 2000);
    }

    @Override
    public void loadFinish() {
        // Both gestures are turned off so no more pages are requested; the snackbar appears 500 ms
        // later.
        isNoMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> {
            new XSnackBar.Builder(mActivity)
                    .setMessage(R.string.note_no_more_data)
                    .setDuration(1000)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show();
        }, 500);
    }

    @Override
    public BasePresenter initPresenter() {
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        return MstarDashVideoMainPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Closed by onRefresh about 3 s after updateContentList calls autoRefresh, or by the
        // presenter when the listing fails.
        WaitDialog.show((AppCompatActivity) getActivity(), null);
        // Starts the first listing; its result lands in updateContentList or showNetworkError.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void updateContentList(List<MstarCameraDevice> mStarDevice) {
        // A non-empty result fills the grid; an empty one shows the empty-state view. Either way a
        // refresh is started, so onRefresh later closes the wait dialog.
        if (mStarDevice.size() != 0) {
            initGridLayout(mStarDevice);
            rv_ijk_preview.setVisibility(GONE);
            rv_ijk_camera.setVisibility(VISIBLE);
            mCameraAdapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(GONE);
            rv_ijk_camera.setVisibility(GONE);
            rv_ijk_null.setVisibility(VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void updateRefreshList(List<MstarCameraDevice> mStarDevice) {
        // Replaces the whole list with the given files and rebuilds the headings; the refresh
        // layout is left as it is.
        initGridLayout(mStarDevice);
        mCameraAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDele() {

    }

    /**
     * Copies the files, then inserts a heading entry wherever the first ten characters of the file
     * time differ from the previous file's. Every file time must be at least ten characters long,
     * or substring throws. For day prefixes A, A, B the list becomes heading A, A, A, heading B,
     * B. A heading is inserted at i, so the loop moves on to the file that was pushed to i+1,
     * whose prefix now matches. Only adjacent files are grouped, so unsorted input gives repeated
     * headings.
     */
    private void initGridLayout(List<MstarCameraDevice> mStarDevice) {
        mDashCamFileList.clear();
        mDashCamFileList.addAll(mStarDevice);
        String date = "1970-01-01";
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            if (!date.equals(mDashCamFileList.get(i).getStrFileTime().substring(0, 10))) {
                date = mDashCamFileList.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice device = new MstarCameraDevice(date, true);
                mDashCamFileList.add(i, device);
            }
        }
        // A new manager is built on each call; a heading spans all three columns and a file takes
        // one cell.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return mDashCamFileList.get(i).isTimeTitle() ? manager.getSpanCount() : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    @Override
    protected void onErrorViewClick(View v) {
    }

    @Override
    public void showNetworkError() {
        // Shows only the error view and hides the grid, preview and empty-state views.
        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(GONE);
        rv_ijk_camera.setVisibility(GONE);
        rv_ijk_error.setVisibility(VISIBLE);
        rv_ijk_null.setVisibility(GONE);
    }

    @Override
    protected void showLoading() {

    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
              // The presenter does the download, given the fragment manager and the adapter.
              downVideo();
                break;
            case R.id.lien_del:
                // Deleting needs at least one selected entry and goes through a confirmation
                // dialog first.
                if (index <= 0) {
                    ToastUtils.showToast(R.string.album_del_null);
                } else {
                    MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((baseDialog, v) -> {
                                deleteVideo();
                                return false;
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(int pos, List<?> list, ImageView imgVideo, ImageView imgCheck) {
        // In edit mode a tap toggles the entry and moves index by one before storing it, so the
        // first tap gives the entry the number 1. Outside edit mode the tapped entry's URLs, name
        // and position go to the player.
        if (editorStatus) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) list.get(pos);
                if (!device.getSelect()) {//未选中变成选中
                    device.setFileSelectSize(true, ++index);
                    if (index == list.size()) {
                        isSelectAll = true;
                    }
                } else {//已选中变成未选中
                    device.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice item = (MstarCameraDevice) list.get(pos);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", item.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", item.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", item.getStrNamePath());
            intent.putExtra("arg_key_file_thumbnail_url", item.getStrUrlImg());
            intent.putExtra("arg_key_file_browse_file", mFile);
            intent.putExtra("arg_key_file_browse_file_pos", pos);
            startActivityForResult(intent, REQUEST_CODE);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -8 resets paging and load-more state, then fetches the list again from the
        // start.
        if (requestCode == REQUEST_CODE && resultCode == -8) {
            refreshIndex = 1;
            isNoMoreData = false;
            mRefreshLayout.setEnableLoadMore(true);
            mPresenter.DashCameraLatestList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取消下载删除
     */
    private void selectCancel() {
        // Clears the flag on every adapter entry and broadcasts a count of 0; it does not redraw
        // the adapter itself.
        int cameraSize = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < cameraSize; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        // Toggles: when not everything is selected it selects all file entries, otherwise it
        // clears every entry.
        if (!isSelectAll) {
            int cameraSize = mCameraAdapter.getDashCamFile().size();
            index = 0;
            for (int i = 0; i < cameraSize; i++) {
                if (!mCameraAdapter.getDashCamFile().get(i).isTimeTitle()) {
                    mCameraAdapter.getDashCamFile().get(i).setSelect(true);
                    index++;
                }
            }
            // The count is the number of file entries, headings excluded.
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int cameraSize = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < cameraSize; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    private void downVideo() {
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // Paging is reset before the presenter deletes, so the next list requested starts again at
        // page 1.
        if (index == 0) {
            return;
        }
        refreshIndex = 1;
        isNoMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on the toolbar colour, with the content fitted below the system
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer integer) {
        // 0 leaves edit mode and hides the bottom bar, 1 enters edit mode and shows it, 2 toggles
        // select-all. Load-more is off while editing and comes back on cancel unless loadFinish
        // has run.
        switch (integer) {
            case 0://取消
                selectCancel();
                mCameraAdapter.setEditMode(false);
                if (!isNoMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1://编辑
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2://全选
                selectAllMain();
                break;
            default:
                break;
        }
    }
}
