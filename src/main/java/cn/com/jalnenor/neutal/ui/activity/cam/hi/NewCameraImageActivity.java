/*
 * Shows a single camera photo in full view and offers to save it locally or delete it on the
 * camera. initView reads the URL, names and list position from the launch intent, then loads the
 * image with Glide and hides the spinner once loading ends. It also builds the one progress dialog
 * that every download reuses. Saving calls FileDownloader into a fixed local photo folder,
 * skipping files already there, and reports progress through that dialog. Deleting waits for
 * confirmation and then picks a camera-specific request by Constant.DASHCA_MODEL. On success it
 * returns the list position under "index" with result code -8 and closes.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import cn.com.privemex.helper.AddressSetting;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.ui.widgets.CusFragmentDialog;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.utils.DownloadUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.DownloadCallBack;
import cn.com.privemex.download.FileDownloader;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

public class NewCameraImageActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.image_down)
    LinearLayout image_down;
    @BindView(R.id.image_del)
    LinearLayout image_del;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;
    @BindView(R.id.tiv_down_img)
    TextImageView tivDown;
    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    /**
     * The remote address of the photo, used both for display and for downloading.
     */
    private String mImageUrl;
    /**
     * mImageName is the local file name. mImageNamePath is sent by delete models 1, 2 and 4, and
     * mStrNamePath by models 3 and 5.
     */
    private String mImageName, mImageNamePath, mStrNamePath;
    /**
     * Created with the activity, so the delayed dismiss after a finished download runs on the main
     * thread.
     */
    private Handler handler = new Handler();
    private GlobalProgressDialog mProgressBarDialog;//显示进度条
    /**
     * Position of this photo in the caller's list, returned after deletion; it defaults to 0 when
     * the extra is absent.
     */
    private int mFilePos;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mFilePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            mImageUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            mImageName = intent.getStringExtra("arg_key_file_browse_file_name");
            mImageNamePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            mStrNamePath = intent.getStringExtra("StrNamePath");
        }
        ijk_path_name.setText(DownloadUtils.fileName(mImageUrl));
        // A photo already saved locally has its save label greyed; the download click runs the
        // same check and refuses to download again.
        if (ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + mImageName)) {
            tivDown.setTextColor(getResources().getColor(R.color.gray_live));
        }
        // The image is kept in the memory cache and stored on disk in every cached form, so
        // reopening the same photo can be served from cache.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        LogHelper.d("ltnq", mImageUrl);
        Glide.with(mContext)
                .load(AddressSetting.url(mImageUrl))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // Returning false leaves failure handling to Glide. The spinner is hidden on
                    // success and on failure.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        // The dialog is built here, once, because the download branch of onViewClicked uses it
        // directly.
        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(0)
                .isWindowStatusBarColor(false)
                .build();
        // Cancelling the dialog stops the transfer through FileDownloader.exit() and closes the
        // dialog.
        mProgressBarDialog.setOnProgressDialog(() -> {
            FileDownloader.exit();
            mProgressBarDialog.dismiss();
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @OnClick({
            R.id.image_down,
            R.id.image_del,
            R.id.ijk_back
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.image_down:
                // The existence check uses the same folder and mImageName that the download writes
                // to. A second tap after a successful save therefore only shows the already-exists
                // message.
                if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + mImageName)) {
                    // Shows 0% at once so the dialog appears before the first progress callback.
                    mProgressBarDialog.showProgress(0, R.string.main_loading, true);
                    FileDownloader.downloadFile(mImageUrl, "/storage/emulated/0/Lingdu/Photo/", mImageName, new DownloadCallBack() {
                        @Override
                        public void onProgress(int progress, long curr, long total) {
                            mProgressBarDialog.showProgress(progress, R.string.Downloading, true);
                        }

                        @Override
                        public void onCompleted(File file) {
                            mProgressBarDialog.showProgress(100, R.string.album_download_saved, true);
                            // The dialog shows 100% with the saved message, then closes after 2000
                            // ms so the user can read it.
                            handler.postDelayed(() -> mProgressBarDialog.dismiss(), 2000);
                            //通知图库更新
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed download is logged, closes the dialog and shows a message.
                            LogHelper.e("nq", String.valueOf(t));
                            mProgressBarDialog.dismiss();
                            ToastUtils.showToast(getResources().getString(R.string.album_download_failed));
                        }
                    });

                } else ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
                break;
            case R.id.image_del:
                // Nothing is deleted until the user confirms; buttonyes is the confirming
                // callback.
                CusFragmentDialog edialog = new CusFragmentDialog();
                edialog.setMlisenler(new CusFragmentDialog.DialogLisenler() {
                    @Override
                    public void buttonyes() {
                        // Each camera model uses its own delete endpoint
                        switch (Constant.DASHCA_MODEL) {
                            // Models 1, 2 and 4 send mImageNamePath, while 3 and 5 send mStrNamePath.
                            // Any other model value sends nothing, and the screen stays open.
                            case 2:
                                // The request sends 1, the delete-one-file command and
                                // mImageNamePath to the camera's XML interface. Like every other
                                // delete branch, a failure only logs and shows a toast, and the
                                // screen stays open.
                                RetrofitCreateHelper
                                        .createByXML("http://192.168.1.254", Api.class)
                                        .getDel(1, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, mImageNamePath)
                                        .compose(RxHelper.rxSchedulerHelper())
                                        .subscribe(bean -> {
                                            // The success path shared by all branches: confirm,
                                            // return mFilePos under "index" with result code -8,
                                            // and close.
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                            Intent intent = new Intent();
                                            intent.putExtra("index", mFilePos);
                                            setResult(-8, intent);
                                            finish();
                                        }, e -> {
                                            LogHelper.e("nq", String.valueOf(e));
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                        });

                                break;
                            case 1:
                                // A single-argument delete call that carries only mImageNamePath.
                                RetrofitCreateHelper
                                        .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                                        .setDel(mImageNamePath)
                                        .compose(RxHelper.rxSchedulerHelper())
                                        .subscribe(bean -> {
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                            Intent intent = new Intent();
                                            intent.putExtra("index", mFilePos);
                                            setResult(-8, intent);
                                            finish();
                                        }, e -> {
                                            LogHelper.e("nq", String.valueOf(e));
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                        });
                                break;
                            case 3:
                                // Only the SSID check differs between these two calls. "F300" uses
                                // delNoEscape, and every other SSID uses getProperty; both send
                                // "del" with mStrNamePath.
                                if (Constant.DF_SSID.equals("F300")) {
                                    RetrofitCreateHelper
                                            .createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                                            .delNoEscape("del", mStrNamePath)
                                            .compose(RxHelper.rxSchedulerHelper())
                                            .subscribe(bean -> {
                                                ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                                Intent intent = new Intent();
                                                intent.putExtra("index", mFilePos);
                                                setResult(-8, intent);
                                                finish();
                                            }, e -> {
                                                LogHelper.e("nq", String.valueOf(e));
                                                ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                            });
                                } else {
                                    RetrofitCreateHelper
                                            .createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                                            .getProperty("del", mStrNamePath)
                                            .compose(RxHelper.rxSchedulerHelper())
                                            .subscribe(bean -> {
                                                ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                                Intent intent = new Intent();
                                                intent.putExtra("index", mFilePos);
                                                setResult(-8, intent);
                                                finish();
                                            }, e -> {
                                                LogHelper.e("nq", String.valueOf(e));
                                                ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                            });
                                }
                                break;
                            case 4:
                                // The Jieli camera deletes through its command client; 1 is success.
                                ClientManager.getClient().tryToDeleteFile(java.util.Collections.singletonList(mImageNamePath), result -> {
                                    if (result == 1) {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", mFilePos);
                                        setResult(-8, intent);
                                        finish();
                                    } else {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    }
                                });
                                break;
                            case 5:
                                // The same delNoEscape request as the "F300" case of model 3, sent
                                // to another base URL.
                                RetrofitCreateHelper
                                        .createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                                        .delNoEscape("del", mStrNamePath)
                                        .compose(RxHelper.rxSchedulerHelper())
                                        .subscribe(bean -> {
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                            Intent intent = new Intent();
                                            intent.putExtra("index", mFilePos);
                                            setResult(-8, intent);
                                            finish();
                                        }, e -> {
                                            LogHelper.e("nq", String.valueOf(e));
                                            ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                        });
                                break;
                        }
                    }
                });
                // The confirmation dialog is shown only after its listener is set, so confirming
                // always reaches buttonyes.
                edialog.show(getSupportFragmentManager(), "tag");
                break;
        }
    }

}
