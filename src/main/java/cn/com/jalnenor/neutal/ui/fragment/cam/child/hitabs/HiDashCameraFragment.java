/*
 * Shows a dash camera's photo list as a three-column grid, grouped under full-width date header
 * rows, and handles selecting, downloading, deleting and refreshing those photos. The presenter's
 * lists arrive in updateContentList or updateRefreshList; each one rebuilds mDashCamFilelist with
 * sortData and then mGridLayout inserts the header rows. The list handed to the adapter therefore
 * includes header rows, and positions from item clicks index into it. RxBus events switch edit
 * mode and select-all, and the selected-file count is sent back over RxBus after each change.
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
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.hitabs.HiDashCameraMainContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.persenter.cam.child.hitabs.HiDashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.neutal.ui.widgets.CusFragmentDialog;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.WifiUtils;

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
import java.util.Set;

public class HiDashCameraFragment extends BaseRecycleFragment<HiDashCameraMainContract.CameraPresenter> implements HiDashCameraMainContract.ICameraMainView, HiDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {


    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;


    /**
     * Request code for the image viewer; onActivityResult only acts on results that carry it.
     */
    public static final int REQUEST_CODE = 0x17;
    /**
     * Result code meaning the viewer deleted its file; the result's "index" extra then names the
     * row to drop.
     */
    public static final int RESULT_CODE_DELETE = - 8;

    LinearLayout lien_down;
    LinearLayout lien_del;

    private HiDashCameraTimeAdapter mCameraAdapter;
    /**
     * Rows shown by the grid: photo entries plus date header entries (isTime true) inserted by
     * mGridLayout; the list is cleared and rebuilt on every update.
     */
    private List<HiCameraDevice> mDashCamFilelist = new ArrayList<>();
    /**
     * Time of the header most recently inserted by mGridLayout, used to spot where a new time
     * group starts.
     */
    private String initialTime;
    /**
     * True when every file row is selected; decides whether a select-all event selects everything
     * or clears everything.
     */
    private boolean isSelectAll = false;
    /**
     * Number of selected file rows in edit mode; it is sent over RxBus after each change and must
     * be above zero before delete.
     */
    private int index = 0;
    /**
     * Edit-mode flag: when true a tap toggles selection, when false a tap opens the viewer.
     */
    private boolean editorStatus = false;

    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();

        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for RxBus events such as rxBusEvent; onDestroy unregisters.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext).
                setSpinnerStyle(SpinnerStyle.FixedBehind).
                setPrimaryColorId(android.R.color.white).
                setAccentColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until showNetworkError enables it, so refresh is only offered
        // after a failed load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return HiDashCameraMainPresenter.newInstance(getContext());
    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load starts when the fragment first becomes visible, not when it is created.
        mPresenter.DashCameraLatestList();
    }


    @Override
    public void updateContentList(List<HiCameraDevice> dashCameraList) {
        //重置显示项
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        // sortData appends into the list just cleared, so old rows never mix with new ones;
        // mGridLayout must run after it to add the headers.
        sortData(dashCameraList);
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new HiDashCameraTimeAdapter(getActivity(), mDashCamFilelist, "photo");
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateRefreshList(List<HiCameraDevice> dashCameraList) {
        // Refresh is turned off again as soon as a result arrives; only a network error turns it
        // back on.
        mRefreshLayout.setEnableRefresh(false);
        //重置显示项
        initialTime = "1980/09/21";
        mDashCamFilelist.clear();
        sortData(dashCameraList);
        mRefreshLayout.finishRefresh();
        if (mDashCamFilelist.size() != 0) {
            mGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mCameraAdapter = new HiDashCameraTimeAdapter(getActivity(), mDashCamFilelist, "photo");
            rv_ijk_camera.setAdapter(mCameraAdapter);
            mCameraAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    private void sortByDate(List<HiCameraDevice> dashCameraList) {
        // The negated compareTo sorts file names in descending string order, e.g. "B" before "A".
        Collections.sort(dashCameraList, (o1, o2) -> - o1.getStrFileName().compareTo(o2.getStrFileName()));
        mDashCamFilelist.addAll(dashCameraList);

    }

    /**
     * Picks the sort from the last entry's file number only. If it is null or empty, the list is
     * sorted by name; otherwise it is grouped by time. An empty input leaves strFileNum null, so
     * it takes the name sort and adds nothing.
     */
    private void sortData(List<HiCameraDevice> dashCameraList) {
        String strFileNum = null;
        for (HiCameraDevice camera : dashCameraList) {
            Log.d("ltnq 旧------数据", camera.toString());
            strFileNum = camera.getStrFileNum();
        }
        if (TextUtils.isEmpty(strFileNum)) {
            sortByDate(dashCameraList);
        } else {
            sortBySerialNum(dashCameraList);
        }

    }


    private void sortBySerialNum(List<HiCameraDevice> dashCameraList) {
        // LinkedHashMap keeps groups in the order each time first appears in the input, so group
        // order follows the incoming list, not a sort.
        Map<String, List<HiCameraDevice>> mAllCamera01Map = new LinkedHashMap<>();
        for (int i = 0; i < dashCameraList.size(); i++) {
            List<HiCameraDevice> keyNameList;
            String time = dashCameraList.get(i).getStrNameTime();
            keyNameList = mAllCamera01Map.get(time);

            if (keyNameList == null) {
                keyNameList = new ArrayList<>();
                keyNameList.add(dashCameraList.get(i));
                mAllCamera01Map.put(time, keyNameList);
            } else {
                keyNameList.add(dashCameraList.get(i));
            }
        }
        for (Map.Entry<String, List<HiCameraDevice>> entry : mAllCamera01Map.entrySet()) {
            List<HiCameraDevice> value = entry.getValue();
            // Within one time group, descending by file number; a shorter number is the smaller.
            Collections.sort(value, (o1, o2) -> {
                // Example: "9" and "10" have lengths 1 and 2, so c = -1, negated to 1, and "10"
                // comes first; equal lengths fall back to string order, also reversed.
                int c = Integer.compare(o1.getStrFileNum().length(), o2.getStrFileNum().length());
                return - (c != 0 ? c : o1.getStrFileNum().compareTo(o2.getStrFileNum()));
            });
            mDashCamFilelist.addAll(value);

        }
    }

    /**
     * 通过更改布局管理器,实现分类显示的效果
     */
    private void mGridLayout() {
        //将时间添加到数组中方便显示
        for (int i = 0; i < mDashCamFilelist.size(); i++) {
            //判断第i项的日期是否与当前日期相同
            if (! initialTime.contains(mDashCamFilelist.get(i).getStrNameTime())) {
                // A new time group starts here. The header is inserted at i, which shifts the file
                // to i + 1; on the next pass initialTime contains that file's time, so it is
                // skipped. Example: A and B at T1 and C at T2 become H(T1), A, B, H(T2), C.
                String time = mDashCamFilelist.get(i).getStrNameTime();
                initialTime = time;
                // The header's label is the group time with underscores replaced by dashes.
                HiCameraDevice cameraDevice = new HiCameraDevice(time.replaceAll("_", "-"), true);
                mDashCamFilelist.add(i, cameraDevice);
            }
        }
        //开始附加布局分割效果
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            //日期表头项占满一行
            @Override
            public int getSpanSize(int position) {
                int spanCount = 0;
                // A header takes all 3 spans, so each date group starts on a row of its own; a
                // file takes 1, giving three files per row.
                if (mDashCamFilelist.get(position).isTime()) {
                    spanCount = 3;
                } else {
                    spanCount = 1;
                }
                return spanCount;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The presenter reload starts 500 ms after the pull gesture; updateRefreshList later stops
        // the spinner.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(true), 500);
    }

    @Override
    public void onItemClickListener(int position, List<?> data, ImageView itemPicture, ImageView itemPlay) {
        // In edit mode a tap toggles that row's selection and keeps index and isSelectAll in step;
        // outside edit mode it opens the viewer.
        if (editorStatus) {
            try {
                HiCameraDevice camera = (HiCameraDevice) data.get(position);
                if (! camera.getSelect()) {
                    // Example: with 4 file rows and 3 already selected, selecting the fourth makes
                    // index 4, which equals countFiles, so isSelectAll becomes true.
                    index++;
                    camera.setFileSelectSize(true, index);
                    // index counts selected entries; only file rows are compared, not header rows.
                    if (index == countFiles(data)) {
                        isSelectAll = true;
                    }
                } else {
                    index--;
                    camera.setFileSelectSize(false, index);
                    // After any deselection, not all rows are selected any more.
                    isSelectAll = false;
                }
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
                mCameraAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                // A position outside data is ignored and its stack trace is printed.
                e.printStackTrace();
            }
        } else {
            HiCameraDevice camera = (HiCameraDevice) data.get(position);
            // Only rows that have a URL open the viewer.
            if (camera.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                // The position counts header rows, the same indexing that removeItemUpdateData
                // uses when a delete result returns it.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", camera.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", camera.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", camera.getStrNamePath());
                startActivityForResult(intent, REQUEST_CODE);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }

    }

    @Override
    public void showNetworkError() {
        // Stops any refresh spinner and allows pull-to-refresh so the user can retry.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        // With no Wi-Fi name, the visible views are left as they are.
        if (TextUtils.isEmpty(WifiUtils.getWifiName(mContext))) {
            return;
        }
        // If the Wi-Fi name contains "S12L", the empty view is shown instead of the error view.
        if (WifiUtils.getWifiName(mContext).contains("S12L")) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downVideo();
                break;
            case R.id.lien_del:
                // Delete needs at least one selected file and a confirmation; download starts
                // whatever the count.
                if (index > 0) {
                    CusFragmentDialog dialog = new CusFragmentDialog();
                    dialog.setMlisenler(new CusFragmentDialog.DialogLisenler() {
                        @Override
                        public void buttonyes() {
                            deleteVideo();
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getFragmentManager(), "tag");
                } else {
                    ToastUtils.showToast(R.string.album_del_null);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_DELETE) {
            // The default -1, used when the extra is absent, makes removeItemUpdateData do
            // nothing.
            int position = data.getIntExtra("index", - 1);
            removeItemUpdateData(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 移除指定index File
     *
     * @param index index
     */
    private void removeItemUpdateData(int index) {
        // Removes the file row, then its date header if that header is left with no files: the row
        // before is a header, and the row after is either the end or the next header. Example: H1,
        // A, H2, B with index 3 removes B, then H2 at 2, and reports 2 rows removed from position
        // 2.
        if (index != - 1) {
            Logger.e(String.valueOf(mDashCamFilelist.size()));
            mDashCamFilelist.remove(index);
            int removed = 1;
            if (index > 0 && mDashCamFilelist.get(index - 1).isTime()
                    && (index == mDashCamFilelist.size() || mDashCamFilelist.get(index).isTime())) {
                index--;
                mDashCamFilelist.remove(index);
                removed = 2;
            }
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRangeRemoved(index, removed);
            // Rebinds the rows from the removal point onward so their positions are current.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, mDashCamFilelist.size());
        }

    }


    /**
     * 取消全部选择
     */
    private void selectCancel() {
        // Clears the selection flags only; the caller must notify the adapter.
        int size = mCameraAdapter.getDashCamFile().size();
        for (int i = 0; i < size; i++) {
            mCameraAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD, index);
    }

    /**
     * Counts rows that are not headers; headers never count toward index or select-all.
     */
    private int countFiles(List<?> data) {
        int count = 0;
        for (Object item : data) {
            if (! ((HiCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 全选、全部取消的方法
     */
    private void selectAllMain() {
        if (mCameraAdapter == null) {
            return;
        }
        //判断是不是全部选中
        if (! isSelectAll) {
            int size = mCameraAdapter.getDashCamFile().size();
            for (int i = 0; i < size; i++) {
                HiCameraDevice device = mCameraAdapter.getDashCamFile().get(i);
                // Headers are set to unselected, so only file rows end up selected.
                device.setSelect(! device.isTime());
            }
            // Selected count covers file rows only, not date header rows.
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
     * 下载视频
     */
    private void downVideo() {
        mPresenter.loadDownFile(getFragmentManager(), mCameraAdapter);
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        mPresenter.loaddelList(mCameraAdapter, getActivity());
    }

    /**
     * 删除文件刷新页面
     */
    @Override
    public void updateDele() {
        // Posted through mHandler, so the reload runs on that handler's thread after the current
        // call returns.
        mHandler.post(() -> mPresenter.loadRefresh(true));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD)
    public void rxBusEvent(Integer type) {
        // A tab whose list has not loaded (never shown yet, or its folder is empty) has nothing to
        // select.
        if (mCameraAdapter == null) return;
        // Type 0 cancels selection and leaves edit mode, 1 enters edit mode, 2 toggles select-all;
        // any other value is ignored.
        switch (type) {
            //取消全选并退出编辑
            case 0:
                selectCancel();
                mCameraAdapter.notifyDataSetChanged();
                mCameraAdapter.setEditMode(false);
                // Refresh stays off in both modes; only showNetworkError turns it on.
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = false;
                // Animates line_heading toward the bottom over 300 ms; case 1 moves it back into
                // place.
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                break;
            //进入编辑
            case 1:
                mCameraAdapter.notifyDataSetChanged();
                mCameraAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                break;
            //全选、全部取消
            case 2:
                selectAllMain();
                break;
            default:
                break;
        }
    }
}
