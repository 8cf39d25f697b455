/*
 * Full-screen browser for the photos held in the shared DashCamApplication.mDashFilePhoto list,
 * opened at the position passed in the intent. The pager shows that list through
 * CameraPictureAdapter. A page listener keeps mFileIndex and the "n / total" hint in step with the
 * visible page, so the delete and download buttons act on the photo being shown. Delete asks for
 * confirmation and sends a delete request for the photo's remote path. On success it returns the
 * index to the caller with result code -8 and finishes. Download opens a dialog that fetches the
 * raw file and reports through two callbacks.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.CameraPictureAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 摄像头相册图片浏览
 */

public class CameraImageBrowseActivity extends BaseCompatActivity {

    /**
     * Bound by CameraImageBrowseActivity_ViewBinding; clicks on mDown and mDel are routed to
     * onViewClicked.
     */
    BanViewPager mViewPager;
    TextView mHint;
    TextView mDown;
    TextView mDel;

    private CameraPictureAdapter mPictureAdapter;
    /**
     * Position of the shown photo in mDashFilePhoto; it starts from the intent extra (0 if absent)
     * and is updated by onPageSelected.
     */
    private int mFileIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mFileIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }

        mViewPager.setNoScroll(true);
        mAdapter();

    }

    /**
     * Called from the binding's debounced click listeners with either the delete or the download
     * view; any other view falls to the default branch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_del:
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
                deleteBuilder.setMessage(getResources().getString(R.string.album_del_undone));
                // The delete request is built only when the positive button is pressed, so it uses
                // the mFileIndex of that moment. It is passed through RxHelper's scheduler
                // transformer before subscribing.
                deleteBuilder.setPositiveButton(getResources().getString(R.string.cam_album_confirm),
                        (dialog, which) -> RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                        .getDel(1, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, DashCamApplication.mDashFilePhoto.get(mFileIndex).getRemotePath())
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(response -> {
                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                            Intent intent = new Intent();
                            intent.putExtra("index", mFileIndex);
                            // Result code -8 with the "index" extra tells the caller which entry
                            // was removed; the shared list itself is not changed here.
                            setResult(-8, intent);

                            finish();
                        }, throwable -> {    //失败或者异常
                            // On failure the photo and this screen stay as they are; only a log
                            // line and a toast follow.
                            LogHelper.e("nq", String.valueOf(throwable));
                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                        }));
                deleteBuilder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                AlertDialog photoDialog = deleteBuilder.create();
                photoDialog.show();
                break;
            case R.id.image_down:
                // The dialog gets the photo's raw remote URL, its file name and the label "Photo";
                // the callbacks below only show toasts.
                Windialog_Downloading fragment = new Windialog_Downloading();
                fragment.setVideoList(DashCamApplication.mDashFilePhoto.get(mFileIndex).getRemoteRawUrl(),
                        DashCamApplication.mDashFilePhoto.get(mFileIndex).getFileName(), "Photo");
                fragment.setFragmentCallback(new Windialog_Downloading.FragmentCallback() {
                    // OnDismiss is treated as a failed download and OnDownLoadSuccess as a saved
                    // file; both toasts take their strings from the application context.
                    @Override
                    public void OnDismiss() {
                        //下载失败
                        ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void OnDownLoadSuccess() {
                        //文件保存成功
                        ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.success_saved));
                    }
                });
                fragment.show(getSupportFragmentManager(), "android");
                break;
            default:
                break;
        }
    }

    private void mAdapter() {
        mPictureAdapter = new CameraPictureAdapter(this, DashCamApplication.mDashFilePhoto);
        mViewPager.setAdapter(mPictureAdapter);
        // Passing false jumps to the page without animation. The listener is added only after this
        // call, so the hint for the first page is set directly on the next line.
        mViewPager.setCurrentItem(mFileIndex, false);
        // mFileIndex + 1 is added as integers before the string concatenation, so index 0 in a
        // list of 5 photos shows "1 / 5".
        mHint.setText(String.valueOf((mFileIndex + 1 + " / " + DashCamApplication.mDashFilePhoto.size())));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracking the selected page here is what lets delete and download pick the photo
                // now on screen.
                mFileIndex = position;
                mHint.setText(String.valueOf((mFileIndex + 1 + " / " + DashCamApplication.mDashFilePhoto.size())));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_bg_ijk_video).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // For the back key the exit animation is set right after finish. super.onKeyDown is
            // skipped, so only this finish and the animation run.
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
