/*
 * Glide bitmap transformation that center-crops to the requested size and then rounds the corners
 * with a radius fixed in pixels at construction. The radius is the only state. equals, hashCode
 * and the disk cache key all derive from it, so instances with equal radii share cached results
 * and different radii get separate cache entries.
 */
package cn.com.privemex.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: center crop with corners rounded by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "cn.com.privemex.widgets.GlideRoundTransform";

    private final int radiusPx;

    public GlideRoundTransform(int dp) {
        // Uses the system display density and truncates the product, so density 2.75 and 4 dp give
        // 11 px.
        this.radiusPx = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The hashed text is ID followed by the pixel radius, so a change to either one gives a
        // new disk cache key.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
