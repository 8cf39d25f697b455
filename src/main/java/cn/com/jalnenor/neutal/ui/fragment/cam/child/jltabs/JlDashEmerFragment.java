/*
 * Shows a camera's emergency video files in a three-column grid grouped under date header rows,
 * with multi-select, download and delete. The presenter loads the list and calls back
 * updateContentList or updateRefreshList, which sort the files newest first, insert headers and
 * rebuild the adapter. Edit mode, select-all and cancel arrive as RxBus integer events, and each
 * change to the selection count is sent back over RxBus. Tapping a file outside edit mode opens
 * the player for a result, and a returned deletion removes the row locally and through the
 * presenter. Pull-to-refresh is enabled only after a network error and is disabled again once a
 * refresh delivers data.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.jltabs.JlDashEmerMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Emer
 */
public class JlDashEmerFragment extends BaseRecycleFragment<JlDashEmerMainContract.DashEmerPresenter> implements JlDashEmerMainContract.IEmerMainView, JlDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {


    /**
     * Package-private so JlDashEmerFragment_ViewBinding can assign them. They are null before
     * binding and after unbind.
     */
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    /**
     * Null until a non-empty list arrives, and replaced by a new adapter on every reload, so the
     * event and action handlers must cope with null.
     */
    private JlDashCameraTimeAdapter mCameraAdapter;
    /**
     * One list shared with the adapter, holding file rows plus the date header rows that
     * mGridLayout inserts, so positions count headers too.
     */
    private List<JlCameraDevice> mDashCamFilelist = new ArrayList<>();

    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    /**
     * Number of currently selected rows; it is broadcast over RxBus after every selection change.
     */
    private int index = 0;
    /**
     * Lets onActivityResult recognise results coming back from the player.
     */
    public static final int REQUEST_CODE = 23;
    private Handler mHandler = new Handler();
    /**
     * Date of the most recent header emitted by mGridLayout; it is reset to a sentinel before each
     * rebuild.
     */
    private String initialTime;

    public static JlDashEmerFragment newInstance() {

        Bundle args = new Bundle();

        JlDashEmerFragment fragment = new JlDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Subscribes the @Subscribe method rxBusEvent; onDestroy undoes this registration.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View root, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).
                setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Refresh stays off until showNetworkError turns it on, so pull-to-refresh acts only as a
        // retry after a failed load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    public BasePresenter initPresenter() {
        return JlDashEmerMainPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jl_fragment_ijk_emer;
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens here rather than in initUI, and its result arrives in
        // updateContentList or showNetworkError.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void updateContentList(List<JlCameraDevice> mlist) {
        // Resetting the sentinel stops the previous load's last date from suppressing the first
        // header of this one.
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(mlist);
        // mlist.size() equals mDashCamFilelist.size() at this point, because headers are only
        // added later by mGridLayout.
        if (mlist.size() != 0) {

            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            mCameraAdapter = new JlDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_FRONT_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<JlCameraDevice> mlist) {
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(mlist);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (mDashCamFilelist.size() != 0) {

            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            mCameraAdapter = new JlDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_FRONT_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    // 设置适配器中数据
    private void sortData(List<JlCameraDevice> mlist) {
        // Negating compareTo sorts by name-time string in descending order, so newer dates come
        // first and rows with the same date stay next to each other for mGridLayout.
        Collections.sort(mlist, (o1, o2) -> -o1.getStrNameTime().compareTo(o2.getStrNameTime()));
        mDashCamFilelist.addAll(mlist);
    }

    /**
     * 创建网格图片的
     */
    private void mGridLayout() {
        // The list grows while this loop runs. With times A,A,B it becomes hA,A,A,hB,B: each
        // inserted header takes slot j, and the file it displaced moves to j+1, where contains()
        // now matches and no further header is inserted.
        for (int j = 0; j < mDashCamFilelist.size(); j++) {
            if (!initialTime.contains(mDashCamFilelist.get(j).getStrNameTime())) {
                initialTime = mDashCamFilelist.get(j).getStrNameTime();
                // The header stores the date with underscores replaced by dashes, while
                // initialTime keeps the raw form for the next comparison.
                JlCameraDevice dashTime = new JlCameraDevice(initialTime.replaceAll("_", "-"), true);
                mDashCamFilelist.add(j, dashTime);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns, and file rows take one cell each.
                if (mDashCamFilelist.get(position).isTime()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads after a 500 ms delay, and the reply comes back through updateRefreshList or
        // showNetworkError.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(true), 500);
    }

    @Override
    public void showNetworkError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:

                // Deletion runs only when the user confirms. Returning false from the OK listener
                // leaves dismissal to the dialog library's default handling.
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            deleteVideo();
                            return false;
                        });
                break;

            case R.id.lien_down:
                downVideo();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<?> mList, ImageView button, ImageView buttOut) {

        // In edit mode a tap toggles the row's selection and renumbers it through
        // setFileSelectSize. isSelectAll becomes true when index reaches mList.size(), a size that
        // counts header rows too.
        if (editorStatus) {
            try {
                JlCameraDevice file = (JlCameraDevice) mList.get(position);
                if (!file.isSelect()) {
                    index++;
                    file.setFileSelectSize(true, index);
                    if (index == mList.size()) {
                        isSelectAll = true;
                    }
                } else {
                    index--;
                    file.setFileSelectSize(false, index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice files = (JlCameraDevice) mList.get(position);
            // Rows without a URL path do nothing when tapped.
            if (files.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", files.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name_", files.getStrFileName());
                intent.putExtra("arg_key_file_browse_name", files.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", files.getStrPath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                // The row position is passed to the player along with the file details.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, REQUEST_CODE);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -8: the player deleted the video
        if (requestCode == REQUEST_CODE && resultCode == -8) {
            int delsIndex = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");

            mPresenter.loadDeleVideo(mLocal);
            // Drops the row locally so the grid updates without waiting for a reload.
            removeItemUpdateData(delsIndex);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItemUpdateData(int ref) {
        if (ref != -1) {
            Logger.e(String.valueOf(mDashCamFilelist.size()));
            mDashCamFilelist.remove(ref);
            int removed = 1;
            // Also removes a date header left with no files. Example: with hA,A1,hB,B1, removing
            // index 3 leaves hA,A1,hB, and ref 3 equals size 3 with hB at index 2, so hB goes too
            // and two rows are reported removed starting at 2.
            if (ref > 0 && mDashCamFilelist.get(ref - 1).isTime()
                    && (ref == mDashCamFilelist.size() || mDashCamFilelist.get(ref).isTime())) {
                ref--;
                mDashCamFilelist.remove(ref);
                removed = 2;
            }
            rv_ijk_camera.getAdapter().notifyItemRangeRemoved(ref, removed);
            // Rebinds the rows from ref onward so their positions match the shortened list.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(ref, mDashCamFilelist.size());
        }
    }

    /**
     * 向Fragment发送取消Item
     */
    private void selectCancel() {
        // Clears header and file rows alike, then broadcasts a count of zero.
        for (int i = 0, s = mCameraAdapter.getDashCamFile().size(); i < s; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    /**
     * 向Fragment发送选定Item
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        // Toggles between two states: all file rows selected with index equal to their count (date
        // rows are never selected), or none selected with index 0.
        if (!isSelectAll) {
            index = 0;
            for (int i = 0, s = mCameraAdapter.getDashCamFile().size(); i < s; i++) {
                JlCameraDevice device = mCameraAdapter.getDashCamFile().get(i);
                if (!device.isTime()) {
                    device.setSelect(true);
                    index++;
                }
            }
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            for (int i = 0, s = mCameraAdapter.getDashCamFile().size(); i < s; i++) {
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
        // Download and delete both hand the whole adapter to the presenter, which reads the
        // selected rows from it.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 删除
     */
    private void deleteVideo() {
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    @Override
    public void loadFinish() {
        mCameraAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDele() {
        // Posting defers the reload to the main thread after the presenter reports that deletion
        // finished.
        mHandler.post(() -> mPresenter.loadRefresh(true));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Uses light status-bar text when the constant is set, and dark text otherwise.
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer event) {
        // A tab whose list has not loaded yet has no adapter and nothing to select.
        if (mCameraAdapter == null || mRefreshLayout == null) return;
        switch (event) {
            // cancel editing
            case 0:
                selectCancel();
                mCameraAdapter.setEditMode(false);
                // Pull-to-refresh stays off in both modes, so a reload cannot replace the adapter
                // while rows are selected.
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                // The bottom action bar slides out when editing ends and slides back in when
                // editing starts.
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;

            // enter editing
            case 1:
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;

            // toggle select all
            case 2:
                selectAllMain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    @Override
    protected void showLoading() {

    }

}
