/*
 * Lists recorded video files in a three-column grid, grouped under full-width date rows, and lets
 * the user play, select, download and delete them. The presenter loads the list once the fragment
 * is first shown and returns it through updateContentList or updateRefreshList. Both clear
 * mDashCamFilelist, refill it in order with sortData, insert date rows with mGridLayout, and build
 * a new adapter over that list. Edit, done and select-all commands arrive as RxBus events, and
 * every change to the selection count is sent back on the bus. A delete made in the player removes
 * one row in place through onActivityResult, while a confirmed bulk delete reloads the whole list.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.hitabs.HiDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.hitabs.HiDashEmerMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HiDashEmerFragment extends BaseRecycleFragment<HiDashEmerMainContract.DashEmerPresenter> implements HiDashEmerMainContract.IEmerMainView, HiDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {

    /**
     * These view fields are filled in by HiDashEmerFragment_ViewBinding and set back to null when
     * it unbinds, so they are only usable between those two points.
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
     * Holds both date rows (isTime true) and file rows; the grid's span lookup and
     * removeItemUpdateData both index into this same list.
     */
    private List<HiCameraDevice> mDashCamFilelist = new ArrayList<>();                       //存储紧急录像
    private boolean isSelectAll = false;                                    //是否全选
    private boolean editorStatus = false;                                   //是否是列表可点击的状态
    /**
     * Number of rows currently selected in edit mode; it is sent on the RxBus after each change,
     * and a delete is refused while it is zero.
     */
    private int index = 0;
    private HiDashCameraTimeAdapter mCameraAdapter;
    /**
     * Date key of the group being scanned in mGridLayout; each load resets it first so the scan
     * starts a fresh group.
     */
    private String initialTime;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * updateDele posts its reload onto it.
     */
    private android.os.Handler mHandler = new android.os.Handler();
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so only results from
     * the player opened here are handled.
     */
    public static final int REQUEST_CODE = 23;

    /**
     * The arguments bundle is empty; it only makes sure getArguments() is not null.
     */
    public static HiDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        HiDashEmerFragment fragment = new HiDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive edit commands; onDestroy unregisters, so events
        // stop once the fragment is destroyed.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View mContentView, Bundle savedInstanceState) {
        // Pull-to-refresh and load-more start disabled; showNetworkError turns refresh on so the
        // user can retry, and a successful refresh turns it off again.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The delete button starts hidden, although onViewClicked still handles it if it is shown.
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter initPresenter() {
        return HiDashEmerMainPresenter.newInstance();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading waits until the fragment is first made visible, so a tab that is never opened
        // has no adapter, and rxBusEvent then ignores commands.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void loadFinish() {

    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }

    /**
     * 显示首页的视频列表
     *
     *
     */
    @Override
    public void updateContentList(List<HiCameraDevice> dashCamFilelist) {
        // Resetting the group key makes mGridLayout treat the first file as the start of a new
        // date group, so that group gets a header row.
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(dashCamFilelist);
        // An empty result leaves the old adapter attached and only swaps in the empty-state view.
        if (dashCamFilelist.size() != 0) {
            this.mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new HiDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_FRONT_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Refresh的数据
     *
     *
     */
    @Override
    public void updateRefreshList(List<HiCameraDevice> dashCamFilelist) {
        // Refresh is switched off again after a reply, so it stays available only while the error
        // view is showing.
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(dashCamFilelist);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        // This branch tests the filled member list, while updateContentList tests the incoming
        // list; both hold the same files at this point.
        if (mDashCamFilelist.size() != 0) {
            this.mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new HiDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_FRONT_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when files carry no serial number; it sorts by file name in descending order, then
     * appends the files to the shared list.
     */
    private void sortByDate(List<HiCameraDevice> dashCamFilelist) {
        Collections.sort(dashCamFilelist, (m, n) -> -m.getStrFileName().compareTo(n.getStrFileName()));
        mDashCamFilelist.addAll(dashCamFilelist);
    }

    /**
     * The loop leaves num holding the last file's number, so only the final item decides the
     * ordering. An empty list leaves num null and falls through to sortByDate, which adds nothing.
     */
    private void sortData(List<HiCameraDevice> dashCamFilelist) {
        String num = null;
        for (HiCameraDevice item : dashCamFilelist) {
            Log.d("ltnq 旧------数据", item.getStrFileName());
            num = item.getStrFileNum();
        }
        if (TextUtils.isEmpty(num)) {
            sortByDate(dashCamFilelist);
        } else {
            this.sortBySerialNum(dashCamFilelist);
        }
    }

    /**
     * Groups files by their date key, keeping the order in which each date first appears, and
     * sorts each group by serial number, largest first.
     */
    private void sortBySerialNum(List<HiCameraDevice> dashCamFilelist) {
        Map<String, List<HiCameraDevice>> map = new LinkedHashMap();
        for (int i = 0; i < dashCamFilelist.size(); i++) {
            String dateKey = dashCamFilelist.get(i).getStrNameTime();
            List<HiCameraDevice> ff = map.get(dateKey);
            if (ff == null) {
                ff = new ArrayList();
                ff.add(dashCamFilelist.get(i));
                map.put(dateKey, ff);
            } else {
                ff.add(dashCamFilelist.get(i));
            }

        }
        for (Map.Entry<String, List<HiCameraDevice>> entry : map.entrySet()) {
            List<HiCameraDevice> list = entry.getValue();
            // Every item in the list needs a non-null file number here. A shorter number is the
            // smaller, so "10" sorts ahead of "9".
            Collections.sort(list, (m, n) -> {
                int c = Integer.compare(m.getStrFileNum().length(), n.getStrFileNum().length());
                // Example: numbers "9", "10", "2" compare by length first, then by text, and the
                // negation reverses the result, giving "10", "9", "2".
                return -(c != 0 ? c : m.getStrFileNum().compareTo(n.getStrFileNum()));
            });
            // Groups are appended in first-seen order and are not sorted against each other.
            mDashCamFilelist.addAll(list);
        }
    }

    private void mGridLayout() {
        for (int i = 0; i < mDashCamFilelist.size(); i++) {
            // Example: keys a, a, b give H(a) inserted at 0 and the two a files at 1 and 2; at
            // index 3, b is not in the key, so H(b) goes in at 3. The size grows during the loop,
            // so the bound is read on every pass.
            if (!initialTime.contains(mDashCamFilelist.get(i).getStrNameTime())) {
                initialTime = mDashCamFilelist.get(i).getStrNameTime();
                String timeStr = initialTime.replaceAll ("_","-");
                // The header shows the date with underscores turned into dashes, while initialTime
                // keeps the raw key for the comparisons.
                HiCameraDevice info = new HiCameraDevice (timeStr, true);
                mDashCamFilelist.add(i, info);
            }
        }
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date rows take all three columns so each group starts on its own line; file rows
                // take one.
                return mDashCamFilelist.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload runs 500 ms later on the refresh layout's view; the list reply then ends the
        // refresh animation.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadRefresh(true);
        }, 500L);
    }

    @Override
    public void showNetworkError() {
        // Ends any running refresh and enables pull-to-refresh as the way to retry from the error
        // view.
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
                // A delete needs at least one selected row; otherwise a toast is shown and no
                // dialog opens.
                if (index <= 0) {
                    ToastUtils.showToast(R.string.album_del_null);
                    return;
                }
                CusFragmentDialog dialog = new CusFragmentDialog();
                dialog.setMlisenler(new CusFragmentDialog.DialogLisenler() {
                    @Override
                    public void buttonyes() {
                        // The presenter deletes the selected files and then calls updateDele,
                        // which reloads the list.
                        deleteVideo();
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager(), "tag");

                break;

        }
    }

    @Override
    public void onItemClickListener(int position, List<?> list, ImageView mImageView, ImageView ivSelect) {
        // In edit mode a tap toggles selection and keeps index in step; otherwise the tap opens
        // the player.
        if (editorStatus) {
            try {
                HiCameraDevice deviceinfo = (HiCameraDevice) list.get(position);
                if (!deviceinfo.getSelect()) {
                    index++;
                    // The running count is handed to the row along with the selection flag.
                    deviceinfo.setFileSelectSize(true, index);
                    // Select-all is flagged only when the count reaches the full size of the list
                    // the adapter passed in.
                    if (index == list.size()) {
                        isSelectAll = true;
                    }
                } else {
                    index--;
                    deviceinfo.setFileSelectSize(false, index);
                    isSelectAll = false;
                }
                //更改 toolbar的状态
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);

                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice info = (HiCameraDevice) list.get(position);
            // Rows without a URL path do nothing when tapped, so date rows cannot open the player.
            if (info.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", info.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", info.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", info.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", info.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                // The position is passed along and comes back as "index" when the player deletes
                // the file, so the same row can be removed.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, REQUEST_CODE);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -8 means the player deleted the file; the presenter is given the local path,
        // and the row at the returned index is removed without a reload.
        if (requestCode == REQUEST_CODE && resultCode == -8) {
            int porlurs = data.getIntExtra("index", -1);
            String url = data.getStringExtra("mLocal");
            this.mPresenter.loadDeleVideo(url);
            removeItemUpdateData(porlurs);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A position of -1 means the player returned no index, and nothing is removed.
     */
    private void removeItemUpdateData(int position) {
        if (position != -1) {
            Logger.e(String.valueOf(mDashCamFilelist.size()));
            mDashCamFilelist.remove(position);
            int removed = 1;
            // Also drops the date row when the removed file was the last one under it. Example:
            // [H(a), f1, H(b), f2] with position 3 becomes [H(a), f1, H(b)]; row 2 is a header at
            // the end, so it goes too, and rows 2 to 3 are reported removed.
            if (position > 0 && mDashCamFilelist.get(position - 1).isTime()
                    && (position == mDashCamFilelist.size() || mDashCamFilelist.get(position).isTime())) {
                position--;
                mDashCamFilelist.remove(position);
                removed = 2;
            }
            // After a header removal, position points at the header, so the range starts there and
            // covers both rows.
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRangeRemoved(position, removed);
            // Rows after the gap are re-bound so they pick up their new positions, including the
            // one sent to the player.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, mDashCamFilelist.size());
        }
    }

    /**
     * 恢复初始的 toolbar按钮
     */
    private void selectCancel() {
        int mlongth = (mCameraAdapter.getDashCamFile()).size();
        for (int i = 0; i < mlongth; ++i) {
            (mCameraAdapter.getDashCamFile()).get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        // When everything is already selected, the same command clears the whole selection
        // instead.
        if (!isSelectAll) {
            int mlongth = (mCameraAdapter.getDashCamFile()).size();
            index = 0;
            for (int i = 0; i < mlongth; ++i) {
                // Date rows are skipped, so index counts file rows only.
                if (!(mCameraAdapter.getDashCamFile()).get(i).isTime()) {
                    (mCameraAdapter.getDashCamFile()).get(i).setSelect(true);
                    index++;
                }
            }
            // The count is the number of file rows; date rows are not selected.
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int mlongth = (mCameraAdapter.getDashCamFile()).size();
            for (int i = 0; i < mlongth; ++i) {
                (mCameraAdapter.getDashCamFile()).get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * 下载文件
     *
     */
    private void downVideo() {
        // The presenter works from the adapter to find what to download, and uses the fragment
        // manager for any dialog it shows.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 删除文件
     *
     */
    private void deleteVideo() {
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    @Override
    public void updateDele() {
        // The reload is posted to mHandler rather than run directly, so it runs on that handler's
        // thread.
        mHandler.post(() -> {
            mPresenter.loadRefresh(true);
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer posion) {
        // A tab whose list has not loaded (never shown yet, or its folder is empty) has nothing to
        // select.
        if (mCameraAdapter == null) return;
        // Codes are 1 to enter edit mode, 0 to finish and clear the selection, and 2 to toggle
        // select-all; any other code is ignored.
        switch (posion) {
            case 1:                            //编辑
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                // The action bar with the download and delete buttons slides into view over 300
                // ms, and case 0 slides it back out.
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 0:                             //完成
                selectCancel();
                mCameraAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 2:                             //全选
                selectAllMain();
                break;
        }
    }
}
