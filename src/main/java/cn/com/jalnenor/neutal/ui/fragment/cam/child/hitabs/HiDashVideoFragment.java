/*
 * Shows a camera's video files as a three-column grid with full-width date header rows, filled
 * from lists the presenter hands to updateContentList or updateRefreshList. Each incoming list is
 * sorted, copied into mDashCamFilelist, and then mGridLayout inserts header items into that same
 * list, which the adapter, the span lookup and the removal code all index by position. Edit mode,
 * single selection and select-all are driven by RxBus events with code
 * RX_BUS_CODE_CHECK_SELECT_TO_CHILD, and the running selection count is published back on
 * RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD. Outside edit mode a tap opens the player, and a result
 * code of -8 from it deletes that file and removes its row. In this code pull-to-refresh is
 * switched on only by showNetworkError and switched off again by every other path.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.neutal.contract.cam.child.hitabs.HiDashVideoMainContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.hitabs.HiDashVideoMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.neutal.ui.widgets.CusFragmentDialog;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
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

public class HiDashVideoFragment extends BaseRecycleFragment<HiDashVideoMainContract.DashVideoPresenter>
        implements HiDashVideoMainContract.IVideoMainView, HiDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {
    /**
     * Holds file rows and the date header rows (isTime true) mixed in display order; adapter
     * positions index straight into it, so headers must stay in place.
     */
    private List<HiCameraDevice> mDashCamFilelist = new ArrayList();
    private HiDashCameraTimeAdapter mCameraAdapter;

    RecyclerView rv_ijk_camera;

    LinearLayout rv_ijk_preview;

    LinearLayout rv_ijk_error;

    LinearLayout rv_ijk_null;

    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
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
        // Registration lets rxBusEvent receive events; it is paired with unRegister in onDestroy
        // so the bus drops this fragment.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Refresh and load-more both start disabled; refresh is enabled only after a network
        // error, so pulling down works as a retry.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return HiDashVideoMainPresenter.newInstance();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Asks the presenter for the latest file list once the lazy init runs.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void updateContentList(List<HiCameraDevice> bean) {
        // Resets the header seed so mGridLayout starts a new header for the first file's date
        // instead of comparing against a date left over from the previous list.
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(bean);
        // The adapter is rebuilt with a new click listener on every load; an empty result hides
        // the grid and shows the empty view instead.
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new HiDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_BACK_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<HiCameraDevice> bean) {
        mRefreshLayout.setEnableRefresh(false);
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(bean);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new HiDashCameraTimeAdapter(getActivity(), mDashCamFilelist, Constant.DashCam_Hi.DASH_FILE_BACK_EMR);
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 有序号时按日期分组、组内按序号降序；否则按文件名降序
     */
    private void sortData(List<HiCameraDevice> bean) {
        // Only the last element's serial number survives the loop, so the last file alone decides
        // the sort; an empty list leaves fileNum null and takes the date path, which adds nothing.
        String fileNum = null;
        for (HiCameraDevice node : bean) {
            Log.d("ltnq 旧------数据", node.getStrFileName());
            fileNum = node.getStrFileNum();
        }
        if (TextUtils.isEmpty(fileNum)) {
            sortByDate(bean);
        } else {
            sortBySerialNum(bean);
        }
    }

    private void sortByDate(List<HiCameraDevice> bean) {
        // Sorts by file name as strings in descending order, so later names come first when names
        // start with their time.
        Collections.sort(bean, (o1, o2) -> {
            int i = o1.getStrFileName().compareTo(o2.getStrFileName());
            return -i;
        });
        for (HiCameraDevice node : bean) {
            Log.d("hiphop", "排序之后 list fileName-->" + node.getStrFileName() + ";strNameTime-->" + node.getStrNameTime());
        }
        mDashCamFilelist.addAll(bean);
    }

    private void sortBySerialNum(List<HiCameraDevice> bean) {
        // A LinkedHashMap keeps each date group in the order its date first appears in bean;
        // groups themselves are not reordered, for example dates X, Y, X give group X with two
        // files, then group Y.
        Map<String, List<HiCameraDevice>> map = new LinkedHashMap<>();
        for (int i = 0; i < bean.size(); i++) {
            String key = bean.get(i).getStrNameTime();
            List<HiCameraDevice> sonList = map.get(key);
            if (sonList == null) {
                sonList = new ArrayList<HiCameraDevice>();
                sonList.add(bean.get(i));
                map.put(key, sonList);
            } else {
                sonList.add(bean.get(i));
            }
        }
        for (Map.Entry<String, List<HiCameraDevice>> entry : map.entrySet()) {
            List<HiCameraDevice> sonBean = entry.getValue();
            Collections.sort(sonBean, (o1, o2) -> {
                // Shorter numbers sort as smaller, so "9" sorts after "10" in descending order.
                int c = Integer.compare(o1.getStrFileNum().length(), o2.getStrFileNum().length());
                if (c == 0) {
                    // Numbers of equal length compare as strings, which matches numeric order; for
                    // example "9", "10", "12" end up as "12", "10", "9".
                    c = o1.getStrFileNum().compareTo(o2.getStrFileNum());
                }
                return -c;/*按序号降序*/
            });
            mDashCamFilelist.addAll(sonBean);
        }
    }

    /**
     * 设置网格布局，插入日期 title
     */
    private String initialTime;
    /**
     * Inserting a header at i pushes the file to i+1, where its date now matches initialTime, so
     * each date gets one header; the list grows during the loop, which is why the size is read on
     * each pass. Example: dates A, A, B give header A, file, file, header B, file.
     */
    private void mGridLayout() {
        for (int i = 0; i < mDashCamFilelist.size(); i++) {
            if (!initialTime.contains(mDashCamFilelist.get(i).getStrNameTime())) {
                StringBuffer timeBuffer = new StringBuffer(mDashCamFilelist.get(i).getStrNameTime());
                initialTime = timeBuffer.toString();
                // The header item's text is the date with underscores turned into hyphens.
                HiCameraDevice fileItem = new HiCameraDevice(timeBuffer.toString().replaceAll("_", "-"), true);
                mDashCamFilelist.add(i, fileItem);
            }
        }
        // Header rows span all three columns, so each date starts on a new line; file rows take
        // one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDashCamFilelist.get(position).isTime()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void showLoading() {
    }

    /**
     * 刷新事件
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadRefresh(true);
        }, 500);
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void showNetworkError() {
        // Turns refresh on so the user can pull to retry, and shows only the error view.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    protected void onErrorViewClick(View v) {
    }

    /**
     * 判断状态         0. 取消状态      1. 编辑状态      2. 全选状态
     * <p>
     */
    private boolean isSelectAll = false;    //全选        全选按钮状态
    /**
     * True while the list is in edit mode; item taps then toggle selection instead of opening the
     * player.
     */
    private boolean editorStatus = false;   //编辑  编辑状态
    /**
     * Number of file rows currently selected; headers are never counted.
     */
    private int index = 0;         //选中状态下文件的总数

    /**
     * Wired to the download and delete rows by the view binding; delete with nothing selected
     * shows a toast, otherwise a dialog asks first and deleteVideo runs only on confirm.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downVideo();
                break;
            case R.id.lien_del:
                if (index <= 0) {
                    ToastUtils.showToast(R.string.album_del_null);
                    return;
                } else {
                    //删除视频文件弹窗
                    CusFragmentDialog dialog = new CusFragmentDialog();
                    dialog.setMlisenler(new CusFragmentDialog.DialogLisenler() {
                        @Override
                        public void buttonyes() {
                            deleteVideo();
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getFragmentManager(), "tag");
                }
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<?> list, ImageView iv_seclect, ImageView iv_lock) {
        if (editorStatus) {   /*条目选择/取消*/
            try {
                HiCameraDevice bean = (HiCameraDevice) list.get(position);
                if (!bean.getSelect()) {    /*未选择状态*/
                    // The count is raised before it is passed on. Example: with two of three files
                    // selected, picking the third makes index 3, which equals fileCount 3, so
                    // select-all turns on.
                    bean.setFileSelectSize(true, ++index);
                    // Select-all is set only when the count reaches the number of file rows in
                    // the list the adapter passed in.
                    if (index == fileCount(list)) {
                        isSelectAll = true;
                    }
                } else {
                    bean.setFileSelectSize(false, --index);
                    // Any deselect clears select-all, since at least one file is now unchecked.
                    isSelectAll = false;
                }
                // Publishes the new count so listeners of this bus code can show how many files
                // are chosen.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {  /*进入播放界面*/
            HiCameraDevice node = (HiCameraDevice) list.get(position);
            // Rows without a URL do not open; the position sent to the player counts header rows
            // too.
            if (node.getStrUrlPath() != null) {
                Intent intentIjk = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intentIjk.putExtra("arg_key_device", 0);
                intentIjk.putExtra("arg_key_file_browse_url", node.getStrUrlPath());
                intentIjk.putExtra("arg_key_file_browse_name", node.getStrFileName());
                intentIjk.putExtra("arg_key_file_browse_name_", node.getStrFileName());
                intentIjk.putExtra("arg_key_file_browse_local_file", node.getStrNamePath());
                intentIjk.putExtra("arg_key_file_browse_file", "Movie");
                intentIjk.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intentIjk, HiDashVideoFragment.REQUEST_CODE);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result -8 the returned index is taken as a position in mDashCamFilelist; data must be
        // non-null on this path.
        if (requestCode == REQUEST_CODE && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            mPresenter.loadDeleVideo(mLocal);
            //更新删除的视频
            removeItemUpdateData(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItemUpdateData(int index) {
        // -1 is the default when the result carries no index, so nothing is removed.
        if (index == -1) {
            return;
        }
        mDashCamFilelist.remove(index);
        int removed = 1;
        // If the removed file was the only one under its header, that header is dropped too.
        // Example: header, f1, header, f2 with index 3 removes f2, then finds a header at 2 and
        // the list end at 3, so it removes it and reports two rows removed from 2.
        if (index > 0 && mDashCamFilelist.get(index - 1).isTime()
                && (index == mDashCamFilelist.size() || mDashCamFilelist.get(index).isTime())) {
            index--;
            mDashCamFilelist.remove(index);
            removed = 2;
        }
        Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRangeRemoved(index, removed);
        rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, mDashCamFilelist.size());
    }

    public static final int REQUEST_CODE = 23;

    /**
     * Counts non-header rows; every element is assumed to be a HiCameraDevice.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((HiCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 取消选择状态下，修改全部文件的选择状态
     */
    private void selectCancel() {
        // Clears the flag on every row in the adapter's list and publishes a count of 0; it does
        // not notify the adapter itself.
        int size = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < size; i++) { //更新List列表数据
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    /**
     * 全选与取消全选
     */
    private void selectAllMain() {
        // Does nothing before a list has loaded; otherwise toggles between selecting every file
        // row, with headers skipped, and clearing all rows.
        if (mCameraAdapter == null) return;
        if (!isSelectAll) {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) { //更新List列表数据
                HiCameraDevice item = mCameraAdapter.getDashCamFile().get(i);
                if (!item.isTime()) {
                    item.setSelect(true);
                }
            }
            index = fileCount(mCameraAdapter.getDashCamFile());
            isSelectAll = true;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        } else {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) { //更新List列表数据
                mCameraAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    private void downVideo() {
        // The presenter works out what to download from the adapter it is given.
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    private void deleteVideo() {
        // The presenter deletes based on the adapter passed in; updateDele then asks for a reload.
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    /**
     * 删除文件之后
     */
    private Handler mHandler = new Handler();

    @Override
    public void updateDele() {
        // Posts the reload instead of running it inline, so it runs after the current call
        // returns.
        mHandler.post(() -> mPresenter.loadRefresh(true));
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置状态栏深色字体与颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    //顶部栏状态还原
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer s) {
        // A tab whose list has not loaded (never shown yet, or its folder is empty) has nothing to
        // select.
        if (mCameraAdapter == null) return;
        // 0 leaves edit mode, clears every selection and slides the bottom bar away; 1 enters edit
        // mode and slides the bar in; 2 toggles select-all. Any other value is ignored.
        switch (s) {
            case 0:     //重置所有的状态
                selectCancel();
                mCameraAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            case 1:      /*编辑状态，选择状态*/
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            case 2:      /*全选状态*/
                selectAllMain();
                break;
        }
    }
}
