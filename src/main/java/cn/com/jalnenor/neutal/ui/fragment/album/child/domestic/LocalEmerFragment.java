/*
 * Shows the locally saved emergency videos as a three-column grid, newest first, with a full-width
 * date row before each group of files that share a time. The presenter pushes lists into
 * updateContentList or updateRefreshList; both sort the list, insert the date rows in mGridLayout
 * and build a new LocalTimeAdapter over the same list. RxBus events on
 * RX_BUS_CODE_CHECK_SELECT_TO_LOCAL switch edit mode on or off, toggle select-all or reload. Every
 * selection change is sent back as a count on RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL. In edit mode,
 * taps toggle selection and the delete bar removes the selected files; outside it, taps open the
 * player.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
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
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalEmerFragment extends BaseRecycleFragment<LocalEmerContract.LocalEmerPresenter> implements LocalEmerContract.ILocalEmerView, LocalTimeAdapter.OnItemClickListener, OnRefreshListener {
    RecyclerView rv_local;
    LinearLayout rv_ijk_preview;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;

    LinearLayout rv_ijk_loading;

    LinearLayout lien_del;

    /**
     * Holds the caller's list itself, not a copy: sortData adopts the presenter's list, and the
     * adapter is built over it, so inserted date rows and deletions show up in both.
     */
    private List<DashCamFileLocal> mFilelist = new ArrayList<>();
    private LocalTimeAdapter mLocalAdapter;

    private String initialTime;
    /**
     * Last tapped position, or the list size after a load.
     */
    private int pos;
    /**
     * Number of selected file rows; date rows are never counted.
     */
    private int index = 0;
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    /**
     * Created with the fragment, so posted work runs on the thread that built the fragment.
     */
    private Handler mHandler = new Handler();

    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer_d;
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
        // Registers before loading so that rxBusEvent receives edit-mode events; onDestroyView
        // unregisters.
        RxBus.get().register(this);
        mPresenter.loadLatestList();
        // Pull-to-refresh stays off until edit mode is left through event code 0.
        mRefreshLayout.setEnableRefresh(false);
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
    public void initUI(View v, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) v.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(view -> {
            // The dialog only opens when at least one file row is selected; otherwise a toast
            // reports that nothing is selected.
            if (index > 0) {
                MessageDialog.show(((AppCompatActivity) mActivity),
                        mActivity.getResources().getString(R.string.album_note),
                        mActivity.getResources().getString(R.string.album_del_confirm),
                        mActivity.getResources().getString(R.string.album_del),
                        mActivity.getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((baseDialog, view1) -> {
                    deleteVideo();
                    return false;
                });
            } else {
                ToastUtils.showToast(R.string.album_del_null);
            }
        });
    }

    @Override
    public void updateContentList(List<DashCamFileLocal> mfile) {
        // mGridLayout starts a new date group whenever this string does not contain a file's time,
        // so it is reset before each grouping pass.
        initialTime = "1980/09/21";
        sortData(mfile);
        pos = mFilelist.size();
        mRefreshLayout.setEnableRefresh(false);
        // An empty list leaves the old adapter in place and only hides the grid.
        if (mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_emergency");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> mfile) {
        initialTime = "1980/09/21";
        // sortData replaces mFilelist anyway; the clear empties the old list, which the previous
        // adapter still holds.
        mFilelist.clear();
        sortData(mfile);
        pos = mFilelist.size();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_emergency");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_local.setVisibility(View.GONE);
            // After a refresh, an empty result shows the preview panel instead of the grid.
            rv_ijk_preview.setVisibility(View.VISIBLE);
        }
    }

    private void sortData(List<DashCamFileLocal> mfile) {
        // Sorts the caller's list in place by getFileTime, descending, by plain string comparison,
        // so newest first only when the time strings sort that way.
        Collections.sort(mfile, (left, right) -> {
            String leftName = left.getFileTime();
            String rightName = right.getFileTime();
            return -leftName.compareTo(rightName);
        });
        mFilelist = mfile;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second after the pull before asking the presenter for a fresh list.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 1000);
    }

    /**
     * Builds the date rows in place and then installs the grid layout manager. With no scheduler,
     * subscribe runs synchronously on the calling thread, so all rows are inserted before the
     * adapter is created.
     */
    private void mGridLayout() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The size is read again on each pass because onNext inserts into the list during
                // the loop. Example: [A(t1), B(t1), C(t2)]; at i=0, t1 is new, so a date row goes
                // in at 0, giving [H1, A, B, C]; at i=1 and 2 the time t1 is already current and
                // is skipped; at i=3, t2 is new, giving [H1, A, B, H2, C].
                for (int i = 0; i < mFilelist.size(); i++) {
                    if (!initialTime.contains(mFilelist.get(i).getFileTime())) {
                        e.onNext(i); // 分发事件
                    }
                }
                e.onComplete(); // 完成事件
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer o) {
                // The new row takes the file's time and moves the file to o+1, where the next pass
                // sees the same time and skips it.
                initialTime = mFilelist.get(o).getFileTime();
                DashCamFileLocal footer = new DashCamFileLocal(initialTime, true);
                mFilelist.add(o, footer);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Rows reporting isFileLocal(), which fileCount treats as date rows, span
                        // all three columns; file rows take one.
                        if (mFilelist.get(position).isFileLocal()) {
                            return 3;
                        }
                        return 1;
                    }
                });
                rv_local.setLayoutManager(mLayoutManager);
            }
        });
    }

    @Override
    public void onItemClickListener(int position, List<DashCamFileLocal> filelist) {
        // In edit mode a tap toggles selection and adjusts index up or down by one; outside edit
        // mode it opens the file.
        if (editorStatus) {
            try {
                this.pos = position;
                DashCamFileLocal dashCamFile = filelist.get(position);
                if (!dashCamFile.isSelect()) {
                    dashCamFile.setFileSelectSize(true, ++index);
                    // Only file rows are counted, header rows are left out.
                    if (index == fileCount(filelist)) {
                        isSelectAll = true;
                    }
                } else {
                    dashCamFile.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                // Sends the new count so the selection display can follow.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mLocalAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Opens the player with device flag 1, the file's path and its video time.
            if (filelist == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", filelist.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", filelist.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", "Ro");
            startNewActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClickListener(int position, List<DashCamFileLocal> filelist) {
        if (filelist == null) return;
        // Sends 8888 before toggling the pressed row, then sends the updated count.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 8888);
        try {
            this.pos = position;
            DashCamFileLocal dashCamFile = filelist.get(position);
            if (!dashCamFile.isSelect()) {
                dashCamFile.setFileSelectSize(true, ++index);
                if (index == fileCount(filelist)) {
                    isSelectAll = true;
                }
            } else {
                dashCamFile.setFileSelectSize(false, --index);
                isSelectAll = false;
            }
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
            mLocalAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every row's selection, but does not redraw; the event handler for code 0 notifies the
     * adapter afterwards.
     */
    private void selectCancel() {
        int size = (mLocalAdapter.getDashCamFile()).size();
        for (int i = 0; i < size; i++) {
            mLocalAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
    }

    private int fileCount(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal file : list) {
            if (!file.isFileLocal()) count++;
        }
        return count;
    }

    /**
     * Toggles between selecting every file row and clearing all selections, based on isSelectAll.
     */
    private void selectAllMain() {
        if (mLocalAdapter == null) return;
        if (!isSelectAll) {
            int size = mLocalAdapter.getmFile().size();
            for (int i = 0; i < size; i++) {
                // Date rows are set unselected and file rows selected, so only files can be
                // deleted.
                mLocalAdapter.getDashCamFile().get(i).setSelect(!mLocalAdapter.getDashCamFile().get(i).isFileLocal());
            }
            // The count becomes the number of file rows in the adapter list, header rows excluded.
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

    private void deleteVideo() {
        int itemCount = mFilelist.size();
        boolean finish = false;
        // Walks from the last index down to zero, deleting each selected file from storage and
        // removing its row from the adapter's list.
        for (; itemCount > 0; itemCount--) {
            DashCamFileLocal itemDelete = mFilelist.get(itemCount - 1);
            if (itemDelete.isSelect()) {
                ToolUtil.deleteFile(getActivity(), ToolUtil.cacheFilePath2RealFilePath(itemDelete.getFilePath()));
                mLocalAdapter.getmFile().remove(itemDelete);
                mLocalAdapter.notifyDataSetChanged();
                index = 0;
                finish = true;
            }
        }
        // 9999 is sent whether or not anything was deleted.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 9999);
        if (finish)
            mHandler.post(() -> {
                ToastUtils.showToast(R.string.album_del_done);
                mPresenter.loadRefresh();
            });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer code) {
        // Code 0 leaves edit mode and clears the selection; 1 enters edit mode; 2 toggles
        // select-all; 6 reloads after 300 ms. Other codes do nothing.
        switch (code) {
            case 0:
                // An empty folder has no list yet: nothing to select.
                if (mLocalAdapter == null) break;
                selectCancel();
                mLocalAdapter.notifyDataSetChanged();
                mLocalAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(true);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1:
                if (mLocalAdapter == null) break;
                mLocalAdapter.notifyDataSetChanged();
                mLocalAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                // Shows the delete bar while editing, and pull-to-refresh stays off until edit
                // mode ends.
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2:
                selectAllMain();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 300);
                break;
        }
    }
}
