/*
 * Shows the dash camera's recorded files in a three-column grid grouped under date header rows,
 * and manages a multi-select edit mode for deleting or downloading them. The presenter hands lists
 * to updateContentList and updateRefreshList. Each one rebuilds mDashCamFileList with headers
 * inserted and installs a new adapter over that same list. RxBus events switch edit mode on or off
 * and toggle select-all, and each change to the selection count in index is sent back out on
 * RxBus. Tapping a file outside edit mode opens it in NewCameraImageActivity, and a delete result
 * from there removes the row and schedules a reload.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashCameraMainContract;
import cn.com.jalnenor.neutal.persenter.cam.child.tabs.DashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.widgets.CusFragmentDialog;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * cam 之 内部dash_Camera功能
 */
public class DashCameraFragment extends BaseRecycleFragment<DashCameraMainContract.CameraPresenter>
        implements DashCameraMainContract.ICameraMainView, DashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {

    /**
     * Assigned by DashCameraFragment_ViewBinding from the layout and set to null again on unbind;
     * the list, empty and error panels are switched so that only one of them is visible.
     */
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    /**
     * Slid into view when edit mode starts and back out when it ends.
     */
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    private DashCameraTimeAdapter mCameraAdapter;
    /**
     * Shared with the adapter, which wraps this same list: after mGridLayout it holds header
     * entries interleaved with file entries, so positions here match adapter positions.
     */
    private List<DashCamFile> mDashCamFileList = new ArrayList<>();
    /**
     * True once index equals the number of file entries, so the next select-all event clears
     * everything instead.
     */
    private boolean isSelectAll = false;
    /**
     * While true, taps select items instead of opening them, and each new adapter starts in this
     * mode.
     */
    private boolean editorStatus = false;
    /**
     * Count of selected file entries; headers never count.
     */
    private int index = 0;
    /**
     * Date prefix of the last header inserted by mGridLayout; reset before each rebuild.
     */
    private String initialTime;
    /**
     * Kept in a field so updateDele can dismiss the confirmation after the delete completes.
     */
    private CusFragmentDialog dialog;

    /**
     * Request code for the viewer started on tap, checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x17;
    /**
     * Result code the viewer returns after deleting a file, with its position in the "index"
     * extra.
     */
    public static final int RESULT_CODE_DELETE = -0x8;

    /**
     * Bound to the looper of the thread that creates the fragment; used to post reloads after
     * deletions.
     */
    private Handler mHandler = new Handler();

    public static DashCameraFragment newInstance() {
        Bundle args = new Bundle();
        DashCameraFragment fragment = new DashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is what lets rxBusEvent receive edit-mode events; onDestroy unregisters.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until showNetworkError turns it on for a retry.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(mContext), 500);
    }

    @Override
    public BasePresenter initPresenter() {
        return DashCameraMainPresenter.newInstance();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Defers the first load until the base class runs its lazy init, then requests the latest
        // list from the presenter.
        super.onLazyInitView(savedInstanceState);
        //LatestList
        mPresenter.DashCameraLatestList(getActivity());
    }

    @Override
    public void loadFinish() {

    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void updateContentList(List<DashCamFile> list) {

        // Without this reset, a first file whose date matched the previous list's last header
        // would get no header.
        initialTime = "1980/09/21";
        mDashCamFileList.clear();
        mDashCamFileList.clear();
        mDashCamFileList.addAll(list);

        mRefreshLayout.finishRefresh();

        if (mDashCamFileList.size() != 0) {
            // Must run before the adapter is built, because it inserts the headers into the list
            // the adapter wraps and installs the span lookup.
            mGridLayout();
            mCameraAdapter = new DashCameraTimeAdapter(getActivity(), mDashCamFileList);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFile> list) {
        // A successful reload turns pull-to-refresh off again.
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        mDashCamFileList.clear();
        mDashCamFileList.addAll(list);
        mRefreshLayout.finishRefresh();
        // Unlike updateContentList, a reload also drops the old selection and publishes a count of
        // 0.
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        if (mDashCamFileList.size() != 0) {
            mGridLayout();
            mCameraAdapter = new DashCameraTimeAdapter(getActivity(), mDashCamFileList);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
            // Carries the current edit mode onto the new adapter so a reload during editing stays
            // in edit mode.
            mCameraAdapter.setEditMode(editorStatus);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    /**
     * 根据时间分类，并且设置分类头
     */
    private void mGridLayout() {
        // The size is re-read on every pass because headers are inserted inside the loop. Each
        // getTime() needs at least 10 characters. When the file at i has a new date prefix, a
        // header goes in at i and the file shifts to i+1, where it now matches initialTime, so
        // each date gets exactly one header. Example: prefixes D1, D1, D2 become [header D1, file,
        // file, header D2, file], with slashes turned into dashes in the header text.
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            if (!initialTime.contains(mDashCamFileList.get(i).getTime().substring(0, 10))) {
                initialTime = mDashCamFileList.get(i).getTime().substring(0, 10);
                DashCamFile favTimeBean = new DashCamFile(initialTime.replaceAll("/", "-"), true);
                mDashCamFileList.add(i, favTimeBean);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns; each file takes one cell.
                if (mDashCamFileList.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }


    @Override
    public void showNetworkError() {
        mRefreshLayout.finishRefresh();
        // Turning refresh on lets the user pull to retry after the error.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    public void onViewClicked(View view) {
        // Both buttons need at least one selected file; otherwise only a toast is shown.
        if (index <= 0) {
            ToastUtils.showToast(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (view.getId()) {
            case R.id.lien_del:
                // Deletion runs only after the dialog's confirm button is pressed.
                dialog = new CusFragmentDialog();
                dialog.setMlisenler(new CusFragmentDialog.DialogLisenler() {
                    @Override
                    public void buttonyes() {
                        deleteVideo();
                    }
                });
                dialog.show(getFragmentManager(), "tag");
                break;
            case R.id.lien_down:
                downVideo();
                break;
        }
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        mPresenter.loadDelList(mCameraAdapter, getActivity());
    }

    @Override
    public void updateDele() {
        // Closes the confirmation, then posts a reload so the list and its headers are rebuilt
        // without the deleted files.
        if (dialog != null) {
            dialog.dismiss();
        }
        //执行刷新
        mHandler.post(() -> mPresenter.loadRefresh(getContext()));
    }

    /**
     * os : item点击事件
     */
    @Override
    public void onItemClickListener(int position, List<?> t, ImageView holder, ImageView iv_photo) {
        // In edit mode a tap toggles selection and keeps index equal to the number of selected
        // entries. Reaching the number of files in t marks everything selected.
        if (editorStatus) {
            try {
                // position indexes t, which includes header rows; if get throws, the catches below
                // leave the selection and count untouched.
                DashCamFile dashCamFile = (DashCamFile) t.get(position);
                if (!dashCamFile.getSelect()) {
                    index++;
                    dashCamFile.setFileSelectSize(true, index);
                    // Example: with 2 headers and 5 files, the fifth selection makes index 5,
                    // equal to fileCount, which sets isSelectAll.
                    if (index == fileCount(t)) {
                        isSelectAll = true;
                    }
                } else {
                    index--;
                    dashCamFile.setFileSelectSize(false, index);
                    // Any deselection ends the select-all state, so the next select-all event
                    // selects everything again.
                    isSelectAll = false;
                }

                // Publishes the new count to subscribers of this code.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            DashCamFile favorites = (DashCamFile) t.get(position);
            // Entries without a remote raw URL are not opened.
            if (favorites.getRemoteRawUrl() != null) {
                //跳转
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                // The position sent is the index in the list including header rows.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", favorites.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_file_name", favorites.getFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", favorites.getRemotePath());
                startActivityForResult(intent, REQUEST_CODE);
                //加动画
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A delete result must carry a non-null data Intent, since its "index" extra is read
        // directly.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_DELETE) {
            int pos = data.getIntExtra("index", -1);
            removeItemUpdateData(pos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItemUpdateData(int pos) {
        // -1 is the default used when the "index" extra is missing, so nothing is removed.
        if (pos == -1) return;
        Logger.e(String.valueOf(mDashCamFileList.size()));
        // The row is removed at once, and the reload 200 ms later rebuilds the list with correct
        // headers.
        mDashCamFileList.remove(pos);
        mCameraAdapter.notifyItemRemoved(pos);
        // 延时执行刷新
        mHandler.postDelayed(() -> mPresenter.loadRefresh(getContext()), 200);
    }

    /**
     * OS: 取消选择所有的item
     */
    private void selectCancel() {
        // Also clears the flag on header entries; the null check lets this run before any list has
        // loaded.
        for (int i = 0; mCameraAdapter != null && i < mCameraAdapter.getDashCamFile().size(); i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    /**
     * Counts only non-header entries. Example: 2 headers and 5 files give 5.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object o : list) {
            if (!((DashCamFile) o).isTime()) {
                count++;
            }
        }
        return count;
    }


    /**
     * OS: 选择所有的item
     */
    private void selectAllMain() {
        // Before a non-empty list has loaded there is nothing to select.
        if (mCameraAdapter == null) return;
        // Toggles: the first event selects every file, and a second event with all selected clears
        // them.
        if (!isSelectAll) {
            for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
                if (!mCameraAdapter.getDashCamFile().get(i).isTime()) {
                    mCameraAdapter.getDashCamFile().get(i).setSelect(true);
                }
            }
            // Selecting all sets the count to the number of files in the list.
            index = fileCount(mCameraAdapter.getDashCamFile());
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        // 通知更新
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * OS: 下载视频
     */
    private void downVideo() {
        // Hands the fragment manager and the adapter to the presenter to carry out the download.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * OS: 重写状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on the toolbar colour, with the content laid out to fit the system
        // windows.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * os : 编辑模式事件：0 取消，1 进入编辑，2 全选/取消全选
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer integer) {
        // Values other than 0, 1 and 2 are ignored. Both edit-mode transitions keep
        // pull-to-refresh off.
        switch (integer) {
            case 2:
                selectAllMain();
                break;
            case 1:
                // mCameraAdapter exists only after a non-empty list was loaded.
                if (mCameraAdapter != null) {
                    mCameraAdapter.setEditMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 0:
                // Clears the selection and publishes a count of 0 before leaving edit mode.
                selectCancel();
                if (mCameraAdapter != null) {
                    mCameraAdapter.setEditMode(false);
                }
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
        }
    }
}
