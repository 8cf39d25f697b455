/*
 * Maps a MagicFilterType to a GPUImage filter, either a single filter or a group of two, and
 * renders a bitmap through it. getFilter gives null, NONE and any unlisted type the plain
 * pass-through filter.
 */
package cn.com.jalnenor.neutal.utils.edit;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.jalnenor.neutal.constant.retouch.MagicFilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.util.Arrays;

/**
 * Applies a MagicFilterType to a picture with GPUImage.
 */
public class GPUImageUtil {

    /**
     * bitmap with the filter type applied (a new bitmap; NONE gives the picture unchanged).
     */
    public static Bitmap getGPUImageFromFile(Context context, GPUImage gpuImage, Bitmap bitmap, MagicFilterType type) {
        // A null gpuImage is replaced by a new instance for this call only; passing one in lets
        // callers reuse it.
        if (gpuImage == null) {
            gpuImage = new GPUImage(context);
        }
        gpuImage.setImage(bitmap);
        // Replaces whatever filter a reused gpuImage still held from an earlier call.
        gpuImage.setFilter(getFilter(type));
        return gpuImage.getBitmapWithFilterApplied();
    }

    public static GPUImageFilter getFilter(MagicFilterType type) {
        if (type == null) {
            return new GPUImageFilter();
        }
        switch (type) {
            case FAIRYTALE:
                // Brightness is added to each channel (0 leaves it unchanged) and saturation
                // scales color (1 leaves it unchanged), so this lightens slightly and mutes color.
                return group(new GPUImageBrightnessFilter(0.08f), new GPUImageSaturationFilter(0.8f));
            case SUNRISE:
                // RGB values are per-channel multipliers: 1.1, 1.0, 0.9 boosts red and cuts blue.
                return group(new GPUImageWhiteBalanceFilter(5800f, 0f), new GPUImageRGBFilter(1.1f, 1.0f, 0.9f));
            case SUNSET:
                return group(new GPUImageRGBFilter(1.15f, 0.95f, 0.8f), new GPUImageContrastFilter(1.1f));
            case HEALTHY:
                return group(new GPUImageSaturationFilter(1.2f), new GPUImageBrightnessFilter(0.05f));
            case SWEETS:
                return group(new GPUImageRGBFilter(1.05f, 0.95f, 1.05f), new GPUImageBrightnessFilter(0.06f));
            case ROMANCE:
                return group(new GPUImageRGBFilter(1.1f, 0.95f, 1.0f), new GPUImageSaturationFilter(0.9f));
            case SAKURA:
                return group(new GPUImageRGBFilter(1.08f, 0.98f, 1.02f), new GPUImageBrightnessFilter(0.1f));
            case WARM:
                return new GPUImageWhiteBalanceFilter(6500f, 0f);
            case ANTIQUE:
                // Intensity 0.8 mixes in less sepia than the full 1.0.
                return new GPUImageSepiaToneFilter(0.8f);
            case NONE:
            default:
                return new GPUImageFilter();
        }
    }

    private static GPUImageFilter group(GPUImageFilter... filters) {
        // The group applies its filters in list order, each reading the output of the one before.
        return new GPUImageFilterGroup(Arrays.asList(filters));
    }
}
