/*
 * Shows one local image in a toolbar screen and lets the user delete it after confirming. initView
 * reads the path from the intent extras. The toolbar title is that path minus its first 33
 * characters, and Glide loads the image into the image view. onViewClicked opens a confirmation
 * dialog; confirming deletes the real file, notifies RxBus subscribers and closes the screen with
 * a custom animation.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

public class NewLocalImageBrowseActivity extends BaseCompatActivity {

    Toolbar toolbar;
    ImageView imageView;
    LinearLayout lien_del;

    private String mFileUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFileUrl = bundle.getString("arg_key_file_browse_local");
        }
        // The null check only covers a missing path; a non-null path shorter than 33 characters
        // makes substring throw.
        String title = mFileUrl != null ? mFileUrl.substring(33) : null;
        initTitleBar(toolbar, title);
        toolbar.setNavigationIcon(R.mipmap.normal_back_white);
        // centerCrop fills the view and crops the overflow, DiskCacheStrategy.ALL keeps both the
        // source and transformed data on disk, and memory caching stays enabled.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Default options set here apply to this activity's Glide request manager, so the single
        // load below uses them.
        Glide.with(this).setDefaultRequestOptions(options).load(mFileUrl).into(imageView);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.lien_del) {
            AlertDialog.Builder del_build = new AlertDialog.Builder(this);
            del_build.setMessage(getResources().getString(R.string.album_del_undone));
            // Only the positive button deletes; the negative button has a null listener, so
            // tapping it just closes the dialog.
            del_build.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, i) -> {
                // mFileUrl is mapped from cache path to real path before deleting, matching the
                // delete flow of the pager screen.
                ToolUtil.deleteFile(NewLocalImageBrowseActivity.this, ToolUtil.cacheFilePath2RealFilePath(mFileUrl));
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, Integer.valueOf(6));
                finish();
                overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            });
            del_build.setNegativeButton(getResources().getString(R.string.album_cancel), null);
            del_build.create().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }
}
