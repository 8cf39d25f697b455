/*
 * Shows one photo from the camera's file list, loads it with Glide, and lets the user download it
 * to local storage or delete it on the camera. initView reads the file URL, names, paths and list
 * position from the launching Intent, starts the image load and builds the progress dialog used
 * for downloads. When the SSID constant contains the model string checked in initView, it also
 * starts a heartbeat that repeats on the shared Handler. onViewClicked is wired by the view
 * binding and handles back, download and delete by view id. Delete picks an endpoint from
 * Constant.DASHCA_MODEL and, on success, returns result code -8 with the "index" extra; onDestroy
 * stops the heartbeat under the same SSID check that started it.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;
import cn.com.jalnenor.neutal.utils.DownloadUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.DownloadCallBack;
import cn.com.privemex.download.FileDownloader;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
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

    /**
     * The view fields are package-private because NewCameraImageActivity_ViewBinding assigns them
     * directly, and its unbind sets them back to null.
     */
    ImageView imageView;

    /**
     * Remote URL that serves both as the Glide source and as the download source; its file-name
     * part, taken by DownloadUtils.fileName, becomes the title.
     */
    private String mImageUrl;
    /**
     * Local file name inside the Photo folder; both the "already downloaded" check and the
     * download target use it.
     */
    private String mImageName;
    /**
     * Path sent with the delete request for DASHCA_MODEL 1 and 2.
     */
    private String mImageNamePath;
    /**
     * Position of this file in the caller's list, returned as "index" after a delete; it is 0 when
     * the extra is absent.
     */
    private int mFilePos;
    /**
     * Path sent with the delete request for DASHCA_MODEL 3 and 5.
     */
    private String StrNamePath;

    Toolbar toolbar;
    LinearLayout image_down;
    LinearLayout image_del;
    ProgressBar pbPicBrowse;
    TextImageView imageViewdown;
    TextImageView tivDown;
    TextView ijk_path_name;
    RelativeLayout ijk_back;
    private GlobalProgressDialog mProgressBarDialog;

    /**
     * Assigned near the end of initView, just before the heartbeat is first posted, because
     * heartbeatRunnable dereferences it on every run.
     */
    private Repository repository;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so posted
     * work runs on that thread; the heartbeat and the delayed dialog dismissal share it.
     */
    private Handler handler = new Handler();
    /**
     * Each run sends a set request for StreamStatus ON and ignores both outcomes, so a failed
     * request does not break the loop. It then reposts itself 2000 ms later and keeps going until
     * onDestroy removes it.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // 发送心跳请求
            repository.getProperty("set","StreamStatus", "ON", new BaseCallBack<String>() {
                @Override
                protected void onErrorResponse(Throwable throwable) {
                    //do nothing
                }

                @Override
                protected void onNextResponse(String response) {
                    //do nothing
                }
            });

            // 间隔2秒发送心跳请求
            handler.postDelayed(this, 2000);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }
    @Override
    protected void initView(Bundle paramBundle) {
        // A missing extra leaves its field null, except mFilePos, which falls back to 0.
        Intent intent = getIntent();
        if (intent != null) {
            mFilePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            mImageUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            mImageName = intent.getStringExtra("arg_key_file_browse_file_name");
            mImageNamePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            StrNamePath=intent.getStringExtra("StrNamePath");
        }
        ijk_path_name.setText(DownloadUtils.fileName(mImageUrl));
        // Greys the download label when the file already exists locally; the click handler checks
        // for the file again, so the label alone does not block a download.
        if (ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + mImageName)) {
            tivDown.setTextColor(getResources().getColor(R.color.gray_live));
        }

        //缓存原图
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)//是否跳过将数据缓存到内存中
                .diskCacheStrategy(DiskCacheStrategy.ALL) //本地缓存
                .priority(Priority.HIGH)//优先级，高、中、低
                ;
        //加载
        LogHelper.d("ltnq",mImageUrl);

        // The listener only hides the spinner on success; onLoadFailed changes nothing.
        Glide.with(mContext).
                load(mImageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // 加载成功，隐藏 ProgressBar
                pbPicBrowse.setVisibility(View.GONE);
                // Returning false lets Glide go on and set the drawable into imageView.
                return false;
            }
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        })
                .into(imageView);

        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(0)
                .isWindowStatusBarColor(false)
                .build();
       // Cancelling from the dialog calls FileDownloader.exit() and then dismisses the dialog.
       mProgressBarDialog
                .setOnProgressDialog(() -> {
                    FileDownloader.exit();
                    mProgressBarDialog.dismiss();
                });
        repository=new Repository();
        // The heartbeat check uses contains, while the delete branch for model 3 uses equals, so
        // an SSID that only contains the string gets the heartbeat but the getProperty delete.
        if(Constant.DF_SSID.contains("F500H"))
            heartbeatInF500H();

    }
    public void onViewClicked(View view) {

        if (view.getId() == R.id.ijk_back) {
            finish();
        }
        else if (view.getId() == R.id.image_down) {
            // A download starts only when no file of that name is in the Photo folder; otherwise a
            // toast reports that it exists.
            if (!ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + mImageName)) {
                // Shows the dialog at 0 with a loading text before the first progress callback
                // arrives.
                mProgressBarDialog.showProgress(0, cn.com.jalnenor.core.R.string.main_loading, true);
                FileDownloader.downloadFile(mImageUrl,
                        "/storage/emulated/0/Lingdu/Photo/", mImageName, new DownloadCallBack() {
                            @Override
                            public void onProgress(int progress, long currentLength, long total) {
                                mProgressBarDialog.showProgress(progress, cn.com.jalnenor.core.R.string.Downloading, true);
                            }

                            @Override
                            public void onCompleted(File file) {
                                // Shows 100 with the saved text, dismisses the dialog 2000 ms
                                // later through the shared handler, and asks the media scanner to
                                // index the new file.
                                mProgressBarDialog.showProgress(100, cn.com.jalnenor.core.R.string.album_download_saved, true);
                                handler.postDelayed(()->
                                 mProgressBarDialog.dismiss(),2000);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            }

                            @Override
                            public void onError(Throwable t) {
                                // On failure the dialog is simply closed, and no message is shown.
                                mProgressBarDialog.dismiss();
                            }
                        });
            } else {
                ToastUtils.showToast(getResources().getString(cn.com.jalnenor.core.R.string.album_file_exist));
            }
        } else if (view.getId() == R.id.image_del) {
            // The delete request is sent only from the positive button of this confirmation.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(getResources().getString(R.string.album_del_undone));
            alertDialog.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) ->{

                // Each case uses its own base URL and call shape; a DASHCA_MODEL value other than
                // 1, 2, 3 or 5 matches no case, so the dialog closes and nothing is sent.
                switch (Constant.DASHCA_MODEL) {
                    case 1:
                        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                                .setDel(mImageNamePath)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(bean -> {
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                    Intent intent = new Intent();
                                    intent.putExtra("index", mFilePos);
                                    // The caller receives result code -8 with "index" set to
                                    // mFilePos; then the activity closes.
                                    setResult(-8, intent);
                                    finish();
                                }, throwable -> {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                });
                        break;
                    case 2:
                        // Model 2 builds its client with createByXML and passes the numeric
                        // arguments 1 and 4003 with mImageNamePath.
                        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                                .getDel( 1, 4003, mImageNamePath)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(bean -> {
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                    Intent intent = new Intent();
                                    intent.putExtra("index", mFilePos);
                                    setResult(-8, intent);
                                    finish();
                                }, throwable -> {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                });
                        break;
                    case 3:
                        // For model 3, an SSID exactly equal to either string uses delNoEscape;
                        // any other SSID uses getProperty("del", StrNamePath) against the same
                        // base URL.
                        if (Constant.DF_SSID.equals("F300")||Constant.DF_SSID.equals("F500H")) {
                            RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                                    .delNoEscape("del",StrNamePath)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(s -> {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", mFilePos);
                                        setResult(-8, intent);
                                        finish();
                                    }, throwable -> {
                                        LogHelper.e("nq", String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                        }else{
                            RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", Api.class)
                                    .getProperty("del", StrNamePath)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(s -> {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", mFilePos);
                                        setResult(-8, intent);
                                        finish();
                                    }, throwable -> {
                                        LogHelper.e("nq", String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                        }

                        break;
                    case 5:
                        // Model 5 uses the same delNoEscape call as the matching model 3 branch,
                        // against its own base URL.
                        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", Api.class)
                                .delNoEscape("del", StrNamePath)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(s -> {
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                    Intent intent = new Intent();
                                    intent.putExtra("index", mFilePos);
                                    setResult(-8, intent);
                                    finish();
                                }, throwable -> {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                });
                        break;

                }

            });

            // A null listener means the cancel button only closes the dialog.
            alertDialog.setNegativeButton(getResources().getString(cn.com.privemex.R.string.album_cancel), null);
            AlertDialog alertDialogShow = alertDialog.create();
            alertDialogShow.show();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a white status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(cn.com.jalnenor.ui.R.color.white)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same SSID check as initView; removeCallbacks drops the pending repost, so the
        // loop ends.
        if(Constant.DF_SSID.contains("F500H")) {
            handler.removeCallbacks(heartbeatRunnable);
        }
    }

    /**
     * Posting without a delay sends the first heartbeat right away; later ones follow every 2000
     * ms.
     */
    private void heartbeatInF500H() {
        handler.post(heartbeatRunnable);
    }
}
