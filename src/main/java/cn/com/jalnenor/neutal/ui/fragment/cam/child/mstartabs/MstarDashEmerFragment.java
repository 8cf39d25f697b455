/*
 * Shows the camera's emergency files as a three-column grid grouped under one title row per day,
 * and lets the user either open a file in the video player or, in edit mode, select files for
 * download. Loading starts lazily: a wait dialog is shown and the presenter is asked for the
 * latest list. Results come back through the view callbacks, which rebuild the shared
 * mDashCamFileList that the adapter shows. Pull-to-refresh, paged load-more and RxBus edit-mode
 * events all work through the refresh layout's enable flags and the selection counter index.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.mstartabs.MstarDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.mstartabs.MstarDashEmerMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MstarDashEmerFragment extends BaseRecycleFragment<MstarDashEmerMainContract.DashEmerPresenter>
        implements MstarDashEmerMainContract.IEmerMainView, MStarDashMediaAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {


    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;

    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_del;
    /**
     * The adapter built in initUI holds this same list object, so it is cleared and refilled in
     * place, never replaced. After initGridLayout it mixes file entries with date title entries.
     */
    private List<MstarCameraDevice> mDashCamFileList = new ArrayList<>();//相机紧急文件列表
    private MStarDashMediaAdapter mCameraAdapter;
    /**
     * True once every file entry is selected; it decides whether a select-all event selects
     * everything or clears everything.
     */
    private boolean isSelectAll = false;
    /**
     * True while in edit mode; item clicks then toggle selection instead of opening the player.
     */
    private boolean editorStatus = false;
    /**
     * Set by loadFinish and not cleared in this class, so leaving edit mode does not turn
     * load-more back on after the last page.
     */
    private boolean isNoMoreData = false;


    /**
     * Held per instance. It is set to 1 in initData and reset to 0 in
     * onDestroy. It holds the page number passed to loadData on the next load-more.
     */
    private int refreshIndex;
    /**
     * Running count of selected entries, broadcast on RxBus after each change.
     */
    private int index = 0;//选择变量

    /**
     * Request code used when launching the player; onActivityResult only forwards to the
     * superclass.
     */
    public static final int REQUEST_CODE = 23;

    public static MstarDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initData() {
        super.initData();
        refreshIndex = 1;
        // Registration lets rxBusEvent receive edit-mode events; onDestroy unregisters.
        RxBus.get().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshIndex = 0;
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        lien_del.setVisibility(View.GONE);
        mCameraAdapter = new MStarDashMediaAdapter(getActivity(), mDashCamFileList, "type_emergency");
        rv_ijk_camera.setAdapter(mCameraAdapter);
        mCameraAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void showLoading() {
    }

    @Override
    protected void onErrorViewClick(View view) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The work runs 3 seconds later. The null check covers views unbound in the meantime,
        // since unbind sets mRefreshLayout to null.
        mRefreshLayout.getLayout().postDelayed(() -> {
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
            // Pull-to-refresh stays off after this run; updateContentList turns it back on before
            // calling autoRefresh.
            mRefreshLayout.setEnableRefresh(false);

        }, 3000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The request uses the current page. refreshIndex only advances when the 2-second timer
        // fires, so a second load-more within that window asks for the same page again.
        mPresenter.loadData(refreshIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            ++refreshIndex;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        }, 2000);

    }

    @Override
    public void updateDele() {

    }

    @Override
    public void loadFinish() {
        // Marks the end of paging and turns off both gestures; rxBusEvent checks the flag before
        // turning load-more back on.
        isNoMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The snackbar is posted 500 ms later rather than shown at once.
        mRefreshLayout.getLayout().postDelayed(() -> new XSnackBar.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000)
                .setLayoutGravity(Gravity.BOTTOM)
                .show(), 500);
    }


    @Override
    public BasePresenter initPresenter() {
        FragmentActivity activity = getActivity();
        // Throws NullPointerException when the fragment is not attached, instead of building a
        // presenter with no Context.
        Objects.requireNonNull(activity);
        return MstarDashEmerMainPresenter.newInstance((Context) activity);
    }


    /**
     * 延迟加载
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The dialog is dismissed by onRefresh's delayed task, which starts when updateContentList
        // calls autoRefresh.
        WaitDialog.show((AppCompatActivity) getActivity(), null);
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void updateContentList(List<MstarCameraDevice> cameraFiles) {
        if (cameraFiles.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            initGridLayout(cameraFiles);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter.notifyDataSetChanged();
        }
        // Both branches end by enabling and starting a refresh, whose delayed handler closes the
        // wait dialog and turns refresh off again.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void updateRefreshList(List<MstarCameraDevice> mDashCamFileList) {
        initGridLayout(mDashCamFileList);
        mCameraAdapter.notifyDataSetChanged();
    }

    private void initGridLayout(List<MstarCameraDevice> cameraFiles) {
        mDashCamFileList.clear();
        mDashCamFileList.addAll(cameraFiles);
        // Sentinel before the first day. A title is inserted at position i whenever a file's day
        // differs from the previous one. Example: files on days A, A, B become [title A, A, A,
        // title B, B]. After an insert at i the loop moves to i+1, which holds the same file, now
        // matching, so it gets no second title.
        String dateData = "1970-01-01";
        // insert a date title item before each new day
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            // Each file time must have at least 10 characters, or substring throws.
            if (!dateData.equals(mDashCamFileList.get(i).getStrFileTime().substring(0, 10))) {
                dateData = mDashCamFileList.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice cameraFileGson = new MstarCameraDevice(dateData, true);
                mDashCamFileList.add(i, cameraFileGson);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Titles span all 3 columns so each day starts a new row; files take one column each,
        // three per row.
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

    @Override
    public void showNetworkError() {
        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downVideo();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<?> list, ImageView view, ImageView imageView) {
        if (editorStatus) {
            try {
                MstarCameraDevice deviceInfo = (MstarCameraDevice) list.get(position);
                if (!deviceInfo.getSelect()) {
                    // Selecting increments index before storing it. With 4 files and 3 already
                    // chosen, picking the fourth makes index 4, which equals fileCount, so
                    // isSelectAll is set.
                    deviceInfo.setFileSelectSize(true, ++index);
                    if (index == fileCount(list)) {
                        isSelectAll = true;
                    }
                } else {
                    deviceInfo.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode, the tapped entry's URL, names, local path and thumbnail are
            // passed to the player.
            MstarCameraDevice deviceInfo = (MstarCameraDevice) list.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", deviceInfo.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", deviceInfo.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", deviceInfo.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", deviceInfo.getStrNamePath());
            intent.putExtra("arg_key_file_thumbnail_url", deviceInfo.getStrUrlImg());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, REQUEST_CODE);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Counts entries that are not date titles; every item must be an MstarCameraDevice or the cast
     * throws. Example: [title, file, file, title, file] gives 3.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((MstarCameraDevice) item).isTimeTitle()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears the flag on every entry, titles included, and resets the counter to zero. It does not
     * notify the adapter itself.
     */
    private void selectCancel() {
        int selectGone = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < selectGone; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    private void selectAllMain() {
        if (mCameraAdapter == null) return;
        // Works as a toggle: it selects all files when not all are selected, otherwise it clears
        // every entry.
        if (!isSelectAll) {
            int selectTrue = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < selectTrue; i++) {
                MstarCameraDevice device = mCameraAdapter.getDashCamFile().get(i);
                if (!device.isTimeTitle()) {
                    device.setSelect(true);
                }
            }
            LogHelper.e("nq Emer 全选", String.valueOf(mCameraAdapter.getDashCamFile().size()));
            // After select-all, the count equals the number of files in the adapter's list.
            index = fileCount(mCameraAdapter.getDashCamFile());
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int selectFalse = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < selectFalse; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            LogHelper.e("nq Emer 取消", String.valueOf(mCameraAdapter.getDashCamFile().size()));
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();

    }

    private void downVideo() {
        // Passes the fragment manager and the adapter to the presenter's download step.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 初始化沉浸式,设置状态栏字体颜色  如果需要子类修改.可以重写这个方法
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on the toolbar colour, with the content fitted below the system
        // bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer type) {
        // Code 0 leaves edit mode and clears selections, 1 enters edit mode and blocks load-more,
        // 2 toggles select-all. Any other value is ignored.
        switch (type) {
            case 0://全部取消选择
                selectCancel();
                mCameraAdapter.setEditMode(false);
                // Load-more comes back only if loadFinish has not reported the last page.
                if (!isNoMoreData)
                    mRefreshLayout.setEnableLoadMore(true);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1://选择界面切换
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2:
                selectAllMain();
                break;
        }
    }


}
