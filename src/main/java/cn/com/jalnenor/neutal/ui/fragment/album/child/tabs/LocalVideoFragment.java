/*
 * Shows locally stored videos in a three-column grid, newest first, with a full-width header row
 * inserted before each run of videos that share a date. The presenter delivers lists through
 * updateContentList and updateRefreshList. Each of them sorts the list, adopts it as mFilelist,
 * adds the headers and builds a new adapter, or shows the empty view when the list is empty. A tap
 * either opens the player or, in edit mode, toggles selection; index holds the selected count, and
 * every change is broadcast on RxBus. Commands for edit mode, select all, share, delete, scroll
 * and reload arrive on RxBus in rxBusEvent, which receives them from initData until onDestroyView.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFileLocal;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.album.tabs.LocalVideoContract;
import cn.com.jalnenor.neutal.persenter.album.tabs.LocalVideoPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoFragment extends BaseRecycleFragment<LocalVideoContract.LocalVideoPresenter> implements LocalVideoContract.ILocalVideoView, LocalTimeAdapter.OnItemClickListener, OnRefreshListener {

    RecyclerView rv_local;
    LinearLayout rv_ijk_preview;
    RefreshLayout mRefreshLayout;
    private LocalTimeAdapter mLocalAdapter;
    /**
     * Position of the last toggled entry; also set to the list size whenever a new list arrives.
     */
    private int pos;
    private List<DashCamFileLocal> mFilelist = new ArrayList<>();
    /**
     * Number of selected video entries. The click handlers, selectAllMain and selectCancel keep it
     * current, it is sent on RxBus after each change, and deleteVideo resets it to 0.
     */
    private int index = 0;
    /**
     * Passed to the player under arg_key_file_browse_file.
     */
    private String mFile = "Movie";
    /**
     * True once every video entry is selected; it decides whether selectAllMain selects or clears.
     */
    private boolean isSelectAll = false;
    /**
     * True while edit mode is on; a tap then toggles selection instead of opening the player.
     */
    private boolean editorStatus = false;
    /**
     * Date of the last header inserted by mGridLayout; the list updates reset it to a fixed seed
     * so a date left over from the previous list cannot suppress the first header.
     */
    private String initialTime;
    private Handler mHandler = new Handler();


    public static LocalVideoFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for RxBus commands before the first load; onDestroyView unregisters.
        RxBus.get().register(this);
        mPresenter.loadLatestList();
        // Pull-to-refresh stays off until edit mode is cancelled through mode 0.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unRegister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return LocalVideoPresenter.newInstance();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the notifyDataSetChanged calls after selection changes redraw
        // without change animations.
        rv_local.setItemAnimator(null);
    }

    @Override
    public void updateContentList(List<DashCamFileLocal> mFilelist) {
        initialTime = "1980/09/21";
        // Sorts the presenter's list in place and adopts that same object as mFilelist, so the
        // headers are added to it.
        sortData(mFilelist);//排序
        pos = this.mFilelist.size();
        mRefreshLayout.setEnableRefresh(false);
        // This is checked before headers are added, so only an empty list from the presenter shows
        // the empty view.
        if (this.mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            mLocalAdapter = new LocalTimeAdapter(getActivity(), this.mFilelist, "type_video");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> mFilelist) {
        initialTime = "1980/09/21";
        // Empties the list currently shown before the new one replaces it.
        this.mFilelist.clear();
        sortData(mFilelist);
        pos = this.mFilelist.size();
        // Ends the refresh animation, then turns pull-to-refresh off again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (this.mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            mLocalAdapter = new LocalTimeAdapter(getActivity(), this.mFilelist, "type_video");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    @Override
    protected void showLoading() {

    }

    /**
     * 按照日期进行排序
     * @param mFilelist
     */
    private void sortData(List<DashCamFileLocal> mFilelist) {
        // Negates the comparison of the fileTime strings, so later times come first; with times
        // "b" and "a", "b" sorts ahead.
        Collections.sort( mFilelist,(DashCamFileLocal o1, DashCamFileLocal o2) ->
                //晚-早
                -(o1.getFileTime().compareTo(o2.getFileTime()))
        );
        this.mFilelist = mFilelist;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 1000);
    }

    private void mGridLayout() {
        // The size is read on each pass, so inserted headers and shifted entries are visited too,
        // and contains is a substring test. With times [b, b, a]: i=0 inserts Hb, giving [Hb, b,
        // b, a]; i=1 and i=2 match; i=3 inserts Ha, giving [Hb, b, b, Ha, a]; i=4 matches.
        for (int i = 0; i < this.mFilelist.size(); i++) {
            if (!initialTime.contains(this.mFilelist.get(i).getFileTime())) {
                initialTime = this.mFilelist.get(i).getFileTime();
                String fileTime = initialTime;
                DashCamFileLocal mGrid = new DashCamFileLocal(fileTime, true);
                this.mFilelist.add(i, mGrid);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // Entries whose isFileLocal() is true fill all three columns; the rest take one
                // cell each.
                return LocalVideoFragment.this.mFilelist.get(position).isFileLocal() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onItemClickListener(int pos, List<DashCamFileLocal> filelist) {
        // Selecting passes the raised count to setFileSelectSize (2 becomes 3) and sets
        // isSelectAll when it reaches fileCount. Deselecting passes the lowered count and clears
        // isSelectAll.
        if (editorStatus){
            try {
                this.pos = pos;
                DashCamFileLocal file = filelist.get(this.pos);
                if (!file.isSelect()) {
                    file.setFileSelectSize(true, ++index);
                    // index counts selected entries, compared with the file entries only.
                    if (index == fileCount(filelist)) {
                        isSelectAll = true;
                    }
                } else {
                    file.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mLocalAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }else {
            // Outside edit mode, opens the player on the tapped video's path and length; this
            // branch uses the pos argument, not the field.
            if (filelist == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", filelist.get(pos).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime",filelist.get(pos).getVideoTime());
            bundle.putString("arg_key_file_browse_file",mFile);
            startNewActivity(NewIjkPlayerActivity.class, bundle);
        }

    }

    @Override
    public void onItemLongClickListener(int pos, List<DashCamFileLocal> filelist) {
        if (filelist == null) return;
        // Sends 8888 on the selection code first, then toggles the pressed entry in the same way
        // as a tap in edit mode; editorStatus is left unchanged.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 8888);
        try {
            this.pos = pos;
            DashCamFileLocal file = filelist.get(this.pos);
            if (!file.isSelect()) {
                file.setFileSelectSize(true, ++index);
                if (index == fileCount(filelist)) {
                    isSelectAll = true;
                }
            } else {
                file.setFileSelectSize(false, --index);
                isSelectAll = false;
            }
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
            mLocalAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 清空选择
     */
    private void selectCancel() {
        // Clears the select flag on every entry, headers included, and resets index and
        // isSelectAll to match.
        int size = mLocalAdapter.getDashCamFile().size();
        for (int i = 0; i < size; i++) {
            mLocalAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);

    }


    /**
     * Counts entries whose isFileLocal() is false; index is compared with this total for
     * select-all.
     */
    private int fileCount(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal file : list) {
            if (!file.isFileLocal()) count++;
        }
        return count;
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // Returns when no list has been shown yet.
        if(mLocalAdapter == null){
            return;
        }
        // The first call selects each entry whose isFileLocal() is false, clears the rest and sets
        // index to their count; the next call clears all entries and resets index to 0.
        if (!isSelectAll) {
            int size = mLocalAdapter.getmFile().size();
            for (int i = 0; i < size; i++) {
                mLocalAdapter.getDashCamFile().get(i).setSelect(!mLocalAdapter.getDashCamFile().get(i).isFileLocal());
            }
            index = fileCount(mLocalAdapter.getmFile());
            isSelectAll = true;
        } else {
            int size = mLocalAdapter.getmFile().size();
            for (int i = 0; i < size; i++) {
                mLocalAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
        }
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
        mLocalAdapter.notifyDataSetChanged();
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        boolean b = false;
        // Walks from the end, so if the adapter's list is this same list, a removal only shifts
        // entries already visited.
        for (int i = mFilelist.size(); i > 0; i--) {
            DashCamFileLocal dashCamFile = mFilelist.get(i - 1);
            if (dashCamFile.isSelect()) {
                // Deletes the file from storage through the real path derived from the entry's
                // path, then drops the entry from the adapter's list.
                ToolUtil.deleteFile(getActivity(), ToolUtil.cacheFilePath2RealFilePath(dashCamFile.getFilePath()));
                mLocalAdapter.getmFile().remove(dashCamFile);
                mLocalAdapter.notifyDataSetChanged();
                index = 0;
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                b = true;
            }
        }
        // After any deletion, shows a single toast and posts a reload to the handler, so it runs
        // after this method returns.
        if (b) {
            int num = R.string.album_del_done;
            ToastUtils.showToast(getResources().getString(num));
            mHandler.post(()->{
                mPresenter.loadRefresh();
            });
        }
    }

    private void imgprettify() {
        for (int i = mLocalAdapter.getmFile().size(); i > 0; i--) {
            DashCamFileLocal video = mLocalAdapter.getmFile().get(i - 1);
            String filePath = video.getFilePath();
        }
    }

    /**
     * 沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * RxBus接受消息
     *
     * @param mode
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer mode) {
        // Mode 1 enters edit mode, 0 leaves it, 2 toggles select all, 3 shares, 4 deletes, 5 runs
        // imgprettify, 6 reloads after 300 ms and 7 scrolls to the top.
        switch (mode) {
            //点击编辑
            case 1:
                // An empty folder has no list yet: nothing to select.
                if (mLocalAdapter == null) break;
                mLocalAdapter.setEditMode(true);
                // Pull-to-refresh stays off while editing; mode 0 turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                break;
            //点击取消
            case 0:
                if (mLocalAdapter == null) break;
                selectCancel();
                mLocalAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(true);
                editorStatus = false;
                break;
            //点击全选
            case 2:
                selectAllMain();
                break;
            case 3:
                // Passes mFilelist and the video MIME type to LocalCameraFragment's share helper.
                LocalCameraFragment.shareSelected(getActivity(), mFilelist, "video/*");
                break;
            //点击删除
            case 4:
                deleteVideo();
                break;
            case 5:
                if (mLocalAdapter == null) break;
                imgprettify();
                break;
            //平滑回传顶部
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
            //刷新列表
            case 6:
                mRefreshLayout.getLayout().postDelayed(() -> {
                    mPresenter.loadRefresh();
                }, 300);
                break;
            default:
                break;
        }
    }

}
