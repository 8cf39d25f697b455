/*
 * Builds a small thumbnail for a video in the background and shows it in an ImageView. The task
 * runs with two strings: the video source and a file name. The background step grabs one frame
 * with FFmpegMediaMetadataRetriever, scales it to 80x80 and writes it as a PNG under
 * ToolUtil.local_thumbnail_path. Back on the main thread, Glide loads that saved file into the
 * view instead of using the in-memory bitmap; a failed or cancelled run shows the placeholder.
 */
package cn.com.jalnenor.neutal.jieli.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class JlImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * The view is held weakly so a running task does not keep a closed screen's view alive; if it
     * has been collected, onPostExecute does nothing.
     */
    private final WeakReference<ImageView> imageViewReference;
    /**
     * Set in the background by downloadBitmap and read in onPostExecute to rebuild the saved
     * file's path; AsyncTask makes the background write visible on the main thread.
     */
    private String path_name = null;
    private int counter = 0;
    private Context mContext;


    public JlImageDownloaderTask(Context context, ImageView imageView) {
        mContext = context;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        ToolUtil.checkLocalFolder();
        // Expects params[0] as the video source and params[1] as the thumbnail file name; with
        // fewer than two arguments this throws ArrayIndexOutOfBoundsException.
        return downloadBitmap(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (isCancelled()) {
            bitmap = null;
        }
        ImageView imageView = imageViewReference.get();
        if (imageView != null) {
            if (bitmap != null) {
                // Same directory and name savePhoto wrote to; if that write failed, Glide's error
                // option falls back to the placeholder.
                String path = ToolUtil.local_thumbnail_path + "/" + path_name;
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(DashCamApplication.getAppContext()).load(path).apply(options).thumbnail(0.2f).into(imageView);
            } else {
                Drawable placeholder = imageView.getContext().getResources().getDrawable(R.mipmap.ic_placeholder);
                imageView.setImageDrawable(placeholder);
            }
        }
    }


    private final String videoThumbnail = "ffmpeg -i %s -y -f image2 -t 0.001 -s 352x240 %s";

    private Bitmap downloadBitmap(String url, String path_name) {
        this.path_name = path_name;
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever retr = new FFmpegMediaMetadataRetriever();
        try {
            retr.setDataSource(url);
            bitmap = retr.getFrameAtTime(10000);
            // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the 80x80 centre-cropped
            // copy exists, so only the small bitmap survives.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 80, 80, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (IllegalArgumentException e) {
            Log.d("ltnq", "参数异常，地址错误");
        } finally {
            retr.release();
        }
        // Called even when bitmap is null, in which case savePhoto only logs.
        savePhoto(bitmap,path_name);
        return bitmap;
    }

    private void savePhoto(Bitmap bmp,String path_name) {
        Log.d("ltnq", ToolUtil.local_thumbnail_path + "/" + path_name);
        FileOutputStream stream = null;
        File f = new File(ToolUtil.local_thumbnail_path, path_name);
        if (f.exists()) {
            f.mkdirs();
        }
        try {
            if (bmp != null) {
                stream = new FileOutputStream(f);
                // The quality value 100 is ignored for PNG, which is lossless.
                boolean b = bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                if (b) {
                    f.getPath();
                    stream.flush();
                }
            } else {
                LogHelper.d("ltnq", "bitmap 为空");
            }
        } catch (FileNotFoundException e) {
            // Deleting here means no partly written PNG is left under the thumbnail name.
            f.delete();
            e.printStackTrace();
            LogHelper.e("saveerror", "FileNotFound");
        } catch (IOException e) {
            f.delete();
            LogHelper.e("saveerror", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if(stream != null)
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
