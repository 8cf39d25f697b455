/*
 * Shows the camera photos held in the shared static list HiDashCameraMainPresenter.Pathlist as a
 * pager, starting at the position passed in the launching intent, and lets the user download or
 * delete the photo on screen. mFileIndex is the shared cursor: initView sets it from the intent,
 * the page listener keeps it on the visible page, and both button handlers read the Pathlist entry
 * at that index. A confirmed delete sends a request to the camera's CGI service and, on success,
 * returns the index to the caller as a result and closes the screen.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiCameraPictureAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.persenter.cam.child.hitabs.HiDashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.gyf.immersionbar.ImmersionBar;

public class HiCameraImageBrowseActivity extends BaseCompatActivity {

    /**
     * These views are assigned by HiCameraImageBrowseActivity_ViewBinding, so they are null until
     * binding has run.
     */
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Index into Pathlist of the photo being shown; every Pathlist.get(mFileIndex) call needs it
     * to be in range for the current list.
     */
    private int mFileIndex;
    private HiCameraPictureAdapter mPictureAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra gives 0 when the extra is missing, so the first photo is the default.
            mFileIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Requires Pathlist to hold an entry at mFileIndex, because get is called here before
        // anything checks the list.
        LogHelper.e("photo", HiDashCameraMainPresenter.Pathlist.get(mFileIndex).getStrUrlPath());
        // The adapter and starting page are set before the download button's visibility is
        // decided.
        mAdapter();
        // The download button is hidden when a file with this entry's name already exists in the
        // local Photo folder, and shown otherwise.
        if (ToolUtil.fileIsExists("/storage/emulated/0/DashCam/Photo/" + HiDashCameraMainPresenter.Pathlist.get(mFileIndex).getStrFileName())){
            mDown.setVisibility(View.GONE);
        }else {
            mDown.setVisibility(View.VISIBLE);

        }
    }


    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        // Both buttons act on the Pathlist entry at mFileIndex, which is the page currently on
        // screen.
        switch (view.getId()) {
            case R.id.image_down:
                Windialog_Downloading FileBlue = new Windialog_Downloading();
                // The dialog gets the entry's URL path, its file name and the category "Photo".
                FileBlue.setVideoList(HiDashCameraMainPresenter.Pathlist.get(mFileIndex).getStrUrlPath(),
                        HiDashCameraMainPresenter.Pathlist.get(mFileIndex).getStrFileName(), "Photo");
                FileBlue.setFragmentCallback(new Windialog_Downloading.FragmentCallback() {
                    @Override
                    public void OnDismiss() {
                        // OnDismiss shows the download-error text and OnDownLoadSuccess shows the
                        // saved text, so a dismissal is reported to the user as a failed download.
                        ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void OnDownLoadSuccess() {
                        ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.success_saved));

                    }
                });
                FileBlue.show(getSupportFragmentManager(), "android");

                break;
            case R.id.image_del:
                // Nothing is deleted until the positive button is pressed; the negative button has
                // no listener and only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(HiCameraImageBrowseActivity.this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {

                    RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/",Api.class)
                            .setDel(HiDashCameraMainPresenter.Pathlist.get(mFileIndex).getStrNamePath())
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(htBaseResponse -> {
                                ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                // Result code -8 carries the deleted position under the key
                                // "index"; finish follows, so the browser closes after each
                                // successful delete.
                                Intent intent = new Intent();
                                intent.putExtra("index",mFileIndex);
                                setResult(-8,intent);
                                finish();
                            }, e -> {
                                // On failure the error is only logged and a toast shown; the
                                // screen stays open and the list is unchanged.
                                LogHelper.e("nq", e+"");
                                ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                            });
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }
    }

    /**
     * 适配器
     */
    private void mAdapter() {
        // The adapter is built over the same shared Pathlist, so positions in the pager match
        // Pathlist indices.
        mPictureAdapter = new HiCameraPictureAdapter(this, HiDashCameraMainPresenter.Pathlist);
        mViewPager.setAdapter(mPictureAdapter);
        mViewPager.setCurrentItem(mFileIndex, false);
        // The counter is 1-based: an mFileIndex of 2 in a list of 5 shows "3 / 5".
        mHint.setText(String.valueOf((mFileIndex + 1) + " / " + HiDashCameraMainPresenter.Pathlist.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping mFileIndex on the selected page makes download and delete act on the
                // visible photo, not on the one the screen opened with.
                mFileIndex = position;
                mHint.setText(String.valueOf((mFileIndex + 1) + " / " + HiDashCameraMainPresenter.Pathlist.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initImmersionBar() {
        // The base setup runs first; the immersion settings below are then applied to this screen.
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // overridePendingTransition is called right after finish so that the exit uses these
            // animations; false is returned without calling super, so the default back handling
            // does not also run.
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
