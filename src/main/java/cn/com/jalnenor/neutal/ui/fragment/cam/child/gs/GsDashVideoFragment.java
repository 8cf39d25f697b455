/*
 * Shows a dash camera's video files in a three-column grid with a full-width date title row before
 * each day's files, and supports pull-to-refresh, paged load-more, multi-select, download and
 * delete. When the fragment first becomes visible, onLazyInitView shows a wait dialog and asks the
 * presenter for the latest list. The presenter answers through the view callbacks
 * updateContentList, updateRefreshList, loadFinish and showNetworkError. Edit mode, select-all and
 * cancel arrive as RxBus codes from outside. Each selection change is sent back on the bus as a
 * count. Tapping a file outside edit mode opens the player, and a result code of -8 from the
 * player reloads the list from page 1.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.gs;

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

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.gs.GsDashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.gstabs.GsDashVideoMainPresenter;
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

public class GsDashVideoFragment extends BaseRecycleFragment<GsDashVideoMainContract.DashVideoPresenter>
        implements GsDashVideoMainContract.IVideoMainView, GsDashMediaAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code for the player activity; onActivityResult only reloads when this code comes
     * back together with result code -8.
     */
    public final static int REQUEST_CODE = 23;
    /**
     * The same instance is handed to the adapter and is cleared and refilled in place by
     * initGridLayout, never replaced; it holds both file rows and the inserted date title rows.
     */
    private List<GsCameraDevice> mDashCamFileList = new ArrayList<>();
    private GsDashMediaAdapter mCameraAdapter;
    /**
     * True once every file row is selected; decides whether selectAllMain selects everything or
     * clears everything.
     */
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    /**
     * Set by loadFinish; it stops leaving edit mode from turning load-more back on after the last
     * page has been reached.
     */
    private boolean isNoMoreData = false;
    /**
     * Number of currently selected file rows; it is sent on the bus after each change and must be
     * above zero before delete does anything.
     */
    private int index = 0;

    /**
     * Passed to the player as the browse file category.
     */
    private String mFile = "Movie";
    private Handler mHandler = new Handler();

    RefreshLayout mRefreshLayout;
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout line_heading;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;

    /**
     * Held per instance. It is the next page number passed to loadData, set to 1 by initData and
     * reset to 0 by onDestroy.
     */
    private int refreshIndex;

    public static GsDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        GsDashVideoFragment fragment = new GsDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    @Override
    public void initData() {
        super.initData();
        // Page 1 is the first page that load-more asks for.
        refreshIndex=1;
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshIndex=0;
        // Unregistering here stops rxBusEvent from reaching a destroyed fragment whose views are
        // gone.
        RxBus.get().unRegister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }


    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        // The binding must have run before this, since mRefreshLayout and rv_ijk_camera are bound
        // fields.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mCameraAdapter = new GsDashMediaAdapter(getActivity(), mDashCamFileList, "type_video");
        rv_ijk_camera.setAdapter(mCameraAdapter);
        mCameraAdapter.setOnItemClickListener(this);
    }

    /**
     * Reached through autoRefresh in updateContentList as well as by pulling. After a 3-second
     * delay it ends the animation, shows the empty view or redraws the grid, and closes the wait
     * dialog opened in onLazyInitView. It also disables pull-to-refresh until the next
     * updateContentList turns it back on.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(() -> {
            // The null check matters because the delayed task can run after the bindings have been
            // cleared.
            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishRefresh();
            if (mDashCamFileList.size() == 0) {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            } else {
                mCameraAdapter.notifyDataSetChanged();
            }
            WaitDialog.dismiss();
            mRefreshLayout.setEnableRefresh(false);
        }, 3000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page at once, but the page number only moves forward when the
        // 2-second task runs. For example, a load-more at refreshIndex 1 requests page 1 and
        // refreshIndex becomes 2 two seconds later.
        mPresenter.loadData(   refreshIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            refreshIndex++;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        }, 2000);
    }

    /**
     * Called when no more pages exist: both gestures are disabled, and the no-more-data snackbar
     * appears after half a second.
     */
    @Override
    public void loadFinish() {
        isNoMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() ->
                new XSnackBar.Builder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000).setLayoutGravity(Gravity.BOTTOM).show(), 500);
    }

    @Override
    public BasePresenter initPresenter() {
        // Throws NullPointerException if the fragment is not attached to an activity.
        return GsDashVideoMainPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Stays open until the delayed task in onRefresh dismisses it.
        WaitDialog.show((AppCompatActivity) getActivity(),null);
        mPresenter.DashCameraLatestList();
    }

    /**
     * Result of the first load or of a reload. A non-empty list is rebuilt with date titles, and
     * an empty list shows the empty view. Both cases re-enable refresh and start an automatic
     * refresh, which runs onRefresh.
     */
    @Override
    public void updateContentList(List<GsCameraDevice> dashCamFileList) {
        if (dashCamFileList.size() != 0) {
            initGridLayout(dashCamFileList);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void updateDele() {

    }

    /**
     * Rebuilds the grid from the list the presenter supplies, rather than appending to the current
     * rows.
     */
    @Override
    public void updateRefreshList(List<GsCameraDevice> dashCamFileList) {
        initGridLayout(dashCamFileList);
        mCameraAdapter.notifyDataSetChanged();
    }


    /**
     * Copies the given files into the shared list, inserts title rows and sets a layout manager in
     * which a title fills all three columns.
     */
    private void initGridLayout(List<GsCameraDevice> dashCamFileList) {
        mDashCamFileList.clear();
        mDashCamFileList.addAll(dashCamFileList);

        // Insert a date title item before each group of files sharing a day
        String today = "1970-01-01";
        // The loop is safe while inserting because the loop bound is re-read each pass. For
        // example, files f1 and f2 on day A and f3 on day B become [A-title, f1, f2, B-title, f3].
        // After a title goes in at i, the next pass sees the file itself at i+1, whose day already
        // equals today. The first 10 characters of getStrFileTime are taken as the day, so a time
        // string shorter than that throws.
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            if (!today.equals(mDashCamFileList.get(i).getStrFileTime().substring(0, 10))) {
                today = mDashCamFileList.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice dash = new GsCameraDevice(today, true);
                mDashCamFileList.add(i, dash);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span the full span count, which is 3, and file rows take one column
                // each.
                return mDashCamFileList.get(position).isTimeTitle() ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    /**
     * Called by the binding for both footer buttons; delete needs at least one selected file and a
     * confirmation before it runs.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                if (index <= 0) {
                    ToastUtils.showToast(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener((baseDialog, v) -> {
                    deleteVideo();
                    return false;
                });
                break;
            case R.id.lien_down:
                downVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<?> dashCamfiles, ImageView imgeView, ImageView imgPlay) {
        if (editorStatus) {
            try {
                GsCameraDevice dashCamfile = (GsCameraDevice) dashCamfiles.get(position);
                if (!dashCamfile.getSelect()) {
                    index++;
                    dashCamfile.setFileSelectSize(true, index);
                    // All items count as selected once the count reaches the number of file rows
                    // (title rows left out) in the list passed by the adapter.
                    if (index == countFiles(dashCamfiles)) {
                        isSelectAll = true;
                    }
                } else {
                    // Deselecting any row always clears select-all.
                    index--;
                    dashCamfile.setFileSelectSize(false, index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            GsCameraDevice dashCamfile = (GsCameraDevice) dashCamfiles.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", dashCamfile.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", dashCamfile.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", dashCamfile.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", dashCamfile.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", mFile);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, REQUEST_CODE);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloading from page 1 resets the paging state and re-enables load-more before the
        // presenter is asked again.
        if (requestCode == REQUEST_CODE && resultCode == -8) {
            refreshIndex = 1;
            isNoMoreData = false;
            mRefreshLayout.setEnableLoadMore(true);
            mPresenter.DashCameraLatestList();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears every selection flag and resets the count, then sends 0 on the bus.
     */
    private void selectCancel() {
        int size = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < size; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);

    }

    /**
     * Counts only file rows, so the total matches what a user can select; for [A-title, f1, f2,
     * B-title, f3] it returns 3.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((GsCameraDevice) item).isTimeTitle()) count++;
        }
        return count;
    }

    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        if (!isSelectAll) {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) {
                // Selects each file row and leaves each title row unselected.
                mCameraAdapter.getDashCamFile().get(i).setSelect(!mCameraAdapter.getDashCamFile().get(i).isTimeTitle());
            }
            // Only file rows are selected and counted; title rows are left out.
            index = countFiles(mCameraAdapter.getDashCamFile());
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

    private void downVideo() {
        mPresenter.loadDownFile(getFragmentManager(),mCameraAdapter);

    }

    /**
     * Resets paging state before the presenter deletes the selected items, so a later load-more
     * starts from page 1.
     */
    private void deleteVideo() {
        if (index == 0) {
            return;
        }
        refreshIndex = 1;
        isNoMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(mCameraAdapter,getActivity());
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    /**
     * Mode 0 leaves edit mode: it clears selection and restores load-more unless the last page was
     * reached. Mode 1 enters edit mode and blocks load-more so the list does not change while
     * items are selected. Mode 2 toggles select-all. Other values are ignored.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer mode) {
        switch (mode) {
            case 0:
                selectCancel();
                mCameraAdapter.setEditMode(false);
                if (!isNoMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1:
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2:
                selectAllMain();
                break;
            default:
                break;
        }
    }

}
