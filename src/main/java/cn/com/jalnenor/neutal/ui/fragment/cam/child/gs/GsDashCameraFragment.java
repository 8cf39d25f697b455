/*
 * Shows a camera's picture files in a three-column grid grouped under per-day title rows, with
 * paging, a selection mode, and delete and download actions. Loading starts in onLazyInitView,
 * which shows a wait dialog and asks the presenter for the latest list. The presenter answers
 * through updateContentList, updateRefreshList, loadFinish or showNetworkError. updateContentList
 * turns refresh on and starts an auto refresh, whose delayed block in onRefresh dismisses the
 * dialog and turns refresh off again. Menu events arriving over RxBus switch edit mode on or off
 * and select all, and the selected count kept in index is broadcast back over RxBus after each
 * change.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.gs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.gs.GsDashCameraMainContract;
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.gstabs.GsDashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GsDashCameraFragment extends BaseRecycleFragment<GsDashCameraMainContract.CameraPresenter>
                                   implements GsDashCameraMainContract.ICameraMainView,
                                   GsDashMediaAdapter.OnItemClickListener,OnRefreshListener, OnLoadMoreListener {

    /**
     * These view fields are filled in by GsDashCameraFragment_ViewBinding and set back to null by
     * its unbind, so delayed callbacks must check them before use.
     */
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;                    //预览图
    LinearLayout rv_ijk_error;                      //wifi错误
    LinearLayout rv_ijk_null;                       //没数据提示
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;                      //下载删除栏

    private GsDashMediaAdapter mCameraAdapter;
    /**
     * Held per instance. It is set to 1 when data is initialised or reloaded, 0 on destroy, and is
     * the page passed to loadData.
     */
    private int refreshIndex = 0;

    /**
     * Handed to the adapter in initUI and only cleared and refilled in place, so the adapter keeps
     * reading this same list object; title rows live in it beside file items.
     */
    private List<GsCameraDevice> mDashCamFileList = new ArrayList<>();

    /**
     * The image viewer is opened with this code, and onActivityResult reloads from page 1 only
     * when that viewer returns RESULT_CODE_DELETE.
     */
    public final static int REQUEST_CODE = 23;
    public final static int RESULT_CODE_DELETE = -8;
    /**
     * True once every non-title item is selected; selectAllMain uses it to choose between
     * selecting everything and clearing everything.
     */
    private boolean isSelectAll = false;            //是否已经全选
    /**
     * Decides whether a tap on an item toggles its selection or opens the image viewer.
     */
    private boolean editorStatus = false;           //是否是编辑状态
    /**
     * While set, leaving edit mode does not turn load-more back on.
     */
    private boolean isNoMoreData = false;           //是否已经加载完成
    /**
     * Number of selected file items, as broadcast over RxBus; while it is zero, delete shows a
     * toast and deleteVideo returns at once.
     */
    private int index = 0;
    private Handler mHandler = new Handler();

    public static GsDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        GsDashCameraFragment fragment = new GsDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return   R.layout.fragment_ijk_camera;
    }



    @Override
    public void initData() {
        super.initData();
        // Registration here pairs with unRegister in onDestroy, so rxBusEvent only receives events
        // between the two.
        refreshIndex = 1;
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshIndex = 0;
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
         .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mCameraAdapter = new GsDashMediaAdapter(getActivity(), mDashCamFileList, "type_picture");
        rv_ijk_camera.setAdapter(mCameraAdapter);
        mCameraAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // No data is reloaded here: after 3000 ms the block ends the spinner, shows the empty view
        // or redraws the grid, dismisses the wait dialog and disables pull-to-refresh again, so
        // refresh only runs through autoRefresh in updateContentList.
        mRefreshLayout.getLayout().postDelayed(() -> {
            // The binding may have been cleared during the delay, which would leave this field
            // null.
            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishRefresh();
            if (mDashCamFileList.size() == 0){
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }else {
                mCameraAdapter.notifyDataSetChanged();
            }
            WaitDialog.dismiss();
            mRefreshLayout.setEnableRefresh(false);
        },3000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is requested now, but the counter only advances 2000 ms later, whatever the
        // result: starting at 1, this call asks for page 1 and a call after the delay asks for
        // page 2.
        mPresenter.loadData(refreshIndex);
        mRefreshLayout.getLayout().postDelayed(() -> {
            refreshIndex++;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        },2000);
    }

    @Override
    public void loadFinish() {
        // Turns off both refresh and load-more, and the snackbar about no more data appears 500 ms
        // later.
        isNoMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> {
            new XSnackBar.Builder(mActivity)
                    .setMessage(R.string.note_no_more_data)
                    .setDuration(1000)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show();
        },500);
    }

    @Override
    public BasePresenter initPresenter() {
        FragmentActivity activity = getActivity();
        // Throws NullPointerException if the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        return GsDashCameraMainPresenter.newInstance(activity);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This dialog stays up until the delayed block in onRefresh or showNetworkError dismisses it.
        WaitDialog.show((AppCompatActivity) getActivity(),null);
        mPresenter.DashCameraLatestList();
    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    @Override
    public void updateContentList(List<GsCameraDevice> mDashCamFiles) {
        // A non-empty result rebuilds the grid with title rows; an empty one only switches to the
        // empty view and leaves the backing list as it was.
        if(mDashCamFiles.size() != 0){
            initGridLayout(mDashCamFiles);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter.notifyDataSetChanged();
        }else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

        // Starting an auto refresh hands control to onRefresh, where the wait dialog shown in
        // onLazyInitView is dismissed.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void updateRefreshList(List<GsCameraDevice> mDashCamFiles) {
        // The given list replaces the whole backing list; nothing is appended.
        initGridLayout(mDashCamFiles);
        mCameraAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDele() {

    }

    /**
     * Copies the files into the backing list, inserts a title row wherever the date part changes,
     * and sets a grid layout in which title rows span the full width.
     */
    private void initGridLayout(List<GsCameraDevice> mDashCamFiles) {
        mDashCamFileList.clear();
        mDashCamFileList.addAll(mDashCamFiles);
        //为了每天视频之前有个时间标题，计算并插入每天都集合item
        String lastDate = "1970-01-01";
        for (int i = 0; i < mDashCamFileList.size(); i++) {
            //日期变化时，在该位置插入一个日期标题
            if (!lastDate.equals(mDashCamFileList.get(i).getStrFileTime().substring(0,10))) {
                lastDate = mDashCamFileList.get(i).getStrFileTime().substring(0,10);
                GsCameraDevice firstPhoto = new GsCameraDevice(lastDate,true);
                // After the insert, the current file moves to i + 1, which the loop visits next;
                // its date now equals lastDate, so no second title is added.
                mDashCamFileList.add(i, firstPhoto);
            }
        }

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take all 3 spans, while each file item takes 1, giving three files
                // per row.
                if (mDashCamFileList.get(position).isTimeTitle()) {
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
        // Swaps the grid, preview and empty views for the error view; the dismiss also ends the
        // wait dialog shown in onLazyInitView.
        WaitDialog.dismiss();
        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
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
               // Delete needs at least one selected item, and deleteVideo runs only after the user
               // confirms in the dialog.
               if (index <= 0){
                   ToastUtils.showToast(R.string.album_del_null);
               }else {
                       MessageDialog.show((AppCompatActivity) mActivity,
                               getResources().getString(R.string.album_note),
                               getResources().getString(R.string.album_del_undone),
                               getResources().getString(R.string.album_del),
                               getResources().getString(R.string.album_cancel))
                               .setOnOkButtonClickListener((baseDialog, v) -> {
                                   deleteVideo();
                                   return false;
                               });
               }

                break;
        }
    }

    @Override
    public void onItemClickListener(int viewId, List<?> list, ImageView imageView, ImageView isVideo) {
        if (editorStatus){
            //编辑状态
            try {
                // viewId is the position in the adapter list, title rows included.
                GsCameraDevice mDashCamFile = (GsCameraDevice) list.get(viewId);
                if (!mDashCamFile.getSelect()){
                    // The count is updated before it is passed on, so the third selected file
                    // receives 3 and unselecting it passes 2.
                    mDashCamFile.setFileSelectSize(true, ++index);
                    // Only non-title items are counted, so title rows never block the all-selected
                    // state.
                    if (index == countFiles(list)){
                        isSelectAll = true;
                    }
                }else {
                    mDashCamFile.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }else {
            //点击图片
            GsCameraDevice mGsCameraDevice = (GsCameraDevice) list.get(viewId);
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            // The position passed to the viewer counts title rows as well.
            intent.putExtra("arg_key_file_browse_file_pos", viewId);
            intent.putExtra("arg_key_file_browse_file_url", mGsCameraDevice.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", mGsCameraDevice.getStrFileName());
            intent.putExtra("StrNamePath", mGsCameraDevice.getStrNamePath());
            startActivityForResult(intent, REQUEST_CODE);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Deletion in the viewer resets paging to page 1, turns load-more back on and fetches the
        // latest list again.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_DELETE) {
            refreshIndex = 1;
            isNoMoreData = false;
            mRefreshLayout.setEnableLoadMore(true);
            mPresenter.DashCameraLatestList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void selectCancel() {
        // Clears every selection flag, resets the count and broadcasts 0; the redraw is left to
        // the caller.
        int size = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < size; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            // Each element is cast to GsCameraDevice, so the list may hold only that type.
            if (!((GsCameraDevice) item).isTimeTitle()) count++;
        }
        return count;
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) return;
        if (!isSelectAll) {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) {
                GsCameraDevice file = mCameraAdapter.getDashCamFile().get(i);
                // Title rows are always left unselected, and the count below matches the number of
                // files.
                file.setSelect(!file.isTimeTitle());
            }
            index = countFiles(mCameraAdapter.getDashCamFile());
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) {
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
            mPresenter.loadDownFile(getFragmentManager(),mCameraAdapter);
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // Nothing is deleted without a selection; otherwise paging restarts at page 1 before the
        // presenter deletes the selected adapter items.
        if (index == 0) return;
        refreshIndex = 1;
        isNoMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(mCameraAdapter,getActivity());
    }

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
     * Receives the integer menu events sent under this RxBus code: 0 leaves edit mode, 1 enters
     * it, 2 toggles select all.
     */
    @Subscribe(
            code = 10007
    )
    public void rxBusEvent(Integer menuType) {
        switch (menuType){
            case 0://退出编辑
                selectCancel();
                mCameraAdapter.setEditMode(false);
                // Load-more is switched back on only if loadFinish has not already reported the
                // end of the data.
                if(!isNoMoreData){
                    mRefreshLayout.setEnableLoadMore(true);
                }
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading,300);
                break;
            case 1://进入编辑
                mCameraAdapter.setEditMode(true);
                // Load-more stays off for as long as edit mode lasts.
                mRefreshLayout.setEnableLoadMore(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading,300);
                break;
            case 2://全选
                selectAllMain();
                break;
            default:
                break;
        }
    }

}
