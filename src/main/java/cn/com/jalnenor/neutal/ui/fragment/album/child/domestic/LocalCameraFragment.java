/*
 * Shows the pictures stored locally as a three-column grid, newest first, with a full-width time
 * header row before each group of files that share a time, and lets the user select and delete
 * them. The presenter loads the files and calls updateContentList or updateRefreshList. Each of
 * these sorts the list, publishes a header-free preview list to DashCamApplication, inserts the
 * header rows and installs a new LocalTimeAdapter. Edit mode, select-all, cancel and reload are
 * driven by RxBus integer codes received in rxBusEvent, and the selected count is broadcast back
 * on another RxBus code after each change. The fields index, isSelectAll and editorStatus hold the
 * selection state shared by the click handlers, selectAllMain, selectCancel and deleteVideo.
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
import cn.com.jalnenor.neutal.constant.DashCamFilePreview;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.album.tabs.LocalCameraContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.persenter.album.tabs.LocalCameraPresenter;
import cn.com.jalnenor.neutal.ui.activity.album.LocalImageBrowseActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.OnVerticalScrollListener;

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

/**
 * @Desc : 本地选项卡图片列表
 */
public class LocalCameraFragment extends BaseRecycleFragment<LocalCameraContract.LocalAlbumPresenter> implements LocalCameraContract.ILocalCameraView, LocalTimeAdapter.OnItemClickListener,
        OnRefreshListener {
    /**
     * Filled from the layout by LocalCameraFragment_ViewBinding; initUI uses rv_local and lien_del
     * without looking them up itself.
     */
    RecyclerView rv_local;
    LinearLayout rv_ijk_preview;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout rv_ijk_loading;
    LinearLayout lien_del;
    private LocalTimeAdapter mLocalAdapter;
    /**
     * Rows shown by the adapter. After sortData this is the same list object the presenter passed
     * in, and mGridLayout then inserts header rows into it.
     */
    private List<DashCamFileLocal> mFilelist = new ArrayList<>();
    /**
     * Time of the most recent header inserted by mGridLayout. It is reset to a fixed starting
     * string before each rebuild, so the first file gets a header unless its time string is
     * contained in that string.
     */
    private String initialTime;
    private int pos;
    /**
     * Number of file rows currently selected; it is broadcast after each change and checked by the
     * delete button.
     */
    private int index = 0;
    /**
     * 是否全选
     */
    private boolean isSelectAll = false;
    /**
     * 是否进入编辑页面
     */
    private boolean editorStatus = false;
    /**
     * Uses the looper of the thread that constructs the fragment; deleteVideo posts its toast and
     * reload through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers rxBusEvent for the edit-mode codes; onDestroyView pairs this with unRegister.
        RxBus.get().register(this);
        mPresenter.loadLatestList();
        // Pull-to-refresh stays off until rxBusEvent code 0 leaves edit mode.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unRegister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }

    @Override
    public BasePresenter initPresenter() {
        return LocalCameraPresenter.newInstance();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Looked up again here with the same id the binding uses, which replaces the bound
        // reference.
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        // A pull calls onRefresh, which reloads through the presenter after a delay.
        mRefreshLayout.setOnRefreshListener(this);

        /*关闭item动画*/
        rv_local.setItemAnimator(null);

        /*删除文件*/
        lien_del.setOnClickListener(v -> {
            // Deletion is offered only while at least one file row is selected; otherwise only a
            // toast is shown.
            if (index > 0) {
                MessageDialog.show(((AppCompatActivity) mActivity),
                        "" + mActivity.getResources().getString(R.string.album_note) + "",
                        "" + mActivity.getResources().getString(R.string.album_del_confirm) + "",
                        "" + mActivity.getResources().getString(R.string.album_del) + "",
                        "" + mActivity.getResources().getString(R.string.album_cancel) + "")
                        .setOnOkButtonClickListener((baseDialog, v1) -> {
                            // Runs only after the user confirms in the dialog.
                            deleteVideo();
                            return false;
                        });
            } else {
                ToastUtils.showToast(R.string.album_del_null);
            }
        });

        /*滑动监听*/
        rv_local.setOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                LogHelper.d("ltnq 最顶上", "111");
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                LogHelper.d("ltnq 最低下", "111");
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                LogHelper.d("ltnq 向上滑", "222");
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                LogHelper.d("ltnq 向下滑", "333");
            }
        });
    }

    @Override
    public void updateContentList(List<DashCamFileLocal> dashCamFileList) {
        // The list handed to the application is the same object that sortData then sorts in place
        // and mGridLayout extends with header rows.
        DashCamApplication dashCamApplication = (DashCamApplication) mActivity.getApplicationContext();
        dashCamApplication.setLocalPicture(dashCamFileList);
        initialTime = "1980/09/21";
        sortData(dashCamFileList);
        pos = DashCamApplication.mLocalPicture.size();
        mRefreshLayout.setEnableRefresh(false);
        // An empty result hides the grid and the loading view but leaves rv_ijk_preview as it is,
        // unlike updateRefreshList, which shows it.
        if (mFilelist.size() != 0) {
            // Header rows must be in place before the adapter is built so that row positions and
            // span sizes line up; mGridLayout finishes synchronously.
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // A fresh adapter is built on every load, and the fragment registers as its click
            // listener.
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_picture");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> dashCamFileList) {
        DashCamApplication dashCamApplication = (DashCamApplication) mActivity.getApplicationContext();
        dashCamApplication.setLocalPicture(dashCamFileList);
        initialTime = "1980/09/21";
        pos = DashCamApplication.mLocalPicture.size();
        // Empties the old row list, which the previous adapter still holds, before sortData points
        // mFilelist at the new list.
        mFilelist.clear();
        sortData(dashCamFileList);
        // Ends the refresh animation whether or not the new list is empty.
        mRefreshLayout.finishRefresh();
        if (mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_picture");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按时间倒序排序
     */
    private void sortData(List<DashCamFileLocal> list) {
        // Sorts in place. Negating compareTo orders the time strings descending, so times A then B
        // with B greater become B, A. This is newest-first only when the time strings compare in
        // time order.
        Collections.sort(list, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        mFilelist = list;
        // The photo viewer pages through these files (no header rows) in this order.
        List<DashCamFilePreview> preview = new ArrayList<>();
        for (DashCamFileLocal file : list) {
            DashCamFilePreview page = new DashCamFilePreview();
            page.setFileName(file.getFileName());
            page.setFilePath(file.getFilePath());
            preview.add(page);
        }
        // Replaced with a new list on every load.
        DashCamApplication.mLocalPreview = preview;
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Defers the presenter reload by 1000 ms, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 1000);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    /**
     * 添加时间分割线
     */
    private void mGridLayout() {
        // Emits the index of each file whose time is not contained in initialTime, and the
        // observer inserts a header there. No scheduler is set, so emission and insertion run
        // synchronously, and the loop rereads size() on each pass. After a header goes in at i,
        // the file moves to i+1, which the loop visits next and skips. Example: times A, A, B
        // become header A, A, A, header B, B.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                for (int i = 0; i < mFilelist.size(); i++) {
                    if (!initialTime.contains(mFilelist.get(i).getFileTime())) {
                        emitter.onNext(i);
                    }
                }
                emitter.onComplete();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                // The header copies the file's time, which also becomes the new comparison value
                // for the loop.
                initialTime = mFilelist.get(integer).getFileTime();
                DashCamFileLocal local = new DashCamFileLocal(initialTime, true);
                mFilelist.add(integer, local);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // 时间分割线占满一行(3格)，其余每项占1格
                final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                // The lookup reads mFilelist at layout time, so it follows the rows only while the
                // adapter shows this same list.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (mFilelist.get(position).isFileLocal()) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
                // Installed only once every header has been inserted.
                rv_local.setLayoutManager(manager);
            }
        });
    }

    @Override
    public void onItemClickListener(int position, List<DashCamFileLocal> mFilelist) {
        // In edit mode a tap toggles selection; otherwise it opens the image browser.
        if (editorStatus) {
            try {
                pos = position;
                DashCamFileLocal mDashCamFileLocal = mFilelist.get(position);
                if (!mDashCamFileLocal.isSelect()) {
                    // Example: with three file rows and two already selected, selecting the third
                    // gives index 3, which equals fileCount, so isSelectAll becomes true.
                    index++;
                    mDashCamFileLocal.setFileSelectSize(true, index);
                    // The passed list includes header rows, so only file rows are counted.
                    if (index == fileCount(mFilelist)) {
                        isSelectAll = true;
                    }
                } else {
                    index--;
                    mDashCamFileLocal.setFileSelectSize(false, index);
                    // Any deselection clears select-all.
                    isSelectAll = false;
                }
                // Broadcasts the new selected count on the shared selection code.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mLocalAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Bundle bundle = new Bundle();
                // The position passed is the adapter position, which counts header rows.
                bundle.putInt("arg_key_file_browse_sele", position);
                bundle.putString("arg_key_file_browse_local", mFilelist.get(position).getFilePath());
                startNewActivity(LocalImageBrowseActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClickListener(int position, List<DashCamFileLocal> mFilelist) {
        if (mFilelist == null) {
            return;
        }
        // A long press first broadcasts 8888, then toggles selection and broadcasts the count,
        // whether or not edit mode is on.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 8888);
        try {
            pos = position;
            DashCamFileLocal mDashCamFileLocal = mFilelist.get(position);
            if (!mDashCamFileLocal.isSelect()) {
                index++;
                mDashCamFileLocal.setFileSelectSize(true, index);
                if (index == fileCount(mFilelist)) {
                    isSelectAll = true;
                }
            } else {
                index--;
                mDashCamFileLocal.setFileSelectSize(false, index);
                isSelectAll = false;
            }
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
            mLocalAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts file rows only, skipping rows flagged by isFileLocal; an empty list or a list of only
     * headers gives 0.
     */
    private int fileCount(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal file : list) {
            if (!file.isFileLocal()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 取消选择
     */
    private void selectCancel() {
        // Clears the flag on every adapter row, headers included, and broadcasts 0; the caller
        // redraws the adapter.
        int num = mLocalAdapter.getDashCamFile().size();
        for (int i = 0; i < num; i++) {
            mLocalAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
    }

    /**
     * 全选和取消全选
     */
    private void selectAllMain() {
        if (mLocalAdapter == null) {
            return;
        }
        if (isSelectAll) {
            // Select-all was on, so every row is unselected and the count returns to 0.
            int num = mLocalAdapter.getmFile().size();
            for (int i = 0; i < num; i++) {
                mLocalAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
        } else {
            int num = mLocalAdapter.getmFile().size();
            // Counting restarts from 0 so that rows already selected are not counted twice.
            index = 0;
            for (int i = 0; i < num; i++) {
                DashCamFileLocal file = mLocalAdapter.getDashCamFile().get(i);
                if (!file.isFileLocal()) {
                    file.setSelect(true);
                    index++;
                }
            }
            // Becomes the count of selected file rows; header rows are skipped.
            isSelectAll = true;
        }
        // Both branches broadcast the new count and redraw the grid.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
        mLocalAdapter.notifyDataSetChanged();
    }

    /**
     * 删除选项
     */
    private void deleteVideo() {
        boolean flag = false;
        // Scans from the last row to the first. Each selected row's file is deleted from storage
        // through its real path, then removed from the adapter's list, with a redraw after each
        // removal.
        int ListListSize = mFilelist.size();
        while (ListListSize > 0) {
            ListListSize--;
            DashCamFileLocal mFiles = mFilelist.get(ListListSize);
            if (mFiles.isSelect()) {
                ToolUtil.deleteFile(getActivity(), ToolUtil.cacheFilePath2RealFilePath(mFiles.getFilePath()));
                mLocalAdapter.getmFile().remove(mFiles);
                mLocalAdapter.notifyDataSetChanged();
                // The count is zeroed once any row is deleted; if nothing was selected it keeps
                // its value.
                index = 0;
                flag = true;
            }
        }
        // 9999 is broadcast on the selection code after every delete pass, whether or not anything
        // was removed.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 9999);
        if (flag) {
            // The toast and the reload are posted to mHandler's looper, and only when at least one
            // file was deleted.
            mHandler.post(() -> {
                ToastUtils.showToast(R.string.album_del_done);
                mPresenter.loadRefresh();
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, fitted to system windows, in the toolbar colour.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * RXBUS通知:
     * 0 取消选择, 1 进入编辑, 2 全选/取消全选, 6 刷新列表
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer code) {
        // Cases 0 and 1 need an adapter, so they do nothing before the first non-empty load; case
        // 2 checks for one inside selectAllMain.
        switch (code) {
            case 0:
                // An empty folder has no list yet: nothing to select.
                if (mLocalAdapter == null) break;
                selectCancel();
                mLocalAdapter.notifyDataSetChanged();
                mLocalAdapter.setEditMode(false);
                // Leaving edit mode is the only place pull-to-refresh is switched on.
                mRefreshLayout.setEnableRefresh(true);
                editorStatus = false;
                // Animates line_heading toward the bottom over 300 ms; case 1 animates it back
                // into place.
                AnimationUtil.with().moveToViewBottom(line_heading, 300L);
                break;
            case 1:
                if (mLocalAdapter == null) break;
                mLocalAdapter.notifyDataSetChanged();
                mLocalAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300L);
                break;
            case 2:
                selectAllMain();
                break;
            case 6:
                // Reloads after 300 ms, shorter than the 1000 ms pull-to-refresh delay.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 300);
                break;
            default:
                break;
        }
    }
}
