/*
 * Shows locally stored video files in a three-column grid, grouped under date header rows, with a
 * selection mode for deleting files. The presenter hands file lists to updateContentList on first
 * load and to updateRefreshList on reload. Each of these sorts the list newest first, inserts a
 * header row wherever the file time changes, and then installs a new adapter. Integers received on
 * one RxBus code drive edit mode, select-all and reload, and every change to the selection count
 * is sent back out on another code. The fields index, isSelectAll and editorStatus hold the
 * selection state shared by the click handlers, select-all and deletion.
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
import cn.com.jalnenor.neutal.contract.album.tabs.LocalVideoContract;
import cn.com.jalnenor.neutal.persenter.album.tabs.LocalVideoPresenter;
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoFragment extends BaseRecycleFragment<LocalVideoContract.LocalVideoPresenter> implements LocalVideoContract.ILocalVideoView, LocalTimeAdapter.OnItemClickListener, OnRefreshListener {

    /**
     * The view fields below are assigned by LocalVideoFragment_ViewBinding and set back to null by
     * its unbind.
     */
    RecyclerView rv_local;

    LinearLayout rv_ijk_preview;

    RefreshLayout mRefreshLayout;

    LinearLayout line_heading;

    LinearLayout rv_ijk_loading;

    LinearLayout lien_del;

    /**
     * Holds file rows and inserted header rows together; header rows are the entries whose
     * isFileLocal() is true.
     */
    private List<DashCamFileLocal> mFilelist = new ArrayList<>();
    private LocalTimeAdapter mLocalAdapter;
    private int pos;
    private String initialTime;
    /**
     * Number of file rows currently selected; this is the value sent with
     * RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL.
     */
    private int index = 0;
    /**
     * Becomes true once every non-header row is selected, so the next select-all request clears
     * the selection instead.
     */
    private boolean isSelectAll = false;
    /**
     * While true, a tap toggles a row's selection instead of opening the player.
     */
    private boolean editorStatus = false;
    private Handler mHandler = new Handler();

    /**
     * Builds the fragment with an empty argument bundle; this class never reads anything from it.
     */
    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();

        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        // The binding already resolves this view from R.id.rv_srl; it is looked up again here and
        // given a classic header that stays fixed behind the content while pulled.
        mRefreshLayout = rootView.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);

        // With no item animator, the notifyDataSetChanged after each selection toggle redraws the
        // rows without animating them.
        rv_local.setItemAnimator(null);

        //删除
        lien_del.setOnClickListener(v -> {
            // index counts the selected files, so with nothing selected a toast is shown instead
            // of the confirm dialog.
            if (index > 0){
                MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note),
                        mActivity.getResources().getString(R.string.album_del_confirm),
                        mActivity.getResources().getString(R.string.album_del),mActivity.getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v1) -> {
                            // Runs only when the dialog's OK button is pressed.
                            deleteVideo();
                            return false;
                        });
            }else {
                ToastUtils.showToast(R.string.album_del_null);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        //注册rxBus
        RxBus.get().register(this);
        //加载本地文件列表
        mPresenter.loadLatestList();
        // Pull-to-refresh starts disabled; only the code 0 bus event, which leaves edit mode,
        // turns it on.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initData.
        super.onDestroyView();
        //解注rxBus
        RxBus.get().unRegister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video_d;
    }

    @Override
    public BasePresenter initPresenter() {
        return LocalVideoPresenter.newInstance();
    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    @Override
    public void updateContentList(List<DashCamFileLocal> result) {
        // Reset before grouping because mGridLayout compares each file time against this value and
        // replaces it at every new group.
        initialTime = "1980/09/21";
        sortData(result);
        // Taken after sorting but before headers are inserted, so it equals the number of files
        // received.
        pos = mFilelist.size();
        mRefreshLayout.setEnableRefresh(false);

        // For an empty result, the list and loading views are hidden; unlike updateRefreshList,
        // this path leaves the empty-state view rv_ijk_preview as it is.
        if (mFilelist.size() != 0){
            //图片列表头的显示
            mGridLayout();
            //RecyclerView的显示与隐藏
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            //RecyclerView适配器加载
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_video");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        }else {
            //RecyclerView与空图片显示隐藏
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> result) {
        initialTime = "1980/09/21";
        // Empties the current list before sortData replaces the reference with the new result.
        mFilelist.clear();
        sortData(result);
        pos = mFilelist.size();
        // Ends the pull-to-refresh spinner whether or not any files came back.
        mRefreshLayout.finishRefresh(); //刷新关闭

        if (mFilelist.size() != 0){
            //图片列表头的显示
            mGridLayout();
            //RecyclerView的显示与隐藏
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            //RecyclerView适配器加载
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_video");
            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        }else {
            //RecyclerView与空图片显示隐藏
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.VISIBLE);
        }
    }

    //Title版本 时间排序加入list
    private void sortData(List<DashCamFileLocal> result) {
        // Negating compareTo orders the file time strings in descending order; the caller's list
        // is sorted in place and kept as mFilelist without a copy.
        Collections.sort(result, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        mFilelist = result;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second on the refresh layout's view before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 1000);
    }

    //Title表头 添加
    private void mGridLayout() {

        // Observable.create with no scheduler runs this loop synchronously during subscribe, so
        // each onNext inserts a header before the loop reads the next index, and the size check
        // sees the grown list. Example with times [B, B, A], where B is newer: at i=0, B is not in
        // initialTime, so a header goes in at 0, giving [hB, B, B, A]; i=1 and i=2 match B; at
        // i=3, A differs, so a header goes in at 3, giving [hB, B, B, hA, A]; i=4 matches.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            //原始的数据状态，需要进行遍历，通过onNext()方法代表下一个元素，直到原始的数据全部遍历处理完毕后，调用onComplete()方法表示结束
            for (int i = 0; i < mFilelist.size(); i++) {
                // This is a substring test, not an equality test: a file stays under the current
                // header whenever its time is contained in initialTime.
                if (!initialTime.contains(mFilelist.get(i).getFileTime())) {
                    emitter.onNext(i);
                }
            }
            emitter.onComplete();
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                //处理后的数据状态，我们把这种状态认为是一种最终供我们使用的数据状态，
                // 那么对于原始数据而言就属于二次处理，对于Observable发射器而言，这里调用就理解为onNext()下一个元素
                initialTime = mFilelist.get(integer).getFileTime();
                // The header row carries the group's time and the true flag that fileCount and the
                // span lookup use to tell headers from files.
                DashCamFileLocal dashCamFileLocal = new DashCamFileLocal(initialTime, true);
                mFilelist.add(integer, dashCamFileLocal);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // A header row fills all three columns so each date starts its own line; a
                        // file row takes one cell.
                        return mFilelist.get(position).isFileLocal()
                                ? 3 : 1;
                    }
                });
                // The layout manager is set only after every header has been inserted, so span
                // lookups see the final list.
                rv_local.setLayoutManager(gridLayoutManager);
            }
        });
    }

    @Override
    public void onItemClickListener(int pos, List<DashCamFileLocal> list) {
        if (editorStatus) {
            try {
                this.pos = pos;
                DashCamFileLocal dashCamFileLocal = list.get(pos);
                if (!dashCamFileLocal.isSelect()) {
                    // Pre-increments the selection count and passes the new value to the row.
                    dashCamFileLocal.setFileSelectSize(true, ++index);
                    // fileCount skips header rows, so "all selected" means every file, not every
                    // row.
                    if (index == fileCount(list)) {
                        isSelectAll = true;
                    }
                } else {
                    dashCamFileLocal.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                //统计出所有的选中个数
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mLocalAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (list == null) {
                return;
            }
            //跳转播放界面
            Bundle bundle = new Bundle();
            // Extras for the player: fixed device and browse-type values, plus the local path and
            // stored video length of the tapped row.
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", list.get(pos).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", list.get(pos).getVideoTime());
            bundle.putString("arg_key_file_browse_file", "Movie");

            //界面跳转
            startNewActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClickListener(int pos, List<DashCamFileLocal> list) {
        if (list == null) {
            return;
        }


        // Sends 8888 on the selection-count code before the toggle and the new count after it; a
        // long press toggles selection even when editorStatus is false and leaves editorStatus
        // unchanged.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 8888);
        try {
            this.pos = pos;
            DashCamFileLocal dashCamFileLocal = list.get(pos);

            //获取哪一个被选中的
            if (!dashCamFileLocal.isSelect()) {
                dashCamFileLocal.setFileSelectSize(true, ++index);
                if (index == fileCount(list)) {
                    isSelectAll = true;
                }
            } else {
                dashCamFileLocal.setFileSelectSize(false, --index);
                isSelectAll = false;
            }
            // /统计出所有的选中个数
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
            mLocalAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    //取消选择
    private void selectCancel() {
        // Clears selection on every adapter row, headers included, without notifying the adapter;
        // the code 0 handler calls notifyDataSetChanged afterwards.
        int length = mLocalAdapter.getDashCamFile().size();
        //所有置false
        for (int i = 0; i < length; i++) {
            mLocalAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
    }


    /**
     * Counts the rows that are not headers; for example, [header, file, file, header, file] gives
     * 3.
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

    //全选
    private void selectAllMain() {
        if (mLocalAdapter == null) {
            return;
        }

        // When not everything is selected, this selects every file row and leaves headers
        // unselected; otherwise it clears all rows.
        if (!isSelectAll) {
            int length = mLocalAdapter.getmFile().size();
            for (int i = 0; i < length; i++) {
                mLocalAdapter.getDashCamFile().get(i).setSelect(!mLocalAdapter.getDashCamFile().get(i).isFileLocal());
            }

            // Only file rows are selected and counted; header rows are left out.
            index = fileCount(mLocalAdapter.getmFile());
            isSelectAll = true;
        } else {

            int length = mLocalAdapter.getmFile().size();
            for (int i = 0; i < length; i++) {
                mLocalAdapter.getDashCamFile().get(i).setSelect(false);
            }

            index = 0;
            isSelectAll = false;
        }
        //传出总数
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
        mLocalAdapter.notifyDataSetChanged();
    }

    //视频删除
    private void deleteVideo() {

        boolean isRefresh = false;
        // Walks from the last row to the first, and resets index to 0 whenever a row is deleted.
        for (int i = mFilelist.size(); i > 0; i--) {
            //从尾部向头部开始移除
            DashCamFileLocal dashCamFileLocal = mFilelist.get(i - 1);
            if (dashCamFileLocal.isSelect()) {
                // Deletes the file from storage using the real path derived from the cached path,
                // then drops the row from the adapter's list.
                ToolUtil.deleteFile(getActivity(), ToolUtil.cacheFilePath2RealFilePath(dashCamFileLocal.getFilePath()));
                mLocalAdapter.getmFile().remove(dashCamFileLocal);
                mLocalAdapter.notifyDataSetChanged();
                index = 0;
                isRefresh = true;
            }
        }

        // 9999 is sent on the selection-count code after the loop, whether or not anything was
        // deleted.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 9999);
        //刷新布局
        if (isRefresh){
            ToastUtils.showToast(R.string.album_del_done);
            // The reload is posted through mHandler, so it runs after this method has returned.
            mHandler.post(() -> mPresenter.loadRefresh());
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status bar icons over the toolbar colour, and fitsSystemWindows keeps the
        // content laid out clear of the status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Handles integer commands sent on RX_BUS_CODE_CHECK_SELECT_TO_LOCAL; any value other than 0,
     * 1, 2 or 6 is ignored.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer code) {

        switch (code) {
            case 0:
                // An empty folder has no list yet: nothing to select.
                if (mLocalAdapter == null) break;
                // Leaving edit mode clears all selections, re-enables pull-to-refresh and animates
                // line_heading with moveToViewBottom over 300 ms.
                selectCancel();
                mLocalAdapter.notifyDataSetChanged();
                mLocalAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(true);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;

            case 1:
                // Entering edit mode disables pull-to-refresh and animates line_heading back into
                // place; the current selection is left as it is.
                if (mLocalAdapter == null) break;
                mLocalAdapter.notifyDataSetChanged();
                mLocalAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;

            case 2:

                // selectAllMain performs its own null check on the adapter.
                selectAllMain();
                break;

            case 6:
                // Asks the presenter to reload after a 300 ms delay.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 300L);
                break;
        }
    }
}
