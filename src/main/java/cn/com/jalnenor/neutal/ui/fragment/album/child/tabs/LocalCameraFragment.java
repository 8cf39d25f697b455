/*
 * Shows locally saved pictures in a three-column grid grouped under time headers, and handles
 * selecting, sharing and deleting them. The presenter loads the list and calls updateContentList
 * or updateRefreshList. Each of these stores the list on the application, sorts it newest time
 * first, inserts a header row before each new time and attaches a fresh LocalTimeAdapter, or shows
 * the empty layout when nothing is left. Commands arrive as integers on an RxBus code that is
 * registered in initData and dropped in onDestroyView; they switch edit mode, select all, share,
 * delete, reload or scroll. Selection state lives in editorStatus, index and isSelectAll, and
 * every change to index is sent back out on another RxBus code.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.tabs;

import android.app.Activity;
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
import cn.com.jalnenor.neutal.contract.album.tabs.LocalCameraContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.persenter.album.tabs.LocalCameraPresenter;
import cn.com.jalnenor.neutal.ui.activity.album.LocalImageBrowseActivity;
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

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCameraFragment extends BaseRecycleFragment<LocalCameraContract.LocalAlbumPresenter>
        implements LocalCameraContract.ILocalCameraView, LocalTimeAdapter.OnItemClickListener, OnRefreshListener {

    RefreshLayout mRefreshLayout;
    RecyclerView rv_local;
    LinearLayout rv_ijk_preview;
    /**
     * Rows shown by the grid; after mGridLayout runs it holds header rows (isFileLocal true) mixed
     * with file rows, and sortData repoints it at the list the presenter passed in.
     */
    private List<DashCamFileLocal> mFilelist = new ArrayList<>();
    private LocalTimeAdapter mLocalAdapter;
    /**
     * Time of the last header inserted by mGridLayout; reset before each rebuild so grouping
     * starts again from the first row.
     */
    private String initialTime;
    private int pos;
    /**
     * Number of selected file rows; it is sent to listeners whenever it changes.
     */
    private int index = 0;
    /**
     * True when every file row is selected; it decides whether bus code 2 selects all rows or
     * clears them.
     */
    private boolean isSelectAll = false;
    /**
     * Set by bus code 1 and cleared by code 0; in edit mode a tap toggles selection instead of
     * opening the picture.
     */
    private boolean editorStatus = false;

    private Handler mHandler = new Handler();

    public static LocalCameraFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment's @Subscribe methods; onDestroyView unregisters them, so
        // commands only arrive while the view exists.
        RxBus.get().register(this);

        mPresenter.loadLatestList();
        // Pull-to-refresh starts disabled; both list updates and code 1 disable it again, and only
        // bus code 0 turns it on.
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
    public BasePresenter initPresenter() {
        return LocalCameraPresenter.newInstance();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        // A pull calls onRefresh, which asks the presenter for a reload.
        mRefreshLayout.setOnRefreshListener(this);

        // Turns off item animations, so the notifyDataSetChanged after each selection redraws the
        // grid without them.
        rv_local.setItemAnimator(null);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void updateContentList(List<DashCamFileLocal> data) {

        ((DashCamApplication)mActivity.getApplicationContext()).setLocalPicture(data);
        // The loaded list is stored on the application object before it is sorted and given
        // headers here.
        initialTime = "1980/09/21";
        // sortData makes mFilelist this same data list, so the header rows that mGridLayout adds
        // go into it.
        sortData(data);
        mRefreshLayout.setEnableRefresh(false);
        pos = DashCamApplication.mLocalPicture.size();
        // An empty list shows rv_ijk_preview in place of the grid.
        if (mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A new adapter is built on every load and gets this fragment as its click listener.
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_picture");

            rv_local.setAdapter(mLocalAdapter);

            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateRefreshList(List<DashCamFileLocal> data) {

        ((DashCamApplication)mActivity.getApplicationContext()).setLocalPicture(data);
        initialTime = "1980/09/21";
        pos = DashCamApplication.mLocalPicture.size();
        mFilelist.clear();
        sortData(data);

        // Ends the spinner that onRefresh started, then locks pull-to-refresh again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);

        if (mFilelist.size() != 0) {
            mGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            mLocalAdapter = new LocalTimeAdapter(getActivity(), mFilelist, "type_picture");

            rv_local.setAdapter(mLocalAdapter);
            mLocalAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    // 排序
    private void sortData(List<DashCamFileLocal> dashCamFileLocalList){
        // Sorts descending by the time string: the comparison is negated, so of times A and B
        // where B sorts after A, B comes first; mGridLayout depends on equal times ending up
        // adjacent.
        Collections.sort(dashCamFileLocalList, (dashCamFileLocal, t1) -> {
            String copareA=dashCamFileLocal.getFileTime();
            String copareB=t1.getFileTime();
            int result=-copareA.compareTo(copareB);
            return result;
        });
        mFilelist = dashCamFileLocalList;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Waits one second before asking the presenter; the result comes back through
        // updateRefreshList.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadRefresh();
        }, 1000);

    }

    @Override
    protected void onErrorViewClick(View v) {

    }

    private void mGridLayout() {

        // Inserts a header row before the first file of each new time. Example: times B,B,A; at
        // i=0 header B goes in, giving hB,B,B,A; i=1 and i=2 match; at i=3 hA goes in, giving
        // hB,B,B,hA,A. After an insert, i+1 is the file that started the header and now matches,
        // so no second header is added. The test uses contains, so a time found inside initialTime
        // starts no header.
        for (int i = 0; i < mFilelist.size(); i++) { //for循环插入

            if (!initialTime.contains(mFilelist.get(i).getFileTime())) {
                initialTime = mFilelist.get(i).getFileTime();

                DashCamFileLocal picture = new DashCamFileLocal(initialTime, true);

                mFilelist.add(i, picture);
            }

        }
        GridLayoutManager manager3 = new GridLayoutManager(getActivity(), 3);

        manager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows whose isFileLocal is true span all 3 columns; the others take one cell.
                if (mFilelist.get(position).isFileLocal()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rv_local.setLayoutManager(manager3);
    }

    @Override
    public void onItemClickListener(int position, List<DashCamFileLocal> dashCamFileLocalList) {
        // In edit mode a tap toggles that row's selection and updates index; otherwise it opens
        // the picture.
        if (editorStatus) {
            try {
                pos = position;

                DashCamFileLocal mLocalEntity = dashCamFileLocalList.get(position);

                if (!mLocalEntity.isSelect()) {
                    // Selecting raises index first and passes the new count along with the flag;
                    // deselecting lowers it.
                    mLocalEntity.setFileSelectSize(true, ++index);
                    // Select-all is set when the count equals the number of file rows.
                    if (index == countFiles(dashCamFileLocalList)) {
                        isSelectAll = true;
                    }
                } else {
                    mLocalEntity.setFileSelectSize(false, --index);
                    isSelectAll = false;
                }
                // After each toggle, listeners receive the current count on this code.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
                mLocalAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Rows without a file path do nothing on a plain tap.
            if (dashCamFileLocalList.get(position).getFilePath() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The browser gets the grid position, which counts header rows, together with the file
            // path.
            bundle.putInt("arg_key_file_browse_sele", position);
            bundle.putString("arg_key_file_browse_local", dashCamFileLocalList.get(position).getFilePath());
            startNewActivity(LocalImageBrowseActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClickListener(int position, List<DashCamFileLocal> dashCamFileLocalList) {

        // A null list is ignored before anything is sent.
        if (dashCamFileLocalList == null) {
            return;
        }
        // Sends 8888 on the selection code, then toggles the row as a tap does and sends the new
        // count; the row is toggled even outside edit mode.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 8888);

        try {
            pos = position;
            DashCamFileLocal mLocalEntity = dashCamFileLocalList.get(position);

            if (!mLocalEntity.isSelect()) {
                mLocalEntity.setFileSelectSize(true, ++index);
                if (index == countFiles(dashCamFileLocalList)) {
                    isSelectAll = true;
                }
            } else {
                mLocalEntity.setFileSelectSize(false, --index);
                isSelectAll = false;
            }
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
            mLocalAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }


    private void selectCancel() {

        // Clears every row's flag through the adapter's list and zeroes the count; the grid is not
        // redrawn here.
        for (int i = 0, len = mLocalAdapter.getDashCamFile().size(); i < len; i++) {
            mLocalAdapter.getDashCamFile().get(i).setSelect(false);
        }
        index = 0;
        isSelectAll = false;
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
    }

    private int countFiles(List<DashCamFileLocal> list) {
        // Counts rows whose isFileLocal is false, which is the number index must reach for
        // select-all; for hB,B,B,hA,A it returns 3.
        int count = 0;
        for (DashCamFileLocal item : list) {
            if (!item.isFileLocal()) count++;
        }
        return count;
    }

    private void selectAllMain() {
        if (mLocalAdapter == null) {
            return;
        }
        // When not all rows are selected, it selects each file row and counts index up from zero;
        // otherwise it clears every row and zeroes index. Either way the count is sent and the
        // grid is redrawn.
        if (!isSelectAll) {
            index = 0;
            for (int i = 0, len = mLocalAdapter.getmFile().size(); i < len; i++) {
                if (!mLocalAdapter.getDashCamFile().get(i).isFileLocal()) {
                    mLocalAdapter.getDashCamFile().get(i).setSelect(true);
                    index++;
                }
            }
            isSelectAll = true;

        } else {

            for (int i = 0, list = mLocalAdapter.getmFile().size(); i < list; i++) {
                mLocalAdapter.getDashCamFile().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
        }
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, index);
        mLocalAdapter.notifyDataSetChanged();
    }

    private void deleteVideo() {
        boolean isDeleteSuccess = false;

        // Walks from the end, so removing item i-1 only shifts rows already visited when getmFile
        // is the same list.
        for (int i = mFilelist.size(); i > 0; i--) {
            DashCamFileLocal mPicture = mFilelist.get(i - 1);
            if (mPicture.isSelect()) {
                // Deletes the real file behind the cached path, then drops the row from the
                // adapter.
                ToolUtil.deleteFile(getActivity(), ToolUtil.cacheFilePath2RealFilePath(mPicture.getFilePath()));
                mLocalAdapter.getmFile().remove(mPicture);
                mLocalAdapter.notifyDataSetChanged();
                isDeleteSuccess = true;
                index = 0;
            }
        }
        // 9999 is sent on the selection code whether or not anything was deleted.
        RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, 9999);
        if (isDeleteSuccess) {
            // Posted to the handler, so the toast and reload run after this method returns, and
            // only when at least one file was removed.
            mHandler.post(() -> {
                ToastUtils.showToast(R.string.album_del_done);
                mPresenter.loadRefresh();
            });
        }

    }

    /**
     * Shares each selected file through the system chooser, as the player and the image editor
     * share theirs. The video and emergency tabs share theirs through here too.
     */
    static void shareSelected(Activity activity, List<DashCamFileLocal> files, String type) {
        // Each selected file opens its own system share; type serves both as the content type and
        // for building the file URI.
        for (DashCamFileLocal file : files) {
            if (file.isSelect()) {
                new Share2.Builder(activity)
                        .setContentType(type)
                        .setShareFileUri(FileUtil.getFileUri(activity, type, new File(ToolUtil.cacheFilePath2RealFilePath(file.getFilePath()))))
                        .setTitle(activity.getString(R.string.layout_lien_share))
                        .build()
                        .shareBySystem();
            }
        }
    }

    private void imgprettify() {
        for (int i = mLocalAdapter.getmFile().size(); i > 0; i--) {
            mLocalAdapter.getmFile().get(i - 1).getFilePath();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text over the toolbar color, with content fitted inside the system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体颜色深色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)//状态栏颜色，不写默认透明色
                .init();

    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera;
    }


    /**
     * Codes 0, 1 and 5 do nothing until a list has been loaded, because they need the adapter.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer integer) {
        // 0 leaves edit mode and clears the selection. 1 enters edit mode. 2 toggles select-all. 4
        // deletes the selection, 3 shares it. 6 reloads after 300 ms. 7 scrolls to the top.
        switch (integer) {
            case 0: {
                // An empty folder has no list yet: nothing to select.
                if (mLocalAdapter == null) break;
                selectCancel();
                mLocalAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(true);
                editorStatus = false;
                break;
            }
            case 1:
                if (mLocalAdapter == null) break;
                mLocalAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editorStatus = true;
                break;
            case 2:
                selectAllMain();
                break;
            case 3:
                // Shares from mFilelist, which includes header rows; only rows marked selected are
                // shared.
                shareSelected(getActivity(), mFilelist, "image/*");
                break;
            case 4:
                deleteVideo();
                break;
            case 6:
                // A shorter wait than pull-to-refresh; the result still arrives through
                // updateRefreshList.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadRefresh(), 300);
                break;
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
            case 5:
                if (mLocalAdapter == null) break;
                imgprettify();
                break;
            default:
                break;
        }
    }

}
