/*
 * Shows the camera's pictures in a three-column grid split by date headers, paged by pull-up
 * load-more, with a selection mode for download and delete. Loading starts in onLazyInitView,
 * which asks the presenter for the first listing. The contract view methods updateContentList,
 * showNetworkError, updateRefreshList and loadFinish take the presenter's results. Edit mode is
 * driven over RxBus with codes 0, 1 and 2, and the selected count is reported back on another
 * RxBus code. The fields index, isSelectAll, editorStatus, isNoMoreData and refreshIndex carry
 * that selection and paging state between callbacks, and initData must register with RxBus before
 * any edit-mode event can reach this fragment.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.mstartabs.MstarDashCameraMainContract;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.mstartabs.MstarDashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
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

/**
 * 相册页面
 */

public class MstarDashCameraFragment extends BaseRecycleFragment<MstarDashCameraMainContract.CameraPresenter> implements MstarDashCameraMainContract.ICameraMainView, MStarDashMediaAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Request code for the viewer opened from a tapped item; onActivityResult acts only on results
     * that carry it.
     */
    public static final int REQUEST_CODE = 23;
    /**
     * Result code from the viewer meaning a file was deleted there; on it the list is reloaded
     * from page 1.
     */
    public static final int RESULT_CODE_DELETE = -8;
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
    private MStarDashMediaAdapter mCameraAdapter;
    /**
     * Backing rows for the grid, holding both files and inserted date headers; it is handed to the
     * adapter at creation and refilled in place by initGridLayout, never reassigned.
     */
    private List<MstarCameraDevice> mDashCamFileList = new ArrayList<>();
    /**
     * True when every row is selected; selectAllMain reads it to decide whether its next call
     * clears or selects all.
     */
    private boolean isSelectAll = false;
    /**
     * Set by RxBus codes 1 and 0; when true a tap toggles selection, when false it opens the
     * viewer.
     */
    private boolean editorStatus = false;
    private boolean isNoMoreData = false;
    /**
     * Number of selected items, kept in step by taps and select-all and sent on
     * RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD after each change; delete is refused while it is 0.
     */
    private int index = 0;
    /**
     * Held per instance. It is the page passed to loadData: set to 1 in initData and in the delete
     * paths, and 0 after onDestroy.
     */
    private int refreshIndex;
    private Handler mHandler = new Handler();

    /**
     * The arguments bundle is empty; the fragment needs no input to start.
     */
    public static MstarDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initData() {
        super.initData();
        refreshIndex = 1;
        // Pairs with unRegister in onDestroy; until this runs, rxBusEvent receives no edit-mode
        // codes.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshIndex = 0;
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // The pull-down header acts only as the loading animation for the first listing:
        // updateContentList enables refresh and calls autoRefresh, and onRefresh disables it
        // again.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mCameraAdapter = new MStarDashMediaAdapter(getActivity(), mDashCamFileList, "type_picture");
        rv_ijk_camera.setAdapter(mCameraAdapter);
        mCameraAdapter.setOnItemClickListener(this);
    }

    /**
     * Runs after updateContentList's autoRefresh; the real work waits 3 s so the header animation
     * stays visible.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新相关处理
        mRefreshLayout.getLayout().postDelayed(() -> {
            // The callback may run after unbind has set the view fields to null once the view is
            // torn down, so it stops in that case.
            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishRefresh();
            // An empty listing switches to the empty view; otherwise the grid is redrawn with the
            // rows initGridLayout built.
            if (mDashCamFileList.size() == 0) {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            } else {
                mCameraAdapter.notifyDataSetChanged();
            }
            WaitDialog.dismiss();
            // Turning refresh off stops a user pull from re-entering this delayed pass; only
            // updateContentList turns it back on.
            mRefreshLayout.setEnableRefresh(false);
        }, 3000);
    }

    /**
     * Requests page refreshIndex at once but advances the counter only when the 2 s callback runs;
     * e.g. with refreshIndex 1, page 1 is requested and the counter becomes 2 for the next pull.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadData(refreshIndex);
        mRefreshLayout.getLayout().postDelayed(() -> {
            refreshIndex++;
            //刷新相关处理
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        }, 2000);
    }

    //数据全部加载完毕
    @Override
    public void loadFinish() {
        // Stays true until a reload from page 1, so leaving edit mode will not re-enable load-more.
        isNoMoreData = true;
        // Refresh is switched off as well, so neither gesture can start another request after the
        // last page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> new XSnackBar.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000)
                .setLayoutGravity(Gravity.BOTTOM)
                .show(), 500);
    }

    @Override
    public BasePresenter initPresenter() {
        // requireNonNull throws NullPointerException when the fragment is not attached, instead of
        // passing null to the presenter factory.
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        return MstarDashCameraMainPresenter.newInstance(activity);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Dismissed by the delayed callback in onRefresh, or by the presenter when the listing
        // fails.
        WaitDialog.show((AppCompatActivity) getActivity(), null);
        mPresenter.DashCameraLatestList();
    }

    /**
     * Handles the first listing: a non-empty list rebuilds the grid and shows it, an empty one
     * shows the empty view. Either way refresh is enabled and autoRefresh triggers onRefresh,
     * whose delayed pass dismisses the wait dialog.
     */
    @Override
    public void updateContentList(List<MstarCameraDevice> list) {
        if (list.size() != 0) {
            initGridLayout(list);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            mCameraAdapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Takes a page result; the list replaces all current rows, so it must hold every file loaded
     * so far, not just the new page.
     */
    @Override
    public void updateRefreshList(List<MstarCameraDevice> list) {
        initGridLayout(list);
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the list and inserts a header row before each run of files sharing a date, the first
     * 10 characters of getStrFileTime, which must be at least that long or substring throws.
     * Inserting at i pushes the current file to i+1, where the date now matches, so the loop moves
     * on: files dated A, A, B become header A, A, A, header B, B.
     */
    private void initGridLayout(List<MstarCameraDevice> list) {
        mDashCamFileList.clear();
        mDashCamFileList.addAll(list);
        String time = "1970-01-01";
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            if (!time.equals(mDashCamFileList.get(i).getStrFileTime().substring(0, 10))) {
                time = mDashCamFileList.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice demoTitle = new MstarCameraDevice(time, true);
                mDashCamFileList.add(i, demoTitle);
            }
        }
        // The lookup reads mDashCamFileList live, giving each header all 3 columns and each file
        // one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDashCamFileList.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * Shows a toast and switches to the error view, hiding the grid, preview and empty views.
     */
    @Override
    public void showNetworkError() {
        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    /**
     * Download goes straight to the presenter; delete needs at least one selected item and a
     * confirmation, whose OK button calls deleteVideo.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downVideo();
                break;
            case R.id.lien_del:
                if (index <= 0) {
                    ToastUtils.showToast(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            deleteVideo();
                            return false;
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void updateDele() {

    }

    /**
     * In edit mode a tap toggles the item and passes the new count to setFileSelectSize, e.g. with
     * 2 selected, selecting one more gives 3, deselecting one gives 1. Outside edit mode it opens
     * NewCameraImageActivity for the item with REQUEST_CODE, so a deletion there returns to
     * onActivityResult.
     */
    @Override
    public void onItemClickListener(int position, List<?> data, ImageView imageView, ImageView video_start) {
        if (editorStatus) {
            try {
                MstarCameraDevice item = (MstarCameraDevice) data.get(position);
                if (!item.getSelect()) {
                    item.setFileSelectSize(true, ++index);
                    // Reaching data.size() marks all selected, so the next select-all clears
                    // instead.
                    if (index == data.size()) {
                        isSelectAll = true;
                    }
                } else {
                    item.setFileSelectSize(false, --index);
                    // Any deselection means not every row is selected.
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice file = (MstarCameraDevice) data.get(position);
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", file.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", file.getStrFileName());
            intent.putExtra("StrNamePath", file.getStrNamePath());
            startActivityForResult(intent, REQUEST_CODE);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Resets paging and re-enables load-more, which loadFinish may have switched off,
            // before asking for the first listing again.
            if (resultCode == RESULT_CODE_DELETE) {
                //更改刷新状态
                refreshIndex = 1;
                isNoMoreData = false;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.DashCameraLatestList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //取消选中
    private void selectCancel() {
        // Clears each row's selection in the adapter's list, zeroes the count and reports 0 over
        // RxBus.
        int listSize = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < listSize; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    //全选
    private void selectAllMain() {
        // Toggles: when all are selected it clears them, otherwise it selects every row and sets
        // index to the adapter list size, e.g. 12 rows gives 12. The new count is sent over RxBus
        // and the grid redrawn.
        if (mCameraAdapter == null) {
            return;
        }
        if (isSelectAll) {
            int listSize = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < listSize; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int listSize = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < listSize; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(true);
            }
            index = mCameraAdapter.getDashCamFile().size();
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    //下载
    private void downVideo() {
        // Hands the fragment manager and the adapter to the presenter, which carries out the
        // download.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    //删除
    private void deleteVideo() {
        // Paging restarts at page 1 with load-more enabled, then the presenter runs the delete
        // with the adapter.
        if (index == 0)
            return;
        refreshIndex = 1;
        isNoMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons on the toolbar colour, with content kept clear of the system bars.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Edit-mode commands: 0 leaves edit mode, clearing selection and restoring load-more unless
     * every page is loaded, then slides line_heading out; 1 enters it, blocking load-more so
     * paging cannot change rows mid-selection, and slides line_heading in; 2 toggles select-all.
     * Other values are ignored.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer rvBusEvent) {
        switch (rvBusEvent) {
            case 0:
                //取消选中
                selectCancel();
                mCameraAdapter.setEditMode(false);
                if (!isNoMoreData)
                    mRefreshLayout.setEnableLoadMore(true);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1:
                //打开编辑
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
