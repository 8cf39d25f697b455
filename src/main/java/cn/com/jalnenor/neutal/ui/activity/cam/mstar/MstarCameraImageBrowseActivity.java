/*
 * Shows one photo from the main presenter's static pathList in a pager and lets the user delete it
 * on the camera or download it to the phone. initView reads the start index from the intent, then
 * mAdapter binds the whole list to the pager, jumps to that index and keeps the "n / total" hint
 * and mFileIndex in step with page changes. The delete and download buttons both act on whichever
 * entry mFileIndex points to at click time. After a successful delete the activity returns the
 * index to its caller with result code -8 and closes; pathList itself is never changed here.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MstarCameraPictureAdapter;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.persenter.cam.child.mstartabs.MstarDashCameraMainPresenter;
import cn.com.jalnenor.neutal.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

public class MstarCameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    /**
     * Position in pathList of the photo on screen; set from the intent, updated on each page
     * change and read by both buttons.
     */
    private int mFileIndex;
    private MstarCameraPictureAdapter mPictureAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is absent; the value is not range-checked, so
            // pathList must hold this index or the log line below throws.
            mFileIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        Log.e("photo",MstarDashCameraMainPresenter.pathList.get(mFileIndex).getStrUrlPath());
        mAdapter();
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(this.getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    // Sends a "del" property request with the entry's name path; any emitted value
                    // counts as success, whatever its content.
                    RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                            .getProperty("del", MstarDashCameraMainPresenter.pathList.get(mFileIndex).getStrNamePath())
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(s -> {
                                ToastUtils.showToast(this.getResources().getString(R.string.album_del_done));
                                Intent intent = new Intent();
                                intent.putExtra("index", mFileIndex);
                                // Result code -8 plus the "index" extra tell the caller which
                                // entry the camera deleted, since this activity leaves the list as
                                // it is.
                                setResult(-8, intent);
                                finish();
                            }, e -> {
                                LogHelper.e("nq", String.valueOf(e));
                                // On failure the activity stays open on the same photo, so the
                                // user can retry.
                                ToastUtils.showToast(this.getResources().getString(R.string.album_del_failed));
                            });
                });
                builder.setNegativeButton(this.getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            case R.id.image_down:
                Windialog_Downloading dialog = new Windialog_Downloading();
                // The dialog gets the entry's URL path, its file name and the "Photo" label, and
                // reports only through the two callbacks below.
                dialog.setVideoList(MstarDashCameraMainPresenter.pathList.get(mFileIndex).getStrUrlPath(),
                        MstarDashCameraMainPresenter.pathList.get(mFileIndex).getStrFileName(), "Photo");
                dialog.setFragmentCallback(new Windialog_Downloading.FragmentCallback() {
                    @Override
                    public void OnDismiss() {
                        ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void OnDownLoadSuccess() {
                        ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.success_saved));
                    }

                });
                dialog.show(getSupportFragmentManager(), "android");
                break;
        }
    }

    private void mAdapter() {
        mPictureAdapter = new MstarCameraPictureAdapter(this, MstarDashCameraMainPresenter.pathList);
        mViewPager.setAdapter(mPictureAdapter);
        // Passing false jumps straight to the chosen photo instead of animating through the pages
        // before it.
        mViewPager.setCurrentItem(mFileIndex, false);
        //更新标题
        mHint.setText(String.valueOf((mFileIndex + 1) + " / " + MstarDashCameraMainPresenter.pathList.size()));
        // Example: opened at index 2 of a 5-item list, the hint reads "3 / 5"; after moving to
        // index 3 it reads "4 / 5".
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps mFileIndex on the visible page so delete and download target the photo the
                // user sees.
                mFileIndex = i;
                mHint.setText(String.valueOf((mFileIndex + 1) + " / " + MstarDashCameraMainPresenter.pathList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The transition is set right after finish() so the closing animation replaces the
            // default one.
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
