/*
 * Shows a list of DashCamFile videos as a three-column grid grouped under full-width date header
 * rows. The presenter fills it through its callbacks: updateContentList after the lazy first load,
 * updateRefreshList after a pull-to-refresh, and showNetworkError on failure. Pull-to-refresh is
 * switched on only by showNetworkError. RxBus events move the fragment in and out of edit mode. In
 * edit mode an item click toggles its selection, and the selected count is sent back over RxBus.
 * Outside edit mode a click opens NewIjkPlayerActivity. The download row, wired in the binding
 * class, passes the adapter to the presenter.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.DashVideoRoTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashEmerMainContract;
import cn.com.jalnenor.neutal.persenter.cam.child.tabs.DashEmerMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DashEmerFragment extends BaseRecycleFragment<DashEmerMainContract.DashEmerPresenter> implements
        DashEmerMainContract.IEmerMainView,
        DashVideoRoTimeAdapter.OnItemClickListener,
        OnRefreshListener {

    // Views are bound by DashEmerFragment_ViewBinding
    RecyclerView rv_ijk_camera;
    /**
     * The other state views are shown or hidden together, so that at most one of list, error or
     * empty is meant to be visible after each callback.
     */
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    /**
     * This list is passed to every new adapter. mGridLayout inserts header rows into it, so
     * positions hold both headers and files.
     */
    private List<DashCamFile> mDashCamFilelist = new ArrayList<>();
    /**
     * Holds the date prefix of the last header inserted. Each update method sets it to a fixed
     * seed string before mGridLayout runs, so the first file always gets a header.
     */
    private String initialTime;
    private DashVideoRoTimeAdapter mCameraAdapter;

    public static DashEmerFragment newInstance() {
        Bundle args = new Bundle();
        DashEmerFragment fragment = new DashEmerFragment();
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
        // Registering here and unregistering in onDestroy means rxBusEvent only receives codes
        // while the fragment is alive.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Refresh stays off until showNetworkError turns it on, so pulling only works as a retry
        // after a failure.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Asks the presenter to reload after a 500 ms delay. The result arrives in
        // updateRefreshList or showNetworkError.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadRefresh(mContext);
            }
        }, 500);
    }

    @Override
    public BasePresenter initPresenter() {
        return DashEmerMainPresenter.newInstance();
    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This is the first load. The presenter answers through updateContentList.
        mPresenter.loadLatestList();
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void updateContentList(List<DashCamFile> data) {
        Log.d("test", "-updateContentList-=" + data.size());
        initialTime = "2008/09/03";
        // Adds to the current list without clearing it. updateRefreshList is the path that clears
        // first.
        mDashCamFilelist.addAll(data);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (data.size() != 0) {
            // Header rows must be inserted before the adapter and span lookup read the list.
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new DashVideoRoTimeAdapter(getActivity(), mDashCamFilelist);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateDele() {

    }

    @Override
    public void updateRefreshList(List<DashCamFile> data) {
        Log.d("test", "-updateRefreshList-=" + data.size());
        // A successful reload turns refresh off again, going back to the state set in initUI.
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        // The list is replaced rather than appended, and headers are rebuilt from the new data.
        mDashCamFilelist.clear();
        mDashCamFilelist.addAll(data);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new DashVideoRoTimeAdapter(getActivity(), mDashCamFilelist);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 控制行
     */
    private void mGridLayout() {
        // Inserts a header before each file whose first 10 characters of time are not in
        // initialTime. Example: for files with prefixes A, A and B, a header goes in at 0. The
        // loop then moves to the first file, which now matches. A second header goes in before B,
        // giving 5 rows. The header text is the prefix with "/" replaced by "-".
        for (int j = 0; j < mDashCamFilelist.size(); j++) {
            if (!initialTime.contains(mDashCamFilelist.get(j).getTime().substring(0, 10))) {
                initialTime = mDashCamFilelist.get(j).getTime().substring(0, 10);
                DashCamFile camFile = new DashCamFile(initialTime.replaceAll("/", "-"), true);
                mDashCamFilelist.add(j, camFile);
            }

        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // A header row spans all 3 columns and fills its own row. Each file takes 1 column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDashCamFilelist.get(position).isTime()) {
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
        // Turns refresh on so the user can pull to retry, and shows only the error view.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    public void onViewClicked(View v) {
        // If nothing is selected (index is 0), a toast is shown instead. Only the download row is
        // handled.
        if (index <= 0) {
            ToastUtils.showToast(getActivity().getString(R.string.album_del_null));
        } else {
            switch (v.getId()) {
                case R.id.lien_down:
                    downVideo();
                    break;
            }
        }
    }

    /**
     * 单击事件
     * 播放界面
     *
     * @param position
     * @param data
     */
    @Override
    public void onItemClickListener(int position, List<?> data, ImageView imageView, ImageView select) {
        // In edit mode a click toggles the file's selection instead of playing it.
        if (editorStatus) {
            //编辑状态
            try {
                DashCamFile dashCamFile = (DashCamFile) data.get(position);
                if (!dashCamFile.getSelect()) {
                    // The file stores the new running count. Example: with 2 of 3 files selected,
                    // selecting the third makes index 3, which equals fileCount, so isSelectAll
                    // becomes true.
                    dashCamFile.setFileSelectSize(true, ++index);
                    if (index == fileCount(data)) {
                        isSelectAll = true;
                    }
                } else {
                    dashCamFile.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                // Sends the updated selected count to listeners on the child select-index code.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            DashCamFile camFile = (DashCamFile) data.get(position);

            // A file with no remote raw URL ignores the click.
            if (camFile.getRemoteRawUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", camFile.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", camFile.getCacheFileName());
                intent.putExtra("arg_key_file_browse_name_", camFile.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", camFile.getRemotePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                // The position counts header rows, because it indexes the list that has headers
                // inserted.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

        }
    }

    /**
     * isSelectAll decides which way selectAllMain toggles. editorStatus is set by rxBusEvent.
     * index counts the selected files.
     */
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    private int index = 0;

    /**
     * Clears the selection on every row and reports a count of 0. It does nothing before an
     * adapter exists.
     */
    private void selectCancel() {
        if (mCameraAdapter == null) {
            return;
        }
        for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
            DashCamFile dashCamFile = mCameraAdapter.getDashCamFile().get(i);
            dashCamFile.setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    /**
     * Toggles between selecting nothing and selecting every file, based on isSelectAll, then
     * redraws.
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        if (isSelectAll) {
            for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
                DashCamFile dashCamFile = mCameraAdapter.getDashCamFile().get(i);
                dashCamFile.setSelect(false);
            }
            LogHelper.e("nq Emer 取消", String.valueOf(mCameraAdapter.getDashCamFile().size()));
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);

        } else {
            for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
                DashCamFile dashCamFile = mCameraAdapter.getDashCamFile().get(i);
                // Header rows are never marked selected.
                if (!dashCamFile.isTime()) {
                    dashCamFile.setSelect(true);
                }
            }
            LogHelper.e("nq Emer 全选", String.valueOf(mCameraAdapter.getDashCamFile().size()));
            // Counts file entries only, header rows excluded.
            index = fileCount(mCameraAdapter.getDashCamFile());
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * Counts only file rows. It casts every item to DashCamFile, so the list must hold nothing
     * else.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((DashCamFile) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    private void downVideo() {
        // The presenter gets the adapter so it can read which files are selected.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer event) {
        // Codes: 0 leaves edit mode and clears the selection, 1 enters edit mode, 2 toggles
        // select-all. Leaving and entering also slide line_heading out or in over 300 ms. Both
        // keep refresh off.
        switch (event) {
            case 0://取消
                selectCancel();
                if (mCameraAdapter != null) {
                    mCameraAdapter.setEditMode(false);
                }
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1://编辑
                if (mCameraAdapter != null) {
                    mCameraAdapter.setEditMode(true);
                }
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
