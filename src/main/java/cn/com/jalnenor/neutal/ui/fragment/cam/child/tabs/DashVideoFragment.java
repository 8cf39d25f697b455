/*
 * Shows a dashcam's video files in a three-column grid, grouped under date header rows, and lets
 * the user play, select, download or delete them. The presenter sends lists to updateContentList
 * on the first lazy load and to updateRefreshList on later loads. Both rebuild mDashCamFileList,
 * insert headers in mGridLayout and create a new adapter. Later loads are requested after
 * pull-to-refresh, after a deletion and when the player reports a removed file. Edit (1),
 * select-all (2) and cancel (0) arrive as RxBus codes, and every change to the selection count in
 * index is sent back over RxBus.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs;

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
import cn.com.jalnenor.neutal.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.tabs.DashVideoMainContract;
import cn.com.jalnenor.neutal.persenter.cam.child.tabs.DashVideoMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DashVideoFragment extends BaseRecycleFragment<DashVideoMainContract.DashVideoPresenter>
        implements DashVideoMainContract.IVideoMainView, DashVideoTimeAdapter.OnItemClickListener
        , OnRefreshListener {

    /**
     * Recreated on every non-empty list delivery and null until the first one, which is why the
     * selection and edit paths check it for null.
     */
    private DashVideoTimeAdapter mCameraAdapter;
    /**
     * Holds video entries plus inserted date headers (isTime true), so its positions are the grid
     * positions used by the span lookup.
     */
    private List<DashCamFile> mDashCamFileList = new ArrayList<>();
    RefreshLayout mRefreshLayout;
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;
    /**
     * Last date prefix that got a header in mGridLayout; reset to a fixed sentinel before each
     * rebuild so grouping starts fresh.
     */
    private String initialTime;
    /**
     * True once every video is selected; the next select-all event then clears the selection
     * instead.
     */
    private boolean isSelectAll = false;
    /**
     * Edit flag set by RxBus codes 1 and 0; decides whether a tap selects or plays, and is
     * reapplied to each new adapter in updateRefreshList.
     */
    private boolean editorStatus = false;
    /**
     * Count of selected videos, never including headers; while it is zero, download and delete are
     * refused.
     */
    private int index = 0;

    /**
     * Used to defer reloads onto the message queue.
     */
    private Handler mHandler = new Handler();


    /**
     * Request code for the player activity, matched again in onActivityResult.
     */
    public final static int REQUEST_CODE = 23;
    private String mFile = "Movie";
    //---------------------------------------------------------------------------
    // 创建Fragment
    //---------------------------------------------------------------------------

    public static DashVideoFragment newInstance() {

        Bundle args = new Bundle();
        DashVideoFragment fragment = new DashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering makes rxBusEvent receive edit, select-all and cancel codes; it is undone in
        // onDestroy.
        RxBus.get().register(this);
    }


    //---------------------------------------------------------------------------
    // 销毁Fragment
    //---------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        //注销该fragment，防止内存泄漏
        super.onDestroy();
        // Stops the bus from delivering events to a destroyed fragment.
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        //设置 Header 为 Classics风格
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        //设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off normally; only showNetworkError turns it on so the user can
        // retry, and updateRefreshList turns it off again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);


    }


    @Override
    protected void onErrorViewClick(View v) {

    }


    //---------------------------------------------------------------------------
    // 子类实现刷新接口
    //---------------------------------------------------------------------------

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Waits 500 ms after the pull gesture before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadRefresh(mContext);
        }, 500);
    }
    //---------------------------------------------------------------------------
    // 初始化Presenter
    //---------------------------------------------------------------------------

    @Override
    public BasePresenter initPresenter() {
        return DashVideoMainPresenter.newInstance();
    }
    //---------------------------------------------------------------------------
    // 视图初始化
    //---------------------------------------------------------------------------

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs lazily when the fragment is first shown, not in initUI.
        mPresenter.loadLatestList();
    }
    //---------------------------------------------------------------------------
    // 刷新列表
    //---------------------------------------------------------------------------

    @Override
    public void updateContentList(List<DashCamFile> dashCamFile) {

        // Resetting the header tracker lets mGridLayout insert headers from scratch for the new
        // list.
        initialTime = "1980/09/21";
        mDashCamFileList.clear();
        // The entries are copied into this field list, so headers added by mGridLayout go into
        // this list, not the one passed in.
        mDashCamFileList.addAll(dashCamFile);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (mDashCamFileList.size() != 0) {
            mGridLayout();
            // A new adapter is built on every delivery, so the click listener must be attached
            // again each time.
            mCameraAdapter = new DashVideoTimeAdapter(getActivity(), mDashCamFileList);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateRefreshList(List<DashCamFile> dashCamFile) {

        // Unlike updateContentList, this path disables refresh again, resets the selection count
        // and select-all flag, and reapplies the current edit mode.
        mRefreshLayout.setEnableRefresh(false);
        rv_ijk_error.setVisibility(View.GONE);
        initialTime = "1980/09/21";
        mDashCamFileList.clear();
        mDashCamFileList.addAll(dashCamFile);
        mRefreshLayout.finishRefresh();
        index = 0;
        isSelectAll = false;
        // Announces a selection count of zero for the freshly loaded list.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, Integer.valueOf(index)); //选中数
        if (mDashCamFileList.size() != 0) {
            mGridLayout();
            mCameraAdapter = new DashVideoTimeAdapter(getActivity(), mDashCamFileList);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
            // Keeps edit mode across reloads, for example after deleting files while editing.
            mCameraAdapter.setEditMode(editorStatus);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    //gridlaout分层布局，按日期插入标题项---------------------------------------------------------------------------
    private void mGridLayout() {
        // Example with files A and B from day D1 and C from day D2: [A,B,C] becomes [H1,A,B,C] at
        // i=0, A and B then match, and at i=3 C gets H2, giving [H1,A,B,H2,C]. After an insert the
        // loop reaches that same file at i+1 and it matches. The list grows as headers go in, so
        // every entry is visited. Files from one day must be adjacent, or each run of them gets
        // its own header.
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            if (!initialTime.contains(mDashCamFileList.get(i).getTime().substring(0, 10))) {
                initialTime = mDashCamFileList.get(i).getTime().substring(0, 10);
                // The header label is the first ten characters of the time, with each slash turned
                // into a dash.
                DashCamFile cameFile = new DashCamFile(initialTime.replaceAll("/", "-"), true);
                mDashCamFileList.add(i, cameFile);
            }
        }
        //设置每个布局的栏数
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        // A header takes all 3 spans and a video takes 1, so each date starts a new row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //如果当前是日期标题，则独占一行
                return ((mDashCamFileList.get(position).isTime())) ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(mLayoutManager);
    }

    @Override
    public void showNetworkError() {
        // After an error only the error view is shown, and pull-to-refresh is turned on as the
        // retry path.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    /* loading框 */
    @Override
    protected void showLoading() {

    }

    /* loading框消失 */
    @Override
    public void loadFinish() {

    }


    //点击事件---------------------------------------------------------------------------
    public void onViewClicked(View view) {

        // With nothing selected, both buttons just show a toast and return before the switch.
        if (index <=0) {
            ToastUtils.showToast(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (view.getId()) {
            case R.id.lien_down://下载
                downVideo();
                break;
            case R.id.lien_del: //删除
                // Deleting needs confirmation; deleteVideo runs only from the dialog's confirm
                // button.
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                deleteVideo();
                                return false;
                            }
                        });
                break;
        }
    }

    /**
     * 编辑模式下选择视频，否则播放视频
     */
    @Override
    public void onItemClickListener(int position, List<?> mList, ImageView imCheck, ImageView mIvRightNoSelect) {

        // In edit mode a tap toggles the entry's selection and adjusts the count; otherwise it
        // opens the player.
        if (editorStatus) {
            try {
                DashCamFile mImageInfo = (DashCamFile) mList.get(position);
                // Example with two videos: the first tap makes index 1, and the second makes index
                // 2, which equals videoCount, so isSelectAll becomes true. The new count is passed
                // to setFileSelectSize along with the flag.
                if (!mImageInfo.getSelect()) {
                    index++;
                    mImageInfo.setFileSelectSize(true, index);
                    if (index == videoCount(mList)) {
                        isSelectAll = true;
                    }
                } else {
                    // Any deselection means not all videos are selected anymore.
                    index--;
                    mImageInfo.setFileSelectSize(false, index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, Integer.valueOf(index)); //选中数
                mCameraAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            DashCamFile mImageInfo = (DashCamFile) mList.get(position);
            // Entries without a remote URL are not opened.
            if (mImageInfo.getRemoteRawUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", mImageInfo.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", mImageInfo.getCacheFileName());
                intent.putExtra("arg_key_file_browse_name_", mImageInfo.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", mImageInfo.getRemotePath());
                intent.putExtra("arg_key_file_browse_file", mFile);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // The player's result comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);

                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

            }
        }
    }


    //接受视频新页面的消息---------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -8 for this request removes an entry; a missing "index" extra reads as
        // -1, which removeItemUpdateData ignores.
        if (requestCode == REQUEST_CODE && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            data.getStringExtra("mLocal");
            removeItemUpdateData(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItemUpdateData(int index) {

        if (index == -1) {
            return;
        } else {
            // Removes the entry at once so the grid updates, then reloads after 200 ms to rebuild
            // headers and reset the selection.
            mDashCamFileList.remove(index);
            mCameraAdapter.notifyDataSetChanged();
            mHandler.postDelayed(() -> {
                mPresenter.loadRefresh(getContext());
            }, 200);


        }
    }


//取消选择---------------------------------------------------------------------------

    private int videoCount(List<?> list) {
        // Counts only non-header entries; for [H1,A,B,H2,C] it returns 3.
        int count = 0;
        for (Object item : list) {
            if (!((DashCamFile) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    private void selectCancel() {
        // With no adapter the loop runs zero times, but the count is still reset and broadcast.
        int all = mCameraAdapter == null ? 0 : mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < all; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);

        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, Integer.valueOf(index)); //选中数
    }


    //选择全部---------------------------------------------------------------------------
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        // Select-all works as a toggle: when everything is already selected, it clears the
        // selection.
        if (!isSelectAll) {
            for (int i = 0, size = mCameraAdapter.getDashCamFile().size(); i < size; i++) {
                // Headers are skipped so they never appear selected.
                if (!mCameraAdapter.getDashCamFile().get(i).isTime()) {
                    mCameraAdapter.getDashCamFile().get(i).setSelect(true);
                }
            }
            // The count covers the videos only, not the date headers.
            index = videoCount(mCameraAdapter.getDashCamFile());
            //逻辑：判断是否为全选是则全部图变成选中，否则变成没选中
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, Integer.valueOf(index)); //选中数
        } else {
            for (int i = 0, size = mCameraAdapter.getDashCamFile().size(); i < size; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, Integer.valueOf(index)); //选中数
        }
        mCameraAdapter.notifyDataSetChanged();
    }

//下载视频---------------------------------------------------------------------------

    private void downVideo() {

        // Hands the adapter to the presenter, which works from its entries.
        mPresenter.loadDownFile(getFragmentManager(),mCameraAdapter);

    }
//删除---------------------------------------------------------------------------

    private void deleteVideo() {
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    @Override   //删除后做出的处理---------------------------------------------------------------------------
    public void updateDele() {

        // Posts the reload so it runs on a later pass of the handler's message loop.
        mHandler.post(() -> {
            mPresenter.loadRefresh(getContext());
        });
    }


//控制顶部---------------------------------------------------------------------------

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Dark status bar text on the toolbar colour, with content fitted below the system bars.
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();

    }

    //OnBus   三大块逻辑---------------------------------------------------------------------------
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer event) {
        // Code 1 enters edit mode, 2 toggles select-all and 0 cancels editing.
        switch (event) {
            case 1: //编辑
                // mCameraAdapter is only set once files exist, so edit and cancel skip it until
                // a list has loaded.
                if (mCameraAdapter != null) {
                    mCameraAdapter.setEditMode(true);
                }
                // Refresh stays off both when entering and when leaving edit mode.
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                // Slides line_heading into view over 300 ms; cancel slides it back out.
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2: //全选
                selectAllMain();
                break;
            case 0: //取消
                // The selection is cleared before leaving edit mode so nothing stays selected.
                selectCancel();
                if (mCameraAdapter != null) {
                    mCameraAdapter.setEditMode(false);
                }
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            default:
                break;
        }
    }

}
