/*
 * Shows the emergency-type dash camera files as a three-column grid with full-width date header
 * rows, and supports pull-to-refresh, paging, edit-mode selection, download and playback.
 * onLazyInitView shows a wait dialog and asks the presenter for the latest list. The result
 * arrives in updateContentList, which rebuilds the shared list, enables refresh and triggers
 * autoRefresh; the delayed onRefresh callback then closes the dialog and turns refresh off again.
 * Edit mode is driven by RxBus events on one code, and the selected-row count index is sent back
 * on another code. Download and paging requests go through the presenter.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.gs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.gs.GsDashEmerMainContract;
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.gstabs.GsDashEmerMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.widgets.XSnackBar;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 冲击文件界面
 */
public class GsDashEmerFragment extends BaseRecycleFragment<GsDashEmerMainContract.DashEmerPresenter> implements GsDashEmerMainContract.IEmerMainView, GsDashMediaAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Request code for the player activity; onActivityResult only passes the result on to super.
     */
    public static final int REQUEST_CODE = 23;
    /**
     * These view fields are filled by GsDashEmerFragment_ViewBinding and set back to null by its
     * unbind.
     */
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_del;

    /**
     * The same list instance is handed to the adapter in initUI, so initGridLayout edits it in
     * place and notifyDataSetChanged shows the change; it holds both file rows and date header
     * rows.
     */
    private List<GsCameraDevice> mDashCamFileList = new ArrayList<>();
    /**
     * Decides whether the next select-all event in selectAllMain selects every file or clears all
     * of them.
     */
    private boolean isSelectAll = false;
    /**
     * Held per instance; initData sets it to 1 and onDestroy to 0.
     */
    private int refreshIndex;

    private GsDashMediaAdapter mCameraAdapter;
    public static GsDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        GsDashEmerFragment fragment = new GsDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initData() {
        super.initData();
        // Paging starts at 1, so the first load-more asks the presenter for page 1.
        refreshIndex = 1;
        // Registration lets rxBusEvent receive edit-mode events; onDestroy unregisters.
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
        mRefreshLayout.setRefreshHeader((new ClassicsHeader(mContext)).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        lien_del.setVisibility(View.GONE);
        mCameraAdapter = new GsDashMediaAdapter(getActivity(), mDashCamFileList, "type_emergency");
        rv_ijk_camera.setAdapter(mCameraAdapter);
        mCameraAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After 3 seconds this finishes the refresh animation, shows the empty view or redraws the
        // grid, closes the wait dialog and disables refresh again. Pull-to-refresh is therefore
        // only enabled between updateContentList and this callback. The null check covers unbind
        // having cleared the field before the delay ran out.
        mRefreshLayout.getLayout().postDelayed(() -> {
            RefreshLayout refreshLayoutreshLayout =  mRefreshLayout;
            if (refreshLayoutreshLayout == null){
                return;
            }
            refreshLayoutreshLayout.finishRefresh();
            if (mDashCamFileList.size() == 0) {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            } else{
                mCameraAdapter.notifyDataSetChanged();
            }
            WaitDialog.dismiss();
            mRefreshLayout.setEnableRefresh(false);
        }, 3000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is requested with the current counter, which only advances 2 seconds later
        // together with finishLoadMore. For example, the first load asks for page 1 and the next
        // asks for page 2 once that delay has passed.
        mPresenter.loadData(refreshIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            refreshIndex ++;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
        }, 2000);

    }


    private boolean isNoMoreData =false;
    @Override
    public void loadFinish() {
        // This flag stops rxBusEvent case 0 from turning load-more back on after edit mode ends.
        isNoMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> new XSnackBar.Builder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000).setLayoutGravity(Gravity.BOTTOM).show(), 500);
    }

    @Override
    public void updateDele() {
    }

    @Override
    public BasePresenter initPresenter() {
        return GsDashEmerMainPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Closed in onRefresh, which updateContentList triggers once the list arrives, or by the
        // presenter when the listing fails.
        WaitDialog.show((AppCompatActivity) getActivity(), null);
        // The wait dialog shown above stays open until this request leads to onRefresh.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void updateContentList(List<GsCameraDevice> tList) {
        // An empty result shows the empty view without rebuilding the list. In both cases refresh
        // is enabled and autoRefresh runs onRefresh, which closes the wait dialog.
        if (tList.size()!=0){
            initGridLayout(tList);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter.notifyDataSetChanged();
        }
        else{
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void updateRefreshList(List<GsCameraDevice> tList) {
        // Replaces the rows and redraws without changing view visibility or refresh state.
        initGridLayout(tList);
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * Copies tList, then inserts a header row before each file whose first 10 characters of
     * getStrFileTime differ from the previous file's. For example, files with day prefixes A, A, B
     * become: header A, file, file, header B, file. Each file time must have at least 10
     * characters, or substring throws.
     */
    private void initGridLayout(List<GsCameraDevice> tList) {
        mDashCamFileList.clear();
        mDashCamFileList.addAll(tList);
        String time = "1970-01-01";
        // size() is read on every pass, so inserted headers extend the loop. After an insert at i,
        // the file moves to i+1; it is checked again but now matches time, so no second header is
        // added.
        for (int i = 0; i < mDashCamFileList.size(); i++) {

                if (!time.equals(mDashCamFileList.get(i).getStrFileTime().substring(0, 10))) {
                    time = mDashCamFileList.get(i).getStrFileTime().substring(0, 10);
                    GsCameraDevice GsCameraDevice = new GsCameraDevice(time, true);
                    mDashCamFileList.add(i, GsCameraDevice);
                }
             }
        // Three columns; a header spans all 3 so it takes its own row, and a file takes one cell.
        // A new layout manager is set on every call.
        GridLayoutManager managerGrid = new GridLayoutManager(getActivity(), 3);
        managerGrid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDashCamFileList.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(managerGrid);
    }

    @Override
    public void showNetworkError() {
        // Shows only the error view, hiding the preview, grid and empty views.
        ToastUtils.showToast(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);

    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void onErrorViewClick(View v) {
    }

    /**
     * Wired by the view binding to the lien_down click; that click starts the download.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downVideo();
                break;
        }
    }

    /**
     * In edit mode a tap toggles the row's selection; otherwise it opens the file in the player.
     */
    @Override
    public void onItemClickListener(int pos, List<?> adapterData, ImageView imageView, ImageView imageView_) {
        // index counts the selected rows and is broadcast on code 10004. Select-all is flagged
        // when index reaches the number of file rows (headers left out), as selectAllMain counts.
        if (editorStatus) {
            try {
                GsCameraDevice GsCameraDevice = (GsCameraDevice) adapterData.get(pos);
                if (!GsCameraDevice.getSelect()) {
                    // Example: with 4 file rows and 3 already selected, selecting the fourth makes
                    // index 4, which equals countFiles, so the next select-all event clears
                    // instead of selecting.
                    GsCameraDevice.setFileSelectSize(true, ++index);
                    if (index==countFiles(adapterData)){
                        isSelectAll = true;
                    }
                } else {
                    GsCameraDevice.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD,index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // Playback passes the file URL, name, local path and tapped position to the player
            // activity.
            GsCameraDevice GsCameraDevice = (GsCameraDevice) adapterData.get(pos);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", GsCameraDevice.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", GsCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", GsCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", GsCameraDevice.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", pos);
            startActivityForResult(intent, REQUEST_CODE);
            // Plays a slide transition over the host activity as the player opens.
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取消选择
     */
    private void selectCancel(){
        // Clears the selection on every row of the adapter's list, resets the count and broadcasts
        // 0; called when edit mode ends.
        int length = mCameraAdapter.getDashCamFile().size();
        for (int i=0; i < length; i++){
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD,index);
    }
    /**
     * Counts rows that are not date headers. Each element is cast to GsCameraDevice, so the list
     * must hold only that type.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((GsCameraDevice) item).isTimeTitle()) count++;
        }
        return count;
    }

    /**
     * 点击全部
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        // Selecting all marks file rows selected and headers unselected, and sets index to the
        // file count. For example, 2 headers and 5 files give index 5.
        if (!isSelectAll) {
            int length = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < length; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(!mCameraAdapter.getDashCamFile().get(i).isTimeTitle());
            }
            LogHelper.e("nq Emer 全选", String.valueOf(mCameraAdapter.getDashCamFile().size()));
            index = countFiles(mCameraAdapter.getDashCamFile());
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD,index);
        } else {
            int length = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < length; i++) {
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            LogHelper.e("nq Emer 取消", String.valueOf(mCameraAdapter.getDashCamFile().size()));
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD,index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    /**
     * 下载
     */
    private void downVideo() {
        // The adapter is passed along so the presenter can read the current selection from it.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Chooses between toggling a selection and starting playback in onItemClickListener.
     */
    private boolean editorStatus=false;
     /**
      * Number of selected file rows; selection methods update it and broadcast it.
      */
     private  int index = 0;

     // 0: leave edit mode, 1: enter edit mode, 2: toggle select all
     @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
        public void rxBusEvent(Integer delectFile) {
         // Case 0 turns load-more back on unless loadFinish has run; case 1 turns it off while
         // editing. Both slide line_heading over 300 ms.
         switch (delectFile){
             case 0:
                 selectCancel();
                 mCameraAdapter.setEditMode(false);
                 if (!isNoMoreData){
                     mRefreshLayout.setEnableLoadMore(true);
                 }
                 editorStatus = false;
                 AnimationUtil.with().moveToViewBottom(line_heading,300);
                 break;
             case 1:
                 mCameraAdapter.setEditMode(true);
                 mRefreshLayout.setEnableLoadMore(false);
                 editorStatus = true;
                 AnimationUtil.with().bottomMoveToViewLocation(line_heading,300);
                 break;
             case 2:
                 selectAllMain();
                 break;
         }
    }
}
