/*
 * Loads the picture selector's images with Glide, through one shared instance from
 * createGlideEngine(). Plain, folder-cover, grid-thumbnail and GIF loads go straight into the
 * given ImageView. The preview load fetches a Bitmap and brackets it with the callback's
 * show-loading and hide-loading calls. show() then picks either the plain view or the subsampling
 * view by the image's shape.
 */
package cn.com.jalnenor.community.widgets.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Picture selector images loaded with Glide. A long image goes to the selector's
 * SubsamplingScaleImageView when one is given, else to the plain ImageView.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback is optional. The four-argument overload passes null, so it shows no loading
        // state.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                show(resource, imageView, longImageView);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The 180 by 180 request is halved by sizeMultiplier, so folder covers are decoded at
        // about 90 by 90 pixels and centre-cropped.
        Glide.with(context).load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid thumbnails are decoded at 200 by 200 and centre-cropped to fill the square cell.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    private static void show(Bitmap bitmap, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // An image counts as long when it is taller than three times its width: 400 × 1500 is long
        // (1500 > 1200), but 400 × 1200 is not. The width check keeps a zero-width bitmap from
        // counting as long.
        boolean isLong = bitmap.getWidth() > 0 && bitmap.getHeight() > bitmap.getWidth() * 3;
        if (isLong && longImageView != null) {
            imageView.setVisibility(android.view.View.GONE);
            longImageView.setVisibility(android.view.View.VISIBLE);
            // With a centre-crop minimum scale, the long image still fills the view at its
            // smallest zoom, and zoom lets the user enlarge it.
            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            longImageView.setZoomEnabled(true);
            longImageView.setImage(ImageSource.cachedBitmap(bitmap));
        } else {
            // Hiding the long-image view here means only one of the two views shows the bitmap.
            if (longImageView != null) {
                longImageView.setVisibility(android.view.View.GONE);
            }
            imageView.setVisibility(android.view.View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
    }
}
