/*
 * Lists local video files in a three-column grid, newest first, with a full-width date header
 * before each run of files whose time matches, and lets the user select, share and delete them.
 * Loading starts with loadLatestList on the presenter and reloads go through loadRefresh; lists
 * come back through the view callbacks updateContentList and updateRefreshList, which both sort,
 * insert headers and rebuild the adapter, or show the empty placeholder. Edit commands arrive as
 * integers on an RxBus subscription, and each change in the selected count is sent back on another
 * RxBus code. mFilelist, the adapter's list and the counter index are shared state that clicks,
 * select-all and delete update together.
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
import cn.com.jalnenor.neutal.contract.album.tabs.LocalEmerContract;
import cn.com.jalnenor.neutal.persenter.album.tabs.LocalEmerPresenter;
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

public class LocalEmerFragment extends BaseRecycleFragment<LocalEmerContract.LocalEmerPresenter> implements LocalEmerContract.ILocalEmerView,
        LocalTimeAdapter.OnItemClickListener , OnRefreshListener {
    /**
     * Assigned by LocalEmerFragment_ViewBinding, so these three fields stay non-private;
     * mRefreshLayout is also looked up again in initUI.
     */
    RecyclerView rv_local;
    LinearLayout rv_ijk_preview;
    RefreshLayout mRefreshLayout;

    private LocalTimeAdapter mLocalAdapter;
    /**
     * After mGridLayout this holds the sorted files with header entries (isFileLocal true)
     * interleaved; it is the list passed to the adapter and read by the span lookup, so positions
     * line up.
     */
    private List<DashCamFileLocal> mFilelist = new ArrayList<>();
    private int pos;
    /**
     * Number of files currently selected: clicks move it up or down, select-all sets it, cancel
     * and delete reset it to 0, and every change is broadcast.
     */
    private int index = 0;
    /**
     * Passed to the player under arg_key_file_browse_file.
     */
    private String mFile = "Ro";

    private boolean isSelectAll = false;
    /**
     * True between edit events 1 and 0; while set, a click toggles selection instead of opening
     * the player.
     */
    private boolean editorStatus = false;
    private Handler mHandler = new Handler();
    /**
     * Time string of the group being built while mGridLayout walks the list.
     */
    private String initialTime;

    public LocalEmerFragment(){
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();

        // Paired with unRegister in onDestroyView, so rxBusEvent stops receiving once the view is
        // gone.
        RxBus.get().register(this);

        mPresenter.loadLatestList();

        mRefreshLayout.setEnableRefresh(false);//首次进入不刷新
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unRegister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return LocalEmerPresenter.newInstance();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        //刷新
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        // A pull gesture calls onRefresh, which reloads through the presenter after a delay.
        mRefreshLayout.setOnRefreshListener(this);

        //关闭条目动画
        rv_local.setItemAnimator(null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer;
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    /**
     * Sorts the list, inserts date headers and builds a new adapter, or shows the rv_ijk_preview
     * placeholder when the list is empty. Refresh stays disabled afterwards until edit event 0
     * turns it on.
     */
    @Override
    public void updateContentList(List<DashCamFileLocal> lists) {
        // Reset before each pass so grouping starts fresh; the first file opens a new header group
        // unless its time is contained in this string.
        initialTime = "1980/09/21";
        sortData(lists);

        // Counted before mGridLayout runs, so headers are not included.
        pos = mFilelist.size();

        //刷新
        mRefreshLayout.setEnableRefresh(false);

        if (mFilelist.size() != 0) {
            //分页
            mGridLayout();

            //有视频
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);

            //设置适配器
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_emergency");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);

        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }

    }

    /**
     * Like updateContentList, but first empties the previous list and stops the refresh spinner.
     */
    @Override
    public void updateRefreshList(List<DashCamFileLocal> lists) {
        initialTime = "1980/09/21";
        // Clears the old list object before sortData replaces mFilelist with the new one.
        mFilelist.clear();
        sortData(lists);

        pos = mFilelist.size();

        //刷新
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);

        if (mFilelist.size() != 0) {
            //分页
            mGridLayout();

            //有视频
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);

            //设置适配器
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_emergency");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    //时间排序
    private void sortData(List<DashCamFileLocal> data) {
        // Negating compareTo gives descending order of the time strings, so the lexicographically
        // later times come first; the list is sorted in place.
        Collections.sort(data, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));//降序
        // The fragment then holds the caller's list object itself, and mGridLayout inserts headers
        // into it.
        mFilelist = data;
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 1000 ms before reloading; the spinner keeps running until updateRefreshList calls
        // finishRefresh.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadRefresh();
            }
        }, 1000);
    }

    /**
     * Inserts a header before each file whose time is not contained in the current group's time,
     * then sets a 3-column grid. Example: times 05/02, 05/02, 05/01 become H, f, f, H, f. After an
     * insert at i the file moves to i+1, matches initialTime and is skipped; size() is re-read on
     * each pass because the list grows. A time that is a substring of the group's time joins that
     * group.
     */
    private void mGridLayout() {
        for (int i = 0; i < mFilelist.size(); i++) {
            if (!initialTime.contains(mFilelist.get(i).getFileTime())) {
                initialTime = mFilelist.get(i).getFileTime();
                DashCamFileLocal item = new DashCamFileLocal(initialTime, true);
                mFilelist.add(i, item);
            }
        }
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all 3 columns; each file takes one cell.
                if (mFilelist.get(position).isFileLocal()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(layout);
    }

    /**
     * item 点击事件回调
     */
    @Override
    public void onItemClickListener(int positions, List<DashCamFileLocal> localFile) {
        // In edit mode a click toggles the item's selection; otherwise it opens the player.
        if (editorStatus) {
            try {
                pos = positions;
                DashCamFileLocal selectSize = localFile.get(pos);
                if (!selectSize.isSelect()) {
                    // index becomes the new selected count, and that same number is stored on the
                    // item through setFileSelectSize.
                    index += 1;
                    selectSize.setFileSelectSize(true, index);
                    // isSelectAll turns on only when the count reaches the number of files in
                    // localFile, and any deselect turns it off.
                    if (index == countFiles(localFile)) {
                        isSelectAll = true;
                    }
                } else {
                    index -= 1;
                    selectSize.setFileSelectSize(false, index);
                    isSelectAll = false;
                }
                // The new count is broadcast after every toggle, and the whole list is redrawn.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mLocalAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode the clicked item's path and video time are passed to
            // NewIjkPlayerActivity.
            if (localFile == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);//本地视频
            bundle.putString("arg_key_file_browse_local", localFile.get(positions).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", localFile.get(positions).getVideoTime());
            bundle.putString("arg_key_file_browse_file", mFile);

            startNewActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    /**
     * item 长按事件回调
     */
    @Override
    public void onItemLongClickListener(int positions, List<DashCamFileLocal> localFile) {
        // A long press toggles selection whether or not editorStatus is set and does not enter
        // edit mode itself. It first sends 8888 on the index channel, then the new count.
        if (localFile == null) return;

        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 8888);
        try {
            pos = positions;
            DashCamFileLocal selectSize = localFile.get(pos);
            if (!selectSize.isSelect()) {
                index += 1;
                selectSize.setFileSelectSize(true, index);
                if (index == countFiles(localFile)) {
                    isSelectAll = true;
                }
            } else {
                index -= 1;
                selectSize.setFileSelectSize(false, index);
                isSelectAll = false;
            }
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
            mLocalAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消
     */
    private void selectCancel() {
        // Clears the selected flag on every adapter entry, headers included, and resets the count
        // to 0.
        Integer length = mLocalAdapter.getDashCamFile().size();
        for (int i = 0; i < length; i++) {
            mLocalAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
    }

    /**
     * Counts entries that are not headers, which is the target count for select-all. Example: H,
     * f, f, H, f gives 3.
     */
    private int countFiles(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal item : list) {
            if (!item.isFileLocal()) count++;
        }
        return count;
    }

    /**
     * 全选
     * main
     */
    private void selectAllMain() {
        // Toggles between selecting every file and clearing all; with no adapter yet it does
        // nothing.
        if (mLocalAdapter == null) return;
        if (!isSelectAll) {
            Integer length = mLocalAdapter.getmFile().size();
            for (int i = 0; i < length; i++) {
                DashCamFileLocal item = mLocalAdapter.getDashCamFile().get(i);
                // Headers are left unselected, and items are marked with setSelect only, so no
                // per-item number is stored as in the click paths.
                if (!item.isFileLocal()) item.setSelect(true);
            }
            // The count becomes the number of files in the adapter list, headers excluded.
            index = countFiles(mLocalAdapter.getmFile());
            isSelectAll = true;
        } else {
            Integer length = mLocalAdapter.getmFile().size();
            for (int i = 0; i < length; i++) {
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
        Boolean mBackgrounds = false;
        // Walks from the last entry down, so removing entry i-1 shifts only entries already
        // visited.
        for (int i = mFilelist.size(); i > 0; i--) {
            DashCamFileLocal deleteVideoCurr = mFilelist.get(i - 1);
            if (deleteVideoCurr.isSelect()) {
                // 删除源文件
                ToolUtil.deleteFile(getActivity(),
                        ToolUtil.cacheFilePath2RealFilePath(deleteVideoCurr.getFilePath()));

                // The stored path was converted with cacheFilePath2RealFilePath before the file on
                // disk was deleted; only then is the entry dropped from the adapter's list.
                mLocalAdapter.getmFile().remove(deleteVideoCurr);
                mLocalAdapter.notifyDataSetChanged();

                // The count is reset and broadcast after each deleted entry, not once at the end.
                index = 0;
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mBackgrounds = true;
            }
        }
        // Only if something was deleted is a toast shown and the list reloaded; posting through
        // mHandler runs this after the current call returns.
        if (mBackgrounds) {
            mHandler.post(() -> {
                ToastUtils.showToast(R.string.album_del_done);

                //刷新
                mPresenter.loadRefresh();
            });
        }
    }


    /**
     * 图片美化
     */
    private void imgprettify() {
        for (int i = mLocalAdapter.getmFile().size(); i > 0; i--) {
            if (mLocalAdapter.getmFile().get(i - 1).getFilePath() == null) continue;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on the toolbar colour, with content laid out below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    /**
     * 监听修改
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer value) {
        // 1 enters edit mode and blocks refresh. 0 clears selection and re-enables refresh. 2
        // toggles select-all, 3 shares, 4 deletes, 7 scrolls to top, 6 reloads.
        switch (value) {
            case 2://全选
                selectAllMain();
                break;
            case 3:
                LocalCameraFragment.shareSelected(getActivity(), mFilelist, "video/*");
                break;
            case 4://删除
                deleteVideo();
                break;
            case 5:
                if (mLocalAdapter == null) break;
                imgprettify();
                break;
            case 1:
                if (mLocalAdapter == null) break;
                mLocalAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);//禁用下拉刷新
                editorStatus = true;
                break;
            case 0:
                // An empty folder has no list yet: nothing to select.
                if (mLocalAdapter == null) break;
                selectCancel();
                mLocalAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(true);//取消禁用下拉刷新
                editorStatus = false;
                break;
            case 7://返回最顶部
                rv_local.smoothScrollToPosition(0);
                break;
            case 6:
                // Reloads after 300 ms through the same presenter call that onRefresh uses.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 300);
                break;
        }
    }
}
