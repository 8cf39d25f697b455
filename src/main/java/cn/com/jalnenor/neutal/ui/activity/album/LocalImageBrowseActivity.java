/*
 * Shows local pictures in a horizontal pager that opens on the picture the caller picked, and lets
 * the user delete the current picture or open it for editing. initView reads the picked index and
 * path from the intent extras. It then finds, by file path, where the entry at that index in
 * DashCamApplication.mLocalPicture sits in DashCamApplication.mLocalPreview. mAdapter binds the
 * pager to mLocalPreview at that position. mPosition is shared state: the page listener updates
 * it, and the delete and edit actions read it, so both act on the page being shown.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.LocalPictureAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToolUtil;

import com.gyf.immersionbar.ImmersionBar;

public class LocalImageBrowseActivity extends BaseCompatActivity {

    BanViewPager mViewPager;//视图
    TextView mLocalName;//文件名
    RelativeLayout ijk_back;

    /**
     * Index into DashCamApplication.mLocalPicture supplied by the caller, not a pager position; it
     * must be in range for that list, or the lookup in initView throws.
     */
    private int mLocalInt;//当前位置
    private String mFileUrl;
    /**
     * Pager position in mLocalPreview; it stays at the default 0 when no preview entry matches the
     * picked path.
     */
    private int mPosition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLocalInt = bundle.getInt("arg_key_file_browse_sele");
            mFileUrl = bundle.getString("arg_key_file_browse_local");
        }
        LogHelper.d("ltnq 图片地址",mFileUrl);
        // The scan has no break, so if a path occurs twice the last match wins. For example, if
        // matches are at 2 and 5, mPosition ends as 5.
        for(int i=0;i<DashCamApplication.mLocalPreview.size();i++){
            if (DashCamApplication.mLocalPreview.get(i).getFilePath()
                    .equals(DashCamApplication.mLocalPicture.get(mLocalInt).getFilePath())) {
                mPosition = i;
            }
        }
        mAdapter();
    }

    private void mAdapter() {
        LocalPictureAdapter adapter = new LocalPictureAdapter(this, DashCamApplication.mLocalPreview);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page instead of animating past the pages
        // before it.
        mViewPager.setCurrentItem(mPosition, false);
        // The first name shown is the path with its first 33 characters dropped, so the path must
        // be at least 33 characters long. Later names come from getFileName instead.
        mLocalName.setText(mFileUrl.substring(33));
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Keeping mPosition in step with the visible page is what makes delete and
                    // edit target the picture on screen.
                    mPosition = i;
                    mFileUrl = DashCamApplication.mLocalPreview.get(i).getFilePath();
                    mLocalName.setText(DashCamApplication.mLocalPreview.get(i).getFileName());
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebrowse;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.local_file_del: //删除
                new LDDialog.Builder(this)
                        .setContent(getResources().getString(R.string.album_del_confirm))//设置内容
                        .setRightButton(dialog -> {
                            // The preview path is turned into the real file path before deletion,
                            // so the stored file is removed rather than a cached copy.
                            ToolUtil.deleteFile(LocalImageBrowseActivity.this,//删除文件
                                    ToolUtil.cacheFilePath2RealFilePath(DashCamApplication.mLocalPreview.get(mPosition).getFilePath()));
                            // Posts RX_BUS_CODE_CHECK_SELECT_TO_LOCAL with payload 6, so
                            // subscribers elsewhere can react to the deletion.
                            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, Integer.valueOf(6));
                            finish();//结束页面
                            // Called right after finish so the closing uses the custom exit
                            // animation.
                            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
                            dialog.dismiss();
                        })
                        .setLeftButton(getResources().getString(R.string.album_cancel), IDialog::dismiss)
                        .show();
                break;
            case R.id.local_file_share://编辑
                Bundle bundle = new Bundle();
                // Sends the path of the page currently shown, not mFileUrl from the extras.
                bundle.putString("arg_key_image_browse_url", DashCamApplication.mLocalPreview.get(mPosition).getFilePath());
                startActivity(EditImageActivity.class, bundle);
                break;
        }
    }
}
