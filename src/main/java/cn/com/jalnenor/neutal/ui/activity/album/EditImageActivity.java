/*
 * Shows a picture from a file path and lets the user pick a colour filter from a horizontal list.
 * The user can then share the picture. The path extra is decoded once into bitmap, and Glide also
 * loads it into the zoomable PhotoView. Picking a filter sets isEditImg and type and replaces the
 * view's image with a filtered copy of bitmap. On save, a worker thread writes a filtered JPEG
 * when isEditImg is set. A delayed main-thread task then shares either that file or the original
 * path. onViewClicked swaps between the tool bar and the filter panel through setVisibility.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.img.FilterAdapter;
import cn.com.jalnenor.neutal.constant.retouch.MagicFilterType;
import cn.com.jalnenor.neutal.utils.edit.BitmapUtil;
import cn.com.jalnenor.neutal.utils.edit.GPUImageUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.SystemUtil;
import cn.com.privemex.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class EditImageActivity extends BaseCompatActivity {
    PhotoView imageView;
    ProgressBar pbPicBrowse;
    RecyclerView mFilterListView;
    LinearLayout mEditTool;
    RelativeLayout mEditCancel;
    RelativeLayout mEditSave;
    RelativeLayout mEditClose;
    RelativeLayout mEditComplete;
    private String mImageUrl;
    private Bitmap bitmap;//原始图像
    private GPUImage gpuImage;//GPUImage
    private FilterAdapter mAdapter;
    private MagicFilterType type;
    /**
     * Stays true once any filter is picked, even after cancel, and decides both whether a file is
     * written and which file is shared.
     */
    private Boolean isEditImg = false;//是否编辑过
    /**
     * Bound to the main looper so the share step posted from the worker thread runs where views
     * can be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    /**
     * The adapter lists filters in this order, with NONE first.
     */
    private final MagicFilterType[] types = {
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initBundle must run first: it sets mImageUrl and bitmap, which the Glide load and later
        // filtering read.
        initBundle();
        initAdapter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, mImageUrl and bitmap stay null and Glide is handed a null model.
        if (bundle != null) {
            mImageUrl = bundle.getString("arg_key_image_browse_url");
            bitmap = BitmapFactory.decodeFile(mImageUrl);
        }
        initGlide();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(linearLayoutManager);
        mAdapter = new FilterAdapter(this, types);
        mFilterListView.setAdapter(mAdapter);
        mAdapter.setOnFilterChangeListener(onFilterChangeListener);
    }

    private void initGlide() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(Target.SIZE_ORIGINAL)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(mContext)
                .load(mImageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. The progress bar is
                        // hidden when loading fails too.
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into imageView itself; this
                        // callback only hides the progress bar.
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                }).into(imageView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_title:
                break;
            case R.id.edit_filter:
                // false shows the filter list with cancel and complete and hides the tool bar;
                // cancel and complete both call setVisibility(true) to swap back, without undoing
                // the filter.
                setVisibility(false);
                break;
            case R.id.edit_crop:
                ToastUtils.showToast("开发中...");
                break;
            case R.id.edit_cancel:
                setVisibility(true);
                break;
            case R.id.edit_save:
                showShare();
                break;
            case R.id.edit_close:
                // The right button finishes the activity and the left one only closes the dialog.
                new LDDialog.Builder(this)
                        .setContent("退出将放弃本页面，是否退出？")
                        .setRightButton("退出", dialog -> {
                            finish();
                            dialog.dismiss();
                        })
                        .setLeftButton("不退出",(IDialog::dismiss))
                        .show();
                break;
            case R.id.edit_complete:
                setVisibility(true);
                break;
        }
    }

    /**
     * true means tool mode: edit tool, close and save visible, filter panel hidden. The edit tool
     * uses INVISIBLE rather than GONE, so it keeps its space while the filter panel is open.
     */
    private void setVisibility(boolean hiding) {
        mEditTool.setVisibility(hiding ? View.VISIBLE : View.INVISIBLE);
        mFilterListView.setVisibility(!hiding ? View.VISIBLE : View.GONE);
        mEditCancel.setVisibility(!hiding ? View.VISIBLE : View.GONE);
        mEditComplete.setVisibility(!hiding ? View.VISIBLE : View.GONE);
        mEditClose.setVisibility(hiding ? View.VISIBLE : View.GONE);
        mEditSave.setVisibility(hiding ? View.VISIBLE : View.GONE);
    }

    private void showShare() {
        // Filtering and compressing run off the main thread; the view and share steps go back
        // through mHandler.
        new Thread(() -> {
            String imageDirPath = "/storage/emulated/0/Lingdu/Photo/";
            String imageName = getRandomFileName() + ".JPG";
            String imagePath = null;
            if (isEditImg) {
                // The filtered image is rebuilt from the original bitmap with the last chosen
                // type, so it matches what the view shows.
                BitmapUtil.compressImageToFile(GPUImageUtil.getGPUImageFromFile(this, gpuImage, bitmap, type), new File(imageDirPath, imageName));
                File file = new File(imageDirPath, imageName);
                imagePath = file.getAbsolutePath();
            }
            // Copied into an effectively final local so the posted lambda can read it.
            String finalImagePath = imagePath;
            mHandler.postDelayed(() -> {
                pbPicBrowse.setVisibility(View.GONE);
                if (isEditImg) {
                   ToastUtils.showToast("图片已保存到"+imageDirPath);
                }
                Share2.Builder builder = new Share2.Builder(this)
                        .setContentType("image/*")
                        .setShareFileUri(SystemUtil.getImagesContentUri(mContext, new File(isEditImg ? finalImagePath : mImageUrl)));
                builder.setTitle("Share Image")
                        .build()
                        .shareBySystem();
            }, 500);
        }).start();
    }

    /**
     * 获取随机名
     */
    public static String getRandomFileName() {
        // Builds a five-digit random number followed by the eight-digit date. nextDouble is in [0,
        // 1), so num is 0 to 89999 before the +10000 and 10000 to 99999 after it. For example, 0.5
        // gives 45000, then 55000, and the date is appended.
        String time = new SimpleDateFormat("yyyyMMdd").format(new Date());
        double random = new Random().nextDouble();
        int num = (int) (random * 90000.0D);
        num += 10000;
        return num + time;
    }

    //滤镜变化监听
    private FilterAdapter.onFilterChangeListener onFilterChangeListener = new FilterAdapter.onFilterChangeListener() {

        @Override
        public void onFilterChanged(MagicFilterType filterType) {
            isEditImg = true;
            type = filterType;
            // Runs on the main thread and always filters the untouched original, so filters
            // replace each other rather than stacking.
            imageView.setImageBitmap(GPUImageUtil.getGPUImageFromFile(EditImageActivity.this, gpuImage, bitmap, filterType));
        }
    };
}
