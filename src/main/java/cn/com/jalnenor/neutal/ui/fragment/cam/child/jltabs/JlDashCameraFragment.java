/*
 * Shows a device's camera files as a three-column grid grouped by date, with a full-width header
 * entry inserted before each date group. The first list request is made in onLazyInitView, and
 * lists arrive through updateContentList or updateRefreshList, both of which sort, group and
 * rebuild the adapter. Pull-to-refresh stays off until showNetworkError enables it as a retry
 * path. RxBus commands enter or leave edit mode and toggle select all, and every change in the
 * selected count is broadcast back on another RxBus code. Tapping a file outside edit mode opens
 * an image viewer, and a deletion reported back from it removes that entry, along with its header
 * when the group empties.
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
import cn.com.jalnenor.neutal.contract.cam.child.jltabs.JlDashCameraMainContract;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.jltabs.JlDashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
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

public class JlDashCameraFragment extends BaseRecycleFragment<JlDashCameraMainContract.CameraPresenter> implements JlDashCameraMainContract.ICameraMainView, JlDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {
    /**
     * Date key of the group mGridLayout is currently building; reset to a fixed start value before
     * each rebuild so grouping does not continue from the previous list's last date.
     */
    private String initialTime;
    /**
     * Sorted files interleaved with header entries (isTime() true); grid positions, the span
     * lookup and removeItemUpdateData all index into this one list.
     */
    private List<JlCameraDevice> mDashCamFilelist = new ArrayList<JlCameraDevice>();
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    private JlDashCameraTimeAdapter mCameraAdapter;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;
    private Handler mHandler=new Handler();
    /**
     * Whether every file is selected; selectAllMain reads it to decide between selecting all and
     * clearing all.
     */
    private boolean isSelectAll = false;
    /**
     * True while in edit mode, where taps toggle selection instead of opening the viewer.
     */
    private boolean editorStatus = false;
    /**
     * Number of selected files, headers not counted; broadcast after every change.
     */
    private int index = 0;
    /**
     * Request code for the viewer; the viewer reports a deletion with RESULT_CODE_DELETE plus an
     * "index" extra.
     */
    public static final int REQUEST_CODE = 23;
    public static final int RESULT_CODE_DELETE  = -8;

    public static JlDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        JlDashCameraFragment fragment = new JlDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here so rxBusEvent can receive commands; onDestroy unregisters.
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
        // Refresh starts disabled; showNetworkError enables it and updateRefreshList disables it
        // again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return JlDashCameraMainPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first list request is made here rather than in initUI.
        mPresenter.DashCameraLatestList();

    }

    @Override
    public void updateContentList(List<JlCameraDevice> filelist) {
        // Resets the grouping marker and empties the old list before the new files are sorted in.
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(filelist);
        // With files present, headers are added and a fresh adapter is built over the grouped
        // list; otherwise only the empty-state view is shown.
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new JlDashCameraTimeAdapter(getActivity(), mDashCamFilelist, "photo");
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<JlCameraDevice> filelist) {
        // Same rebuild as updateContentList, but it also stops the refresh animation, turns
        // refresh off again and hides the error view that had enabled it.
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(filelist);
        mRefreshLayout.finishRefresh();
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new JlDashCameraTimeAdapter(getActivity(), mDashCamFilelist, "photo");
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateDele() {
    }

    private void sortData(List<JlCameraDevice> mDashCamfile){
        // The lambda's parameters are swapped, so the order is descending by time: times "a" and
        // "b" end up as b, a. The caller's list is sorted in place and then copied in.
        Collections.sort(mDashCamfile, (o2, o1) -> o1.getStrNameTime().compareTo(o2.getStrNameTime()));
        mDashCamFilelist.addAll(mDashCamfile);
    }

    private void mGridLayout() {
        // Insert a date header before each new date group
        for (int i = 0; i < mDashCamFilelist.size(); i++) {
            // The loop re-reads the size, which grows as headers are inserted; after a header goes
            // in at i, the original item moves to i+1, where it now matches initialTime and is
            // skipped. Matching uses contains, not equality. Example: times b, b, a become H(b),
            // b, b, H(a), a.
            if (!initialTime.contains(mDashCamFilelist.get(i).getStrNameTime())) {
                initialTime =  mDashCamFilelist.get(i).getStrNameTime();
                // Header entry built from the group's time, with underscores replaced by dashes.
                JlCameraDevice model = new JlCameraDevice(initialTime.replaceAll("_", "-"),true);
                mDashCamFilelist.add(i, model);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all three columns so each date starts on its own row; files take
                // one cell.
                return mDashCamFilelist.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads after a 500 ms delay posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(()-> mPresenter.loadRefresh(true), 500);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void showNetworkError() {
        // Stops any running refresh and enables pull-to-refresh as the retry path, leaving only
        // the error view visible.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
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
            case R.id.lien_del:
                // Deletion runs only after the user confirms in this dialog.
                MessageDialog
                        .show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            deleteVideo();
                            return false;
                        });
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<?> list, ImageView mImVideoIcon, ImageView mImDeviceSelect) {
        // Edit mode: each tap flips one file's selection and keeps index in step. Example: with 3
        // files and 2 selected, selecting the third makes index 3, equal to countFiles, so
        // isSelectAll becomes true; deselecting any file clears it.
        if (editorStatus) {
            try {
                JlCameraDevice dashCamFile = (JlCameraDevice) list.get(position);
                if (!dashCamFile.isSelect()) {
                    dashCamFile.setFileSelectSize(true,++index );
                    // Select-all is inferred only when the count reaches the number of files.
                    if (index == countFiles(list)) {
                        isSelectAll = true;
                    }
                } else {
                    dashCamFile.setFileSelectSize(false,--index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD,index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice model = (JlCameraDevice) list.get(position);
            // Only entries with a URL path open the viewer; the position passed on is the index in
            // the grouped list, headers included.
            if (model.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device",0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", model.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", model.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", model.getStrPath());
                startActivityForResult(intent,REQUEST_CODE);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_DELETE) {
            // The returned index is treated as a position in mDashCamFilelist; -1 stands for a
            // missing extra.
            removeItemUpdateData(data.getIntExtra("index", -1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItemUpdateData(int index) {
        if (index == -1) return;
        Logger.e(String.valueOf(mDashCamFilelist.size()));
        mDashCamFilelist.remove(index);
        int removed = 1;
        // If the removed file was the last of its date group (the previous entry is a header and
        // the next is the end or another header), the header goes too and the reported range
        // starts at it. Example: H(b), b, H(a), a with index 3 leaves H(b), b, H(a); 3 equals the
        // new size and entry 2 is a header, so index becomes 2 and 2 entries are reported removed.
        if (index > 0 && mDashCamFilelist.get(index - 1).isTime()
                && (index == mDashCamFilelist.size() || mDashCamFilelist.get(index).isTime())) {
            index--;
            mDashCamFilelist.remove(index);
            removed = 2;
        }
        rv_ijk_camera.getAdapter().notifyItemRangeRemoved(index, removed);
        // Rebinds the entries from index onward, since their positions have shifted.
        rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, mDashCamFilelist.size());
    }

    /**
     * Counts entries that are not headers; every item must be a JlCameraDevice or the cast throws.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((JlCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 取消全选
     */
    private void selectCancel() {
        // Clears the flag on every entry, headers included, and resets the count; the caller
        // redraws the grid.
        for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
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
        if (mCameraAdapter == null) return;
        // Toggles: either selects only non-header entries and sets index to their count, or clears
        // every entry and resets index to 0; the new count is broadcast and the grid redrawn in
        // both cases.
        if (!isSelectAll) {
            for (int i = 0; i < mCameraAdapter.getDashCamFile().size(); i++) {
                JlCameraDevice file = mCameraAdapter.getDashCamFile().get(i);
                if (!file.isTime()) {
                    file.setSelect(true);
                }
            }
           index = countFiles(mCameraAdapter.getDashCamFile());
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
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * 下载
     */
    private void downVideo() {
        // The presenter receives the adapter itself rather than a list of chosen files.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 删除
     */
    private void deleteVideo() {
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status-bar icons when Constant.bAPPVerSion is set, dark ones otherwise.
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer resId) {
        // A tab whose list has not loaded yet has no adapter and nothing to select.
        if (mCameraAdapter == null) return;
        // 0 leaves edit mode, clearing the selection and sliding line_heading away over 300 ms; 1
        // enters edit mode and slides it into view; 2 toggles select all; other values are
        // ignored. Refresh is disabled in both edit cases.
        switch (resId) {
            case 0:
                selectCancel();
                mCameraAdapter.notifyDataSetChanged();
                mCameraAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1:
                mCameraAdapter.notifyDataSetChanged();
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
